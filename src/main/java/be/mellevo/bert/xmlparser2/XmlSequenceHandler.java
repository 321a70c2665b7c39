package be.mellevo.bert.xmlparser2;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/***
 * XmlSequenceHandler handles a fixed sequence of sub-tags within a
 * root tag. Optional sub-tags may be left out of the sequence.
 * 
 * The handler can deal with an XML such as:
 * 
 * <subject>
 *   <first-name>John</first-name>
 *   <last-name>Doe</last-name>
 *   <note>A test for the xml parser</note>
 * </subject>
 * 
 */
public class XmlSequenceHandler extends XmlHandler implements IXmlTagHandler {
	private List tagHandlers;
	/**
	 * Index of the first handler not yet used; handlers before it are never chosen again.
	 */
	private int currentTag;
	private String rootTag;
	/**
	 * True once the root opening tag has been seen; child elements are accepted only then.
	 */
	private boolean inRootTag;
	private boolean optional;
	
	public XmlSequenceHandler(String rootTag, boolean optional) {
		this.rootTag = rootTag;
		this.optional = optional;
		tagHandlers = new ArrayList();
		reset();
	}
	
	/**
	 * Same start state as reset() with an empty handler list.
	 */
	public XmlSequenceHandler(String rootTag) {
		this.rootTag = rootTag;
		this.optional = false;
		this.tagHandlers = new ArrayList();
		currentTag = 0;
		inRootTag = false;
	}
	
	/**
	 * The order of adding is the required order in the document. Each handler is used at most
	 * once, so repeated tags need an XmlIterationHandler.
	 */
	public void addTagHandler(IXmlTagHandler tagHandler) {
		tagHandlers.add(tagHandler);
	}
	
	protected void localStartElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (inRootTag) {
			IXmlTagHandler tagHandler = selectOpenHandler(localName);
			// The chosen handler becomes the chain end and is re-sent the opening tag, which it
			// processes itself.
			setNextInChain(tagHandler);
			startElement(namespaceURI, localName, qName, atts);
		}
		else {
			if (localName.equals(rootTag)) {
				// The root tag itself is consumed here, and no child handler sees it.
				inRootTag = true;
			}
			else {
				throw new SAXException("Expected "+rootTag+", but found "+localName);
			}
		}
	}
	
	protected void localEndElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		if (inRootTag) {
			if (isCloseAllowed()) {
				if (localName.equals(rootTag)) {
					// Closing the root unlinks this handler, so later events stay with its parent.
					if (getPreviousInChain() != null)
						getPreviousInChain().setNextInChain(null);
				}
				else {
					throw new SAXException("Expected "+rootTag+", but found "+localName);
				}
			}
			else
				throw new SAXException("No closing tag for "+localName+" expected.");
		}
		else {
			throw new SAXException("Expected "+rootTag+", but found "+localName);
		}
	}
	
	private IXmlTagHandler[] getValidOpenHandlers() {
		// With handlers [A optional, B optional, C required, D] and currentTag 0, the result is
		// [A, B, C], since D cannot come before C. If all remaining handlers are optional, all are
		// included; at the end of the list the array is empty.
		int validHandlers = 0;
		// find all the handlers that could handle the given tag
		// as we move through the handler until a non-optional is found
		// or at the end of the array of handlers
		for (int i = currentTag; i<tagHandlers.size(); ++i) {
			validHandlers++;
			if (!((IXmlTagHandler)tagHandlers.get(i)).isOptional())
				break;
		}
		// now we need to create our ValidHandlers array and fill it with the appropriate handlers.
		IXmlTagHandler[] handlerArray = new IXmlTagHandler[validHandlers];
		for (int i = currentTag; i<(currentTag+validHandlers); ++i)
			handlerArray[i-currentTag] = (IXmlTagHandler)tagHandlers.get(i);
		return handlerArray;
	}
	
	private IXmlTagHandler selectOpenHandler(String tag) throws SAXException {
		// find the possible handlers for this particular point of processing
		IXmlTagHandler[] validHandlers = getValidOpenHandlers();
		
		// this is the exception string that can be thrown if none
		// of the handlers can handle the given tag. the expected handlers are
		// appended as they are found.
		StringBuffer exceptionString = new StringBuffer();
		exceptionString.append("Expected a ");

		// find out which validHandler can handle the tag.
		for (int i = 0; i < validHandlers.length; ++i) {
			if (tag.equals(validHandlers[i].getTag())) {
				// This also skips any optional handlers passed over. Matching C at i 2 from
				// currentTag 0 sets currentTag to 3.
				currentTag+=i+1;
				return validHandlers[i];
			}
			else {
				exceptionString.append(validHandlers[i].getTag());
				// Builds "A, B or C": a comma before all but the last two names, and " or " before
				// the last.
				if (i < (validHandlers.length-2))
					exceptionString.append(", ");
				else if (i < (validHandlers.length-1))
					exceptionString.append(" or ");
			}
		}
		
		exceptionString.append(" tag, but found a "+tag+" tag.");
		
		throw new SAXException(exceptionString.toString());
	}
	
	private boolean isCloseAllowed() {
		// Closing is allowed only when every remaining handler is optional.
		for (int i=currentTag; i<tagHandlers.size(); ++i) {
			if (!((IXmlTagHandler)tagHandlers.get(i)).isOptional())
				return false;
		}
		return true;
	}
	
	/**
	 * Saves the contents of this toplevel tag handler to an
	 * XML file.
	 * @param writer Writer to save the contents to
	 * @param indent the indentation to use when writing
	 * @throws IOException
	 */
	public void save(Writer writer, String indent) throws IOException {
		writer.write(indent+"<"+rootTag+">\n");
		for (int i=0; i<tagHandlers.size(); ++i) {
			IXmlTagHandler tagHandler = (IXmlTagHandler)tagHandlers.get(i);
			// Children are indented four spaces deeper than the root tag.
			tagHandler.save(writer, indent+"    ");
		}
		writer.write(indent+"</"+rootTag+">\n");
	}

	/**
	 * Returns the IXmlTagHandler to its pristine state,
	 * without any changes taking place from previous xml
	 * parsing runs.
	 */	
	public void reset() {
		currentTag = 0;
		inRootTag = false;
		setNextInChain(null);
		for (int i=0; i<tagHandlers.size(); ++i) {
			IXmlTagHandler tagHandler = (IXmlTagHandler)tagHandlers.get(i);
			// Children are reset as well, so a reused sequence holds no earlier values.
			tagHandler.reset();
		}
	}
	
	/**
	 * Gets the tag that this IXmlTagHandler expects to handle.
	 * 
	 * @return tag that this IXmlTagHandler expects to handle
	 */
	public String getTag() {
		return rootTag;
	}

	/**
	 * Returns true if this IXmlTagHandler is optional.
	 * @return true if this IXmlTagHandler is optional
	 */
	public boolean isOptional() {
		return optional;
	}

	/**
	 * Returns a fresh duplicate of this IXmlTagHandler.
	 * @return fresh duplicate of this IXmlTagHandler
	 */
	public IXmlTagHandler duplicate() {
		XmlSequenceHandler newSeqH = new XmlSequenceHandler(getTag(), isOptional());
		for (int i=0; i<tagHandlers.size(); ++i) {
			// Children are duplicated too, so the copy shares no handler state with this one.
			newSeqH.addTagHandler(((IXmlTagHandler)tagHandlers.get(i)).duplicate());
		}
		return newSeqH;
	}
	
	/**
	 * Returns the child handlers of this handler.
	 * @return tag handlers of children
	 */
	public IXmlTagHandler[] getChildHandlers() {
		// A new array each call; changing it does not change the sequence.
		IXmlTagHandler[] childHandlers = new IXmlTagHandler[tagHandlers.size()];
		for (int i=0; i<tagHandlers.size(); ++i)
			childHandlers[i] = (IXmlTagHandler)tagHandlers.get(i);
		return childHandlers;
	}
}

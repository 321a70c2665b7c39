package be.mellevo.bert.xmlparser2;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This IXmlTagHandler allows handling of multiple occurences
 * of another IXmlTagHandler. the min (minimum amount of
 * occurences) and max (maximum amount of occurences) can be
 * set. When max is set to UNBOUND (-1) then there is no upper
 * bound on the amount of allowed occurences.
 *
 */
public class XmlIterationHandler extends XmlHandler implements IXmlTagHandler {
	/**
	 * Pass this as max for no upper limit on occurrences.
	 */
	public static final long UNBOUND = -1;
	
	private IXmlTagHandler tagHandler;
	private long min;
	private long max;
	/**
	 * Holds one duplicate of tagHandler per occurrence, in document order.
	 */
	private List handlers;
	

	public XmlIterationHandler(IXmlTagHandler tagHandler, long min, long max) {
		this.tagHandler = tagHandler;
		this.min = min;
		this.max = max;
		handlers = new ArrayList();
	}
	
	/**
	 * Gets the tag that this IXmlTagHandler expects to handle.
	 * 
	 * @return tag that this IXmlTagHandler expects to handle
	 */
	public String getTag() {
		return tagHandler.getTag();
	}

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#isOptional()
	 */
	public boolean isOptional()	{
		boolean optional = false;
		// A min of 0 or less makes the whole repetition optional, so a surrounding sequence may
		// skip it.
		if (min<1)
			optional = true;
		return optional;
	}
	
	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#reset()
	 */
	public void reset() {
		handlers.clear();
		setNextInChain(null);
	}
	
	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#duplicate()
	 */
	public IXmlTagHandler duplicate() {
		// The copy shares the same template tagHandler. Occurrences are always duplicates of it,
		// so the template itself never receives events.
		return new XmlIterationHandler(tagHandler, min, max);
	}
	
	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#getChildHandlers()
	 */
	public IXmlTagHandler[] getChildHandlers() {
		IXmlTagHandler[] handlerArray = new IXmlTagHandler[handlers.size()];
		for (int i = 0; i<handlers.size(); i++) {
			handlerArray[i] = (IXmlTagHandler)handlers.get(i);
		}
		return handlerArray;
	}
	
	/**
	 * Saves the contents of this toplevel tag handler to an
	 * XML file.
	 * @param writer Writer to save the contents to
	 * @param indent the indentation to use when writing
	 * @throws IOException
	 */
	public void save(Writer writer, String indent) throws IOException {
		for (int i=0; i<handlers.size(); i++) {
			IXmlTagHandler handler = (IXmlTagHandler)handlers.get(i);
			handler.save(writer, indent);
		}
	}

	protected void localStartElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals(getTag())) {
			if (max != UNBOUND) {
				// With max 3, a fourth opening tag is rejected because three handlers already
				// exist.
				if (handlers.size()>=max) {
					throw new SAXException("Reached maximum amount of occurences of "+getTag());
				}
			}
			// Duplicate, link as next, then re-dispatch. startElement now forwards to the new
			// handler, which processes the opening tag itself.
			IXmlTagHandler newHandler = tagHandler.duplicate();
			handlers.add(newHandler);
			setNextInChain(newHandler);
			startElement(namespaceURI, localName, qName, atts);
		}
		else {
			// A different tag ends the repetition, and control goes back to the parent. The
			// parent's next link is cleared first, so the parent processes the tag itself. With no
			// parent, the event is dropped.
			if (handlers.size()>=min) {
				if (getPreviousInChain() != null) {
					IXmlTagHandler targetHandler = getPreviousInChain();
					targetHandler.setNextInChain(null);
					targetHandler.startElement(namespaceURI, localName, qName, atts);
				}
			}
			else {
				throw new SAXException("Did not yet reach the minimum of occurences for "+getTag());
			}
		}
	}
	
	protected void localEndElement(String namespaceURI, String localName,
			String qName) throws SAXException {
			// A closing tag that reaches here belongs to the parent, because each occurrence
			// unlinks itself when its own tag closes. It is passed back up the same way.
			if (handlers.size()>=min) {
				if (getPreviousInChain() != null) {
					IXmlTagHandler targetHandler = getPreviousInChain();
					targetHandler.setNextInChain(null);
					targetHandler.endElement(namespaceURI, localName, qName);
				}
			}
			else {
				throw new SAXException("Did not yet reach the minimum of occurences for "+getTag());
			}
	}
}

package be.mellevo.bert.xmlparser2;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementation of IXmlTagHandler for the most encountered use-cases:
 * A single duty tag handler (aka handles default sax callbacks and
 * 'unwraps' the tag content to call the deferred handleData method.
 * 
 * This is the basis for further specialisations.
 * 
 * Implements the following use cases: <tag>string</tag>
 * 
 */
public class SimpleXmlHandler extends XmlHandler implements IXmlTagHandler {
	/**
	 * True between the expected opening and closing tag; reset() clears it.
	 */
	private boolean inTag;
	private String expectedTag;
	private boolean optional;
	
	/**
	 * Constructor that creates a new SimpleXmlHandler for the
	 * tag with the given name, optional or not.
	 * 
	 * @param tag tag that needs to be handled
	 * @param optional true if tag handler is optional
	 */
	public SimpleXmlHandler(String tag, boolean optional) {
		this.expectedTag = tag;
		this.optional = optional;
		// reset() runs here so that inTag starts false.
		this.reset();
	}
	
	/**
	 * Constructor that creates a new SimpleXmlHandler for the
	 * tag with given name, not optional.
	 * 
	 * @param tag tag that needs to be handled
	 */
	public SimpleXmlHandler(String tag) {
		this.expectedTag = tag;
		this.optional = false;
		this.reset();
	}

	/**
	 * Handles the opening tag: checks that it is the expected tag
	 * and starts collecting character data.
	 */
	protected void localStartElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Any nested element inside the tag is rejected, because this handler accepts only plain
		// character content.
		if (inTag)
			throw new SAXException("Expected character data or a closing "+expectedTag+" tag. But found an opening "+localName+" tag.");
		
		// Tags are matched on localName only; qName and the namespace are not compared.
		if (localName.equals(expectedTag)) {
			inTag = true;
			this.setReadCharData(true);
			return;
		}
		else {
			throw new SAXException("Expected a "+expectedTag+" tag, but found a "+localName+" tag.");
		}
	}

	/**
	 * Handles the closing tag: the accumulated characters are
	 * handed over to the handleData method and this handler is
	 * removed from the processing chain.
	 */
	protected void localEndElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		if (inTag) {
			if (localName.equals(expectedTag)) {
				// Order matters. Collection stops before the text goes to handleData, and the
				// buffer is cleared afterwards so the next tag starts empty.
				this.setReadCharData(false);
				this.handleData(getCharData());
				this.clearCharData();
				// Unlinks this handler from its parent so that later events stop at the parent
				// again. This handler must therefore be linked below another handler before
				// parsing.
				getPreviousInChain().setNextInChain(null);
			}
			else
				throw new SAXException("Expected a "+expectedTag+" tag, but found a "+localName+" tag.");
		}
		else
			throw new SAXException("Expected an opening "+expectedTag+" tag. But found a closing "+localName+" tag.");
	}
	
	/**
	 * Handles the character data for the encapsulating xmltag.
	 * The default implementation does nothing.
	 * 
	 * The data handed to this method consists of the data that
	 * was read in the document within the tags for which this
	 * handler was constructed.
	 * 
	 * handleData is this class (Simple XML Handler) is only
	 * called when no exceptions in the parsing of the xml has
	 * occurred. Once this method is handed the parsed data
	 * this data can be stored and retrieved later using the
	 * getter of this Simple XML Handler.
	 * 
	 * @param data parsed data
	 * @throws SAXException throws when there is a problem with the parsed xml that warrents another stop than any generic exceptions.
	 */
	protected void handleData(String data) throws SAXException {
	}

	/**
	 * Returns the contents of this handler in a string format.
	 */
	protected String getData() {
		return "";
	}
	
	/**
	 * Gets the tag that this IXmlTagHandler expects to handle.
	 * 
	 * @return tag that this IXmlTagHandler expects to handle
	 */
	public String getTag() {
		return expectedTag;
	}

	/**
	 * Returns true if this IXmlTagHandler is optional.
	 * @return true if this IXmlTagHandler is optional
	 */
	public boolean isOptional() {
		return optional;
	}

    /**
     * Returns the IXmlTagHandler to its pristine state,
     * without any changes taking place from previous xml
     * parsing runs.
     */		
	public void reset() {
		// Subclasses also clear the value they parsed.
		inTag = false;
		setReadCharData(false);
		clearCharData();
	}

	/**
	 * Saves the contents of this toplevel tag handler to an
	 * XML file.
	 * @param indent the indentation to use when writing
	 * @param writer Writer to save the contents to
	 * @throws IOException
	 */
	public void save(Writer writer, String indent) throws IOException {
		// With indent "  ", tag "name" and data "Bob", this writes "  <name>Bob</name>" followed
		// by a newline. The text from getData() is written as is.
		writer.write(indent+"<"+expectedTag+">"+getData()+"</"+expectedTag+">\n");
	}
	
	/**
	 * Returns a fresh duplicate of this IXmlTagHandler.
	 * @return fresh duplicate of this IXmlTagHandler
	 */
	public IXmlTagHandler duplicate() {
		return new SimpleXmlHandler(expectedTag, optional);
	}

	/**
	 * Returns the child handlers of this handler.
	 * @return tag handlers of children
	 */
	public IXmlTagHandler[] getChildHandlers() {
		// A leaf handler: always an empty array, never null.
		return new IXmlTagHandler[0];
	}
}

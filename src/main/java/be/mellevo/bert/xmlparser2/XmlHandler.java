package be.mellevo.bert.xmlparser2;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Introduces the placeholder concept for each xml tag handler.
 * This placeholder allows an IXmlTagHandler to function chain
 * where only the top handler needs to receive callbacks from
 * XmlEventAdapter. This is done by redirecting the callback
 * to each of the handlers in the chain until the handler that
 * has access to the data.
 * 
 * Implements the IXmlTagHandler interface because the IXmlTagHandler
 * interface is basically the callback interface extended with
 * the need to specify the tag and the processing chain of a
 * Handler.
 */
public abstract class XmlHandler extends MinimalXmlEventHandler implements IXmlTagHandler {
	/**
	 * Events travel down nextInChain to the handler whose nextInChain is null, and that last
	 * handler processes them itself.
	 */
	private IXmlTagHandler nextInChain;
	private IXmlTagHandler previousInChain;
	
	protected XmlHandler() {
		nextInChain = null;
		previousInChain = null;
	}
	
	/**
	 * Sets a next handler in the processing chain.
	 * @param nextInChain next handler in processing chain
	 */
	public void setNextInChain(IXmlTagHandler nextInChain) {
		this.nextInChain = nextInChain;
		// Setting the next handler also sets its back-link, so callers link in one direction only.
		// Passing null clears only the forward link; the former next handler still points back
		// here.
		if (nextInChain != null)
			nextInChain.setPreviousInChain(this);
	}

	/**
	 * Returns the next handler in the processing chain.
	 * @return next handler in processing chain
	 */
	public IXmlTagHandler getNextInChain() {
		return nextInChain;
	}	

	/**
	 * Sets a previous handler in the processing chain.
	 * @param previousInChain previous handler in processing chain
	 */
	public void setPreviousInChain(IXmlTagHandler previousInChain) {
		this.previousInChain = previousInChain;
	}

	/**
	 * Returns the previous handler in the processing chain.
	 * @return previous handler in processing chain
	 */
	public IXmlTagHandler getPreviousInChain() {
		return previousInChain;
	}

	/**
	 * If the next handler in the processing chain is set,
	 * redirect this event to that handler otherwise call
	 * localStartElement.
	 * @see be.mellevo.bert.xmlparser2.MinimalXmlEventHandler#startElement(String, String, String, Attributes)
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// This is recursive. With a chain A→B→C, A passes the event to B, B passes it to C, and C
		// handles it locally. A child that finishes its tag unlinks itself, which makes its parent
		// the end of the chain again.
		if (getNextInChain() != null)
			getNextInChain().startElement(namespaceURI, localName, qName, atts);
		else
			localStartElement(namespaceURI, localName, qName, atts);
	}

	/**
	 * If the next handler in the processing chain is set,
	 * redirect this event to that handler otherwise call
	 * localEndElement.
	 * @see be.mellevo.bert.xmlparser2.MinimalXmlEventHandler#endElement(String, String, String)
	 */
	public void endElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		if (getNextInChain() != null)
			getNextInChain().endElement(namespaceURI, localName, qName);
		else
			localEndElement(namespaceURI, localName, qName);
	}

	/**
	 * If the next handler in the processing chain is set,
	 * redirect this event to that handler otherwise call
	 * localCharacters.
	 * @see be.mellevo.bert.xmlparser2.MinimalXmlEventHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text follows the same route, so it reaches only the innermost active handler.
		if (getNextInChain() != null)
			getNextInChain().characters(ch, start, length);
		else
			localCharacters(ch, start, length);
	}

	/**
	 * Default handling of Start Element is to simply not implement
	 * any form of support from this method.
	 */
	protected void localStartElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Subclasses that accept elements override this. Reaching it means an element arrived at a
		// chain end that takes none.
		throw new SAXException("startElement not allowed in this state");
	}
	
	/**
	 * Default handling of End Element is to simply not implement
	 * any form of support from this method.
	 */

	protected void localEndElement(String namespaceURI, String localName,
			String qName) throws SAXException {
		// The same rule applies to closing tags.
		throw new SAXException("startElement not allowed in this state");
	}
	
	/**
	 * Default handling of Characters is left to the
	 * MinimalXmlEventHandler.
	 */
	protected void localCharacters(char[] ch, int start, int length) throws SAXException {
		// Only startElement, endElement and characters are routed down the chain. All other events
		// go to the inherited implementations of this handler.
		super.characters(ch, start, length);
	}

	/** 
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#getTag()
	 */
	public abstract String getTag();

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#isOptional()
	 */
	public abstract boolean isOptional();

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#reset()
	 */
	public abstract void reset();
	
	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#duplicate()
	 */
	public abstract IXmlTagHandler duplicate();

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#getChildHandlers()
	 */
	public abstract IXmlTagHandler[] getChildHandlers();

	/**
	 * @param writer
	 * @param prefix
	 * @throws IOException
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#save(Writer, String)
	 */
	public abstract void save(Writer writer, String prefix) throws IOException;
}

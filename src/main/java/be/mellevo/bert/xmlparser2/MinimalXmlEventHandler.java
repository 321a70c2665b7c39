package be.mellevo.bert.xmlparser2;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Minimal implementation of IXmlEventHandler: every event is
 * ignored, except character data, which is collected while
 * reading is switched on with setReadCharData and dropped
 * otherwise.
 */
public class MinimalXmlEventHandler implements IXmlEventHandler {
	/**
	 * Collects the character data; SAX may hand one text over in several pieces.
	 */
	private StringBuffer charData = new StringBuffer();
	private boolean readCharData = false;

	/**
	 * Switches the collecting of character data on or off.
	 * @param readCharData true to collect character data
	 */
	public void setReadCharData(boolean readCharData) {
		this.readCharData = readCharData;
	}

	/**
	 * Returns the character data collected so far.
	 * @return collected character data
	 */
	public String getCharData() {
		return charData.toString();
	}

	/**
	 * Empties the collected character data.
	 */
	public void clearCharData() {
		charData.setLength(0);
	}

	/**
	 * Appends the characters to the collected data while reading is on.
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (readCharData)
			charData.append(ch, start, length);
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
		throws SAXException {
	}

	public void endElement(String namespaceURI, String localName, String qName)
		throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
	}

	public void processingInstruction(String target, String data) throws SAXException {
	}

	public void skippedEntity(String name) throws SAXException {
	}
}

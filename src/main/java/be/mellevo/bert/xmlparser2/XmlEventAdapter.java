package be.mellevo.bert.xmlparser2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Receives the events of the JDK's SAX parser and hands each of
 * them on to the IXmlEventHandler that was set.
 */
public class XmlEventAdapter extends DefaultHandler {
	private IXmlEventHandler xmlEventHandler;

	/**
	 * Sets the handler that receives the parsed events.
	 * @param xmlEventHandler handler for the parsed events, or null
	 */
	public void setXmlEventHandler(IXmlEventHandler xmlEventHandler) {
		this.xmlEventHandler = xmlEventHandler;
	}

	/**
	 * Parses the xml of the input stream with a namespace aware parser,
	 * so that every element arrives with its localName.
	 * @param input an input stream containing the xml to parse
	 * @throws SAXException thrown when parsed xml is not a valid xml
	 * @throws IOException thrown when an i/o problem occurs while reading
	 */
	public void parse(InputStream input) throws SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.newSAXParser().parse(input, this);
		}
		catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	public void setDocumentLocator(Locator locator) {
		xmlEventHandler.setDocumentLocator(locator);
	}

	public void startDocument() throws SAXException {
		xmlEventHandler.startDocument();
	}

	public void endDocument() throws SAXException {
		xmlEventHandler.endDocument();
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		xmlEventHandler.startPrefixMapping(prefix, uri);
	}

	public void endPrefixMapping(String prefix) throws SAXException {
		xmlEventHandler.endPrefixMapping(prefix);
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
		throws SAXException {
		xmlEventHandler.startElement(namespaceURI, localName, qName, atts);
	}

	public void endElement(String namespaceURI, String localName, String qName)
		throws SAXException {
		xmlEventHandler.endElement(namespaceURI, localName, qName);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		xmlEventHandler.characters(ch, start, length);
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		xmlEventHandler.ignorableWhitespace(ch, start, length);
	}

	public void processingInstruction(String target, String data) throws SAXException {
		xmlEventHandler.processingInstruction(target, data);
	}

	public void skippedEntity(String name) throws SAXException {
		xmlEventHandler.skippedEntity(name);
	}
}

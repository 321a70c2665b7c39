package be.mellevo.bert.xmlparser2;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * The xml interpreter controls the process of parsing the document but all the grunt
 * work is left either to the parser or to the IXmlEventHandler.
 * 
 * An XmlInterpreter receives 2 things by its constructor call:
 * 
 * * input: InputStream
 * * IXmlEventHandler
 * 
 * Input is the data that will be parsed
 * IXmlEventHandler defines to which handler the parsed events will be handed.
 * 
 */
public class XmlInterpreter {
	private XmlEventAdapter parser;
	private InputStream input;
	private IXmlEventHandler xmlHandler;

	/**
	 * Constructor for a new xml interpreter associated with
	 * the given i/o stream, and a specific xml event handler
	 * to receive the parsed events.
	 * @param input an input stream containing the xml to parse
	 * @param xmlHandler an XmlEventHandler that will handle the xml events
	 */
	public XmlInterpreter(InputStream input, IXmlEventHandler xmlHandler) {
		this.input = input;
		this.xmlHandler = xmlHandler;
		// One parser per interpreter; analyze reads the stream given at construction.
		this.parser = new XmlEventAdapter();
	}

	/**
	 * Starts the analysis of the inputstream. Will first set the xmlEventHandler
	 * on the parser. After that the parse is called on the parser. Finally the
	 * xmlEventHandler on the parser is set to null again.
	 * @throws SAXException thrown when parsed xml is not a valid xml
	 * @throws IOException thrown when an i/o problem occurs while reading
	 *         the xml using the given inputstream.
	 */
	public void analyze() throws SAXException, IOException {
		// The handler must be attached before parse starts, because parse delivers every event
		// during the call.
		parser.setXmlEventHandler(xmlHandler);
		parser.parse(input);
		// Detaches the handler after parsing. If parse throws, this line is not reached and the
		// handler stays attached.
		parser.setXmlEventHandler(null);
	}
}

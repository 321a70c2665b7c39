/*
 * Builds a tree of tag handlers shaped like the expected server element, lets XmlInterpreter fill
 * it from the file named in args[0], then reads each value back from the same handler objects,
 * which is why every handler is kept in a local before being added. Aliases are not read from a
 * fixed handler but from the child handlers the iteration handler collected, one per alias tag
 * found.
 */
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import be.mellevo.bert.xmlparser2.BooleanXmlHandler;
import be.mellevo.bert.xmlparser2.ColorXmlHandler;
import be.mellevo.bert.xmlparser2.IXmlTagHandler;
import be.mellevo.bert.xmlparser2.IntXmlHandler;
import be.mellevo.bert.xmlparser2.IpXmlHandler;
import be.mellevo.bert.xmlparser2.TextXmlHandler;
import be.mellevo.bert.xmlparser2.XmlInterpreter;
import be.mellevo.bert.xmlparser2.XmlIterationHandler;
import be.mellevo.bert.xmlparser2.XmlSequenceHandler;

/**
 * Reads the server description in the XML file named on the command line,
 * prints its values and writes the handler tree back as XML.
 */
public class ReadServer {
	public static void main(String[] args) throws Exception {
		TextXmlHandler name = new TextXmlHandler("name");
		IpXmlHandler address = new IpXmlHandler("address");
		IntXmlHandler port = new IntXmlHandler("port");
		// The true argument marks the tag as optional, so a server without enabled or colour still
		// parses.
		BooleanXmlHandler enabled = new BooleanXmlHandler("enabled", true);
		ColorXmlHandler colour = new ColorXmlHandler("colour", true);
		// Accepts zero or more alias tags, with no upper limit.
		XmlIterationHandler aliases = new XmlIterationHandler(new IpXmlHandler("alias"), 0, XmlIterationHandler.UNBOUND);
		XmlSequenceHandler server = new XmlSequenceHandler("server");
		server.addTagHandler(name);
		server.addTagHandler(address);
		server.addTagHandler(port);
		server.addTagHandler(enabled);
		server.addTagHandler(colour);
		server.addTagHandler(aliases);

		// Parsing fills the handlers in place; malformed XML or an unexpected tag ends main with a
		// SAXException.
		new XmlInterpreter(new FileInputStream(args[0]), server).analyze();

		System.out.println("name:    " + name.getText());
		System.out.println("address: " + address.getIpAddress().getHostAddress());
		System.out.println("port:    " + port.getInt());
		System.out.println("enabled: " + enabled.getBoolean());
		System.out.println("colour:  " + colour.getColor());
		// Each element is an IpXmlHandler created for one alias tag, which is what makes the cast
		// below hold.
		IXmlTagHandler[] found = aliases.getChildHandlers();
		for (int i = 0; i < found.length; i++)
			System.out.println("alias:   " + ((IpXmlHandler)found[i]).getIpAddress().getHostAddress());

		Writer writer = new OutputStreamWriter(System.out);
		// The empty string is the starting indentation; the writer buffers, so without the flush
		// the saved XML may never reach the console.
		server.save(writer, "");
		writer.flush();
	}
}

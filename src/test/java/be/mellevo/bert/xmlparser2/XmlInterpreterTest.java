/*
 * Drives XmlInterpreter over small XML strings and checks the handler trees it fills: a bare
 * MinimalXmlEventHandler, the sequence from tree(), iteration bounds, each leaf type's parsing and
 * errors, a save and reparse round trip, and reuse through reset and duplicate. Every test goes
 * through parse or parseFails, and summary reads results by the child positions that tree() fixes.
 */
package be.mellevo.bert.xmlparser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlInterpreterTest {
	private static void parse(String xml, IXmlEventHandler handler) throws Exception {
		// The string is encoded as UTF-8 bytes, and results are read afterwards from the handler's
		// own fields.
		new XmlInterpreter(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler).analyze();
	}

	/** Parses xml that must fail with a SAXException; a non-null message must match. */
	private static void parseFails(String xml, IXmlEventHandler handler, String message) throws Exception {
		try {
			parse(xml, handler);
			// fail throws an AssertionError, which is not a SAXException and so escapes the catch
			// below.
			fail("no SAXException for " + xml);
		}
		catch (SAXException e) {
			if (message != null)
				assertEquals(message, e.getMessage());
		}
	}

	/** Sequence s: t, optional ip, optional b, n, optional c, then 0..UNBOUND i. */
	private static XmlSequenceHandler tree() {
		XmlSequenceHandler s = new XmlSequenceHandler("s");
		s.addTagHandler(new TextXmlHandler("t"));
		s.addTagHandler(new IpXmlHandler("ip", true));
		s.addTagHandler(new BooleanXmlHandler("b", true));
		s.addTagHandler(new IntXmlHandler("n"));
		s.addTagHandler(new ColorXmlHandler("c", true));
		s.addTagHandler(new XmlIterationHandler(new IntXmlHandler("i"), 0, XmlIterationHandler.UNBOUND));
		return s;
	}

	private static String summary(IXmlTagHandler s) {
		IXmlTagHandler[] c = s.getChildHandlers();
		// Positions follow the order of addTagHandler in tree(): 0 is t, 3 is n, 5 is the
		// iteration, so t=x and n=5 with no i give "x|5".
		String result = ((TextXmlHandler)c[0]).getText() + "|" + ((IntXmlHandler)c[3]).getInt();
		IXmlTagHandler[] items = c[5].getChildHandlers();
		for (int i = 0; i < items.length; i++)
			result += "|" + ((IntXmlHandler)items[i]).getInt();
		return result;
	}

	/** Wraps a leaf in a sequence r, as a leaf needs a parent, and parses text in its tag. */
	private static SimpleXmlHandler leaf(SimpleXmlHandler handler, String text) throws Exception {
		// For IntXmlHandler("n") and "-42" this parses "<r><n>-42</n></r>".
		parse("<r><" + handler.getTag() + ">" + text + "</" + handler.getTag() + "></r>", wrap(handler));
		return handler;
	}

	@Test
	public void eventHandlerReceivesElementsAndRequestedText() throws Exception {
		final StringBuffer names = new StringBuffer();
		MinimalXmlEventHandler handler = new MinimalXmlEventHandler() {
			public void startElement(String uri, String localName, String qName, Attributes atts) {
				names.append(localName + ";");
				// Only text inside b is kept, so the two "skip" texts around it are dropped.
				setReadCharData(localName.equals("b"));
			}
			public void endElement(String uri, String localName, String qName) {
				setReadCharData(false);
			}
		};
		// Namespace-aware parsing reports p:a with localName "a", and the entity text is joined in
		// the buffer into "one & two".
		parse("<p:a xmlns:p='urn:x'>skip<b>one &amp; two</b>skip</p:a>", handler);
		assertEquals("a;b;", names.toString());
		assertEquals("one & two", handler.getCharData());
		// Mismatched tags are rejected by the SAX parser itself, even with a handler that ignores
		// every element.
		parseFails("<a><b></a>", new MinimalXmlEventHandler(), null);
	}

	@Test
	public void sequenceReadsInOrderAndRejectsOthers() throws Exception {
		XmlSequenceHandler s = tree();
		// Whitespace between tags is accepted, the optional ip and c are skipped, and "1" reads as
		// true.
		parse("<s>\n <t>x</t>\n <b>1</b>\n <n>5</n>\n</s>", s);
		assertEquals("x|5", summary(s));
		assertTrue(((BooleanXmlHandler)s.getChildHandlers()[2]).getBoolean());
		// After t, the expected list runs through the optional ip and b up to n, the next required
		// tag.
		parseFails("<s><t>x</t><z/></s>", tree(), "Expected a ip, b or n tag, but found a z tag.");
		// The required n is missing, so the closing s tag fails.
		parseFails("<s><t>x</t></s>", tree(), null);
	}

	@Test
	public void iterationKeepsEachOccurrenceWithinBounds() throws Exception {
		XmlSequenceHandler l = new XmlSequenceHandler("l");
		l.addTagHandler(new XmlIterationHandler(new IntXmlHandler("i"), 2, 3));
		// Two occurrences meet the minimum of 2.
		parse("<l><i>1</i><i>2</i></l>", l);
		IXmlTagHandler[] found = l.getChildHandlers()[0].getChildHandlers();
		assertEquals(2, found.length);
		assertEquals(2, ((IntXmlHandler)found[1]).getInt());
		// The fourth i passes the maximum of 3; a separate tree built like l is used because l
		// already holds values.
		parseFails("<l><i>1</i><i>2</i><i>3</i><i>4</i></l>", l.duplicate(), "Reached maximum amount of occurences of i");
		parseFails("<l><i>1</i></l>", l.duplicate(), "Did not yet reach the minimum of occurences for i");
		XmlSequenceHandler s = tree();
		// UNBOUND lets all five i tags through.
		parse("<s><t>x</t><n>1</n><i>1</i><i>2</i><i>3</i><i>4</i><i>5</i></s>", s);
		assertEquals("x|1|1|2|3|4|5", summary(s));
	}

	@Test
	public void leafHandlersParseTheirText() throws Exception {
		assertEquals(" a b ", ((TextXmlHandler)leaf(new TextXmlHandler("t"), " a b ")).getText());
		// A child element inside a text leaf is an error.
		parseFails("<r><t>a<x/></t></r>", wrap(new TextXmlHandler("t")), null);
		parseFails("<r><u>a</u></r>", wrap(new TextXmlHandler("t")), "Expected a t tag, but found a u tag.");
		assertEquals(-42, ((IntXmlHandler)leaf(new IntXmlHandler("n"), "-42")).getInt());
		try {
			// A non-integer escapes as NumberFormatException rather than SAXException, hence this
			// separate try.
			leaf(new IntXmlHandler("n"), "1.5");
			fail("1.5 read as an int");
		}
		catch (NumberFormatException e) {
		}
		assertTrue(((BooleanXmlHandler)leaf(new BooleanXmlHandler("b"), "TRUE")).getBoolean());
		assertFalse(((BooleanXmlHandler)leaf(new BooleanXmlHandler("b"), "0")).getBoolean());
		// The cases show 7 read as true while 0 and -3 read as false.
		assertTrue(((BooleanXmlHandler)leaf(new BooleanXmlHandler("b"), "7")).getBoolean());
		assertFalse(((BooleanXmlHandler)leaf(new BooleanXmlHandler("b"), "-3")).getBoolean());
		parseFails("<r><b>yes</b></r>", wrap(new BooleanXmlHandler("b")), "yes could not be parsed as a boolean value");
		assertEquals(Color.red, ((ColorXmlHandler)leaf(new ColorXmlHandler("c"), "#FF0000")).getColor());
		parseFails("<r><c>red</c></r>", wrap(new ColorXmlHandler("c")), "red could not be parsed as a color");
		assertEquals("10.0.0.1", ((IpXmlHandler)leaf(new IpXmlHandler("ip"), "10.0.0.1")).getIpAddress().getHostAddress());
		parseFails("<r><ip>[::1</ip></r>", wrap(new IpXmlHandler("ip")), "Could not parse [::1 as a valid IP address.");
	}

	@Test
	public void saveWritesXmlThatReadsBackTheSameValues() throws Exception {
		XmlSequenceHandler s = tree();
		// The IPv6 loopback ::1 comes back from getHostAddress in full form, as checked below.
		parse("<s><t>a b</t><ip>::1</ip><b>true</b><n>7</n><c>#FF0000</c><i>3</i><i>4</i></s>", s);
		StringWriter writer = new StringWriter();
		s.save(writer, "");
		XmlSequenceHandler again = tree();
		parse(writer.toString(), again);
		assertEquals("a b|7|3|4", summary(again));
		IXmlTagHandler[] c = again.getChildHandlers();
		assertEquals("0:0:0:0:0:0:0:1", ((IpXmlHandler)c[1]).getIpAddress().getHostAddress());
		assertTrue(((BooleanXmlHandler)c[2]).getBoolean());
		assertEquals(Color.red, ((ColorXmlHandler)c[4]).getColor());
	}

	@Test
	public void resetAndDuplicateReuseATree() throws Exception {
		XmlSequenceHandler s = tree();
		parse("<s><t>x</t><b>1</b><n>1</n><c>#FF0000</c><i>1</i><i>2</i></s>", s);
		// The copy is parsed with different values, and the checks below show s keeps its own.
		IXmlTagHandler copy = s.duplicate();
		parse("<s><t>copy</t><n>9</n></s>", copy);
		assertEquals("copy|9", summary(copy));
		assertEquals("x|1|1|2", summary(s));
		String[] bad = { "<s><t>bad<z/></t></s>", "<s><t>x</t><n>1</n><i>1</i><i>2<z/></i></s>" };
		for (int i = 0; i < bad.length; i++) {
			// Reset is needed before each parse, because the earlier parse, successful or failed,
			// left values in s.
			s.reset();
			parseFails(bad[i], s, "Expected character data or a closing " + (i == 0 ? "t" : "i") + " tag. But found an opening z tag.");
			s.reset();
			parse("<s><t>y</t><n>2</n><i>3</i></s>", s);
			assertEquals("y|2|3", summary(s));
			// After reset, the optional b and c are absent again, giving false and null.
			assertFalse(((BooleanXmlHandler)s.getChildHandlers()[2]).getBoolean());
			assertEquals(null, ((ColorXmlHandler)s.getChildHandlers()[4]).getColor());
		}
	}

	private static XmlSequenceHandler wrap(IXmlTagHandler handler) {
		// The leaf is placed under a root sequence r.
		XmlSequenceHandler r = new XmlSequenceHandler("r");
		r.addTagHandler(handler);
		return r;
	}
}

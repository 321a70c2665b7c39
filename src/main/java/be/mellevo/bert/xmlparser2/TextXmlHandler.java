package be.mellevo.bert.xmlparser2;

import org.xml.sax.SAXException;

/**
 * Simple implementation of the xmlhandler that saves the encapsulated
 * string.
 *
 */
public class TextXmlHandler extends SimpleXmlHandler {
	/**
	 * Null until data is parsed or setText is called.
	 */
	private String text;
	
	public TextXmlHandler(String tag, boolean optional) {
		super(tag, optional);
		text = null;
	}
	
	public TextXmlHandler(String tag) {
		super(tag);
		text = null;
	}

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#reset()
	 */
	public void reset() {
		super.reset();
		text = null;
	}
	
    /**
     * returns the value as a string.
     */
	protected String getData() {
		return text;
	}
	
	/**
	 * Saves the character data for the encapsulating xmltag.
	 * @param data parsed data
	 */		
	protected void handleData(String data) throws SAXException {
		// Stores the text exactly as collected, with no trimming, including any surrounding
		// whitespace.
		text = data;
	}

	/**
	 * Returns the encapsulated string
	 * @return encapsulated string
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the stored string
	 * @param string String that will be stored in this TextXMLHandler
	 */
	public void setText(String string) {
		text = string;
	}

	/**
	 * Returns a fresh duplicate of this IXmlTagHandler.
	 * @return fresh duplicate of this IXmlTagHandler
	 */
	public IXmlTagHandler duplicate() {
		return new TextXmlHandler(getTag(), isOptional());
	}
}

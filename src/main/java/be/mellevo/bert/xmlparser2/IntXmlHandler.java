package be.mellevo.bert.xmlparser2;

import org.xml.sax.SAXException;

/**
 * Simple implementation that parses the tag data as an
 * integral value. 
 * 
 * The value is 0 until data has been parsed.
 * 
 * If there is a parse error (NumberFormatException), that
 * exception is thrown on the parsing of the data, for example
 * when a decimal value was entered in the xml file.
 * 
 */
public class IntXmlHandler extends SimpleXmlHandler {
	/**
	 * Holds 0 until handleData or setInt assigns it.
	 */
	private int value = 0;
	
	public IntXmlHandler(String tag) {
		super(tag);
		this.value = 0;
	}
	
	public IntXmlHandler(String tag, boolean optional) {
		super(tag, optional);
		this.value = 0;
	}

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#reset()
	 */
	public void reset() {
		super.reset();
		value = 0;
	}

    protected void handleData(String data) throws SAXException {
    		// Integer.parseInt does not trim, so " 12" or "1.5" throws a NumberFormatException. It
    		// is unchecked and passes up unwrapped, not as a SAXException.
    		value = Integer.parseInt(data);
    }
    
    /**
     * returns the value as a string.
     */
	protected String getData() {
		return Integer.toString(value);
	}
    
    /**
     * Returns the parsed integral value.
     */
    public int getInt() {
    	return value;
    }
    
	/**
	 * Sets the parsed integral value.
	 * @param value
	 */
    public void setInt(int value) {
    	this.value = value;
    }

	/**
	 * Returns a fresh duplicate of this IXmlTagHandler.
	 * @return fresh duplicate of this IXmlTagHandler
	 */
	public IXmlTagHandler duplicate() {
		return new IntXmlHandler(getTag(), isOptional());
	}
}

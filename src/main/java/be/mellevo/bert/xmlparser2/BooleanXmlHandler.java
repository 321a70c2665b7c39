package be.mellevo.bert.xmlparser2;

import org.xml.sax.SAXException;

/**
 * BooleanXmlHandler allows you to parse a boolean value contained
 * in an xml file. The possible ways to express a 'true' value
 * are "true" or a positive integer (where 0 and a negative
 * integer represent false).
 * 
 */
public class BooleanXmlHandler extends SimpleXmlHandler {
	/**
	 * Stays false until handleData or setBoolean assigns it.
	 */
	private boolean value = false;
	
	public BooleanXmlHandler(String tag) {
		super(tag);
	}
	
	public BooleanXmlHandler(String tag, boolean optional) {
		super(tag, optional);
	}

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#reset()
	 */
	public void reset() {
		super.reset();
		value = false;
	}
	
    /**
     * Parses a String to boolean on the concept that 0 is false
     * positive integer is true. Any other representations of false
     * can be done with "false", "FaLse", any other sequence of any
     * capitalization of "false" for that matter. "true" will only do if
     * capitalized as "TRUE", "True", "TrUe" or any other combination of
     * caps and lowercase for the true value.
     * For negative integer only the value false is returned.
     */
    protected void handleData(String data) throws SAXException {
    	// The text is not trimmed, so " true" misses both word checks, fails parseInt and ends in
    	// a SAXException. "yes" fails the same way. "-3" gives false and "7" gives true.
    	try {
    		// A null text counts as false rather than as an error.
    		if (data == null) {
    			value = false;
    		}
    		else if (data.equalsIgnoreCase("true")) {
    			value = true;
    		}
    		else if (data.equalsIgnoreCase("false")) {
    			value = false;
    		}
    		else if (Integer.parseInt(data) == 0) {
    			value = false;
    		}
    		else if (Integer.parseInt(data) > 0) {
    			value = true;
    		}
    		else {
    			value = false;
    		}
    	}
    	catch (NumberFormatException nfe) {
    		// Only the integer branches can throw, and their NumberFormatException is rewrapped so
    		// that a parse error surfaces as a SAXException.
    		throw new SAXException(data+" could not be parsed as a boolean value");
    	}
    }

    /**
     * returns the value as a string.
     */
	protected String getData() {
		return Boolean.toString(value);
	}
	
    /**
     * Returns parsed boolean.
     */	
	public boolean getBoolean() {
		return value;
	}

    /**
     * Sets parsed boolean
     */	
	public void setBoolean(boolean value) {
		this.value = value;
	}


	/**
	 * Returns a fresh duplicate of this IXmlTagHandler.
	 * @return fresh duplicate of this IXmlTagHandler
	 */
	public IXmlTagHandler duplicate() {
		return new BooleanXmlHandler(getTag(), isOptional());
	}
}

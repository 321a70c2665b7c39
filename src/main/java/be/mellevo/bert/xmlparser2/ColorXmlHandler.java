package be.mellevo.bert.xmlparser2;

import java.awt.Color;

import org.xml.sax.SAXException;

/**
 * Parses a color in hexadecimal form into a java.awt.Color object.
 * The hexadecimal color form is that of the java Color.decode (hex)
 * representation as in 0xFF0000 for red.
 */
public class ColorXmlHandler extends SimpleXmlHandler {
	/**
	 * Null until data is parsed or setColor is called.
	 */
	private Color color = null;
	
	public ColorXmlHandler(String tag) {
		super(tag);
	}
	
	public ColorXmlHandler(String tag, boolean optional) {
		super(tag, optional);
	}

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#reset()
	 */
	public void reset() {
		super.reset();
		color = null;
	}

    protected void handleData(String data) throws SAXException {
    	try {
    		// Color.decode accepts "0xFF0000", "#FF0000" or the decimal "16711680", and all three
    		// give red.
    		color = Color.decode(data);
    	}
    	catch (NumberFormatException nfe) {
    		throw new SAXException(data+" could not be parsed as a color");
    	}
    }
    
    /**
     * returns the value as a string.
     */
	protected String getData() {
		// getRGB includes the alpha byte, so red is written as -65536.
		return Integer.toString(color.getRGB());
	}
    
    /**
     * Returns the parsed Color.
     * @return parsed Color
     */
    public Color getColor() {
    	return color;
    }
    
    /**
     * Sets the parsed Color.
     * @param color parsed Color
     */
    public void setColor(Color color) {
    	this.color = color;
    }

	/**
	 * Returns a fresh duplicate of this IXmlTagHandler.
	 * @return fresh duplicate of this IXmlTagHandler
	 */
	public IXmlTagHandler duplicate() {
		return new ColorXmlHandler(getTag(), isOptional());
	}
}

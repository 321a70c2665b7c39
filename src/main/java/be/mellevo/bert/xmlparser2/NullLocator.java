package be.mellevo.bert.xmlparser2;

import org.xml.sax.Locator;

/**
 * Null implementation of Locator, usable as a default
 * to avoid null pointer exceptions.
 */
public class NullLocator implements Locator {
	public String getPublicId() {
		return new String("No public id available");
	}
	
	public String getSystemId() {
		return new String("No system id available");
	}
	
	public int getLineNumber() {
		// -1 follows the SAX Locator convention for a line or column that is not available.
		return -1;
	}
	
	public int getColumnNumber() {
		return -1;
	}
}

package be.mellevo.bert.xmlparser2;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.xml.sax.SAXException;

/**
 * The IpXmlHandler allows you to parse xmls containing
 * ip addresses.
 *
 */
public class IpXmlHandler extends SimpleXmlHandler {
	private InetAddress ipAddress = null;
	
	public IpXmlHandler(String tag) {
		super(tag);
	}
	
	public IpXmlHandler(String tag, boolean optional) {
		super(tag, optional);
	}

	/**
	 * @see be.mellevo.bert.xmlparser2.IXmlTagHandler#reset()
	 */
	public void reset() {
		super.reset();
		ipAddress = null;
	}
	
    protected void handleData(String data) throws SAXException {
		try {
			// A literal address is parsed directly, but a host name goes through a name lookup, so
			// this call can block on the network.
			ipAddress = InetAddress.getByName(data);
		}
		catch(UnknownHostException e) {
			// Only the text is kept in the message; the cause is dropped.
			throw new SAXException("Could not parse "+data+" as a valid IP address.");
		}
    }
    
    /**
     * Returns the stored ip address in its textual form.
     */
	protected String getData() {
		// Writes the numeric form, so a host name that was read in is saved as its resolved
		// address.
		return ipAddress.getHostAddress();
	}
    
    /**
     * Returns the parsed IP address.
     * @return parsed IP address
     */
    public InetAddress getIpAddress() {
    	return ipAddress;
    }
    
    /**
     * Sets the parsed IP address of this xml tag handler.
     * @param ipAddress parsed IP address
     */
    public void setIpAddress(InetAddress ipAddress) {
    	this.ipAddress = ipAddress;
    }

	/**
	 * Returns a fresh duplicate of this IXmlTagHandler.
	 * @return fresh duplicate of this IXmlTagHandler
	 */
	public IXmlTagHandler duplicate() {
		return new IpXmlHandler(getTag(), isOptional());
	}
}

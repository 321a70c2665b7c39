package be.mellevo.bert.xmlparser2;

import java.io.IOException;
import java.io.Writer;

/**
 * Callback interface for SAX XML events as defined in org.xml.sax.
 * This interface specifies two import methods with respect to
 * default sax XML events handlers:
 * 
 * 1) isOptional: allows definitions of what tags are 'optional' or
 * 'alternatives' in definition.
 * 
 * 2) duplicate: used when duplicating IXmlTagHandler object for
 * Use in Iteration Handler or sequence handler to automatically
 * create sub-tag handlers for handlers that need to be re-used.
 * 
 * IXmlTagHandlers have to function within a handler chain,
 * basically every IXmlTagHandler is assigned a previous and a next
 * handler. and a getter and setter for both exist. When more than
 * one IXmlTagHandler are placed in a chain, the top handler
 * receives the startElement and endElement callbacks and passes
 * them down the chain. This is done to avoid overcomplicated state
 * machine like structures and allow easy handler-stacking like
 * structures for very complicated sequencing of sub-tags.
 */
public interface IXmlTagHandler extends IXmlEventHandler {
	/**
	 * Gets the tag that this IXmlTagHandler expects to handle.
	 * 
	 * @return tag that this IXmlTagHandler expects to handle
	 */
	public String getTag();
	
	/**
	 * Returns true if this IXmlTagHandler is optional.
	 * @return true if this IXmlTagHandler is optional
	 */
	public boolean isOptional();
	
	/**
	 * Returns the IXmlTagHandler to its pristine state,
	 * without any changes taking place from previous xml
	 * parsing runs.
	 */
	public void reset();
	
	/**
	 * Returns a fresh duplicate of this IXmlTagHandler.
	 * @return fresh duplicate of this IXmlTagHandler
	 */
	public IXmlTagHandler duplicate();
	
	/**
	 * Returns the child handlers of this handler.
	 * @return tag handlers of children
	 */
	public IXmlTagHandler[] getChildHandlers();
	
	/**
	 * Saves the contents of this toplevel tag handler to an
	 * XML file.
	 * @param writer Writer to save the contents to
	 * @param indent the indentation to use when writing
	 * @throws IOException
	 */
	public void save(Writer writer, String indent) throws IOException;
	
	/**
	 * Returns the next IXmlTagHandler in the defined chain.
	 * @return next IXmlTagHandler in chain
	 */
	public IXmlTagHandler getNextInChain();

	/**
	 * Returns the previous IXmlTagHandler in the defined chain.
	 * @return previous IXmlTagHandler in chain
	 */	
	public IXmlTagHandler getPreviousInChain();
	
	/**
	 * Sets the next IXmlTagHandler in the defined chain.
	 * @param nextInChain next IXmlTagHandler in chain
	 */
	public void setNextInChain(IXmlTagHandler nextInChain);
	
	/**
	 * Sets the previous IXmlTagHandler in the defined chain.
	 * @param previousInChain previous IXmlTagHandler in chain
	 */
	public void setPreviousInChain(IXmlTagHandler previousInChain);	
}

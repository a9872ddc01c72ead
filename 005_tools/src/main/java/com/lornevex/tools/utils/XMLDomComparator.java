package com.lornevex.tools.utils;

import java.io.ByteArrayInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers for comparing XML documents as DOM trees, where child elements may appear in any
 * order.
 */
public class XMLDomComparator {

	/**
	 * Two nulls count as equal, so missing names, prefixes or namespaces on both sides do not fail
	 * the comparison.
	 */
	private static final boolean _compareStrings( String s1, String s2 ){
		if( s1==null ){
			if( s2==null ) return true;
			return false;
		}
		
		if( s2==null ) return false;
		
		return s1.equals( s2 );
	}
		
	
	/**
	 * This method compares two DOM nodes
	 * @param src DOMNode, source node. Typically wrapper node (in case comparing child lists)
	 * @param dst DOMNode, destination node. Typically wrapper node (in case comparing child lists)
	 * @param compareChildren boolean, compare also children (omit if equal, only nodes itself)
	 * @param errorStack List<String>, optional. Dump errors while comparing the trees.
	 * @return boolean, true - in case nodes are equal in values and children (if compareChildren==true)
	 */
	public static final boolean compareDOMNodes( Node src, Node dst, boolean compareChildren, List<String> errorStack ) {
	    
		// check node types
		if( src.getNodeType() != dst.getNodeType() ){
			if( errorStack!=null ) errorStack.add( "Different node types" );
			return false;
		}
		
		// compare node values
		if( dst.getNodeType()==Node.TEXT_NODE )	return true; // check for text node
		
		// Checks run in a fixed order: name, local name, namespace URI, prefix, then value. Only
		// the first mismatch is reported.
		if( !_compareStrings(src.getNodeName(), dst.getNodeName()) ){
			if( errorStack!=null ) errorStack.add( "Node name not the same: '"  + src.getNodeName() + "' != '"  + dst.getNodeName() + "'" );
			return false;			
		}else{
			if( !_compareStrings(src.getLocalName(), dst.getLocalName()) ){
				if( errorStack!=null ) errorStack.add( "Local name not the same: '"  + src.getLocalName() + "' != '"  + dst.getLocalName() + "'" );
				return false;							
			}else{
				if( !_compareStrings(src.getNamespaceURI(), dst.getNamespaceURI()) ){
					if( errorStack!=null ) errorStack.add( "Namespace URI not the same: '"  + src.getNamespaceURI() + "' != '"  + dst.getNamespaceURI() + "'" );
					return false;												
				}else{													
					if( !_compareStrings(src.getPrefix(), dst.getPrefix()) ){
						if( errorStack!=null ) errorStack.add( "Prefix not the same: '"  + src.getPrefix() + "' != '"  + dst.getPrefix() + "'" );
						return false;															
					}else{
						if( !_compareStrings(src.getNodeValue(), dst.getNodeValue()) ){
							if( errorStack!=null ) errorStack.add( "Node value not the same: '"  + src.getNodeValue() + "' != '"  + dst.getNodeValue() + "'" );
							return false;																			
						}
					}
				}
			}
		}
								
		// compare attributes
		if( src.getAttributes()!=null ){
			// Elements carry an attribute map and most other node types return null, so a null on
			// one side only means the shapes differ.
			if( dst.getAttributes()==null ){
				if( errorStack!=null ) errorStack.add( "Attributes are different (not-null/null)" );
				return false;								
			}				
			NamedNodeMap srcMap = src.getAttributes();
			NamedNodeMap dstMap = dst.getAttributes();
			for( int i=0; i<srcMap.getLength(); i++ ){
				Node srcItem = srcMap.item(i);
				Node dstItem = dstMap.getNamedItem( srcItem.getNodeName() );
				if( dstItem==null || !compareDOMNodes(srcItem, dstItem, false, errorStack) ){
					if( errorStack!=null ) errorStack.add( "Attributes are different (DOM-nodes level compare failed)" );
					return false;												
				}
			}				
		}else{
			if( dst.getAttributes()!=null ){
				if( errorStack!=null ) errorStack.add( "Attributes are different (null/not-null)" );
				return false;												
			}
		}
		
		// check compare children
		if( !compareChildren ){
			if( errorStack!=null ) errorStack.clear();
			return true;
		}else{
			NodeList srcChildren = src.getChildNodes();
			NodeList dstChildren = dst.getChildNodes();
			// A source with no children matches whatever children the destination has. Extra
			// destination content is caught only by the reverse pass in compareXml.
			if( srcChildren.getLength()==0 ){
				if( errorStack!=null ) errorStack.clear();
				return true;
			}else{
				for( int i=0; i<srcChildren.getLength(); i++ ){
					Node srcChild = srcChildren.item(i);
					// Only element children are matched. Text, comment and other child nodes are
					// skipped at this level.
					if( srcChild.getNodeType()==Node.ELEMENT_NODE ){
						Node dstChild = null;
						// The first destination element that compares equal, children included, is
						// taken as the match. Order is ignored, and one destination element may
						// satisfy several source elements.
						for( int j=0; j<dstChildren.getLength(); j++ ){
							Node _tempDstChild = dstChildren.item( j );
							if( _tempDstChild.getNodeType()==Node.ELEMENT_NODE ){
								if( compareDOMNodes(srcChild, _tempDstChild, true, errorStack) ){
									dstChild = _tempDstChild;
									break;
								}
							}
						}
						if( dstChild==null ){
							if( errorStack!=null ) errorStack.add( MessageFormat.format("s1 have a node that s2 does not have. Comparing nodes: s1={0} (parent={1}), s2={2} (parent={3})", 
									src.toString(), (src.getParentNode()==null) ? "null" : src.getParentNode().toString(),
									dst.toString(), (dst.getParentNode()==null) ? "null" : dst.getParentNode().toString() ));
							return false;
						}
					}
				}
				// all children where verified successfully
				if( errorStack!=null ) errorStack.clear();
				return true;
			}
		}		
	}

	/**
	 * Compare two XML strings if they can be considered as "equal"
	 * @param expected String
	 * @param actual String
	 * @return boolean true - if the two are equal
	 * @throws Exception 
	 */
	public static final boolean compareXml(String expected, String actual) throws Exception {
		return compareXml( expected, actual, false);
	}

	/**
	 * Compare two XML strings if they can be considered as "equal"
	 * @param expected String
	 * @param actual String
	 * @return boolean true - if the two are equal
	 * @throws Exception 
	 */
	public static final boolean compareXml(String expected, String actual, boolean verbose) throws Exception {

	        // Each call builds a new factory, so no parser state is shared between comparisons.
	        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
	        // do not resolve external entities or DTDs
	        domFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
	        domFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
	        domFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );

	        Document documentExpected = null;
	        Document documentActual = null;
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			// getBytes() uses the platform default charset. The parser then reads the bytes using
			// the XML declaration or its own default, so non-ASCII text relies on the two
			// agreeing.
			documentExpected = domBuilder.parse( new ByteArrayInputStream(expected.getBytes()) );
			documentActual = domBuilder.parse( new ByteArrayInputStream(actual.getBytes()) );
			
			// normalize() merges adjacent text nodes and drops empty ones, so text split
			// differently by the parser does not change the child structure.
			documentExpected.normalize();
			documentActual.normalize();

			// compareDOMNodes only proves every source element has a match in the destination.
			// Running it in both directions is what makes extra elements on either side fail.
			if( !verbose ){
				// verify actual->expected
				if( compareDOMNodes(documentExpected, documentActual, true, null) ){
					// verify expected->actual
					if( compareDOMNodes(documentActual, documentExpected, true, null) ){
						return true;
					}
				}				
				
				return false;
			}else{
				ArrayList<String> errorStack = new ArrayList<String>();

				boolean bOk = false;			
				// verify actual->expected
				bOk = compareDOMNodes(documentExpected, documentActual, true, errorStack);
				if( bOk ){
					// The second pass starts with an empty list, so only its own messages are
					// printed.
					errorStack.clear();
					bOk = compareDOMNodes(documentActual, documentExpected, true, errorStack); 
				}
								
				if( !bOk ){					
					System.out.println( "Tree comparison failed:" );
					System.out.println( "Expected tree: ------------------------------------------------------------------------------" );
					System.out.println( expected );
					System.out.println( "---------------------------------------------------------------------------------------------" );
					System.out.println( "Actual tree: --------------------------------------------------------------------------------" );					
					System.out.println( actual );
					System.out.println( "---------------------------------------------------------------------------------------------" );
					System.out.println( "Error stack trace:" );	
					int count = 0;
					for( String err : errorStack ){
						System.out.println( "  #" + (++count) + ": " + err );
					}
					System.out.println( "---------------------------------------------------------------------------------------------" );
				}
				return bOk;				
			}
	}

	/**
	 * Compare two XML strings if they can be considered as "equal"
	 * @param expected String
	 * @param actual String
	 * @return List<String> - list of whys/differences. null - in case all are equals
	 * @throws Exception 
	 */
	public static final List<String> compareXml(String expected, String actual, int option) throws Exception {

		// This check comes before parsing so null input fails with a clear message rather than
		// inside getBytes().
		if( expected==null || actual==null ) throw new Exception( "Input string is null" );
		
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		domFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		domFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		domFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );

        Document documentExpected = null;
        Document documentActual = null;
		DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
		documentExpected = domBuilder.parse( new ByteArrayInputStream(expected.getBytes()) );
		documentActual = domBuilder.parse( new ByteArrayInputStream(actual.getBytes()) );
		
		documentExpected.normalize();
		documentActual.normalize();

		ArrayList<String> diffStack = new ArrayList<String>();

		boolean bOk = false;			
		// verify actual->expected
		bOk = compareDOMNodes(documentExpected, documentActual, true, diffStack);
		// The reverse pass runs only when the forward pass succeeded, so the returned list
		// describes just one direction.
		if( bOk ){
			diffStack.clear();
			bOk = compareDOMNodes(documentActual, documentExpected, true, diffStack); 
		}
						
		if( !bOk ){	
			return diffStack;
		}
		
		// null, not an empty list, signals that the documents matched in both directions.
		return null;				
				
	}
	
}

/*
 * Collects qualified profile names of the form library::profile from an XML QoS file and remembers
 * which file was parsed and when, so callers can skip reparsing an unchanged file. Callers pick
 * the path with setFile, ask fileNeedsReparsing, then call parseFile and read getProfileNames;
 * parseFile(String) does the first and third steps together. The three cache fields
 * parsedFilePath, lastModifiedTimeOfParsedFile and lastParseResult are shared by all these
 * methods.
 */
package com.lornevex.tools.launcher.util;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 
 * Class used to parse the QOS Profiles in an XML file and get profile names
 * Used to validate the profile name combo, etc.
 * 
 */

public class QosProfileParser {

    /** File and profile */
    private String parsedFilePath;
    /**
     * Set only by the early checks in parseFile; a successful parse or a parser exception leaves
     * the previous message in place.
     */
    private String errorString; 
    private ArrayList<String> profileNameList;
    /**
     * Zero means no successful parse is recorded for the current path.
     */
    private long      lastModifiedTimeOfParsedFile;
    private boolean   lastParseResult;
    
    
    public QosProfileParser() {
    	this.profileNameList = new ArrayList<String>();
    	this.errorString = "";
        this.lastModifiedTimeOfParsedFile = 0;
        this.lastParseResult = false;
    }
    
	public boolean setFile(String filePath) {

		boolean existAndReadable = false;
		
		// Only a new path or null resets the cache, so calling setFile again with the same path
		// keeps the recorded parse.
		if ((filePath == null) || !filePath.equals(this.parsedFilePath) ) {
			this.parsedFilePath = filePath;
			this.lastModifiedTimeOfParsedFile = 0;
			this.lastParseResult = false;
		}
		
        if (this.parsedFilePath != null) {
        	File file = new File(this.parsedFilePath);
        
        	// just reading permission required for QOS profile XML file
        	existAndReadable = file.canRead();
           	// An unreadable file drops the recorded parse so the next check asks for a reparse.
           	if (!existAndReadable) {
        		this.lastModifiedTimeOfParsedFile = 0;
        		this.lastParseResult = false;
        	}
        }
        
        return existAndReadable;
    }
    
    public boolean fileNeedsReparsing() {
    	
    	if (this.parsedFilePath != null) {

    		File xmlFile = new File(this.parsedFilePath);
    		
    		// Check if either is the first reading of this profile file, or the last attempt
    		// did not result in any parsed information
    		if ((this.lastModifiedTimeOfParsedFile == 0) || !lastParseResult) {
    			return true;
    		}
    		return !xmlFile.canRead() || (xmlFile.lastModified() != this.lastModifiedTimeOfParsedFile);
    	}
    	
    	// With no path configured there is nothing to parse.
    	return false;
    }
    
    public boolean parseFile() {

        
    	if (this.parsedFilePath == null) {
    		this.errorString = "No file configured in parser";
    		return false;
    	}
    	
    	UtilsLaunch.logText("Parse: " + parsedFilePath);

        File xmlFile = new File(this.parsedFilePath);
        
        if (!xmlFile.exists()) {
    		this.errorString = "File does not exist";
        	return false;
        }
               
        if (!xmlFile.canRead()) {
        	this.errorString = "Cannot read file";
        	return false;
        }
        
        // Reset before parsing: an exception is swallowed below, leaving this false and the
        // modified time unchanged, so fileNeedsReparsing keeps answering true.
        this.lastParseResult = false;
        
        profileNameList.clear();
        
		try {

			  DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			  // Do not resolve external entities or DTDs referenced by the file
			  dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			  dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			  dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			  dbFactory.setXIncludeAware(false);
			  dbFactory.setExpandEntityReferences(false);
			  DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			  Document doc = dBuilder.parse(xmlFile);

			  //optional, but recommended
			  doc.getDocumentElement().normalize();

			  // Generate profile names
			  NodeList libraryNodes= doc.getElementsByTagName("qos_library");
			  for (int i = 0; i < libraryNodes.getLength(); i++) {
				  Node libraryNode = libraryNodes.item(i);

		          if (libraryNode.getNodeType() == Node.ELEMENT_NODE) {
			            Element libaryElement = (Element) libraryNode;

			            // To be inserted as profile prefix
			            String libraryNamePrefix = libaryElement.getAttribute("name") + "::";

			            // This search covers all descendants of the library, so a library "Lib"
			            // holding profile "P" yields "Lib::P".
			            NodeList profileNodes= libaryElement.getElementsByTagName("qos_profile");
			            
			            for (int j = 0; j < profileNodes.getLength(); j++) {
			                
			            	Node profileNode = profileNodes.item(j);
				            if (profileNode.getNodeType() == Node.ELEMENT_NODE) {
						        Element profileElement = (Element) profileNode;
				            	profileNameList.add(libraryNamePrefix + profileElement.getAttribute("name"));
				            }			            	
			            }
		          }

			  }
	          this.lastParseResult = true;
	            
	          // keep count of last parsing for knowing if reparsing is needed
	          this.lastModifiedTimeOfParsedFile = xmlFile.lastModified(); 
	           
			
		  } catch (Exception e) {
			  
		  }

		return this.lastParseResult;
    }
    
    /**
     * The readability result of setFile is ignored; parseFile repeats its own existence and read
     * checks.
     */
    public boolean parseFile(String filePath) {
    	this.setFile(filePath);
    	return parseFile();
    }
    
    public String getErrorStr() {
    	return this.errorString;
    }
    
    /**
     * Returns the internal list itself, which each parseFile that passes the file checks clears
     * and refills.
     */
    public ArrayList<String> getProfileNames() {
    	return this.profileNameList;
    }
}

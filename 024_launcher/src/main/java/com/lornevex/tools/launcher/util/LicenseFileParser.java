package com.lornevex.tools.launcher.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** 
 * OBJECTIVES
 * 1) Check existence of RTI license file
 * 2) Parse it and create class FeatureDescription
 * 3) Provide Utility function to determine if a product is licensed
 * 
 * METHODOLOGY
 * Validation is oriented to determine if the particular host is licensed to
 * run an app or tool. For this a table mapping each product to the license
 * names that allow it is consulted.
 * 
 */

public class LicenseFileParser {

    /** 
     * Text messages for license error that will be displayed to user 
     */
   
    private final String     LICENSE_FILE_NOT_PROVIDED    = "No license file information";
    private final String     LICENSE_FILE_NO_EXIST        = "License file does not exist"; 	 
    private final String     LICENSE_FILE_CANNOTREAD      = "License file cannot be read";
    private final String     LICENSE_FILE_IOERROR         = "License file has formatting errors or license invalid"; 
    

    private String                      parseStatusString;
    private boolean                     lastParseOK;
    private ArrayList<FeatureDescription> licenses;
    /**
     * Minimum days to expiry over all parsed features. It is negative once the earliest one has
     * expired.
     */
    private long daysUntilFirstExpiredLicense;
    
    ProductDatabase productDatabase;

	/** 
	 * Map of lists containing the licenses that allow a certain product
	 */
    private Map<String,Set<String>> productNameToLicenseName;   
    
    private String lastParsedFile; 
    
    public LicenseFileParser(ProductDatabase installedProducts) {
    	productDatabase = installedProducts;
    	lastParseOK = false;
    	licenses = new ArrayList<FeatureDescription>();
    	// Starting point for the minimum, so with no features licenseHasExpired stays false.
    	daysUntilFirstExpiredLicense = 999999999; // Large value since we need the minimum

    	// Create the product to license names database
    	this.productNameToLicenseName = new HashMap<String,Set<String>>();
    	
    	
		// "Service Host" are for the Persistence Service (RTIPERSIST also valid)
    	this.productNameToLicenseName.put(ProductDatabase.PERSISTENCE_HOST_NAME, new HashSet<String>());
    	// Each product maps to the license names that unlock it. Any one unexpired feature with a
    	// matching name is enough.
    	Set<String> licNames = this.productNameToLicenseName.get(ProductDatabase.PERSISTENCE_HOST_NAME);
    	licNames.add("RTIPERSIST");
    	licNames.add("RTIPRO");
    	licNames.add("CONNEXTPRO");
    	
    	// Routing service 
    	this.productNameToLicenseName.put(ProductDatabase.ROUTING_HOST_NAME, new HashSet<String>());
     	licNames = this.productNameToLicenseName.get(ProductDatabase.ROUTING_HOST_NAME);
     	licNames.add("RTIROUTING");
     	licNames.add("RTIPRO");
     	licNames.add("CONNEXTPRO");
    			
     	
		// Database Integration Service (DBAI)
    	this.productNameToLicenseName.put(ProductDatabase.DATABASE_INTEGRATION_NAME, new HashSet<String>());
    	licNames = this.productNameToLicenseName.get(ProductDatabase.DATABASE_INTEGRATION_NAME);
    	licNames.add("RTIRTC");
    	licNames.add("RTIPRO");
    	licNames.add("CONNEXTPRO");
    			
    	// Cloud Discovery Service (Tunneling)
    	this.productNameToLicenseName.put(ProductDatabase.CLOUD_DISCOVERY_SERVICE_NAME, new HashSet<String>());
    	licNames = this.productNameToLicenseName.get(ProductDatabase.CLOUD_DISCOVERY_SERVICE_NAME);
    	licNames.add("RTICDS");
    	licNames.add("RTIANYWHERE"); 
    	licNames.add("CONNEXTPRO");
    			
    	// Record Service
    	this.productNameToLicenseName.put(ProductDatabase.RECORDER_HOST_NAME, new HashSet<String>());
    	licNames = this.productNameToLicenseName.get(ProductDatabase.RECORDER_HOST_NAME);
    	licNames.add("RTIRECORD");
    	licNames.add("RTIPRO");
    	licNames.add("CONNEXTPRO");
    			
    	// Replay Service
    	this.productNameToLicenseName.put(ProductDatabase.REPLAY_HOST_NAME, new HashSet<String>());
    	licNames = this.productNameToLicenseName.get(ProductDatabase.REPLAY_HOST_NAME);
    	licNames.add("RTIRECORD");
    	licNames.add("RTIPRO");
    	licNames.add("CONNEXTPRO");
    	
    	
    	// Record Convert Service
    	this.productNameToLicenseName.put(ProductDatabase.RECORD_CONVERT_HOST_NAME, new HashSet<String>());
    	licNames = this.productNameToLicenseName.get(ProductDatabase.RECORD_CONVERT_HOST_NAME);
    	licNames.add("RTIRECORD");
    	licNames.add("RTIPRO");
    	licNames.add("CONNEXTPRO");    	
    	
    	// RTI Monitor
    	this.productNameToLicenseName.put(ProductDatabase.MONITOR_NAME, new HashSet<String>());
    	licNames = this.productNameToLicenseName.get(ProductDatabase.MONITOR_NAME);
    	licNames.add("RTIMONITOR");
     	licNames.add("RTIPRO");
    	licNames.add("CONNEXTPRO");
    	
    	// RTI Admin Console
    	this.productNameToLicenseName.put(ProductDatabase.ADMIN_CONSOLE_NAME, new HashSet<String>());
    	licNames = this.productNameToLicenseName.get(ProductDatabase.ADMIN_CONSOLE_NAME);
    	licNames.add("RTIADMIN");
    	licNames.add("RTIPRO");
    	licNames.add("CONNEXTPRO");
    	
    }

    /**
     * Query total number of features (i.e. identifiers starting with FEATURE in license file) 
     * @return
     */
    public int getFeatureCount() {
    	return this.licenses.size();
    }
    
    /**
     * Access to individual feature, used by the dialog for displaying the information
     * @param index
     * @return
     */
    public FeatureDescription getFeatureDescription(int index) {
    	return this.licenses.get(index);
    }
    
    /**
     * Parses the file according to the specified file path
     * @param filepath
     */
    public void  parseFile(String filepath) {
    	
    	// Starts true and is cleared by any failure, including a single FEATURE line that fails to
    	// parse.
    	this.lastParsedFile = filepath;
    	this.lastParseOK    = true;
    	
    	if (filepath.isEmpty()) {
    		this.parseStatusString = LICENSE_FILE_NOT_PROVIDED;
    		this.lastParseOK = false;
    		this.licenses.clear();
    		return;
    	}
    	
    	File f = new File(filepath);
    	BufferedReader br = null;
    	String line = null;

    	try {

    		br = new BufferedReader(new FileReader(f));
    		// Reset for each file that opens, so the minimum covers only this file's features.
    		this.daysUntilFirstExpiredLicense = 999999999;
    		
    		this.licenses.clear();
    		
    		while ((line = br.readLine()) != null) {
    			
    			//  Only tags starting with FEATURE relate to actual licenses (rest is signature, etc.)
    			// So we need to take into account others if later needed
    			if (!line.startsWith("FEATURE")) {
    				continue;
    			}

    			// Parse the Feature String into its corresponding object
    			FeatureDescription featureDesc = new FeatureDescription();
    			
    			if (featureDesc.initialize(line)) {
    				this.licenses.add(featureDesc);
    				if (this.daysUntilFirstExpiredLicense > featureDesc.getDaysUntilExpired()) {
    					this.daysUntilFirstExpiredLicense = featureDesc.getDaysUntilExpired();
    				}
    			}
    			else {
    				// A bad FEATURE line does not stop the loop. Later valid features are still
    				// collected, but the parse as a whole is reported as failed.
    				this.parseStatusString = LICENSE_FILE_IOERROR;
    				this.lastParseOK = false;
    			}
    		}

    	}
    	catch (FileNotFoundException e) {
    		if (!f.exists()) {
    			this.parseStatusString = LICENSE_FILE_NO_EXIST;
    		}
    		else if (!f.canRead()) {
    			this.parseStatusString = LICENSE_FILE_CANNOTREAD;  
    		}
    		this.lastParseOK = false;
    		this.licenses.clear();
    		return; 
    	}
    	catch (IOException e) {
    		this.parseStatusString = LICENSE_FILE_IOERROR;
    		this.lastParseOK = false;
    		return;
    	}
    	finally {
    		if (br != null) {
    			try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    	}
    	
    	
    	// File Parse OK
    	if (!this.lastParseOK) return;

    	if (licenses.size() == 0) {
    		this.parseStatusString = "No licensed features found";
    	}
    	else {

    		// With feature A valid and feature B expired, the text is "License Info:  A is OK, B
    		// has expired", with two spaces after the colon.
    		this.parseStatusString = "License Info: ";
    		for (int i=0;i<licenses.size();i++) {
    			if (i> 0)
    				this.parseStatusString += ", ";
    			else
    				this.parseStatusString += " ";

    			this.parseStatusString += licenses.get(i).getProductName();

    			if (licenses.get(i).isExpired()) {
    				this.parseStatusString += " has expired";
    			}
    			else {
    				this.parseStatusString += " is OK";		
    			}
    		}
    	}
    }
    
    public String   getStatusString() {
    	return this.parseStatusString;
    }

    public boolean licenseIsOK() {
        // Needs a clean parse and at least one feature. Expiry is not considered here.
        return this.lastParseOK && (this.licenses.size() > 0);
    }
    
    public boolean licenseHasExpired() {
    	return this.daysUntilFirstExpiredLicense < 0;
    }
    
    public long getDaysUntilFirstLicenseExpires() {
    	return this.daysUntilFirstExpiredLicense ;
    }
    
    public String getLicenseFile() {
    	return this.lastParsedFile;
    }
    
    /**
     * Returns false for products whose licensing is not managed. Otherwise it throws for products
     * absent from the table, and returns true when their set of license names is non-empty.
     */
    public boolean productNeedsLicense(String productName) throws Exception {

        if (productDatabase != null && !productDatabase.isProductLicenseManaged(productName)) {
        	/*
        	 * Target and some of the tools of RTI Connext do not require any license 
        	 */
        	return false;
        }
        
    	/* 
         * For other products perform a lookup on the database 
    	 * If SHOULD NOT be present, therefore verification is not required
         * Otherwise at least one license valid is required
    	 */
    	if (this.productNameToLicenseName.containsKey(productName)) {
    		Set<String> features = this.productNameToLicenseName.get(productName);
    		if (features.isEmpty()) {
    			return false;
    		}
    		else {
    			return true;
    		}
    	}
    	else {
    		throw new Exception("Product not found in license database file");
    	}
    }
    
    public boolean isProductLicensed(String productName) {

    	/*
    	 * For targets and tools that do not require license always return true
    	 */
        if (productDatabase != null && !productDatabase.isProductLicenseManaged(productName)) {
        	return true;
        }

        /* 
         * For other products perform a lookup on the database 
    	 * If SHOULD NOT be present, therefore verification is not required
         * Otherwise at least one license valid is required
    	 */
        boolean licensedProduct = false;
        
    	// Any failed parse makes every managed product unlicensed. A product missing from the
    	// table is unlicensed rather than an error.
    	if (this.lastParseOK && this.productNameToLicenseName.containsKey(productName)) {
    		Set<String> features = this.productNameToLicenseName.get(productName);
    		if (features.isEmpty()) {
    			licensedProduct = true;
    		}
    		else {
    			for (String feature : features){

    				// Stops scanning once one matching, unexpired feature is found. The outer loop
    				// then runs on without effect.
    				for(int i = 0; !licensedProduct && i<this.getFeatureCount(); ++i) {
    					FeatureDescription featureDesc = this.getFeatureDescription(i);

    					if (featureDesc.getProductName().equals(feature)
    							&& !featureDesc.isExpired()) {
    						licensedProduct = true;          
    					}

    				}
    			}
    		}
    	}

    	return licensedProduct;
    }
}

package com.lornevex.tools.replaycontrol;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Utilities for marshalling/unmarshalling XML.
 * 
 */
public class XmlUtils {

	private static final Logger logger = Logger.getLogger(XmlUtils.class);
	
	/**
	 * The context and both (un)marshallers are set once in the static block and stay null if
	 * creation fails, so every getter here may return null.
	 */
	private static JAXBContext replayJaxbContext;
	private static Marshaller replayMarshaller;
	private static Unmarshaller replayUnmarshaller;
	
	static {
		
		try {
			replayJaxbContext = JAXBContext.newInstance("com.lornevex.tools.replay.config.jaxb",
					com.lornevex.tools.replay.config.jaxb.ObjectFactory.class.getClassLoader());
		} catch (JAXBException je) {
			logger.log(Level.ERROR, "could not instantiate JAXB context", je);
		}
		
		// A failed context leaves the marshallers null instead of failing class loading.
		if (replayJaxbContext != null) {
			
			try {
				
				replayMarshaller = replayJaxbContext.createMarshaller();
				// Formatted output gives indented XML; every user of the shared marshaller gets
				// this setting.
				replayMarshaller.setProperty(
						Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
				replayUnmarshaller = replayJaxbContext.createUnmarshaller();
			} catch (JAXBException je) {
				logger.log(Level.ERROR, "could not instantiate marshaller from JAXB context", je);
			}
		
		}
	}
	
	/**
	 * returns the JAXB context for accessing RTI replay JAXB annotated config
	 * objects.
	 * 
	 * @return
	 */
	public static JAXBContext getReplayJaxbContext() {
		return replayJaxbContext;
	}
	
	/**
	 * returns a marshaller instantiated from the JAXB context for models
	 * defined in this module.
	 * 
	 * @return
	 */
	public static Marshaller getReplayMarshaller() {
		return replayMarshaller;
	}
	
	/**
	 * returns an unmarshaller instantiated from the JAXB context for models
	 * defined in this module.
	 * 
	 * @return
	 */
	public static Unmarshaller getReplayUnmarshaller() {
		return replayUnmarshaller;
	}
	
}

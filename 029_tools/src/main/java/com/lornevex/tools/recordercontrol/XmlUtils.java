/*
 * Holds one shared JAXB context for the recorder configuration classes. A marshaller with
 * formatted output is built once when the class loads, and an unmarshaller is built on first
 * request. Failures are logged rather than thrown, so each getter may return null.
 */
package com.lornevex.tools.recordercontrol;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class XmlUtils
{
	private static final Logger logger = Logger.getLogger(XmlUtils.class);

	private static JAXBContext  recorderJaxbContext;
	private static Marshaller   recorderMarshaller;
	private static Unmarshaller recorderUnmarshaller;

	/**
	 * If the context cannot be created, no marshaller is attempted and both stay null.
	 */
	static
	{
		try
		{
			recorderJaxbContext = JAXBContext
			    .newInstance("com.lornevex.tools.recorder.config.jaxb",
			        com.lornevex.tools.recorder.config.jaxb.ObjectFactory.class.getClassLoader());
		}
		catch (JAXBException e)
		{
			logger.log(Level.ERROR, "could not instantiate JAXB context", e);
		}
		if (recorderJaxbContext != null)
		{
			try
			{
				recorderMarshaller = recorderJaxbContext.createMarshaller();
				recorderMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
				    Boolean.TRUE);
			}
			catch (JAXBException e)
			{
				logger.log(Level.ERROR,
				    "could not instantiate marshaller from JAXB context", e);
			}
		}
	}

	public static JAXBContext getRecorderJaxbContext()
	{
		return recorderJaxbContext;
	}

	public static Marshaller getRecorderMarshaller()
	{
		return recorderMarshaller;
	}

	/**
	 * Creation happens under the class lock, so concurrent first calls produce a single instance
	 * that every caller then shares. A failed attempt leaves it null, and the next call tries
	 * again.
	 */
	public static Unmarshaller getRecorderUnmarshaller()
	{
		synchronized (XmlUtils.class)
		{
			if (recorderUnmarshaller == null)
			{
				try
				{
					recorderUnmarshaller = recorderJaxbContext.createUnmarshaller();
				}
				catch (JAXBException e)
				{
					logger.log(Level.ERROR,
					    "could not instantiate unmarshaller from JAXB context", e);
				}
			}
		}
		return recorderUnmarshaller;
	}
}

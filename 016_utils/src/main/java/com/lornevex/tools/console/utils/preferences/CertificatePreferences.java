package com.lornevex.tools.console.utils.preferences;

import com.lornevex.tools.console.utils.CertificateUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Keeps a set of X.509 certificates as a preference. The count is stored under the name plus
 * ".size", with one PEM string per certificate under the name plus ".0", ".1" and so on. Loading
 * rebuilds the set from those keys; saving rewrites them and flushes the node. A second set keeps
 * the certificates as of the last construction, load or save, beside the working set that add,
 * remove and set change.
 */
public class CertificatePreferences extends AbstractPreference
{
	private static final Logger logger = Logger.getLogger(CertificatePreferences.class);
	private static final String SIZE_FIELD_NAME = ".size";

	/**
	 * A snapshot that is refreshed only at construction, load and save.
	 */
	private final Set<X509Certificate> initialValue;

	public CertificatePreferences(String name,Set<X509Certificate> defaultValue)
	{
		// A null default becomes an empty set.
		super(name, (defaultValue == null ? new HashSet<X509Certificate>() : defaultValue));
		this.initialValue = new HashSet<X509Certificate>();
		this.initialValue.addAll(getValue());
	}

	public void addCertificate(X509Certificate cert)
	{ this.dirty |= ((Set<X509Certificate>)this.value).add(cert); }

	public void removeCertificate(X509Certificate cert)
	{ this.dirty |= ((Set<X509Certificate>)this.value).remove(cert); }

	@SuppressWarnings("unchecked")
	@Override
	public Set<X509Certificate> getValue()
	{ return new HashSet<X509Certificate>(
		(Set<X509Certificate>)super.getValue()); }

	@Override
	public boolean isValid(Object value)
	{
		// Any non-null object passes; doSetValue then ignores anything that is not a Set.
		if(value != null)
		{ return true; }
		else
		{ return false; }
	}

	@Override
	public boolean loadValue(IEclipsePreferences parentNode)
	{
		// A missing or non-numeric count reads as -1, and a negative count leaves the current
		// set untouched.
		String sizeString = parentNode.get(getName()+SIZE_FIELD_NAME, "-1");
		Integer size = null;
		try
		{ size = Integer.parseInt(sizeString); }
		catch(NumberFormatException e)
		{ size = -1; }

		@SuppressWarnings("unchecked")
		Set<X509Certificate> valueAsSet = (Set<X509Certificate>)this.value;
		if(size >= 0)
		{
			// The working set is emptied before reading, so the stored list replaces it instead of
			// adding to it.
			valueAsSet.clear();

			for(int i=0;i < size;i++)
			{
				String pem = parentNode.get(getName()+"."+i, "");
				InputStream stream = new ByteArrayInputStream(
					pem.getBytes(StandardCharsets.UTF_8));

				try
				{
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					// A missing entry reads as "" and fails to parse, just like a corrupt one.
					// Both are logged and skipped, so the set can end up smaller than the count.
					X509Certificate cert = (X509Certificate)cf.generateCertificate(stream);
					valueAsSet.add(cert);
				}
				catch(CertificateException e)
				{ logger.error("Can't deserialize cert: " + e); }
			}
		}

		this.initialValue.clear();
		this.initialValue.addAll(valueAsSet);

		return true;
	}

	@Override
	public Preference createCopy()
	{
		CertificatePreferences copy = new CertificatePreferences(getName(),
			(Set<X509Certificate>)this.defaultValue);
		copy.copyCommonFields(this);
		return copy;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doSetValue(Object value)
	{
		if(value instanceof Set<?>)
		{
			Set<X509Certificate> valueAsSet = (Set<X509Certificate>)this.value;
			valueAsSet.clear();
			// Null elements are skipped, and equal certificates collapse into one.
			for(Object o:(Set<?>)value)
			{ if(o != null) valueAsSet.add((X509Certificate)o); }
		}
		return this.value;
	}

	@Override
	protected boolean doSave(IEclipsePreferences parentNode)
	{
		Set<X509Certificate> valueAsSet = (Set<X509Certificate>)this.value;
		// The count is taken from the set size. loadValue reads only indexes below it, so entries
		// left over from a larger earlier set are ignored.
		parentNode.put(getName()+SIZE_FIELD_NAME, String.valueOf(valueAsSet.size()));

		int i=0;
		for(X509Certificate element:valueAsSet)
		{
			try
			{ parentNode.put(getName()+"."+(i++),
					CertificateUtils.certToPemString(element)); }
			catch(CertificateEncodingException e)
			{ logger.error("Error serializing cert: " + e); }
		}

		this.initialValue.clear();
		// The saved state becomes the new snapshot before the flush, so the snapshot changes even
		// if the flush fails.
		this.initialValue.addAll(getValue());

		try
		{
			parentNode.flush();
			return true;
		}
		catch(BackingStoreException e)
		{
			logger.error("Couldn't store preference '" + getName() + "'."
				,e);
		}
		return false;
	}
}

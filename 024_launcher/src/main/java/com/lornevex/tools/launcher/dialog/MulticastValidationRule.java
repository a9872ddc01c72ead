/*
 * Accepts text only as four dot-separated integers whose first is 224 to 239, the IPv4 multicast
 * range, and whose other three are 0 to 255.
 */
package com.lornevex.tools.launcher.dialog;

public class MulticastValidationRule extends AbstractValidationRule {

	String text = null;
	
	public MulticastValidationRule(String text)
	{
		this.text = text;
	}
	
	@Override
	public boolean validate() 
	{
		// With a limit of 4, "1.2.3.4.5" splits so that its last piece is "4.5", which fails
		// parseInt and so is rejected.
		String[] dottedQuads = text.split("\\.", 4);
		int dottedQuadCount = dottedQuads.length;
		if (dottedQuadCount != 4)
		{
			return false;
		}
		
		try
		{
			int baseOctet = Integer.parseInt(dottedQuads[0]);
			if (baseOctet > 239 || baseOctet < 224)
			{
				return false;
			}
			for (int i=1; i<4; i++)
			{
				int octet = Integer.parseInt(dottedQuads[i]);
				if (octet > 255 || octet < 0)
				{
					return false;
				}
			}
			return true;
		}
		//If any of the splits are not integers, we are not valid IP4 address
		catch (NumberFormatException e)
		{
			return false;
		}
	}
}

/*
 * Builds the list of extra page factories for DomainTopicView by instantiating the class named in
 * the factory_class attribute of each element contributed to this extension point. Results keep
 * the registry's element order, and createPages adds one tab per factory.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.utils.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class DomainTopicViewPageExtensionUtil {
	
	private final static String TOPICEDITORPAGE_EXTPOINT_ID = "com.lornevex.tools.console.domainTopicViewPage";
		
	/**
	 * This function retrieves all the page factories registered as extensions
	 * on the extension point
	 */	
	public static List<IDomainTopicViewPageFactory> getAllPageFactories() {

		IExtensionRegistry extReg = Platform.getExtensionRegistry();
		IConfigurationElement[] confElements = extReg
				.getConfigurationElementsFor(TOPICEDITORPAGE_EXTPOINT_ID);
		List<IDomainTopicViewPageFactory> result = new ArrayList<>();
		IDomainTopicViewPageFactory factory;

		for (IConfigurationElement element : confElements) {
			try 
			{
				// Each element is instantiated separately, so a failure affects only its own
				// factory.
				factory = (IDomainTopicViewPageFactory)element.createExecutableExtension("factory_class");
				result.add(factory);
			}
			catch (CoreException e) 
			{
				// A CoreException is reported and the loop goes on, so one bad contribution drops
				// only its own page. A registry with no contributions yields an empty list.
				ErrorHandler.handleError
				(
					false,
					"Failed to create topic editor page factory from extention.",
					"Check the  extension definition.",
					e,
					DomainTopicViewPageExtensionUtil.class
				);
			}
		}

		return (result);
	} 
}

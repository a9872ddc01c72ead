/*
 * Fills the visualize submenu with one push item for each registered view type that accepts at
 * least one element of the current selection. For each descriptor from VizViewService,
 * getEntriesFromSelection adapts the selected elements and filters them by the descriptor's
 * accepted provider types and signal data types. A non-empty result yields an item that runs the
 * create-viz-view command, with the descriptor's type id as its parameter and the descriptor's
 * name and icon as label and image.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.ISignalInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.SignalDataType;
import com.lornevex.tools.console.visualization.vizview.VizViewDescriptor;
import com.lornevex.tools.console.visualization.vizview.VizViewService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.services.IServiceLocator;

public class VisualizeSubMenuContributionFactory extends
		ExtensionContributionFactory {

	@Override
	public void createContributionItems(IServiceLocator serviceLocator,
			IContributionRoot contributionRoot) {
		
		IMenuService ms = serviceLocator
				.getService(IMenuService.class);
		Object variable = ms.getCurrentState().getVariable(
				"activeMenuSelection");
		if (variable == null || !(variable instanceof ISelection)) {
			return ;
		}

		ISelection selection = (ISelection) variable;

		VizViewDescriptor[] vizViewDescriptors = VizViewService.getInstance()
				.getAllVizViewDescriptors();

		for (VizViewDescriptor vvd : vizViewDescriptors) {
			if (selection != null) {
				List<IVizInfoProvider> selectionEntries = getEntriesFromSelection(vvd, selection);
				if (!selectionEntries.isEmpty()){
					Map<String, String> paraMap = new HashMap<String, String>();
					// The create-viz-view command reads this parameter to learn which view type to
					// open.
					paraMap.put("com.lornevex.tools.console.visualization.vizview.typeId", vvd.getTypeID());
					CommandContributionItemParameter p = new CommandContributionItemParameter(serviceLocator, null,"com.lornevex.tools.console.visualization.createvizview", CommandContributionItem.STYLE_PUSH);
					p.parameters =  paraMap;
					p.label = vvd.getName();
					p.icon =AbstractUIPlugin.imageDescriptorFromPlugin(vvd.getPluginId(), vvd.getIconPath());
					contributionRoot.addContributionItem(new CommandContributionItem(p), null);
				}
					
			}
		}
	}
	
	/**
	 * Returns a list of entries in the selection where they match what's required by VizViewDescriptor
	 * 
	 * @param vvd
	 * @param selection
	 * @return
	 */
	private List<IVizInfoProvider> getEntriesFromSelection(VizViewDescriptor vvd, ISelection selection){
		// A null or empty array means any provider type is accepted.
		String[] vizInfoProviders = vvd.getAcceptableVizInfoProviders();
		List<IVizInfoProvider> availableSelection = new ArrayList<IVizInfoProvider>();
		
		// A selection that is not structured leaves availableSelection empty, so this descriptor
		// gets no menu item.
		if (selection instanceof IStructuredSelection) {
			Object[] objArray = ((IStructuredSelection) selection).toArray();
			for (Object obj : objArray) {
				Object vizInfoProvider = AdapterUtil.convert(obj,
						IVizInfoProvider.class);
				if (vizInfoProvider !=null){
					availableSelection.add((IVizInfoProvider)vizInfoProvider);
				}
			}
		}

		List<IVizInfoProvider> matchingSelection = new ArrayList<IVizInfoProvider>();
		
		// Example: with no provider types but signal types {A}, a signal provider of type B is
		// dropped, while a provider that is not a signal provider is kept.
		if (vizInfoProviders == null || vizInfoProviders.length == 0) {
			//any infoProvider works
			if (vvd.getSignalDataTypes() != null){
				//check for type matching
				for (IVizInfoProvider ivip:availableSelection){
					if (ivip instanceof ISignalInfoProvider){
						SignalDataType dataType = ((ISignalInfoProvider)ivip).getDataType();
						for (SignalDataType type:vvd.getSignalDataTypes()){
							// Data types are compared with ==, so a match needs the very same
							// SignalDataType instance.
							if (dataType == type){
								matchingSelection.add(ivip);
								break;
							}
						}
					}else{
						matchingSelection.add(ivip);
					}
					
				}
				return matchingSelection;
			}else{
				// With neither restriction set, every adaptable element matches.
				return availableSelection;
			}
		} else {
			for (IVizInfoProvider ivip :availableSelection){
				for (String vip:vizInfoProviders){
					// Provider types match regardless of case, so a descriptor listing "topic"
					// accepts a provider whose type is "TOPIC".
					if (ivip.getProviderType().equalsIgnoreCase(vip)){
						if (vvd.getSignalDataTypes() != null && ivip instanceof ISignalInfoProvider){
							//check for type matching
							SignalDataType dataType = ((ISignalInfoProvider)ivip).getDataType();
							for (SignalDataType type:vvd.getSignalDataTypes()){
								if (dataType == type){
									matchingSelection.add(ivip);
									break;
								}
							}
						}else{
							matchingSelection.add(ivip);
						}
						// Stopping at the first matching provider type adds each element at most
						// once, even if the descriptor lists the same type twice.
						break;
					}
					
				}
			}
			
			return matchingSelection;
		}
	}

}

/*
 * Static helpers shared by the views, keeping no state between calls. getItemFromTreeModel finds
 * the tree node that holds a model entity, and getItemsFromMatchList uses it to map a filtered
 * match list onto nodes of the core plugin's current view tree. Other helpers test entity kind and
 * "Disposed" state, read a user tree-layout file into ViewTreeStructure entries, attach a status
 * listener to each registered agent, and split comma-separated colour strings.
 */
package com.lornevex.tools.rdp.surfview.utils;

import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.ModelEntity.EntityType;
import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.rdp.ddsmodel.StructuredItem;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeStructure;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeStructure.ViewEntityType;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.internal.AgentManager;
import com.lornevex.tools.rdp.explorer.internal.IAgentStatusChangeListener;
import com.lornevex.tools.rdp.explorer.internal.RegisteredAgent;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * A general class of static utilities which can be used by any of the views
 *
 *
 */
public class Utilities {
	
	
	/**
	 * Depth-first, pre-order search: the node itself is tested first, then each child subtree in
	 * iteration order, and the first match is returned. It returns null when no node in the
	 * subtree matches. node must not be null.
	 */
	public static StructuredItem getItemFromTreeModel(ModelEntity entity,
			StructuredItem node) 
	{
		StructuredItem si;
		
		// end recursion when the node holds the entity.
		if (node.theEntity != null && node.theEntity.equals(entity)) {
			return node;
		}
		
		// A leaf that does not match ends this branch.
		if (node.theChildren.size() == 0) {
			return null;
		}
		
		Iterator iterator = node.theChildren.iterator();
		while (iterator.hasNext()) {
			si = getItemFromTreeModel(entity,
					(StructuredItem) iterator.next());
			if (si != null) {
				return si;
			}
		}
		
		return null;
	}
	
	/**
	 * entityType picks the filter: 0 keeps readers and writers, 1 keeps publishers and
	 * subscribers, -1 keeps every entity, and any other value gives an empty set. An entity
	 * missing from the tree adds null to the set, and the HashSet holds that null only once.
	 */
	public static HashSet<StructuredItem> getItemsFromMatchList(
			HashSet<ModelEntity> matchList, int entityType) 
	{
		HashSet<StructuredItem> retVal = new HashSet<StructuredItem>();
		StructuredItem rootNode = CorePlugin.getDefault()
				.getDataModelManager().getViewTreeModel().getCurrentTree();
		
		boolean excludeDisposedEntities = SurfviewPlugin
				.getDefault().getPreferenceStore().getBoolean(
						"match_exclude_disposed_entites");
		
		Iterator<ModelEntity> iterator = matchList.iterator();
		while (iterator.hasNext()) {
			ModelEntity entity = iterator.next();
			// With exclusion on, every entity in the list is cast to DDSEntity and its entity info
			// is read directly, so each must be a DDSEntity with non-null info.
			if (excludeDisposedEntities && ((DDSEntity) entity)
					.getEntityInfo().getCurrentState().equals("Disposed")) {
				continue;
			}
		
			if (entityType == 0) {
				if (entity.theType == EntityType.DataReader
						|| entity.theType == EntityType.DataWriter) {
					retVal.add(Utilities.getItemFromTreeModel(entity,
							rootNode));
				}

				continue;
			}
			
			if (entityType == 1) {
				if (entity.theType == EntityType.Publisher
						|| entity.theType == EntityType.Subscriber) {
					retVal.add(Utilities.getItemFromTreeModel(entity,
							rootNode));
				}

				continue;
			}
			
			if (entityType == -1) {
				retVal.add(Utilities.getItemFromTreeModel(entity,
						rootNode));
			}
		}

		return retVal;
	}
	
	/**
	 * Determines if provided entity is in a disposed state
	 * 
	 * @param entity
	 *            {@link ModelEntity}
	 * @return True if provided entity is in a disposed state
	 */
	public static boolean isDisposed(ModelEntity entity) {
	
		// These three kinds are answered before the DDSEntity cast below, so they always count as
		// not disposed.
		if (entity.theType == EntityType.Host ||
				entity.theType == EntityType.Application ||
				entity.theType == EntityType.DomainId) {
			return false;
		}
		
		EntityInfo info = ((DDSEntity) entity).getEntityInfo();
		// An entity with no entity info counts as not disposed.
		return info != null && info.getCurrentState().equals("Disposed");
	}
	
	public static boolean isDDSEntity(ModelEntity entity) {
	
		if (entity.theType == EntityType.Host || 
				entity.theType == EntityType.Application ||
				entity.theType == EntityType.DomainId) {
			return false;
		}
		
		return true;
	}
	
	public static void loadUserDefinedTreeLayouts(
			final List<ViewTreeStructure> vtsList) 
	{
		// If the user has a .treelayouts then we will read things from there
		// otherwise just return and leave everything as is
		String inFile = new String(CorePlugin.getDefault()
				.getPreferenceStoreLocation()
				+ File.separator + ".treelayouts");
		File file = new File(inFile);
		if (!file.exists() || !file.canRead()) {
			return;
		}
		
		String[] buttonLabels = { "DomainID", "Participant", "Host",
				"Application", "Publisher/Subscriber", "Reader/Writer",
				"Topic" };
		
		try {
			BufferedReader in = new BufferedReader(new FileReader(inFile));
			String str = null;
			String configName = null;
			int idx = 0;
			
			ViewEntityType[] tmpNodes = new ViewTreeStructure.ViewEntityType[buttonLabels.length];
			
			while ((str = in.readLine()) != null) {
				str = str.trim();
				
				// An opening line resets idx, so node lines from an earlier config that never
				// closed are dropped. The name is the trimmed line from character 18 up to its
				// last two characters; an opening line shorter than 20 characters makes substring
				// throw, and that exception is not an IOException.
				if (str.indexOf("<treeConfig") != -1) {
					idx = 0;
					configName = str.substring(18, str.length() - 2);
					continue;
				}
				
				// A closing line copies only the first idx scratch entries into an array of
				// exactly that size. It adds one structure named after the most recent opening
				// line.
				if (str.indexOf("</treeConfig") != -1) {
					ViewEntityType[] nodes = 
						new ViewEntityType[idx];
					for (int i = 0; i < idx; i++) {
						nodes[i] = tmpNodes[i];
					}
					
					ViewTreeStructure vts = new ViewTreeStructure(configName,
							nodes);
					vtsList.add(vts);
					continue;
				}
				
				// Wrapper lines add no node. Any line that contains these substrings anywhere is
				// skipped.
				if (str.indexOf("<nodes>") != -1 || str.indexOf("</nodes") != -1) {
					continue;
				}
				
				// Every other line inside a config becomes one node; unrecognised text becomes
				// Undefined. The scratch array grows when one config has more than seven node
				// lines.
				if (idx == tmpNodes.length) {
					// The array doubles when full. For example, the eighth node arrives with idx 7
					// equal to length 7, so the array grows to 14 slots.
					tmpNodes = Arrays.copyOf(tmpNodes, tmpNodes.length * 2);
				}
				
				// Labels match only the whole trimmed line, exactly and with case.
				if (str.compareTo(buttonLabels[0]) == 0) {
					tmpNodes[idx++] = ViewEntityType.DomainId;
					continue;
				}
				
				if (str.compareTo(buttonLabels[1]) == 0) {
					tmpNodes[idx++] = ViewEntityType.DomainParticipant;
					continue;
				}
				
				if (str.compareTo(buttonLabels[2]) == 0) {
					tmpNodes[idx++] = ViewEntityType.Host;
					continue;
				}
				
				if (str.compareTo(buttonLabels[3]) == 0) {
					tmpNodes[idx++] = ViewEntityType.Application;
					continue;
				}
				
				if (str.compareTo(buttonLabels[4]) == 0) {
					tmpNodes[idx++] = ViewEntityType.PubSub;
					continue;
				}
				
				if (str.compareTo(buttonLabels[5]) == 0) {
					tmpNodes[idx++] = ViewEntityType.DataRW;
					continue;
				}
				
				if (str.compareTo(buttonLabels[6]) == 0) {
					tmpNodes[idx++] = ViewEntityType.Topic;
					continue;
				}
				
				tmpNodes[idx++] = ViewEntityType.Undefined;
			}
			
			// If an IOException occurs, configs already closed stay in vtsList and the rest are
			// dropped without notice.
			in.close();
		} catch (IOException e) {
		}
		
		return;	
	}
	
    /**
     * Only agents registered at the time of the call get the listener. For each one, getAgent is
     * called first, and any exception it throws is ignored.
     */
    public static void registerAgentStatusChangeListener(
    		IAgentStatusChangeListener listener)
    {
    	AgentManager agentManager = CorePlugin.getDefault().getAgentManager();
    	Iterator<RegisteredAgent> iter = agentManager.getIterator();

    	while(iter.hasNext()) {
    		RegisteredAgent regAgent = iter.next();    		
    		try {
				regAgent.getAgent();
			} catch (Exception e) {
				// Failures here are ignored; the listener is added regardless.
			}
			regAgent.addStatusChangeListener(listener);    		
    	}
    }
    
	/**
	 * The string is split at its first two commas into three strings, without trimming or numeric
	 * checks. For example, "10,20,30" gives "10", "20" and "30", while "1,2,3,4" gives "1", "2"
	 * and "3,4". It returns null for null, empty, or fewer than two commas.
	 */
	public static String[] parseRGBString(String str) {
		if (str == null || str.length() == 0) {
			return null;
		}
		
		int idx1 = str.indexOf(',');
		if (idx1 == -1) {
			return null;
		}
		
		String[] rgb = new String[3];
		if (idx1 != -1) {
			rgb[0] = str.substring(0, idx1);
		}
		
		int idx2 = str.indexOf(',', idx1 + 1);
		if (idx2 == -1) {
			return null;
		}
		rgb[1] = str.substring(idx1 + 1, idx2);
		rgb[2] = str.substring(idx2 + 1, str.length());
		
		return rgb;
	}

}

/*
 * Shows the data model as an Eclipse tree of StructuredItem nodes, built by a ViewTreeModel that
 * the DataModelManager creates for the chosen tree layout. createPartControl wires up the viewer,
 * actions, menus, color legend and first model. After that, preference listeners and the model
 * change listener all end in refreshTreeView, which locks the tree while the viewer re-reads it
 * and then restores the selection by entity identity. Each layout switch builds a new
 * ViewTreeModel and saves its name under tree_view_layout. A single ViewerFilter reads the tree
 * filter settings on every call. The plugin's match list decides item colors and which
 * context-menu actions are enabled.
 */
package com.lornevex.tools.rdp.surfview.views;

import com.lornevex.tools.datamodel.Application;
import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.Guid;
import com.lornevex.tools.datamodel.Host;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.datamodel.qos.Qos;
import com.lornevex.tools.datamodel.qos.QosField;
import com.lornevex.tools.rdp.ddsmodel.StructuredItem;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeModel;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeModelChangeListener;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeStructure;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelManager;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.preferences.IPreferencesChangeListener;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;
import com.lornevex.tools.rdp.surfview.dialogs.TreeConfigureDialog;
import com.lornevex.tools.rdp.surfview.dialogs.TreeFilterDialog;
import org.eclipse.core.text.StringMatcher;
import com.lornevex.tools.rdp.surfview.utils.Utilities;
import com.lornevex.tools.utils.BinaryConverter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILazyTreeContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class DDSEntityTreeView extends ViewPart implements IPreferencesChangeListener {
	
	/**
	 * Set in createPartControl. It creates every ViewTreeModel and provides the data-model lock
	 * that the filter holds while it walks child collections.
	 */
	private DataModelManager dataModelManager;

	/**
	 * The model currently shown. setTreeViewInput replaces it on each layout switch, and its
	 * lockTree/unlockTree pair brackets every viewer refresh or setInput in this class.
	 */
	private ViewTreeModel viewTreeModel;

	/**
	 * Created in createPartControl. Almost every method here dereferences it, so they may only run
	 * once the part control exists.
	 */
	private TreeViewer viewer;

	private Action buildYourOwnTreeAction;

	private Action sortByHostAction;

	private Action sortByTopicAction;

	private Action sortByDomainIdAction;

	private Action filterAction;

	private Action addToMatchListAction;

	private Action removeFromMatchListAction;

	private Action clearMatchListAction;

	/**
	 * Runs on every double click in the tree, whatever is selected.
	 */
	private Action doubleClickAction;

	private Action expandAllAction;

	private Action collapseAllAction;

	/**
	 * This action and collapseNodeAction act on the selected item and its whole subtree.
	 * fillContextMenu enables them only while something is selected.
	 */
	private Action expandNodeAction;

	private Action collapseNodeAction;
	
	/**
	 * The tree-view section of the core preferences, which holds tree_view_layout.
	 * preferenceConfigurationChanged fetches it again because the section can change when the
	 * configuration switches.
	 */
	private IDialogSettings settings;
	
	/**
	 * The Surfview plugin store, holding the three legend colors, expand_tree and the filter flags
	 * watched in init.
	 */
	private IPreferenceStore preferenceStore;
	
	/**
	 * Kept in a field so dispose can remove the same instance from the store it was added to.
	 */
	private IPropertyChangeListener surfPropertyChangeListener;
	
	private IPropertyChangeListener corePropertyChangeListener;
	
	/**
	 * The three colors are owned by this view. Each setter disposes the old Color before creating
	 * a new one, and dispose releases whatever is left. They stay null until createColorLegend
	 * runs, and a null background means the tree's default.
	 */
	private Color disposedEntitiesColor;
	
	private Color matchEntitiesColor;
	
	private Color topicConflictColor;
	
	/**
	 * Indexes follow the rows of legendLabels: 0 is match entities, 1 is disposed entities and 2
	 * is topic conflicts. The three color setters rely on these fixed positions.
	 */
	private ColorSelector[] colorSelectors;
	
	/**
	 * 0 means decimal and 1 means hexadecimal. getText and getParticipantDescription pick their
	 * label layout from this value at draw time, so a change needs a refresh to show.
	 */
	private int numericFormat;
	
	/**
	 * Holds the selection captured in setTreeViewInput before the viewer input is replaced, so the
	 * same entity can be reselected in the new tree.
	 */
	private StructuredItem selectedItem = null;
	
	/**
	 * One action per entry of vtsList, in the same order. It stays null until makeVTSActions runs
	 * with a non-empty list, so callers only read it after checking vtsList.size() > 0.
	 */
	private Action[] vtsActions = null;
	
    /**
     * Section names in the tree filter settings, used by index: 0 is domain id, 1 is host, 2 is
     * topic name and 3 is topic type.
     */
    private static final String[] entityNames = {"DomainId", "Host", "Topic Name", "Topic Type"};
    
	/**
	 * Each row pairs a legend caption with the preference key that stores its color. The same keys
	 * are watched in init.
	 */
	private static final String[][] legendLabels = {{"Match Entities", "entities_in_matchlist_color"}, 
		{"Disposed Entities", "inactive_entities_color"}, {"Topic Conflicts", "topics_different_types_color"}};
	
	/**
	 * User-defined layouts filled by Utilities.loadUserDefinedTreeLayouts. The build-your-own-tree
	 * action clears and reloads it.
	 */
	private List<ViewTreeStructure> vtsList = new ArrayList<ViewTreeStructure>();
	
	private static final String FILTER_ENABLED_IMAGE = "icons/filter_enabled.gif";
	
	private static final String FILTER_DISABLED_IMAGE = "icons/filter_disabled.gif";
	
	private static final String USER_DEFINED_TREE_LAYOUT_ICON = "icons/customconfig.gif";
	
	/**
	 * Lazy variant of the content provider. The viewer asks for child counts and single children
	 * on demand, and each answer is read from the item's theChildren collection.
	 */
	class LazyViewContentProvider implements ILazyTreeContentProvider
	{
		public void dispose()
		{
		}
		
		public void inputChanged( Viewer viewer, Object oldInput, Object newInput )
		{
		}
		
		public Object getParent( Object element )
		{
			if( element instanceof StructuredItem )
				return ((StructuredItem)element).theParent;
			else
				return null;
		}
		
		/**
		 * Reports the current size of theChildren to the viewer. The currentChildCount argument
		 * the viewer passes in is not used.
		 */
		public void updateChildCount( Object element, int currentChildCount )
		{
			StructuredItem item = (StructuredItem)element;
			Object[] children = item.theChildren.toArray();
			int num = 0;
			if( children != null )
				num = children.length;
			viewer.setChildCount( element, num );			
		}
		
		/**
		 * Copies theChildren into an array on every call and hands the child at index to
		 * viewer.replace. The index must be below the child count reported earlier.
		 */
		public void updateElement( Object parent, int index )
		{
			StructuredItem item = (StructuredItem)parent;
			Object[] children = item.theChildren.toArray( new StructuredItem[item.theChildren.size()] );
			if( children != null )
				viewer.replace(parent, index, children[index]);			
		}
	} /* LazyViewContentProvider */

	/**
	 * The provider that createPartControl installs. The input is the root StructuredItem from
	 * getCurrentTree, so getElements returns that root's children and the root itself never
	 * appears as a row.
	 */
	class ViewContentProvider implements ITreeContentProvider
	{
		public void inputChanged( Viewer viewer, Object oldInput, Object newInput )
		{
		}

		public void dispose()
		{
		}

		public Object[] getElements( Object parent )
		{
			return getChildren( parent );
		}

		public Object getParent( Object child )
		{
			if( child instanceof StructuredItem )
				return ((StructuredItem)child).theParent;
			else
				return null;
		}

		/**
		 * Returns a fresh array of the item's children, or an empty array for a leaf, so the
		 * viewer never receives null.
		 */
		public Object[] getChildren( Object parent )
		{
			StructuredItem item = (StructuredItem)parent;
			int size = item.theChildren.size();
			
			if( size > 0 )
				return item.theChildren.toArray(new StructuredItem[size]);				
			else
				return new Object[0];			
		}

		public boolean hasChildren( Object parent )
		{
			if (((StructuredItem)parent).theChildren.size() > 0)
				return true;
			else
				return false;
		}

	} /* ViewContentProvider */

	/**
	 * Supplies row text, icons and background colors. Text depends on the entity type and
	 * numericFormat; color depends on disposal state, the match list and topic conflicts.
	 */
	class ViewLabelProvider extends LabelProvider implements IColorProvider
	{

		/**
		 * Builds the label from the entity's GUID. In decimal mode the 32-bit hostId becomes a hex
		 * string and then four bytes, which InetAddress.getByAddress turns into an IPv4 address;
		 * for example, bytes C0 A8 00 01 print as 192.168.0.1. In hex mode the label shows four
		 * 4-byte groups: prefixOctets 0–3, 4–7 and 8–11, then entityOctets 0–3.
		 */
		@Override
		public String getText( Object obj )
		{			
			StructuredItem item = (StructuredItem)obj;

			if (item.theEntity.theType == ModelEntity.EntityType.DataWriter) {						
				Guid guid = ((DDSEntity)item.theEntity).theGuid;
				if (numericFormat == 0) {
					InetAddress theAddress = null;
					try {
						// The UnknownHostException is swallowed, and the address is used right
						// after this in the returned string.
						theAddress = InetAddress.getByAddress(BinaryConverter.convertHexStringToByteArray(BinaryConverter.convertUint32ToHexString(guid.hostId, false)));
					} catch (UnknownHostException e) { }
					// Writer labels put the topic name and type first, as in "Writer
					// (topic:type,HostId=…,AppId=…,InstanceId=…,EntityId=…)".
					return "Writer (" + ((DataWriter)item.theEntity).theTopic.theTopicName + ":" +
					((DataWriter)item.theEntity).theTopic.theType.theTypeName + ",HostId=" +
					theAddress.getHostAddress() + ",AppId=" + Integer.toString(guid.appId) + ",InstanceId=" + guid.instanceId +
					",EntityId=" + guid.entityId + ")";
				}	
				else {					
					return "Writer (" + ((DataWriter)item.theEntity).theTopic.theTopicName + ":" +
					((DataWriter)item.theEntity).theTopic.theType.theTypeName + ",HostId=" +
					BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 0, 4) +
					",AppId=" + BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 4, 4) +
					",InstanceId=" + BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 8, 4) +
					",EntityId=" + BinaryConverter.convertByteArrayToHexString(guid.entityOctets, 0, 4) + ")";
				}
			}
			else if (item.theEntity.theType == ModelEntity.EntityType.DataReader) {	
				// Same layout as the writer branch; only the "Reader" prefix differs.
				Guid guid = ((DDSEntity)item.theEntity).theGuid;
				if (numericFormat == 0) {
					InetAddress theAddress = null;
					try {
						theAddress = InetAddress.getByAddress(BinaryConverter.convertHexStringToByteArray(BinaryConverter.convertUint32ToHexString(guid.hostId, false)));
					} catch (UnknownHostException e) { }
					return "Reader (" + ((DataReader)item.theEntity).theTopic.theTopicName + ":" +
					((DataReader)item.theEntity).theTopic.theType.theTypeName + ",HostId=" +
					theAddress.getHostAddress() + ",AppId=" + Integer.toString(guid.appId) + ",InstanceId=" + guid.instanceId +
					",EntityId=" + guid.entityId + ")";
				}
				else {	
					return "Reader (" + ((DataReader)item.theEntity).theTopic.theTopicName + ":" +
					((DataReader)item.theEntity).theTopic.theType.theTypeName + ",HostId=" +
					BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 0, 4) +
					",AppId=" + BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 4, 4) +
					",InstanceId=" + BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 8, 4) +
					",EntityId=" + BinaryConverter.convertByteArrayToHexString(guid.entityOctets, 0, 4) + ")";
				}
			}
			else if ((item.theEntity.theType == ModelEntity.EntityType.Publisher) ||
					(item.theEntity.theType == ModelEntity.EntityType.Subscriber)) {	
				// Publishers and subscribers take their leading text from StructuredItem.getLabel
				// and then append the same GUID block as readers and writers.
				Guid guid = ((DDSEntity)item.theEntity).theGuid;
				if (numericFormat == 0) {
					InetAddress theAddress = null;
					try {
						theAddress = InetAddress.getByAddress(BinaryConverter.convertHexStringToByteArray(BinaryConverter.convertUint32ToHexString(guid.hostId, false)));
					} catch (UnknownHostException e) { }
					return ((StructuredItem)obj).getLabel(numericFormat) + "(HostId=" + theAddress.getHostAddress() + ",AppId=" +
					Integer.toString(guid.appId) + ",InstanceId=" + guid.instanceId +
					",EntityId=" + guid.entityId + ")";
				}	
				else {	
					return ((StructuredItem)obj).getLabel(numericFormat) + "(HostId=" + BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 0, 4) +
					",AppId=" + BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 4, 4) +
					",InstanceId=" + BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 8, 4) +
					",EntityId=" + BinaryConverter.convertByteArrayToHexString(guid.entityOctets, 0, 4) + ")";					
				}
			}
			else if (item.theEntity.theType == ModelEntity.EntityType.Topic) {	
			// A topic without an owning participant shows only its name and type. Otherwise
			// getParticipantDescription is appended inside the parentheses.
			DomainParticipant dp = ((Topic)item.theEntity).theParent;					
			if (dp == null) {
  			  return ((Topic)item.theEntity).theTopicName + " (Type=" +
  			  ((Topic)item.theEntity).theType.theTypeName + ")";
			}
			else {	
				return ((Topic)item.theEntity).theTopicName + " (Type=" +
					  ((Topic)item.theEntity).theType.theTypeName + "," +		  	
					  getParticipantDescription(((Topic)item.theEntity).theParent) + ")";
				}
			}				
			else if (item.theEntity.theType == ModelEntity.EntityType.DomainParticipant) {	
				// The participant label starts with its EntityNameQos name when one is set, and
				// with the word "Participant" otherwise.
				DomainParticipant participant = (DomainParticipant)item.theEntity;
				String name = getParticipantName(participant);				
				if (numericFormat == 0) {
					InetAddress theAddress = null;
					try {
						theAddress = InetAddress.getByAddress(BinaryConverter.convertHexStringToByteArray(BinaryConverter.convertUint32ToHexString(participant.theGuid.hostId, false)));
					} catch (UnknownHostException e) { }
					if(name!=null){
					    return name + " (HostId=" + theAddress.getHostAddress() + ",AppId=" +
			                Integer.toString(participant.theGuid.appId) + ",InstanceId=" + participant.theGuid.instanceId +
			                ",EntityId=" + participant.theGuid.entityId + ")";
					}
					else{
						
					    return "Participant (HostId=" + theAddress.getHostAddress() + ",AppId=" +
		                Integer.toString(participant.theGuid.appId) + ",InstanceId=" + participant.theGuid.instanceId +
		                ",EntityId=" + participant.theGuid.entityId + ")";
					}
				}
				else {	
					if(name!=null){
					    return name + " (HostId=" + BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 0, 4) +
			                ",AppId=" + BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 4, 4) +
			                ",InstanceId=" + BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 8, 4) +
			                ",EntityId=" + BinaryConverter.convertByteArrayToHexString(participant.theGuid.entityOctets, 0, 4) + ")";
					}
					else{						
					    return "Participant (HostId=" + BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 0, 4) +
		                ",AppId=" + BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 4, 4) +
		                ",InstanceId=" + BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 8, 4) +
		                ",EntityId=" + BinaryConverter.convertByteArrayToHexString(participant.theGuid.entityOctets, 0, 4) + ")";
					}
				}
			}			
			// Every other entity type, such as domain ids, hosts, applications and types, falls
			// back to StructuredItem.getLabel with the current format.
			return ((StructuredItem)obj).getLabel(numericFormat);	
		}

		/**
		 * Returns null for a null participant. For formats 0 and 1 it builds "Participant:
		 * [Name=…,]HostId=…,AppId=…,InstanceId=…,EntityId=…". Any other numericFormat matches no
		 * case, so it returns null.
		 */
		private String getParticipantDescription(DomainParticipant participant) {
			if(participant==null){
				return null;
			}
			String description=null;
			String name = getParticipantName(participant);
			switch (numericFormat) {
				case 0:
					InetAddress theAddress = null;
					try {
						theAddress = InetAddress.getByAddress(BinaryConverter.convertHexStringToByteArray(BinaryConverter.convertUint32ToHexString(participant.theGuid.hostId, false)));
					} catch (UnknownHostException e) { }
					if (name!=null){
						description=new StringBuffer("Participant: Name="+name+",HostId=").append(theAddress.getHostAddress()).
						append(",AppId=" ).append(Integer.toString(participant.theGuid.appId)).
						append(",InstanceId=").append(Integer.toString(participant.theGuid.instanceId)).
						append(",EntityId=").append(participant.theGuid.entityId).toString();
					}
					else{
						description=new StringBuffer("Participant: HostId=").append(theAddress.getHostAddress()).
						append(",AppId=" ).append(Integer.toString(participant.theGuid.appId)).
						append(",InstanceId=").append(Integer.toString(participant.theGuid.instanceId)).
						append(",EntityId=").append(participant.theGuid.entityId).toString();
					}
					break;
				case 1:
					if (name!=null){
					description=new StringBuffer("Participant: Name="+name+",HostId=").
					append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 0, 4)).
					append(",AppId=" ).append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 4, 4)).
					append(",InstanceId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 8, 4)).
					append(",EntityId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.entityOctets, 0, 4)).toString();
					}
					else{
						description=new StringBuffer("Participant: HostId=").
						append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 0, 4)).
						append(",AppId=" ).append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 4, 4)).
						append(",InstanceId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.prefixOctets, 8, 4)).
						append(",EntityId=").append(BinaryConverter.convertByteArrayToHexString(participant.theGuid.entityOctets, 0, 4)).toString();
					}
					break;
			}
			return description;
		}
		
		/**
		 * Scans the participant's QoS list for the policy named EntityNameQos and, inside it, the
		 * field named name. The first such field decides the result: its value is returned unless
		 * it is null or the literal "[ENTITY]", in which case the result is null.
		 */
		public String getParticipantName(DomainParticipant participant ){
			if(participant==null){
				return null;
			}
			String qosName="EntityNameQos";
			String field="name";
			EntityQos entityQos = participant.getQos();
			Qos[] qos = entityQos.getQos();
	    	for (int i = 0; i < qos.length; i++) {
			    if (qos[i].getName().equals(qosName)) {			
				     QosField[] qosField = qos[i].getField();
			    	 for (int j = 0; j < qosField.length; j++) {
			    	    if (qosField[j].getName().equals(field)) {
			    	    	String str=(String)qosField[j].getValue();
			    	    	if(str!=null && !str.equals("[ENTITY]")){
			    	    		return (String)qosField[j].getValue();
			    	    	}
			    	    	else{
			    	    		return null;
			    	    	}
			    	    } 	    	  
			        }
		        }
	        }
	    	return null;
		}

		/**
		 * The icon comes from the StructuredItem itself, so it does not depend on numericFormat.
		 */
		@Override
		public Image getImage( Object obj )
		{			
			return ((StructuredItem)obj).getImage();
		}
		
		/**
		 * A null foreground keeps the tree's default text color for every row.
		 */
		public Color getForeground( Object obj )
		{
			return null;
		}

		/**
		 * Checks run in a fixed priority order. Disposal wins first, then match-list membership
		 * for readers, writers, publishers and subscribers, then topic conflicts. For example, a
		 * disposed writer that is also on the match list gets the disposed color. When no rule
		 * applies, null leaves the default background.
		 */
		public Color getBackground( Object obj )
		{
			StructuredItem item = (StructuredItem) obj;
			// check if entity is disposed
			if (item.theEntity.theType == ModelEntity.EntityType.DomainParticipant) {
				if (((DomainParticipant) item.theEntity).isDisposed())
					return disposedEntitiesColor;
			} else if (item.theEntity.theType == ModelEntity.EntityType.Publisher) {
				if (((Publisher) item.theEntity).isDisposed())
					return disposedEntitiesColor;
			} else if (item.theEntity.theType == ModelEntity.EntityType.Subscriber) {
				if (((Subscriber) item.theEntity).isDisposed())
					return disposedEntitiesColor;
			} else if (item.theEntity.theType == ModelEntity.EntityType.DataWriter) {
				if (((DataWriter) item.theEntity).isDisposed())
					return disposedEntitiesColor;
			} else if (item.theEntity.theType == ModelEntity.EntityType.DataReader) {
				if (((DataReader) item.theEntity).isDisposed())
					return disposedEntitiesColor;
			}

			if ((item.theEntity.theType == ModelEntity.EntityType.DataReader) || (item.theEntity.theType == ModelEntity.EntityType.DataWriter)
					|| (item.theEntity.theType == ModelEntity.EntityType.Publisher)	|| (item.theEntity.theType == ModelEntity.EntityType.Subscriber)) {
				// check if entity is on match list
				HashSet<ModelEntity> entities = SurfviewPlugin.getDefault().getMatchList();
				// Skips the linear scan in entityInMatchList when the match list is empty.
				if (entities.size() > 0) {
					if (DDSEntityTreeView.this.entityInMatchList(item))
						return matchEntitiesColor;
				}
			}

			// check if topic is in conflict
			if (item.theEntity.theType == ModelEntity.EntityType.Topic) {
				if (((Topic) item.theEntity).hasConflicts)
					return topicConflictColor;
			}

			return null;
		}

		@Override
		public void dispose()
		{
		}
		
	} /* ViewLabelProvider */

	/**
	 * Walks the plugin's match list and compares each entry with the item's entity by reference
	 * (==), not equals. Lookup is therefore linear in the list size.
	 */
	private boolean entityInMatchList( StructuredItem item ) {
		HashSet<ModelEntity> entities = SurfviewPlugin.getDefault().getMatchList();
		Iterator<ModelEntity> it = entities.iterator();
		while( it.hasNext() ) {
			if( item.theEntity == it.next() )
				return true;
		}
		return false;
	}

	/**
	 * Orders elements by treating both of them as strings and comparing them with the sorter's
	 * collator.
	 */
	class TreeSorter extends ViewerSorter {
		public int compare(Viewer viewer, Object e1, Object e2) {
			String str1 = (String)e1;
			String str2 = (String)e2;
			return collator.compare(str1, str2);
		}
	} /* TreeSorter */

	/**
	 * Registers the view with CorePlugin so preferenceConfigurationChanged is called when the
	 * configuration changes. The initial numeric format maps "decimal" to 0 and any other stored
	 * value to 1.
	 */
	public DDSEntityTreeView() {
		settings = CorePlugin.getDefault().getTreeViewPreferenceStore();
		CorePlugin.getDefault().addPreferencesChangeListener( this );
		// 0 = decimal, 1 = hexadecimal
		int fmt = CorePlugin.getDefault().getPreferenceStore().getString("numeric_display_format").equals("decimal") ? 0 : 1;
		numericFormat = fmt;
		preferenceStore = SurfviewPlugin.getDefault().getPreferenceStore();	
	}

	/**
	 * Adds two store listeners. Boolean-valued keys are handled whether the event carries a
	 * Boolean or the String "true"/"false". Both listeners are kept in fields so dispose can
	 * remove them.
	 */
	@Override
	public void init( IViewSite site ) throws PartInitException {
		super.init( site );
		surfPropertyChangeListener = new IPropertyChangeListener() {
	      public void propertyChange( PropertyChangeEvent event ) {
	          if(event.getProperty().equals("entities_in_matchlist_color")) {
	        	 // Passing true also repaints the legend swatch, because this path runs when a
	        	 // color changed outside the legend buttons as well.
	        	 setMatchEntitiesColor( (RGB) event.getNewValue(), true );
	          }
	          else if(event.getProperty().equals("inactive_entities_color")) {
	        	  setDisposedEntitiesColor( (RGB) event.getNewValue(), true );
	          }
	          else if(event.getProperty().equals("topics_different_types_color")) {
	          	  setTopicConflictColor( (RGB) event.getNewValue(), true );
	          }
	          else if(event.getProperty().equals("expand_tree")) {
	        	  if (event.getNewValue() instanceof Boolean) {
		        	  if ( ((Boolean)event.getNewValue()).booleanValue() ) {
		        		  expandTree();
		        	  }
		        	  else {
		        		  collapseTree();
		        	  }	        		  
	        	  }
	        	  else if (event.getNewValue() instanceof String) {
		        	  if ( ((String)event.getNewValue()).equals("true") ) {
		        		  expandTree();
		        	  }
		        	  else {
		        		  collapseTree();
		        	  }	        		  
	        	  }	        		  
	          }
	          else if(event.getProperty().equals("filter_hide_disposed_entities")) {
	        	  if (event.getNewValue() instanceof Boolean) {
	        		  // The flag is copied into the tree filter settings because the ViewerFilter
	        		  // reads hide-disposed and hide-empty from there, not from the Surfview
	        		  // store.
	        		  CorePlugin.getDefault().getTreeFilterSettings().put("filter_hide_disposed_entities", ((Boolean)event.getNewValue()).booleanValue());	                	  
	        	  }
	        	  else if (event.getNewValue() instanceof String) {
		        	  if ( ((String)event.getNewValue()).equals("true") ) {
		        		  CorePlugin.getDefault().getTreeFilterSettings().put("filter_hide_disposed_entities", true);		        		  
		        	  }
		        	  else {
		        		  CorePlugin.getDefault().getTreeFilterSettings().put("filter_hide_disposed_entities", false);		        		  
		        	  }	        		  
	        	  }
	        	  // Refreshes first so the filter runs again. updateExpandCollapseAll then sees
	        	  // the post-filter item count, and the filter icon reflects the new flags.
	        	  refreshTreeView();
	        	  updateExpandCollapseAll(getSelectedItem());
	        	  updateFilterImage();	        		  
	          }
	          else if(event.getProperty().equals("filter_hide_empty_entities")) {
	        	  if (event.getNewValue() instanceof Boolean) {
	        		  CorePlugin.getDefault().getTreeFilterSettings().put("filter_hide_empty_entities", ((Boolean)event.getNewValue()).booleanValue());	                	  
	        	  }
	        	  else if (event.getNewValue() instanceof String) {
		        	  if ( ((String)event.getNewValue()).equals("true") ) {
		        		  CorePlugin.getDefault().getTreeFilterSettings().put("filter_hide_empty_entities", true);		        		  
		        	  }
		        	  else {
		        		  CorePlugin.getDefault().getTreeFilterSettings().put("filter_hide_empty_entities", false);		        		  
		        	  }	        		  
	        	  }
	        	  refreshTreeView();
	        	  updateExpandCollapseAll(getSelectedItem());
	        	  updateFilterImage();	        		  
	          }
	      }      
		};
		SurfviewPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(surfPropertyChangeListener);
		// Listens to the core store for the display format only. Labels are rebuilt through
		// setNumericFormat.
		corePropertyChangeListener = new IPropertyChangeListener() {
		      public void propertyChange( PropertyChangeEvent event ) {
		          if(event.getProperty().equals("numeric_display_format")) {
		        	  setNumericFormat( (String) event.getNewValue() );
		          }
		      }      
		};
		CorePlugin.getDefault().getPreferenceStore().addPropertyChangeListener(corePropertyChangeListener);
	}

	/**
	 * Any value other than "decimal" selects hex. The tree is refreshed only when the format
	 * actually changes, since the labels are recomputed in getText on redraw.
	 */
	private void setNumericFormat(String format) {
		int oldFormat = numericFormat;
		if (format.equals("decimal"))
		  numericFormat = 0;
		else
		  numericFormat = 1;
		if (oldFormat != numericFormat)
		  refreshTreeView();
	}

	/**
	 * Colors are disposed here because this view created them. Listeners are removed so neither
	 * store nor CorePlugin calls back into a disposed view.
	 */
	@Override
	public void dispose() {
		if (matchEntitiesColor != null)
			matchEntitiesColor.dispose();
		if (disposedEntitiesColor != null)
			disposedEntitiesColor.dispose();
		if (topicConflictColor != null)
			topicConflictColor.dispose();
		SurfviewPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(surfPropertyChangeListener);
		CorePlugin.getDefault().getPreferenceStore().removePropertyChangeListener(corePropertyChangeListener);
		CorePlugin.getDefault().removePreferencesChangeListener(this);
		super.dispose();
	}

	/**
	 * The order matters. The viewer must exist before actions and menus are hooked. Layouts are
	 * loaded before makeActions and getTreeStructure so a saved user-defined layout name can be
	 * resolved. The model is created after the actions because updateExpandCollapseAll enables
	 * them.
	 */
	@Override
	public void createPartControl(Composite parent) {
		setContentDescription( "Displays entities in a tree layout" );
		Composite composite = new Composite( parent, SWT.NONE );
		composite.setLayout( new GridLayout( 1, false ) );
		viewer = new TreeViewer( composite, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );
		viewer.setContentProvider( new ViewContentProvider() );
		viewer.setLabelProvider( new ViewLabelProvider() );
 		// With expand_tree set, every level the viewer creates is expanded automatically;
 		// otherwise nodes start collapsed.
 		if (preferenceStore.getBoolean("expand_tree"))
		  viewer.setAutoExpandLevel( TreeViewer.ALL_LEVELS );
		else
		  viewer.setAutoExpandLevel(0);
		GridData gridData = new GridData( GridData.FILL_BOTH );
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		viewer.getTree().setLayoutData( gridData );
		
		// load any user-defined view tree structures
		Utilities.loadUserDefinedTreeLayouts(vtsList);

		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();

		dataModelManager = CorePlugin.getDefault().getDataModelManager();
 		// The saved layout name is resolved by getTreeStructure. A name matching no layout falls
 		// back to the domain-id layout.
 		viewTreeModel = dataModelManager.createViewTreeModel(getTreeStructure(settings.get("tree_view_layout")));
		viewTreeModel.addChangeListener(createViewTreeModelChangeListener());
		// The viewer's input is the current root item. The content provider shows that root's
		// children as top-level rows.
		viewer.setInput( viewTreeModel.getCurrentTree() );
 		updateExpandCollapseAll(getSelectedItem());
		// Installs the filter, which re-runs over the input that was just set.
		applyTreeViewFilter();
		getSite().setSelectionProvider( viewer );				
		createColorLegend( composite );
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.lornevex.tools.rdp.surfview.dds_entity_tree_view");
	}

	/**
	 * The model may notify from outside the UI thread, so the work is posted with
	 * Display.asyncExec. Auto-expand is read again, the tree is refreshed, and the expand/collapse
	 * actions and selection are updated.
	 */
	private ViewTreeModelChangeListener createViewTreeModelChangeListener() {
		return new ViewTreeModelChangeListener() {
		    public void viewTreeModelChanged(final ViewTreeModel vtm) {
			  Display.getDefault().asyncExec(new Runnable() {
			    public void run() {
	 				if (preferenceStore.getBoolean("expand_tree"))
	 					viewer.setAutoExpandLevel( TreeViewer.ALL_LEVELS );
	 				else
	 					viewer.setAutoExpandLevel(0);
                      refreshTreeView();
	    		      updateExpandCollapseAll(getSelectedItem()); 
			    }
			  });  // Display.asyncExec
		    }
		};		
	}

	/**
	 * Creates the three colors with updateLegend false, since colorSelectors does not exist yet at
	 * that point. It then lays out one selector-plus-caption pair per legendLabels row in a
	 * three-column row. Pressing a swatch only writes the selector's value to the store; the store
	 * listener in init then rebuilds the matching Color.
	 */
	private void createColorLegend( Composite parent ) {
		setMatchEntitiesColor( PreferenceConverter.getColor(preferenceStore, "entities_in_matchlist_color"), false );
		setDisposedEntitiesColor( PreferenceConverter.getColor(preferenceStore, "inactive_entities_color"), false );
		setTopicConflictColor( PreferenceConverter.getColor(preferenceStore, "topics_different_types_color"), false );
		colorSelectors = new ColorSelector[legendLabels.length];
        Composite bottomComp = new Composite( parent, SWT.NONE );
        bottomComp.setLayout(new GridLayout());
        GridLayout gridLayout = new GridLayout();
        gridLayout.horizontalSpacing = 10;
        gridLayout.makeColumnsEqualWidth = false;
        gridLayout.numColumns = 3;
        bottomComp.setLayout(gridLayout);
		for (int i = 0; i < legendLabels.length; i++) {
				Composite comp = new Composite( bottomComp, SWT.NONE );
				comp.setLayout( new GridLayout( 2, false ) );
				colorSelectors[i] = new ColorSelector(comp);
				colorSelectors[i].setColorValue( PreferenceConverter.getColor(preferenceStore, legendLabels[i][1]) );
				Button button = colorSelectors[i].getButton();
				GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
				gridData.horizontalAlignment = GridData.BEGINNING;
				// adjust color well sizes for various OS's
				String osName = System.getProperty("os.name");
				if (osName.indexOf("Windows") != -1) {
					gridData.widthHint = 20;
					gridData.heightHint = 10;
				}
				else if (osName.indexOf("Linux") != -1) {
					gridData.widthHint = 30;
					gridData.heightHint = 18;
				}
				else {
					gridData.widthHint = 30;
					gridData.heightHint = 15;
				}
				button.setLayoutData(gridData);
				// Stores the selector on the button so the shared listener code can get it back
				// from event.widget.
				button.setData(colorSelectors[i]);					
				// Each index gets its own listener so it writes to its own preference key,
				// legendLabels[i][1].
				if (i == 0) {
					button.addSelectionListener(new SelectionAdapter() {
	                    public void widgetSelected(SelectionEvent event) {
		                  ColorSelector colorSelector = (ColorSelector)(((Button)event.widget).getData());
		                  PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[0][1], colorSelector.getColorValue());
	                  }
					});
				}
				else if (i == 1) {
					button.addSelectionListener(new SelectionAdapter() {
	                    public void widgetSelected(SelectionEvent event) {
		                  ColorSelector colorSelector = (ColorSelector)(((Button)event.widget).getData());
		                  PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[1][1], colorSelector.getColorValue());
	                  }
					});
				}
				else if (i == 2) {
					button.addSelectionListener(new SelectionAdapter() {
	                    public void widgetSelected(SelectionEvent event) {
		                  ColorSelector colorSelector = (ColorSelector)(((Button)event.widget).getData());
		                  PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[2][1], colorSelector.getColorValue());
	                  }
					});
				}
				Label label = new Label(comp, SWT.NONE);
				label.setText( legendLabels[i][0] );
		}		
	}

	/**
	 * The vtsActions are built only when layouts exist. fillLocalPullDown iterates vtsActions
	 * under the same non-empty check.
	 */
	private void contributeToActionBars() {
		if (vtsList.size()==0 ){
		  Utilities.loadUserDefinedTreeLayouts(vtsList);	
		}
		if (vtsList.size() > 0) {
			makeVTSActions();
		}
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown( bars.getMenuManager() );
		fillLocalToolBar( bars.getToolBarManager() );
	}

	/**
	 * The "separator2" group and the "Tree Layouts" submenu id set here are what addTreeLayoutMenu
	 * and removeTreeLayoutMenu look up later.
	 */
	private void fillLocalPullDown( IMenuManager manager ) {
		MenuManager sortMenu = new MenuManager( "&Sort By" );
		sortMenu.add( sortByHostAction );
		sortMenu.add( sortByTopicAction );
		sortMenu.add( sortByDomainIdAction );
	    manager.add( sortMenu );
	    manager.add( new Separator("separator1") );
	    manager.add( filterAction );
	    manager.add( new Separator("separator2") );
		if (vtsList.size() > 0) {
			// The second argument is the submenu id that removeTreeLayoutMenu finds with
			// findUsingPath.
			MenuManager configsMenu = new MenuManager( "&Tree Layouts", "Tree Layouts");
			for (int i = 0; i < vtsActions.length; i++) {
				configsMenu.add(vtsActions[i]);
			}
			manager.add( configsMenu );
		}
	    manager.add( new Separator("separator3") );
		manager.add( buildYourOwnTreeAction );
	    manager.add( new Separator("separator4") );
	    manager.add( expandAllAction );
	    manager.add( collapseAllAction );
	}

	/**
	 * setRemoveAllWhenShown empties the menu before each showing, so fillContextMenu rebuilds it
	 * and re-evaluates enablement every time. Registering with the site lets other contributions
	 * land in the MB_ADDITIONS group.
	 */
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager( "#PopupMenu" );
		menuMgr.setRemoveAllWhenShown( true );
		menuMgr.addMenuListener( new IMenuListener(){
		public void menuAboutToShow( IMenuManager manager )
		{
		               fillContextMenu( manager );
		}
		});
		Menu menu = menuMgr.createContextMenu( viewer.getControl() );
		viewer.getControl().setMenu( menu );
		getSite().registerContextMenu( menuMgr, viewer );
	}

	/**
	 * Rebuilds the popup and sets each action's enabled state from the current tree and selection.
	 */
	private void fillContextMenu( IMenuManager manager ) {
		MenuManager subMenu = new MenuManager( "&Sort By" );
		subMenu.add( sortByHostAction );
		subMenu.add( sortByTopicAction );
		subMenu.add( sortByDomainIdAction );
		manager.add(subMenu);
		manager.add( new Separator("separator1") );
	    manager.add(filterAction);
	    manager.add( new Separator("separator2") );
		manager.add( new Separator(IWorkbenchActionConstants.MB_ADDITIONS) );
		if (vtsList.size() > 0) {
			MenuManager configsMenu = new MenuManager( "&Tree Layouts");
			for (int i = 0; i < vtsActions.length; i++) {
				configsMenu.add(vtsActions[i]);
			}
			manager.add( configsMenu );		
		}
	    manager.add( new Separator("separator4") );
	    manager.add( buildYourOwnTreeAction );
	    manager.add( new Separator("separator5") );
		// Counts only top-level rows: expand/collapse all are offered whenever the tree shows at
		// least one row.
		if (viewer.getTree().getItemCount() == 0) {
			expandAllAction.setEnabled(false);
			collapseAllAction.setEnabled(false);
		}
		else {
			expandAllAction.setEnabled(true);
			collapseAllAction.setEnabled(true);
		}
		manager.add( expandAllAction );
		manager.add( collapseAllAction );
	    manager.add( new Separator("separator6") );
		if (getSelectedItem() == null) {
			expandNodeAction.setEnabled(false);
			collapseNodeAction.setEnabled(false);
		}
		else {
			expandNodeAction.setEnabled(true);
			collapseNodeAction.setEnabled(true);
		}
		manager.add( expandNodeAction );
		manager.add( collapseNodeAction );
	    manager.add( new Separator("separator7") );
		// When this flag is set, a disposed publisher, subscriber, reader or writer cannot be
		// added to the match list.
		boolean excludeDisposedEntities = SurfviewPlugin.getDefault().getPreferenceStore().getBoolean("match_exclude_disposed_entites");
		StructuredItem selectedItem = getSelectedItem();
		// Only readers, writers, publishers and subscribers can be added, and only when they are
		// not already listed. For example, a live writer already on the list leaves "Add"
		// disabled, whether or not disposed entities are excluded.
		if (!isDataRW(selectedItem) && !isPubSub(selectedItem)) {
			addToMatchListAction.setEnabled(false);						
        }
		else {
			if (excludeDisposedEntities) {
				if (selectedItem.theEntity.theType == ModelEntity.EntityType.Publisher) {
					if (((Publisher)selectedItem.theEntity).isDisposed()) {
						addToMatchListAction.setEnabled(false);					
					}
					else if (!entityInMatchList(selectedItem)) {
						  addToMatchListAction.setEnabled(true);						
					} else {
						  addToMatchListAction.setEnabled(false);						
					}
				}
				else if (selectedItem.theEntity.theType == ModelEntity.EntityType.Subscriber) {
					if (((Subscriber)selectedItem.theEntity).isDisposed()) {
						addToMatchListAction.setEnabled(false);					
					}
					else if (!entityInMatchList(selectedItem)) {
						  addToMatchListAction.setEnabled(true);						
					} else {
						  addToMatchListAction.setEnabled(false);						
					}
				}
				else if (selectedItem.theEntity.theType == ModelEntity.EntityType.DataWriter) {
					if (((DataWriter)selectedItem.theEntity).isDisposed()) {
						addToMatchListAction.setEnabled(false);					
					}
					else if (!entityInMatchList(selectedItem)) {
						  addToMatchListAction.setEnabled(true);						
					} else {
						  addToMatchListAction.setEnabled(false);						
					}
				}
				else if (selectedItem.theEntity.theType == ModelEntity.EntityType.DataReader) {
					if (((DataReader)selectedItem.theEntity).isDisposed()) {
						addToMatchListAction.setEnabled(false);					
					}
					else if (!entityInMatchList(selectedItem)) {
						  addToMatchListAction.setEnabled(true);						
					} else {
						  addToMatchListAction.setEnabled(false);						
					}
				}				
			}
			else { 
				if (!entityInMatchList(getSelectedItem())) {
				  addToMatchListAction.setEnabled(true);
				} else {
				  addToMatchListAction.setEnabled(false);
				}
			}
       }
		manager.add(addToMatchListAction);
		// Remove is offered only for an item whose entity is on the list. Clear is offered
		// whenever the list is non-empty.
		removeFromMatchListAction.setEnabled(entityInMatchList(getSelectedItem()));
		manager.add(removeFromMatchListAction);
		clearMatchListAction.setEnabled( SurfviewPlugin.getDefault().getMatchList().size() > 0);
		manager.add(clearMatchListAction);
	}

	/**
	 * The "additions" group is where addTreeLayoutMenu later appends the drop-down. The action's
	 * id "TreeLayouts" is what removeTreeLayoutMenu removes.
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add( sortByHostAction );
		manager.add( sortByTopicAction );
		manager.add( sortByDomainIdAction );
		manager.add( new Separator("separator1") );
		manager.add( buildYourOwnTreeAction );
	    manager.add( new Separator("separator2") );
	    manager.add( new Separator("additions") );
		if (vtsList.size() > 0) {
			TreeLayoutAction treeLayoutActions = new TreeLayoutAction();
			manager.add(treeLayoutActions);
		}
	    manager.add( new Separator("separator3") );
	    manager.add( expandAllAction );
	    manager.add( collapseAllAction );
	    manager.add( new Separator("separator4") );
	    manager.add( filterAction );
	    manager.add( new Separator("separator5") );
	}

	/**
	 * Creates every action with its label and icon. Expand/collapse actions start disabled until
	 * the tree or a selection gives them something to act on.
	 */
	private void makeActions() {
		// Only on OK: the existing layout menu and drop-down are removed (they exist only when
		// vtsList is non-empty), the list is reloaded, and the actions and menus are built again
		// from the new list.
		buildYourOwnTreeAction = new Action() {
			public void run() {
				TreeConfigureDialog dialog = new TreeConfigureDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
				if (dialog.open() == Window.OK) {
					// remove the tree layout sort coolbar button and menu item
					if (vtsList.size() > 0) {
					  removeTreeLayoutMenu();	
					  vtsList.clear();
					}
					Utilities.loadUserDefinedTreeLayouts(vtsList);
					// re-create the tree layouts actions
					if (vtsList.size() > 0) {
						makeVTSActions();    
						// add the tree layout sort coolbar button and menu item
						addTreeLayoutMenu();
					}
				}
			}
		};
		buildYourOwnTreeAction.setText( "Build Your Own Tree..." );
		buildYourOwnTreeAction.setToolTipText( "Build Your Own Tree" );
		buildYourOwnTreeAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor("icons/buildtree.gif") );
		// Each sort action switches to a predefined layout, saves its name and persists the store.
		// On the next start getTreeStructure resolves that name against the predefined theName
		// values.
		sortByHostAction = new Action() {
			public void run() {
				setTreeViewInput( ViewTreeStructure.PREDEFINED_HOST );
	  		    settings.put("tree_view_layout", "Host-based");
				CorePlugin.getDefault().savePreferenceStore();
			}
		};
		sortByHostAction.setText( "Host" );
		sortByHostAction.setToolTipText( "Sort by Host" );
		sortByHostAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor("icons/sorthost.gif") );
		sortByTopicAction = new Action() {
			public void run() {
				setTreeViewInput( ViewTreeStructure.PREDEFINED_TOPIC );
	  		    settings.put("tree_view_layout", "Topic-based");
				CorePlugin.getDefault().savePreferenceStore();
			}
		};
		sortByTopicAction.setText( "Topic" );
		sortByTopicAction.setToolTipText( "Sort by Topic" );
		sortByTopicAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor("icons/sorttopic.gif") );
		sortByDomainIdAction = new Action() {
			public void run() {
				setTreeViewInput( ViewTreeStructure.PREDEFINED_DOMAINID );
	  		    settings.put("tree_view_layout", "DomainId-based");
				CorePlugin.getDefault().savePreferenceStore();
			}
		};
		sortByDomainIdAction.setText( "Domain Id" );
		sortByDomainIdAction.setToolTipText( "Sort by Domain Id" );
		sortByDomainIdAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor("icons/sortdomainid.gif") );
		collapseAllAction = new Action() {
			public void run() {
				collapseTree();
			}
		};
		collapseAllAction.setText( "Collapse Tree" );
		collapseAllAction.setToolTipText( "Collapse Tree" );
		collapseAllAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor("icons/collapse.png") );
		// Stays disabled until updateExpandCollapseAll finds at least one row.
		collapseAllAction.setEnabled(false);
		expandAllAction = new Action() {
			public void run() {
				expandTree();
			}
		};
		expandAllAction.setText( "Expand Tree" );
		expandAllAction.setToolTipText( "Expand Tree" );
		expandAllAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor("icons/expand.png") );
		expandAllAction.setEnabled(false);
		// Collapses the selected node and all levels beneath it. It is a no-op with no selection.
		collapseNodeAction = new Action() {
			public void run() {
				StructuredItem item = getSelectedItem();
				if (item != null) {
					viewer.collapseToLevel(item, TreeViewer.ALL_LEVELS);
				}
			}
		};
		collapseNodeAction.setText( "Collapse Node" );
		collapseNodeAction.setToolTipText( "Collapse Node" );
		collapseNodeAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor("icons/collapse.png") );
		collapseNodeAction.setEnabled(false);
		expandNodeAction = new Action() {
			public void run() {
				StructuredItem item = getSelectedItem();
				if (item != null) {
					viewer.expandToLevel(item, TreeViewer.ALL_LEVELS);
				}
			}
		};
		expandNodeAction.setText( "Expand Node" );
		expandNodeAction.setToolTipText( "Expand Node" );
		expandNodeAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor("icons/expand.png") );
		expandNodeAction.setEnabled(false);
		// Brings up the entity info view by its view id. A PartInitException is ignored, so a
		// failure simply shows nothing.
		doubleClickAction = new Action()
		{
			public void run()
			{
               try
			   {
				 getSite().getPage().showView( "com.lornevex.tools.rdp.surfview.views.DDSEntityInfoView" );
			   }
			   catch( PartInitException e ) { }
			}
		};
		// After the dialog closes with OK, the filter is rebuilt, which refreshes the viewer, and
		// the toolbar icon is updated.
		filterAction = new Action() {
			public void run() {
				TreeFilterDialog dialog = new TreeFilterDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
				if (dialog.open() == Window.OK) {
					applyTreeViewFilter();
					updateFilterImage();
				}
			}
		};
		filterAction.setText( "Tree View Filter..." );
		filterAction.setToolTipText( "Filter Tree View" );
		// Sets the icon immediately so it matches the saved filter settings before the dialog is
		// ever opened.
		updateFilterImage();		
		// Only the selected node is redrawn, since adding it changes nothing but its own
		// background.
		addToMatchListAction = new Action() {
			public void run() {
				StructuredItem item = getSelectedItem();
				SurfviewPlugin.getDefault().addToMatchList(item);
			         viewer.update(item, null); // similar to "refresh", but only redraws the SWT tree node
			}
		};
		addToMatchListAction.setText( "Add to Match List" );
		addToMatchListAction.setToolTipText( "Add to Match List" );
		removeFromMatchListAction = new Action() {
			public void run() {
				StructuredItem item = getSelectedItem();
				SurfviewPlugin.getDefault().removeFromMatchList(item);
			         viewer.update(item, null); // similar to "refresh", but only redraws the SWT tree node
			}
		};
		removeFromMatchListAction.setText( "Remove from Match List" );
		removeFromMatchListAction.setToolTipText( "Remove from Match List" );
		clearMatchListAction = new Action() {
			public void run() {
				// The tree items are collected before the list is cleared; afterwards the list
				// would be empty and nothing could be found to repaint. The -1 argument is passed
				// through unchanged.
				HashSet<StructuredItem> entities = Utilities.getItemsFromMatchList(SurfviewPlugin.getDefault().getMatchList(), -1);
				SurfviewPlugin.getDefault().clearMatchList();
				// Update all colored items
				for( Iterator<StructuredItem> it = entities.iterator(); it.hasNext(); ) {
					viewer.update(it.next(), null); // similar to "refresh", but only redraws the SWT tree node
			    }
			}
		};
		clearMatchListAction.setText( "Clear Match List" );
		clearMatchListAction.setToolTipText( "Clear Match List" );
	}

	/**
	 * Does nothing on an empty tree. Otherwise it expands every level and scrolls back to the
	 * first top-level row.
	 */
	private void expandTree() {
		TreeItem[] items = viewer.getTree().getItems();
		if (items.length >0) {
		  viewer.expandAll();
		  viewer.getTree().showItem(items[0]);
		}	
	}

	/**
	 * Same as expandTree, but collapses every level, again scrolling to the first row.
	 */
	private void collapseTree() {
		TreeItem[] items = viewer.getTree().getItems();
		if (items.length>0) {
		  viewer.collapseAll();
		  viewer.getTree().showItem(items[0]);
		}	
	}

	/**
	 * Returns only the first element of a multi-element selection. It returns null for an empty
	 * selection or a non-StructuredItem element.
	 */
	private StructuredItem getSelectedItem() {
		final ISelection selection = viewer.getSelection();
		if (!selection.isEmpty() && selection instanceof StructuredSelection) {
		  Object first = ((StructuredSelection)selection).getFirstElement();				
		  if (first instanceof StructuredItem)
			return (StructuredItem)first;
		  else
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Null-safe, so callers can pass getSelectedItem() directly.
	 */
	private boolean isDataRW(StructuredItem item) {
		if (item == null)
			return false;
		if ((item.theEntity.theType == ModelEntity.EntityType.DataReader) ||
				(item.theEntity.theType == ModelEntity.EntityType.DataWriter))
		  return true;
		else
		  return false;			
	}

	private boolean isPubSub(StructuredItem item) {
		if (item == null)
			return false;
		if ((item.theEntity.theType == ModelEntity.EntityType.Publisher) ||
				(item.theEntity.theType == ModelEntity.EntityType.Subscriber))
		  return true;
		else
		  return false;			
	}

	/**
	 * Shows the disabled icon only for one exact settings state: all four sections shown with
	 * empty filter values, hide-empty off and hide-disposed on. Any change from that, such as
	 * turning hide-disposed off, switches to the enabled icon.
	 */
	private void updateFilterImage() {		
		IDialogSettings settings = CorePlugin.getDefault().getTreeFilterSettings();
		IDialogSettings domainIdSection = settings.getSection(entityNames[0]);
		IDialogSettings hostSection = settings.getSection(entityNames[1]);
		IDialogSettings topicNameSection = settings.getSection(entityNames[2]);
		IDialogSettings topicTypeSection = settings.getSection(entityNames[3]);
		if (domainIdSection.getBoolean("show") && domainIdSection.get("filter_value").equals("")
            && hostSection.getBoolean("show") && hostSection.get("filter_value").equals("")
            && topicNameSection.getBoolean("show") && topicNameSection.get("filter_value").equals("")
            && topicTypeSection.getBoolean("show") && topicTypeSection.get("filter_value").equals("")
            && !settings.getBoolean("filter_hide_empty_entities")
            && settings.getBoolean("filter_hide_disposed_entities"))
		   filterAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor(FILTER_DISABLED_IMAGE) );
		else
		   filterAction.setImageDescriptor( SurfviewPlugin.getImageDescriptor(FILTER_ENABLED_IMAGE) );
	}

	/**
	 * Every double click runs doubleClickAction, whatever row was clicked.
	 */
	private void hookDoubleClickAction()
	{
		viewer.addDoubleClickListener( new IDoubleClickListener()
		{
		public void doubleClick( DoubleClickEvent event )
		{
		               doubleClickAction.run();
		}
		});
	}

	@Override
	public void setFocus()
	{
		viewer.getControl().setFocus();
	}

	public TreeViewer getViewer()
	{
		return viewer;
	}
	
	/**
	 * Builds one action per layout, in list order. Each action captures its own vts, so running it
	 * switches to that layout and saves the layout name as the current one.
	 */
	private void makeVTSActions() {
		if (vtsList.size() == 0)
			return;
		vtsActions = new Action[vtsList.size()];
		int i = 0;
		for( Iterator<ViewTreeStructure> it = vtsList.iterator(); it.hasNext(); ) {
			final ViewTreeStructure vts = it.next();	        
			vtsActions[i] = new Action() {
				public void run() {
					setTreeViewInput( vts );
		  		    settings.put("tree_view_layout", vts.theName);
					CorePlugin.getDefault().savePreferenceStore();
	            }
	        };
		    vtsActions[i].setText( vts.theName );
		    vtsActions[i].setToolTipText( vts.theName );
		    vtsActions[i].setImageDescriptor( SurfviewPlugin.getImageDescriptor(USER_DEFINED_TREE_LAYOUT_ICON) );
		    i++;
	    }
	} 

	/**
	 * The toolbar drop-down listing user-defined layouts. Its id is what removeTreeLayoutMenu
	 * removes from the toolbar.
	 */
	public class TreeLayoutAction extends Action implements IMenuCreator {
	    private Menu fMenu = null;

	    public TreeLayoutAction() {
	    	setId("TreeLayouts");
	    	setToolTipText("Tree Layouts");
	    	setImageDescriptor(SurfviewPlugin.getImageDescriptor(USER_DEFINED_TREE_LAYOUT_ICON));
		    setMenuCreator(this);	
	    }
	    
	    /**
	     * Releases the last menu built by getMenu(Control), if any.
	     */
	    public void dispose() {
	        if (fMenu != null) {
	            fMenu.dispose();
	            fMenu = null;
	        }
	    }
	
	    /**
	     * Returning null means the action offers no cascading menu inside another menu.
	     */
	    public Menu getMenu(Menu parent) {
	        return null;
	    }
	
	    /**
	     * Rebuilds the menu on each request from the current vtsList, disposing the previous one
	     * first. Each item performs the same switch, save and persist as the vtsActions.
	     */
	    public Menu getMenu(Control parent) {
	        if (fMenu != null) {
	        	fMenu.dispose();
	        }
	        fMenu = new Menu(parent);
	        if (vtsList.size() > 0) {
	            for( Iterator<ViewTreeStructure> it = vtsList.iterator(); it.hasNext(); ) {
   			        final ViewTreeStructure vts = it.next();
 	                MenuItem menuItem = new MenuItem(fMenu, SWT.PUSH);
	                menuItem.setText(vts.theName);
	                menuItem.setImage(SurfviewPlugin.getImageDescriptor(USER_DEFINED_TREE_LAYOUT_ICON).createImage());
			        menuItem.addSelectionListener(new SelectionAdapter() {
			       	  public void widgetSelected(SelectionEvent e) {
			       		setTreeViewInput( vts );
			       		settings.put("tree_view_layout", vts.theName);
					  	CorePlugin.getDefault().savePreferenceStore();
		              }
			        });
	            }
	        }
	        return fMenu;
	    }
	}

	/**
	 * Removes the "Tree Layouts" submenu by the id given when it was created, and the drop-down by
	 * its "TreeLayouts" action id, then updates both managers.
	 */
	private void removeTreeLayoutMenu() {		
		IActionBars bars = getViewSite().getActionBars();
		IMenuManager menubarManager = bars.getMenuManager();
		IToolBarManager toolbarManager = bars.getToolBarManager();
		IContributionItem item = menubarManager.findUsingPath("Tree Layouts");
		if (item != null) {
		  menubarManager.remove(item);
		  menubarManager.update();
		}
		toolbarManager.remove("TreeLayouts");
	    toolbarManager.update(false);
	}

	/**
	 * Casts the managers to MenuManager and ToolBarManager for appendToGroup. The submenu is
	 * appended to "separator2" and the drop-down to "additions", which are the groups the fill
	 * methods created. vtsActions must already be built.
	 */
	private void addTreeLayoutMenu() {
		IActionBars bars = getViewSite().getActionBars();
		MenuManager menubarManager = (MenuManager) bars.getMenuManager();
		ToolBarManager toolbarManager = (ToolBarManager) bars.getToolBarManager();
		MenuManager configsMenu = new MenuManager( "&Tree Layouts","Tree Layouts");
		for (int i = 0; i < vtsActions.length; i++) {
			configsMenu.add(vtsActions[i]);
		}
		menubarManager.appendToGroup("separator2", configsMenu);
	    menubarManager.update();
	    TreeLayoutAction treeLayoutActions = new TreeLayoutAction();
		toolbarManager.appendToGroup("additions", treeLayoutActions);
		toolbarManager.update(false);
	}
	
	/**
	 * The name must be non-null because equals is called on it. Predefined names are tried first,
	 * then user layouts; anything else yields the domain-id layout. For example, the name of a
	 * user layout that has since been deleted loads the domain-id layout.
	 */
	private ViewTreeStructure getTreeStructure(String name) {
		if (name.equals(ViewTreeStructure.PREDEFINED_HOST.theName))
			return ViewTreeStructure.PREDEFINED_HOST;						
		else if (name.equals(ViewTreeStructure.PREDEFINED_TOPIC.theName))
			return ViewTreeStructure.PREDEFINED_TOPIC;
		else if (name.equals(ViewTreeStructure.PREDEFINED_DOMAINID.theName))
			return ViewTreeStructure.PREDEFINED_DOMAINID;
		else {				
		   if (vtsList.size() == 0)
			   return ViewTreeStructure.PREDEFINED_DOMAINID;				
		   for( Iterator<ViewTreeStructure> it = vtsList.iterator(); it.hasNext(); ) {
		       ViewTreeStructure vts = it.next();
		       if (name.equals(vts.theName))
			      return vts;
		   }
		   return ViewTreeStructure.PREDEFINED_DOMAINID;				
		}				
	}

	/**
	 * Called by CorePlugin after a configuration change. It compares the layout name stored before
	 * and after fetching the new settings section, switches layout only if the name differs, and
	 * always re-applies the filter.
	 */
	public void preferenceConfigurationChanged(String newConfiguration) {
		String oldLayout = settings.get("tree_view_layout");
		settings = CorePlugin.getDefault().getTreeViewPreferenceStore();
		String newLayout = settings.get("tree_view_layout");
		  if (!oldLayout.equals(newLayout)) {
		    ViewTreeStructure vts = getTreeStructure(newLayout);
		    if (vts != null)
		      setTreeViewInput(vts);	   
		  }
		applyTreeViewFilter();
	}

	/**
	 * Only match-list entries are redrawn. Each entity is looked up in the current tree under the
	 * tree lock, and entities with no item in this layout are skipped.
	 */
	private void setMatchEntitiesColor( RGB rgb, boolean updateLegend)
	{
		if (matchEntitiesColor != null)
			matchEntitiesColor.dispose();
		matchEntitiesColor = new Color(PlatformUI.getWorkbench().getDisplay(), rgb);
		if (updateLegend)
		  colorSelectors[0].setColorValue( rgb );
		HashSet<ModelEntity> entities = SurfviewPlugin.getDefault().getMatchList();					
		if (entities.size()!=0) {
			viewTreeModel.lockTree();
			for( Iterator<ModelEntity> it = entities.iterator(); it.hasNext(); ) {
				ModelEntity entity = it.next();
				StructuredItem item = Utilities.getItemFromTreeModel( entity, viewTreeModel.getCurrentTree());
				if (item != null) {
				  viewer.update( item, null ); // similar to "refresh", but only redraws the SWT tree node
				}
			}
			viewTreeModel.unlockTree();
		}	
	}

	/**
	 * A full refresh is done because any entity in the tree might be disposed and painted with
	 * this color.
	 */
	private void setDisposedEntitiesColor( RGB rgb, boolean updateLegend)
	{
		if (disposedEntitiesColor != null)
			disposedEntitiesColor.dispose();
		disposedEntitiesColor = new Color(PlatformUI.getWorkbench().getDisplay(), rgb);
		if (updateLegend)
		  colorSelectors[1].setColorValue( rgb );
		refreshTreeView();
	}
	
	/**
	 * Conflicting topics can be anywhere in the tree, so this also triggers a full refresh.
	 */
	private void setTopicConflictColor( RGB rgb, boolean updateLegend)
	{
		if (topicConflictColor != null)
			topicConflictColor.dispose();
		topicConflictColor = new Color(PlatformUI.getWorkbench().getDisplay(), rgb);
		if (updateLegend)
		  colorSelectors[2].setColorValue( rgb );
		refreshTreeView();
	}
	
	/**
	 * The selection is captured before the model is replaced. The new tree holds new item objects,
	 * so updateExpandCollapseAll reselects by entity identity instead. setInput runs under the new
	 * model's tree lock.
	 */
	private void setTreeViewInput(ViewTreeStructure vts) {
		selectedItem = getSelectedItem();
  	    viewTreeModel = dataModelManager.createViewTreeModel(vts);
  	    viewTreeModel.addChangeListener(createViewTreeModelChangeListener());
		if (preferenceStore.getBoolean("expand_tree"))
		  viewer.setAutoExpandLevel( TreeViewer.ALL_LEVELS );
		else
		  viewer.setAutoExpandLevel(0);
		viewTreeModel.lockTree();
		viewer.setInput( viewTreeModel.getCurrentTree() );
		viewTreeModel.unlockTree();
 		updateExpandCollapseAll(selectedItem);
	}

	/**
	 * On a non-empty tree it scrolls to the first row, enables expand/collapse all, and reselects
	 * the given item's entity or clears the selection. On an empty tree it clears the selection
	 * and disables both actions.
	 */
	private void updateExpandCollapseAll(StructuredItem selectedItem) {
		TreeItem[] items = viewer.getTree().getItems();
		if (items.length > 0) {
			viewer.getTree().showItem(items[0]);
			expandAllAction.setEnabled(true);
			collapseAllAction.setEnabled(true);
			if (selectedItem != null)
			  restoreSelection(viewer.getTree().getItems(), selectedItem.theEntity);
			else
			  viewer.setSelection(null, false);			  
		}	
		else {
		  viewer.setSelection(null, false);
		  expandAllAction.setEnabled(false);
		  collapseAllAction.setEnabled(false);
		}  
	}
		
	/**
	 * Searches only TreeItems that already exist, depth first. Rows whose data is null are
	 * skipped, since the viewer can hold items with no element behind them. On a match it selects
	 * that element and stops scanning the current level.
	 */
	private void restoreSelection(TreeItem[] items, ModelEntity entity) {
		if ((items==null) || (items.length == 0))
			return;
		for (int i = 0; i < items.length; i++) {
			StructuredItem structuredItem = (StructuredItem)items[i].getData();
			if (structuredItem != null) {
				if (structuredItem.theEntity == entity) {	
					StructuredSelection selection = new StructuredSelection(structuredItem);
					viewer.setSelection(selection, false);	
					break;
				}		
			}
			if (items[i].getItemCount() > 0)
		      restoreSelection(items[i].getItems(), entity);
	    }
	}

	/**
	 * Refreshes under the tree lock and then reselects the same entity, because refresh can
	 * replace the StructuredItem behind a row.
	 */
	private void refreshTreeView() {
		StructuredItem selectedItem = getSelectedItem();
		viewTreeModel.lockTree();
		viewer.refresh();
		viewTreeModel.unlockTree();
		// restore selection if needed
		if (selectedItem != null) {			
		  restoreSelection(viewer.getTree().getItems(), selectedItem.theEntity);
		} else {
			viewer.setSelection(null, false);
		}
	}

	/**
	 * Replaces every existing filter with a single new one. Its select method reads the tree
	 * filter settings on each call, so a plain refresh applies changed settings.
	 */
	private void applyTreeViewFilter() {				
		// Clear filters
		ViewerFilter[] filters = viewer.getFilters();
		for (int i = 0; i < filters.length; i++)
			viewer.removeFilter(filters[i]);
		// Apply new filter
		viewer.addFilter(new ViewerFilter() {
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				boolean filterShow, filterEnabled, hideEmptyEntities, hideDisposedEntities;	
				StructuredItem item = (StructuredItem)element;
				ModelEntity entity = item.theEntity;
				ModelEntity.EntityType type = entity.theType;
				IDialogSettings settings = CorePlugin.getDefault().getTreeFilterSettings();
				IDialogSettings domainIdSection = settings.getSection(entityNames[0]);
				IDialogSettings hostSection = settings.getSection(entityNames[1]);
				IDialogSettings topicNameSection = settings.getSection(entityNames[2]);
				IDialogSettings topicTypeSection = settings.getSection(entityNames[3]);
				String filterValue;															
				hideDisposedEntities = settings.getBoolean("filter_hide_disposed_entities");
				hideEmptyEntities = settings.getBoolean("filter_hide_empty_entities");		
							
				// A domain id with no participants is always hidden. With hide-disposed on, it
				// also needs state 1 and at least one participant that is not disposed. The
				// data-model lock is taken before the participants lock and released after it.
				if (type == ModelEntity.EntityType.DomainId) {
					dataModelManager.lockDataModel();
					if (((DomainId)item.theEntity).theDomainParticipants.size() == 0) {
						dataModelManager.unlockDataModel();
						return false;
					}
					if (hideDisposedEntities) {// check if domainId has non-disposed domain participants						
						DomainId did = (DomainId)entity;
						// state 1 means the entity is active
						if (did.state != 1){
						  dataModelManager.unlockDataModel();
					      return false;
						}
						did._theDomainParticipantsLock.lock();
						Iterator iterator = did.theDomainParticipants.iterator();
						DomainParticipant dp = null;
						// When the loop ends, dp is the first live participant, or the last one
						// checked if all are disposed, or null if there were none.
						while( iterator.hasNext() ) {
							dp = (DomainParticipant)iterator.next();
							if (!dp.isDisposed()) {
								break;
							}
						}
						if (dp == null || dp.isDisposed()) {
							did._theDomainParticipantsLock.unlock();
							dataModelManager.unlockDataModel();
						    return false;
						}
						did._theDomainParticipantsLock.unlock();
					}
					dataModelManager.unlockDataModel();
					// The show flag decides which side of the match is kept. For example, with
					// show false and filter "5", domain 5 is hidden and domain 7 shown. With an
					// empty filter value, the flag alone decides, so show false hides every domain
					// id.
					filterEnabled = domainIdSection.getBoolean("show");
					filterValue = domainIdSection.get("filter_value");
					if (filterValue != null && !filterValue.equals("")) {
						DomainId id = (DomainId)entity;
						if (stringsMatch(Integer.valueOf(id.theId).toString(), filterValue, settings))
						  return filterEnabled;
						else
						  return (!filterEnabled);
					} else {
						return filterEnabled;
					}
				}
				else if (type == ModelEntity.EntityType.Host) {					
					// With hide-disposed on, a host needs state 1 and an application with state 1
					// that has a live participant. The first such application ends the loop with
					// the host filter result. If none is found, the host is hidden. Both locks are
					// released before every return.
					if (hideDisposedEntities) {// check if Host has non-disposed Domain Participants						
						Host host = (Host)item.theEntity;
						if (host.state != 1)
						  return false;
						dataModelManager.lockDataModel();
						host._theApplicationsLock.lock();
						Application app;
						Iterator iterator = host.theApplications.iterator();
						Iterator iterator1;
						app_loop:
						while( iterator.hasNext() ) {
							app = (Application)iterator.next();
							if (app.state != 1)
							  continue;
							iterator1 = app.theDomainParticipants.iterator();
							DomainParticipant dp = null;
							while( iterator1.hasNext() ) {
								dp = (DomainParticipant)iterator1.next();
								if (!dp.isDisposed()) 
							        break;
							}
							if (dp == null || dp.isDisposed())
								continue app_loop;
							filterShow = hostSection.getBoolean("show");
							filterValue = hostSection.get("filter_value");
							if (filterValue != null && !filterValue.equals("")) {
								// The host filter is matched against the host's address in text
								// form.
								String hostIP = ((Host)entity).theAddress.getHostAddress();
								if (hostIP != null && stringsMatch(hostIP, filterValue, settings)) {
                                  host._theApplicationsLock.unlock();
							      dataModelManager.unlockDataModel();
									return filterShow;
								} else {
                                  host._theApplicationsLock.unlock();
							      dataModelManager.unlockDataModel();
									return (!filterShow);
								}
							} else {
								host._theApplicationsLock.unlock();
								dataModelManager.unlockDataModel();
								return filterShow;
							}

						}
						host._theApplicationsLock.unlock();
					    dataModelManager.unlockDataModel();
						return false;
					}				
					// Without hide-disposed, only a host with no applications is hidden; after
					// that the host filter decides.
					dataModelManager.lockDataModel();
					if (((Host)item.theEntity).theApplications.size() == 0) {
						dataModelManager.unlockDataModel();
						return false;
					}
					dataModelManager.unlockDataModel();
					filterShow = hostSection.getBoolean("show");
					filterValue = hostSection.get("filter_value");
					if (filterValue != null && !filterValue.equals("")) {
						String hostIP = ((Host)entity).theAddress.getHostAddress();
						if (hostIP != null && stringsMatch(hostIP, filterValue, settings)) {
							return filterShow;
						} else {
							return (!filterShow);
						}
					} else {
						return filterShow;
					}					
				}
				else if (type == ModelEntity.EntityType.Application) {
					// Applications are matched with the host section's filter against their parent
					// host's address, with the same state and live-participant rules as hosts.
					if (hideDisposedEntities) {// check if Application has non-disposed Domain Participants							
						Application app = (Application)item.theEntity;
						if (app.state != 1)
						  return false;
						dataModelManager.lockDataModel();
						Iterator iterator1 = app.theDomainParticipants.iterator();
						DomainParticipant dp = null;
						while( iterator1.hasNext() ) {
							dp = (DomainParticipant)iterator1.next();
							if (!dp.isDisposed()) 
							    break;
						}
						if (dp == null || dp.isDisposed()) {
							dataModelManager.unlockDataModel();
							return false;
						}
						filterShow = hostSection.getBoolean("show");
						filterValue = hostSection.get("filter_value");
						if (filterValue != null && !filterValue.equals("")) {
							Host host = app.theParent;
							String hostIP = host.theAddress.getHostAddress();
							if (hostIP != null && stringsMatch(hostIP, filterValue, settings)) {
							      dataModelManager.unlockDataModel();
									return filterShow;
							} else {
							      dataModelManager.unlockDataModel();
									return (!filterShow);
							}
						} else {
						    dataModelManager.unlockDataModel();
							return filterShow;
						}

				    }
					filterEnabled = hostSection.getBoolean("show");
					filterValue = hostSection.get("filter_value");
					if (filterValue != null && !filterValue.equals("")) {
						Host host = ((Application)entity).theParent;
						String hostIP = host.theAddress.getHostAddress();
						if (hostIP != null && stringsMatch(hostIP, filterValue, settings)) {
							return filterEnabled;
						} else {
							return (!filterEnabled);
						}
					} else {
						return filterEnabled;
					}
				}
				else if (type == ModelEntity.EntityType.DomainParticipant) {					
					 // A disposed participant is hidden outright when hide-disposed is on.
					 // Otherwise its emptiness and then the domain-id filter decide.
					 DomainParticipant dp = (DomainParticipant)entity;
					if (hideDisposedEntities && dp.isDisposed())
						return false;
					dataModelManager.lockDataModel();
					// A participant with no publishers and no subscribers counts as empty.
					// Hide-empty hides it; otherwise the domain-id filter decides.
					if ((dp.thePublishers.size()==0) && (dp.theSubscribers.size()==0)) {
			    	    //  didn't have children; hide or show based on user preferences
	   		     		if (hideEmptyEntities) {
	   		     			dataModelManager.unlockDataModel();
	   		     			return false;
	   		     		} else {
	   		     			dataModelManager.unlockDataModel();
	   		     			filterShow = domainIdSection.getBoolean("show");
					    	filterValue = domainIdSection.get("filter_value");
							if (filterValue != null && !filterValue.equals("")) {
								DomainId id = dp.theDomainId;
								if (stringsMatch(Integer.valueOf(id.theId).toString(), filterValue, settings))
								  return filterShow;
								else
								  return (!filterShow);
							} else {
								return filterShow;
							}	   		     			
	   		     		}
					} else if (hideDisposedEntities) {					
				    	// Looks for any live writer across all publishers, then for any live
				    	// reader across all subscribers. If neither exists, the participant counts
				    	// as empty, so with hide-empty off it is shown without checking the
				    	// domain-id filter at all.
				    	Iterator iterator = dp.thePublishers.iterator();
				    	Iterator iterator1;
				    	Publisher pub;
				    	DataWriter writer = null;
				    	pub_loop:
				    	while( iterator.hasNext() ) {
				    		pub = (Publisher)iterator.next();
				    		iterator1 = pub.theDataWriters.iterator();
				    		while( iterator1.hasNext() ) {
				    			writer = (DataWriter)iterator1.next();
				    			if (!writer.isDisposed()) {
					    			break pub_loop;
				    			}
				    		}
				    	}
				    	if (writer == null || writer.isDisposed()) {
						    iterator = dp.theSubscribers.iterator();
						    Subscriber sub;
				    	    DataReader reader = null;
						    sub_loop:
						    while( iterator.hasNext() ) {
						    	sub = (Subscriber)iterator.next();
						    	iterator1 = sub.theDataReaders.iterator();
						    	while( iterator1.hasNext() ) {
						    		reader = (DataReader)iterator1.next();
						    		if (!reader.isDisposed()) {
						    			break sub_loop;
						    		}
						    	}
						    }
						    if (reader == null || reader.isDisposed()){
						    	dataModelManager.unlockDataModel();
						    	return !hideEmptyEntities;
						    }
				    	}
					}
					dataModelManager.unlockDataModel();
					filterShow = domainIdSection.getBoolean("show");
					filterValue = domainIdSection.get("filter_value");
					if (filterValue != null && !filterValue.equals("")) {
						DomainId id = dp.theDomainId;
						if (stringsMatch(Integer.valueOf(id.theId).toString(), filterValue, settings))
						  return filterShow;
						else
						  return (!filterShow);
					} else {
						return filterShow;
					}					
				}
				else if (type == ModelEntity.EntityType.Publisher) {
					// Publishers follow the same empty, disposed and domain-id rules as
					// participants, checking their writers and the domain of their parent
					// participant.
					dataModelManager.lockDataModel();
					if (((Publisher)entity).theDataWriters.size()==0) {
			    	    //  didn't have children; hide or show based on user preferences
	   		     		if (hideEmptyEntities) {
	   		     			dataModelManager.unlockDataModel();
	   		     			return false;
	   		     		} else {
	   		     			dataModelManager.unlockDataModel();
	   		     			filterShow = domainIdSection.getBoolean("show");
					    	filterValue = domainIdSection.get("filter_value");
							if (filterValue != null && !filterValue.equals("")) {
								DomainId id = ((Publisher)entity).theParent.theDomainId;
								if (stringsMatch(Integer.valueOf(id.theId).toString(), filterValue, settings))
								  return filterShow;
								else
								  return (!filterShow);
							} else {
								return filterShow;
							}	   		     			
	   		     		}
					} else if (hideDisposedEntities) {
				    	// With hide-disposed on, a publisher whose writers are all disposed is
				    	// hidden even when hide-empty is off.
				    	Iterator iterator = ((Publisher)entity).theDataWriters.iterator();
				    	DataWriter writer = null;
				    	while( iterator.hasNext() ) {
				    		writer = (DataWriter)iterator.next();
				    		if (!writer.isDisposed()) {
					    		break;
				    		}
				    	}
				    	if (writer == null || writer.isDisposed()) {
				    		dataModelManager.unlockDataModel();
				    		return false;
				    	}
					}
					dataModelManager.unlockDataModel();
					filterShow = domainIdSection.getBoolean("show");
					filterValue = domainIdSection.get("filter_value");
					if (filterValue != null && !filterValue.equals("")) {
						DomainId id = ((Publisher)entity).theParent.theDomainId;
						if (stringsMatch(Integer.valueOf(id.theId).toString(), filterValue, settings))
						  return filterShow;
						else
						  return (!filterShow);
					} else {
						return filterShow;
					}					
				}
				else if (type == ModelEntity.EntityType.Subscriber) {
					// Mirrors the publisher branch, using the subscriber's readers.
					dataModelManager.lockDataModel();
					if (((Subscriber)entity).theDataReaders.size()==0) {
			    	    //  didn't have children; hide or show based on user preferences
	   		     		if (hideEmptyEntities) {
	   		     			dataModelManager.unlockDataModel();
	   		     			return false;
	   		     		} else {
	   		     			dataModelManager.unlockDataModel();
	   		     			filterShow = domainIdSection.getBoolean("show");
					    	filterValue = domainIdSection.get("filter_value");
							if (filterValue != null && !filterValue.equals("")) {
								DomainId id = ((Subscriber)entity).theParent.theDomainId;
								if (stringsMatch(Integer.valueOf(id.theId).toString(), filterValue, settings))
								  return filterShow;
								else
								  return (!filterShow);
							} else {
								return filterShow;
							}	   		     			
	   		     		}
					} else if (hideDisposedEntities) {
				    	Iterator iterator = ((Subscriber)entity).theDataReaders.iterator();
						DataReader reader = null;
						while( iterator.hasNext() ) {
							reader = (DataReader)iterator.next();
							if (!reader.isDisposed()) {
					    		break;
							}
						}
						if (reader == null || reader.isDisposed()) {
							dataModelManager.unlockDataModel();
							return false;
						}
					}
					dataModelManager.unlockDataModel();
					filterEnabled = domainIdSection.getBoolean("show");
					filterValue = domainIdSection.get("filter_value");
					if (filterValue != null && !filterValue.equals("")) {
						DomainId id = ((Subscriber)entity).theParent.theDomainId;
						if (stringsMatch(Integer.valueOf(id.theId).toString(), filterValue, settings))
						  return filterEnabled;
						else
						  return (!filterEnabled);
					} else {
						return filterEnabled;
					}					
				}
				else if (type == ModelEntity.EntityType.DataWriter) {						
					// With hide-disposed on, a disposed writer is hidden first. The topic name
					// filter then gates the result, and the type filter is checked only where the
					// name result allows it. For example, with name filter "Sq*", show on and an
					// empty type filter, topic "Square" is shown and "Circle" hidden.
					DataWriter writer = (DataWriter)entity;
					if (hideDisposedEntities) {
						if (writer.isDisposed()) {							
							return false;
						}
						boolean showName, showType;
						String topicName, topicType;
						showName = topicNameSection.getBoolean("show");
						showType = topicTypeSection.getBoolean("show");
						topicName = topicNameSection.get("filter_value");
						topicType = topicTypeSection.get("filter_value");
						Topic topic = writer.theTopic;
						// The name is compared by value, so any stored empty value counts as
						// empty. A null value takes the "non-empty" path, and stringsMatch then
						// returns true for it.
						if (!"".equals(topicName)) {
							// Name matched: shown only if name-show is on, and then subject to the
							// type check. Name not matched: shown only if name-show is off, again
							// subject to the type check. In the type check, an empty value passes;
							// otherwise the row is shown exactly when the match result equals the
							// type-show flag.
							if (stringsMatch(topic.theTopicName, topicName, settings)) {
								if (showName) {
									if (!"".equals(topicType)) {
										if (stringsMatch(topic.theType.theTypeName, topicType, settings))
										  if (showType)
										    return true;
										  else
										    return false;
										else
										  if (showType)
										    return false;
										  else
										    return true;
									} else {
										return true;
									}
								} else {
								    return false;
								}
							} else {
								if (showName)
									return false;
								else {
									if (!"".equals(topicType)) {
										if (stringsMatch(topic.theType.theTypeName, topicType, settings))
										  if (showType)
										    return true;
										  else
										    return false;
										else
										  if (showType)
										    return false;
										  else
										    return true;
									} else {
										return true;
									}									
								}
							}								
						} else {
							if (!"".equals(topicType)) {
								if (stringsMatch(topic.theType.theTypeName, topicType, settings))
								  if (showType)
								    return true;
								  else
								    return false;
								else
								  if (showType)
								    return false;
								  else
								    return true;
							} else {
								return true;
							}									
						}
					} else {
						// Same topic name and type rules as the branch above, without the disposed
						// check.
						boolean showName, showType;
						String topicName, topicType;
						showName = topicNameSection.getBoolean("show");
						showType = topicTypeSection.getBoolean("show");
						topicName = topicNameSection.get("filter_value");
						topicType = topicTypeSection.get("filter_value");
						Topic topic = writer.theTopic;
						if (!"".equals(topicName)) {
							if (stringsMatch(topic.theTopicName, topicName, settings)) {
								if (showName) {
									if (!"".equals(topicType)) {
										if (stringsMatch(topic.theType.theTypeName, topicType, settings))
										  if (showType)
										    return true;
										  else
										    return false;
										else
										  if (showType)
										    return false;
										  else
										    return true;
									} else {
										return true;
									}
								} else {
								    return false;
								}
							} else {
								if (showName)
									return false;
								else {
									if (!"".equals(topicType)) {
										if (stringsMatch(topic.theType.theTypeName, topicType, settings))
										  if (showType)
										    return true;
										  else
										    return false;
										else
										  if (showType)
										    return false;
										  else
										    return true;
									} else {
										return true;
									}									
								}
							}								
						} else {
							if (!"".equals(topicType)) {
								if (stringsMatch(topic.theType.theTypeName, topicType, settings))
								  if (showType)
								    return true;
								  else
								    return false;
								else
								  if (showType)
								    return false;
								  else
								    return true;
							} else {
								return true;
							}									
						}
					}
				}
				else if (type == ModelEntity.EntityType.DataReader) {						
					// Readers use exactly the same rules as writers, applied to the reader's
					// topic.
					DataReader reader = (DataReader)entity;
					if (hideDisposedEntities) {
						if (reader.isDisposed()) {							
							return false;
						}
						boolean showName, showType;
						String topicName, topicType;
						showName = topicNameSection.getBoolean("show");
						showType = topicTypeSection.getBoolean("show");
						topicName = topicNameSection.get("filter_value");
						topicType = topicTypeSection.get("filter_value");
						Topic topic = reader.theTopic;
						if (!"".equals(topicName)) {
							if (stringsMatch(topic.theTopicName, topicName, settings)) {
								if (showName) {
									if (!"".equals(topicType)) {
										if (stringsMatch(topic.theType.theTypeName, topicType, settings))
										  if (showType)
										    return true;
										  else
										    return false;
										else
										  if (showType)
										    return false;
										  else
										    return true;
									} else {
										return true;
									}
								} else {
								    return false;
								}
							} else {
								if (showName)
									return false;
								else {
									if (!"".equals(topicType)) {
										if (stringsMatch(topic.theType.theTypeName, topicType, settings))
										  if (showType)
										    return true;
										  else
										    return false;
										else
										  if (showType)
										    return false;
										  else
										    return true;
									} else {
										return true;
									}									
								}
							}								
						} else {
							if (!"".equals(topicType)) {
								if (stringsMatch(topic.theType.theTypeName, topicType, settings))
								  if (showType)
								    return true;
								  else
								    return false;
								else
								  if (showType)
								    return false;
								  else
								    return true;
							} else {
								return true;
							}									
						}
					} else {
						// Same rules as above, without the disposed check.
						boolean showName, showType;
						String topicName, topicType;
						showName = topicNameSection.getBoolean("show");
						showType = topicTypeSection.getBoolean("show");
						topicName = topicNameSection.get("filter_value");
						topicType = topicTypeSection.get("filter_value");
						Topic topic = reader.theTopic;
						if (!"".equals(topicName)) {
							if (stringsMatch(topic.theTopicName, topicName, settings)) {
								if (showName) {
									if (!"".equals(topicType)) {
										if (stringsMatch(topic.theType.theTypeName, topicType, settings))
										  if (showType)
										    return true;
										  else
										    return false;
										else
										  if (showType)
										    return false;
										  else
										    return true;
									} else {
										return true;
									}
								} else {
								    return false;
								}
							} else {
								if (showName)
									return false;
								else {
									if (!"".equals(topicType)) {
										if (stringsMatch(topic.theType.theTypeName, topicType, settings))
										  if (showType)
										    return true;
										  else
										    return false;
										else
										  if (showType)
										    return false;
										  else
										    return true;
									} else {
										return true;
									}									
								}
							}								
						} else {
							if (!"".equals(topicType)) {
								if (stringsMatch(topic.theType.theTypeName, topicType, settings))
								  if (showType)
								    return true;
								  else
								    return false;
								else
								  if (showType)
								    return false;
								  else
								    return true;
							} else {
								return true;
							}									
						}
					}										
				}
				else if (type == ModelEntity.EntityType.Topic) {
					// Topic rows use the writer rules except in one case. When the name does not
					// match and name-show is off, the topic is shown without checking the type
					// filter.
					Topic topic = (Topic)entity;
					boolean showName, showType;
					String topicName, topicType;
					showName = topicNameSection.getBoolean("show");
					showType = topicTypeSection.getBoolean("show");
					topicName = topicNameSection.get("filter_value");
					topicType = topicTypeSection.get("filter_value");
					if (!"".equals(topicName)) {
						if (stringsMatch(topic.theTopicName, topicName, settings)) {
							if (showName) {
								if (!"".equals(topicType)) {
									if (stringsMatch(topic.theType.theTypeName, topicType, settings))
									  if (showType)
									    return true;
									  else
									    return false;
									else
									  if (showType)
									    return false;
									  else
									    return true;
								} else {
									return true;
								}
							} else {
							    return false;
							}
						} else {
							if (showName)
								return false;
							else {
								return true;							
							}
						}								
					} else {
						if (!"".equals(topicType)) {
							if (stringsMatch(topic.theType.theTypeName, topicType, settings))
							  if (showType)
							    return true;
							  else
							    return false;
							else
							  if (showType)
							    return false;
							  else
							    return true;
						} else {
							return true;
						}									
					}
				}
				else if (type == ModelEntity.EntityType.Type) {
					// Type entities are always hidden. Any entity type not handled above falls
					// through to the final return and is hidden as well.
					return false;
				}
				return false;
			}		       
	    });
	}

	/**
	 * A null entity value and a null or empty pattern all count as a match. filter_value_type 0 or
	 * 1 selects case-insensitive wildcard matching with * and ?; any other value selects a Java
	 * regular expression that must match the whole string. For example, "1?" matches "12" as a
	 * wildcard, but as a regex it fails on "12". An invalid regex counts as a match.
	 */
	private boolean stringsMatch(String entityValue, String value, IDialogSettings settings) { 
		if ((entityValue == null) || (value == null) || (value.equals("")))			  
			return true;
		int type = settings.getInt("filter_value_type");
		if (type == 0 || type == 1) {
		  StringMatcher matcher = new StringMatcher(value, true, false);
		  return matcher.match(entityValue);
		} else { // regular expression
		  try {
			return entityValue.matches(value);
		  } catch (PatternSyntaxException e) {
			  return true;
		  }		
		}		
	}

}

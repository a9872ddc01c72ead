/*
 * Loads two DDS entity data models, each from an XML snapshot file or from the live model while
 * the capture agent is capturing, diffs them with DDSDiffUtilities, and shows the result as an
 * entity-count table, a detailed difference tree and two snapshot trees side by side. The Compare
 * button calls compareSnapshots, which loads both sides, relabels the column headers and legend,
 * runs the diff, and then feeds showDifferences, showDetailedDifferences and
 * showSummaryDifferences. showDifferences fills entitiesAdded, entitiesRemoved and
 * entitiesUpdated, which the label and content providers read together with the four shared Color
 * fields and numericFormat. Listeners registered in init keep the colours, the two option
 * checkboxes and the Live Data buttons in step with preferences and agent status, and dispose
 * removes them. In createPartControl the result display must be built before the disposed-entity
 * colour is read, because building it assigns preferenceStore.
 */
package com.lornevex.tools.rdp.surfview.views;

import com.lornevex.tools.datamodel.Application;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DDSEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.EntityDifference;
import com.lornevex.tools.datamodel.EntityDifference.EntityDifferenceRecord;
import com.lornevex.tools.datamodel.Host;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.ModelEntity.EntityType;
import com.lornevex.tools.datamodel.ModelEntitySet;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.datamodel.Type;
import com.lornevex.tools.datamodel.diff.DDSDiffUtilities;
import com.lornevex.tools.datamodel.diff.DiffAnalysisRecord;
import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.rdp.ddsmodel.StructuredItem;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeModel;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeStructure;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;
import com.lornevex.tools.rdp.explorer.internal.IAgentStatusChangeListener;
import com.lornevex.tools.rdp.explorer.internal.RegisteredAgent;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;
import com.lornevex.tools.rdp.surfview.utils.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This view provides the ability to compare two sets of DDS information. The sets
 * of DDS information could be live (in memory) or saved on disk.
 */
public class DDSCompareView extends ViewPart implements IAgentStatusChangeListener {
	
	// The group that contains the result display.
	private Group resultGroup;
	
	// The label that display whether there is differences between the two sets of information
	private Label resultLabel;
	
	// The text box containing the name of the file for the first dataset.
	private Text file1Text;
	
	// The text box containing the name of the file for the second dataset.
	private Text file2Text;
	
	// The TreeViewer for the first dataset.
	private TreeViewer leftViewer;
	
	// The TreeViewer for the second dataset.
	private TreeViewer rightViewer;
	
	// The compare button.
	private Button compareButton;

	// The checkbox determining whether to use the DDS GUID during comparison.
	private Button useGUIDCheckbox;
	
	/**
	 * Checkbox for the "compare_exclude_disposed_entites" option; when selected, disposed entities
	 * are left out of the diff, the entity counts and the snapshot trees.
	 */
	private Button excludeDisposedCheckbox;
	
	// The browse buttons.
	private Button leftBrowseButton, rightBrowseButton;
	
	// The button to choose whether to use the live information or not.
	private Button leftLiveButton, rightLiveButton;
	
	/**
	 * Tree with one row per diff record, whose columns are the entity, its value in snapshot 1 and
	 * its value in snapshot 2; its input is the result list of the last comparison.
	 */
	private TreeViewer detailedDiffsViewer;
	/**
	 * Table of per-kind entity counts; its input is the SnapshotSummaryRecord array built by
	 * getDataModelSummary.
	 */
	private TableViewer summaryViewer;
	
	// All the entities that have been updated between the two datasets
	// and their differences.
	private Map<ModelEntity, EntityDifference> entitiesUpdated;
	
	// All the entities that have been removed.
	private Set<ModelEntity> entitiesRemoved;

	// All the entities added in the newest dataset.
	private Set<ModelEntity> entitiesAdded;
	
	/**
	 * Surfview preference store; it is assigned inside createColorLegend, so it stays null until
	 * the result display has been built.
	 */
	private IPreferenceStore preferenceStore;
	
	/**
	 * Reacts to Surfview preference changes (legend colours and the two comparison options); added
	 * in init and removed in dispose.
	 */
	private IPropertyChangeListener surfPropertyChangeListener;
	/**
	 * Watches the core numeric display format preference and updates numericFormat.
	 */
	private IPropertyChangeListener corePropertyChangeListener;
	/**
	 * Enables or disables the Live Data buttons as the "Spy" agent starts or stops capturing; kept
	 * in a field so dispose can remove it again.
	 */
	private IAgentStatusChangeListener liveButtonsListener;

	// Show these entities in different colours to quickly see which entities
	// were added or removed. Also show updated entities differently.
	private Color entitiesAddedColor, entitiesRemovedColor, entitiesChangedColor, disposedEntitiesColor;

	// Display format for the numbers in the DDS model.
	private int numericFormat;
	
	/**
	 * One selector per legend row, in the order added, removed, changed; the colour setters index
	 * into this array when asked to update the legend.
	 */
	private ColorSelector[] colorSelectors;
	
    /**
     * Timestamps of the two datasets: the root element's timestamp attribute for a file, or the
     * time of comparison for live data. Null until the first comparison.
     */
    private String timeStamp1, timeStamp2;
    
    // The groups containing the trees to be compared.
    private Group leftGroup, rightGroup;

    // Labels for columns of the detailed difference table.
    private String columnLabel1, columnLabel2;
    
    /**
     * Headers of the two value columns in the detailed tree; compareSnapshots relabels them after
     * each successful load.
     */
    private TreeColumn detailedColumn1, detailedColumn2;
    
    /**
     * Headers of the two count columns in the summary table; compareSnapshots relabels them with
     * the dataset names and timestamps.
     */
    private TableColumn summaryColumn1, summaryColumn2;

	/**
	 * Compare view settings obtained from CorePlugin; they hold the two option flags and
	 * initialise the option checkboxes.
	 */
	private IDialogSettings settings;
	
	/**
	 * Display names of the two datasets: the file name without its directory, or "Live Data". Null
	 * before the first comparison.
	 */
	private String snapshotFile1, snapshotFile2;
	
	/**
	 * Legend labels next to the added and removed colour selectors; compareSnapshots rewrites them
	 * with the actual dataset names.
	 */
	private Label colorLegendLabelRight, colorLegendLabelLeft;


	// TREE VIEWER *******************************************************************************************************
	
	/**
	 * Provide the difference between two data models for a certain DDS entity.
	 */
	class ResultsTreeContentProvider implements ITreeContentProvider {
	
		/**
		 * StructuredItem nodes yield their child items, and a ModelEntity yields the
		 * EntityDifferenceRecords stored for it in entitiesUpdated, so such an entity must be a
		 * key of that map after a comparison. Any other element has no children.
		 */
		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof StructuredItem) {
				StructuredItem item = (StructuredItem) parentElement;
				if (item.theChildren.size() > 0) {
					return item.theChildren.toArray(new StructuredItem[item.theChildren.size()]);
				}
				
				return new Object[0];
			}
			
			if (parentElement instanceof ModelEntity) {
				EntityDifference diffs = entitiesUpdated.get(parentElement);
				return diffs.theList.toArray(new EntityDifferenceRecord[diffs.theList.size()]);
			}
			
			return new Object[0];
	    }
	
		public Object getParent(Object element) {
			return null;
		}
	
		/**
		 * Builds the full child array just to test whether it is empty.
		 */
		public boolean hasChildren(Object element) {
			if (getChildren(element).length > 0) {
				return true;
			}
			
			return false;
		}
	
		/**
		 * A StructuredItem input is treated as a root whose children become the top rows; a Set
		 * input, such as one of the entity sets, lists its members directly.
		 */
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof StructuredItem) {
				return getChildren(inputElement);
			}
			
			if (inputElement instanceof Set) {
				return ((Set) inputElement).toArray();
			}
			
			return new Object[0];
		}
	
		public void dispose() {
		}
	
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
		
	}

	/**
	 * Provide the label for each DDS data model entity.
	 */
	class ResultsTreeLabelProvider extends LabelProvider implements ITableLabelProvider {
		
		/**
		 * Icon paths resolved through CorePlugin's image registry in getImage, one per entity type
		 * plus a fallback for types without their own icon.
		 */
		private static final String HOST_ICON = "icons/entities/host.gif";
		
		private static final String APPLICATION_ICON = "icons/entities/application.gif";
		
		private static final String DOMAINPARTICIPANT_ICON = "icons/entities/dp.gif";

		private static final String SUBSCRIBER_ICON = "icons/entities/subscriber.png";
		
		private static final String PUBLISHER_ICON = "icons/entities/publisher.png";

		private static final String DOMAINID_ICON = "icons/entities/domainid.gif";

		private static final String DATAREADER_ICON = "icons/entities/dr.gif";

		private static final String DATAWRITER_ICON = "icons/entities/dw.gif";
		
		private static final String TOPIC_ICON = "icons/entities/topic.png";

		private static final String UNKNOWN_ICON = "icons/entities/unknown.gif";
		
		/**
		 * StructuredItem rows show their label in every column; ModelEntity rows show the name in
		 * column 0 and blanks elsewhere; EntityDifferenceRecord rows spread parameter name, first
		 * value and second value over columns 0 to 2.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof StructuredItem) {
				return  ((StructuredItem) element).getLabel();
			}
			
			if (element instanceof ModelEntity) {
				if (columnIndex == 0) {
					return ((ModelEntity) element).getName();
				}
				
				return "";
			}
			
			if (element instanceof StructuredItem) {
				return ((StructuredItem) element).getLabel();
			}
			
			if (element instanceof EntityDifferenceRecord) {
				EntityDifferenceRecord record = (EntityDifferenceRecord)element;
				
				if (columnIndex == 0) {
					return record.paramName;
				} else if (columnIndex == 1) {
					return record.value1;
				} else if (columnIndex == 2) {
					return record.value2;
				}
			}
			
			return "";
		}
		
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
		
		/**
		 * Text used when the viewer asks for a single label rather than column text; a
		 * DiffAnalysisRecord gets an empty label, and strings and integers are shown as they are.
		 */
		public String getText(Object element) {
			if (element instanceof DiffAnalysisRecord) {
				return "";
			}
			
			if (element instanceof com.lornevex.tools.datamodel.ModelEntity) {
				return ((com.lornevex.tools.datamodel.ModelEntity) element).getName();
			}
			
			if (element instanceof String) {
				return (String) element;
			}
			
			if (element instanceof Integer) {
				return ((Integer) element).toString();
			}
			
			return "";
	    }
		
		/**
		 * Chooses the icon from the entity's type field; types not listed fall to the unknown
		 * icon, and elements that are not entities get no image.
		 */
		public Image getImage(Object element) {
			if (element instanceof ModelEntity) {
				switch (((ModelEntity) element).theType) {
				case Host:
					return CorePlugin.getDefault().getImage(HOST_ICON);

				case Application:
					return CorePlugin.getDefault().getImage(APPLICATION_ICON);

				case DomainParticipant:
					return CorePlugin.getDefault().getImage(DOMAINPARTICIPANT_ICON);

				case Publisher:
					return CorePlugin.getDefault().getImage(PUBLISHER_ICON);

				case Subscriber:
					return CorePlugin.getDefault().getImage(SUBSCRIBER_ICON);

				case DataReader:
					return CorePlugin.getDefault().getImage(DATAREADER_ICON);

				case DataWriter:
					return CorePlugin.getDefault().getImage(DATAWRITER_ICON);

				case Topic:
					return CorePlugin.getDefault().getImage(TOPIC_ICON);

				case DomainId:
					return CorePlugin.getDefault().getImage(DOMAINID_ICON);
				default:
					return CorePlugin.getDefault().getImage(UNKNOWN_ICON);
				}
			}
			
			return null;
		}
				
		public void dispose() {
		}
	}
	
	
	// TREE VIEWER *******************************************************************************************************
	
	
	/**
	 * Provides the contents for a tree of data.
	 */
	class TreeViewContentProvider implements ITreeContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
		
		public void dispose() {
		}
		
		/**
		 * The input is itself the root StructuredItem, so the top-level rows are its children.
		 */
		public Object[] getElements(Object parent) {
			return getChildren(parent);
		}
		
		public Object getParent(Object child) {
			if (child instanceof StructuredItem) {
				return ((StructuredItem) child).theParent;
			}
			
			return null;
		}
		
		/**
		 * Casts without checking, so each element handed in here must be a StructuredItem.
		 */
		public Object[] getChildren(Object parent) {
			StructuredItem item = (StructuredItem) parent;
			if (item.theChildren.size() > 0) {
				return (item.theChildren.toArray(new StructuredItem[item.theChildren.size()]));
			}
			
			return new Object[0];
		}
		
		public boolean hasChildren(Object parent) {
			if (((StructuredItem) parent).theChildren.size() > 0)
				return true;
			return false;
		}
	}
	
	
	/**
	 * Provide the labels for the data items in the cell of the table viewer. The labels are alligned with their cell.
	 */
	class TreeViewLabelProvider extends LabelProvider
	{
		public String getText(Object obj)
		{
			return ((StructuredItem) obj).getLabel();
		}
		public Image getImage(Object obj)
		{
			return ((StructuredItem) obj).getImage();
		}
		public void dispose() {
		}
	}
	
	
	// ADDED ENTITIES VIEWER*******************************************************************************************************
	
	/**
	 * Provides the contents for a tree of data.
	 */
	class AddedEntitiesContentProvider implements ITreeContentProvider {
		
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
		
		public void dispose() {
		}
		
		/**
		 * The input must be a ModelEntitySet; its members form a flat list with no children.
		 */
		public Object[] getElements(Object parent) {
			return ((ModelEntitySet) parent).toArray();
		}
		
		public Object getParent(Object child) {
			return null;
		}
		
		public Object[] getChildren(Object parent) {
			return new Object[0];
		}
		
		public boolean hasChildren(Object parent) {
			return false;
		}
	}
	
	/**
	 * Provide the labels for the data items in the cell of the table viewer.  The labels are alligned with their cell.
	 */
	class AddedEntitiesLabelProvider extends LabelProvider {
		
		public String getText(Object obj) {
			return ((ModelEntity) obj).getName();
		}
		
		public Image getImage(Object obj) {
			return null;
		}
		
		public void dispose() {
		}
	}

	// SNAPSHOT 1 *******************************************************************************************************
	
	/**
	 * Provide the contents of the left tree viewer.
	 */
	class Snapshot1ContentProvider implements ITreeContentProvider {
		
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
		
		public void dispose() {
		}
		
		/**
		 * Same root-as-input convention as TreeViewContentProvider: the top rows are the children
		 * of the root StructuredItem.
		 */
		public Object[] getElements(Object parent) {
			return getChildren(parent);
		}
		
		public Object getParent(Object child) {
			if (child instanceof StructuredItem) {
				return ((StructuredItem) child).theParent;
			}
			
			return null;
		}
		
		public Object[] getChildren(Object parent) {
			// Casts without checking; the tree built by ViewTreeModel supplies only StructuredItem
			// nodes.
			StructuredItem item = (StructuredItem) parent;
			if (item.theChildren.size() > 0) {
				return (item.theChildren.toArray(new StructuredItem[item.theChildren.size()]));
			}
			return new Object[0];
		}
		
		public boolean hasChildren(Object parent) {
			if (((StructuredItem) parent).theChildren.size() > 0)
				return true;
			return false;
		}
	}
	
	/**
	 * Provide the labels for the data items in the cell of the table viewer. The labels are aligned with their cell.
	 */
	class Snapshot1LabelProvider extends LabelProvider implements IColorProvider {
		
		/**
		 * Writers and readers are labelled from their topic name, type name and GUID entity id,
		 * for example Writer(Temp:Reading, EntityId=<id>) for a writer on topic Temp of type
		 * Reading; publishers and subscribers get the formatted item label plus the entity id;
		 * other items use the label formatted with numericFormat.
		 */
		public String getText(Object obj) {
			ModelEntity entity = ((StructuredItem) obj).theEntity;
			if (entity.theType == EntityType.DataWriter) {
				return "Writer(" + ((DataWriter) entity).theTopic.theTopicName + ":" +
					((DataWriter) entity).theTopic.theType.theTypeName + ", EntityId=" +
					((DataWriter) entity).theGuid.entityId + ")";
			} else if (entity.theType == EntityType.DataReader) {
				return "Reader(" + ((DataReader) entity).theTopic.theTopicName + ":" +
					((DataReader) entity).theTopic.theType.theTypeName + ", EntityId=" +
					((DataReader) entity).theGuid.entityId + ")";
			} else if (entity.theType == EntityType.Publisher || entity.theType == EntityType.Subscriber) {
				return ((StructuredItem) obj).getLabel(numericFormat) + "(EntityId=" +
					((DDSEntity) entity).theGuid.entityId + ")";
			}
			
			return ((StructuredItem) obj).getLabel(numericFormat);
		}
		
		public Image getImage(Object obj) {
			return ((StructuredItem) obj).getImage();
		}
		
		public Color getForeground(Object element) {
			return null;
		}
		
		/**
		 * Participants, writers and readers whose entity info reports the current state "Disposed"
		 * get the disposed-entities colour; items without entity info and other entity kinds keep
		 * the default background.
		 */
		public Color getBackground(Object element) {
			StructuredItem item = (StructuredItem) element;

			if (item.theEntity.theType == EntityType.DomainParticipant ||
				item.theEntity.theType == EntityType.DataWriter || item.theEntity.theType == EntityType.DataReader) {
				EntityInfo entityInfo = ((DDSEntity) item.theEntity).getEntityInfo();
				if (entityInfo != null && entityInfo.getCurrentState().equals("Disposed")) {
					return disposedEntitiesColor;
				}				
			}
			
			return null;
		}
		
		public void dispose() {
		}
	}
	
	// SNAPSHOT 2 *******************************************************************************************************
	
	class Snapshot2ContentProvider implements ITreeContentProvider {
	
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {			
		}
	
		public void dispose() {
		}
	
		public Object[] getElements(Object parent) {
			return getChildren(parent);
		}
	
		public Object getParent(Object child) {
			if (child instanceof StructuredItem) {
				return ((StructuredItem) child).theParent;
			}
			
			return null;
		}
	
		/**
		 * An Object[] element stands for the group of difference records of one entity; a
		 * StructuredItem combines the differences recorded for its entity in entitiesUpdated with
		 * its own child items.
		 */
		public Object[] getChildren(Object parent) {
			
			// An Object[] here is the diff-record group that this method places first among a
			// changed item's children below; the result holds one element chosen by its type.
			if (parent instanceof Object[]) {
				// Only the first element is inspected.
				for (int i = 0; i < ((Object[])parent).length; i++) {				
					if (((Object[])parent)[i] instanceof StructuredItem) {
						StructuredItem item = (StructuredItem)((Object[])parent)[i];
						return (new Object[] {item}); 
					} else if (((Object[])parent)[i] instanceof EntityDifferenceRecord) {
						EntityDifferenceRecord diffRecord = (EntityDifferenceRecord)((Object[])parent)[i];
						return (new Object[] {diffRecord});
					} else {
						return (new Object[]{});
					}
				}
				return (new Object[]{});
			}

			if (parent instanceof StructuredItem) {
				StructuredItem item = (StructuredItem) parent;
				// An entity that did not change has no entry, so diffs is null.
				EntityDifference diffs = entitiesUpdated.get(item.theEntity);
				
				if (diffs == null) {					
					if (item.theChildren.size() > 0) { // no change found
						return (item.theChildren.toArray());
					}
					return new Object[0];
				}
				
				// A changed leaf lists its difference records directly.
				if (item.theChildren.size() == 0) { // no children
					return diffs.theList.toArray();
				} else { // has children (diffs + children)
					// A changed item with children gets one extra slot: slot 0 holds the whole
					// diff-record array as a single node and the following slots hold the
					// children. For 3 differences and 2 children the result is [records(3),
					// child0, child1].
					Object[] children = new Object[item.theChildren.toArray().length + 1];
					children[0] = diffs.theList.toArray();
					for (int i = 0; i < children.length - 1; i++) {
						children[i+1] = item.theChildren.toArray()[i];
					}
					return children;
				}
				
				
			}
			
			return new Object[0];
		}
	
		/**
		 * An Object[] group counts as expandable when it is non-empty; a StructuredItem when it
		 * has child items.
		 */
		public boolean hasChildren(Object parent) {
			
			if (parent instanceof Object[]) {			
				if (((Object[])parent).length > 0) {
					return true;
				}
				return false;
			}
			
			if (parent instanceof StructuredItem) {				
				if (((StructuredItem) parent).theChildren.size() > 0) {
					return true;
				}
				return false;
			}
			
			return false;
		}	
	}
		
	/**
	 * Provides the labels for the data items in the cell of the table viewer. The labels are aligned with their cell.
	 */
	class Snapshot2LabelProvider extends LabelProvider implements IColorProvider, ITableLabelProvider {
		
		/**
		 * Column 0 of an item shows its label, with writers and readers followed by (topic:type);
		 * difference records fill columns 0 to 2; a diff-record group is titled "Differences" in
		 * column 0; other cells are blank.
		 */
		public String getColumnText(Object obj, int index) {
			if (obj instanceof StructuredItem) {
				if (index == 0) {
					ModelEntity entity = ((StructuredItem) obj).theEntity;
					if (entity.theType == EntityType.DataWriter) {
						return ((StructuredItem) obj).getLabel(numericFormat) + "(" +
							((DataWriter) entity).theTopic.theTopicName + ":" +
							((DataWriter) entity).theTopic.theType.theTypeName + ")";
					} else if (entity.theType == EntityType.DataReader) {
						return ((StructuredItem) obj).getLabel(numericFormat) + "(" +
							((DataReader) entity).theTopic.theTopicName + ":" +
							((DataReader) entity).theTopic.theType.theTypeName + ")";
					}
					
					return ((StructuredItem) obj).getLabel(numericFormat);
				}
				
				return "";
			}
			
			if (obj instanceof EntityDifferenceRecord) {
				EntityDifferenceRecord record = (EntityDifferenceRecord)obj;
				
				if (index == 0) {
					return record.paramName;
				} else if (index == 1) {
					return record.value1;
				} else if (index == 2) {
					return record.value2;
				}
			}	
			
			if (obj instanceof String) {
				return (String)obj;
			}
			
			if (obj instanceof Object[]) {
			if (index == 0) {			
					
					if (((Object[])obj)[0] instanceof EntityDifferenceRecord) {					
						return "Differences";
					}				

				return "";
			}
				
				return "";
			}
			
			return "";
		}

		/**
		 * The delta icon marks both diff-record groups and single records in the first column;
		 * items use their own image.
		 */
		public Image getColumnImage(Object obj, int index) {
			if (obj instanceof StructuredItem) {
				if (index == 0) {
					return ((StructuredItem) obj).getImage();
				}
				return null;
			}
			
			if (obj instanceof Object[]) {
				if (index == 0) {
					return SurfviewPlugin.getDefault().getImage("icons/delta.png");
				}
				return null;
			}

			if (obj instanceof EntityDifferenceRecord) {
				if (index == 0) {
					return SurfviewPlugin.getDefault().getImage("icons/delta.png");
				}
				return null;
			}
			return null;
		}	
		
		public Color getForeground(Object element) {
			return null;
		}
		
		/**
		 * Added entities take precedence: an entity in entitiesAdded gets the added colour even if
		 * it also has an entry in entitiesUpdated; otherwise an entity with recorded differences
		 * gets the changed colour.
		 */
		public Color getBackground(Object element) {
			if (element instanceof StructuredItem) {
				StructuredItem item = (StructuredItem) element;
				if (entitiesAdded.contains(item.theEntity)) {
					return entitiesAddedColor;
				}

				if (entitiesUpdated.get(item.theEntity) != null) {
					return entitiesChangedColor;
				}
				
				return null;
			}
			return null;
		}
		
		public void dispose() {
		}
	}
	
	
	// TEXT VIEWER **********************************************************************************************
	
	/**
	 * Provide the difference between two data models for a certain DDS entity.
	 */
	class TextTreeContentProvider implements ITreeContentProvider {
	
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	
		public void dispose() {
		}
	
		/**
		 * The input is the list of DiffAnalysisRecords returned by the diff; each record becomes a
		 * top-level row.
		 */
		public Object[] getElements(Object parent) {
			
			if (parent instanceof java.util.List<?>) {
				return ((java.util.List<DiffAnalysisRecord>) parent).toArray();
			}
			
			return new Object[0];
		}
	
		public Object getParent(Object child) {
			return null;
		}
	
		/**
		 * A record's children are the EntityDifferenceRecords of its difference when it has one,
		 * and null when it has none.
		 */
		public Object[] getChildren(Object parent) {
			
			if (parent instanceof DiffAnalysisRecord) {
				if (((DiffAnalysisRecord) parent).theDifference != null) {
					return (((DiffAnalysisRecord) parent).theDifference.theList.toArray());
				}
				
				return null;
			}
			
			if (parent instanceof Object[]) {
				for (int i = 0; i < ((Object[])parent).length; i++) {				
					if (((Object[])parent)[i] instanceof EntityDifferenceRecord) {					
						EntityDifferenceRecord diffRecord = (EntityDifferenceRecord)((Object[])parent)[i];
						return (new Object[] {diffRecord}); 
					} else {
						return (new Object[] {});
					}
				}
			}
		
			return new Object[0];
		}
	
		/**
		 * Reports no children for any element, so the detailed tree stays one level deep even with
		 * automatic expansion.
		 */
		public boolean hasChildren(Object element) {
			return false;
		}
	}
	
		
	/**
	 * Provide the labels for the data items in the cell of the table viewer. The labels are aligned with their cell.
	 */
	class TextTreeLabelProvider extends LabelProvider implements IColorProvider, ITableLabelProvider {
		
		/**
		 * Column 0 names the entity from the side where it exists: theEntity2 for added and
		 * updated records, theEntity1 for removed ones. Readers and writers add (topic:type,
		 * EntityId=...), publishers and subscribers add (EntityId=...), and types appear as
		 * Type:name.
		 */
		public String getColumnText(Object obj, int columnIndex) {
			if (obj instanceof EntityDifferenceRecord) {
				if (columnIndex == 0) {
					return ((EntityDifferenceRecord)obj).paramName;
				} else if (columnIndex == 1) {
					return ((EntityDifferenceRecord)obj).value1;
				} else if (columnIndex == 2) {
					return ((EntityDifferenceRecord)obj).value2;
				}
			} else if (obj instanceof DiffAnalysisRecord) {
				if (columnIndex == 0) {
					if (((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityAdded ||
						((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityUpdated) {
						if (((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.DataReader) {
							DataReader reader = (DataReader)((DiffAnalysisRecord)obj).theEntity2;
							return reader.getName() + "(" + reader.theTopic.theTopicName + ":" + reader.theTopic.theType.theTypeName +
								", EntityId=" + reader.theGuid.entityId + ")";
						} else if (((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.DataWriter) {
							DataWriter writer = (DataWriter)((DiffAnalysisRecord)obj).theEntity2;
							return writer.getName() + "(" + writer.theTopic.theTopicName + ":" + writer.theTopic.theType.theTypeName +
								", EntityId=" + writer.theGuid.entityId + ")";
						} else if (((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.Publisher) {
							Publisher pub = (Publisher)((DiffAnalysisRecord)obj).theEntity2;
							return pub.getName() + "(EntityId=" + pub.theGuid.entityId + ")";
						} else if (((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.Subscriber) {
							Subscriber sub = (Subscriber)((DiffAnalysisRecord)obj).theEntity2;
							return sub.getName() + "(EntityId=" + sub.theGuid.entityId + ")";
						} else if (((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.Type) {
							Type type = (Type)((DiffAnalysisRecord)obj).theEntity2;
							return "Type:" + type.theTypeName;
						}
						
						return ((DiffAnalysisRecord)obj).theEntity2.getName();
					} else if (((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityRemoved) {
						if (((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.DataReader) {
							DataReader reader = (DataReader)((DiffAnalysisRecord)obj).theEntity1;
							return reader.getName() + "(" + reader.theTopic.theTopicName + ":" + reader.theTopic.theType.theTypeName +
								", EntityId=" + reader.theGuid.entityId + ")";
						} else if (((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.DataWriter) {
							DataWriter writer = (DataWriter)((DiffAnalysisRecord)obj).theEntity1;
							return writer.getName() + "(" + writer.theTopic.theTopicName + ":" + writer.theTopic.theType.theTypeName +
								", EntityId=" + writer.theGuid.entityId + ")";
						} else if (((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.Publisher) {
							Publisher pub = (Publisher)((DiffAnalysisRecord)obj).theEntity1;
							return pub.getName() + "(EntityId=" + pub.theGuid.entityId + ")";
						} else if (((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.Subscriber) {
							Subscriber sub = (Subscriber)((DiffAnalysisRecord)obj).theEntity1;
							return sub.getName() + "(EntityId=" + sub.theGuid.entityId + ")";
						} else if (((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.Type) {
							Type type = (Type)((DiffAnalysisRecord)obj).theEntity1;
							return "Type:" + type.theTypeName;
						}
						
						return ((DiffAnalysisRecord)obj).theEntity1.getName();
					}
				} else if (columnIndex == 1) {
					// Column 1 is the snapshot 1 side: an added entity has no counterpart there,
					// so the text is "Does not exist"; removed and updated records describe
					// theEntity1.
					if (((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityAdded) {
						return "Does not exist";
					} else if (((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityRemoved ||
							((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityUpdated) {
						// Topics use their plain description and types, domain ids, applications
						// and hosts use their name; everything else is cast to DDSEntity and
						// described with the current numeric format.
						if (((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.Topic) {
							return ((DiffAnalysisRecord)obj).theEntity1.getDescription();
						} else if (((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.Type ||
							((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.DomainId ||
							((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.Application ||
							((DiffAnalysisRecord)obj).theEntity1.theType == EntityType.Host) {
							return ((DiffAnalysisRecord)obj).theEntity1.getName();
						}

						return ((DDSEntity) ((DiffAnalysisRecord)obj).theEntity1).getDescription(numericFormat);
					}
				} else if (columnIndex == 2) {
					// Column 2 mirrors column 1 for snapshot 2, describing theEntity2 for added
					// and updated records and printing "Does not exist" for removed ones.
					if (((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityAdded ||
						((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityUpdated) {
						if (((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.Topic) {
							return ((DiffAnalysisRecord)obj).theEntity2.getDescription();
						} else if (((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.Type ||
							((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.DomainId ||
							((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.Application ||
							((DiffAnalysisRecord)obj).theEntity2.theType == EntityType.Host) {
							return ((DiffAnalysisRecord)obj).theEntity2.getName();
						}
						
						return ((DDSEntity) ((DiffAnalysisRecord)obj).theEntity2).getDescription(numericFormat);
					} else if (((DiffAnalysisRecord)obj).theOperation == DiffAnalysisRecord.Operation.EntityRemoved) {
						return "Does not exist";
					}
				}
			}
			
			// A column or element not matched above gets null text.
			return null;
		}
		
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
		
		public Color getForeground(Object element) {
			return null;
		}
		
		/**
		 * Whole rows are tinted by operation, using the same three colours as the legend.
		 */
		public Color getBackground(Object element) {
			if (element instanceof DiffAnalysisRecord) {
				if ((((DiffAnalysisRecord)element)).theOperation == DiffAnalysisRecord.Operation.EntityRemoved) {
					return entitiesRemovedColor;
				} else if ((((DiffAnalysisRecord)element)).theOperation == DiffAnalysisRecord.Operation.EntityAdded) {
					return entitiesAddedColor;
				} else if ((((DiffAnalysisRecord)element)).theOperation == DiffAnalysisRecord.Operation.EntityUpdated) {
					return entitiesChangedColor;
				}
			}
			
			return null;
		}
		
	}
	
	/**
	 * Provides the content for the table.
	 */
	class SummaryTableContentProvider implements IStructuredContentProvider {
	
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
	
		public void dispose() {
		}
	
		/**
		 * The input must be the SnapshotSummaryRecord array set by showSummaryDifferences; it is
		 * returned as it is.
		 */
		public Object[] getElements(Object inputElement) {
			return (SnapshotSummaryRecord[])inputElement;
		}	
	}
	
		
	/**
	 * Provide the labels for the data items in the cell of the table viewer. The labels are alligned with their cell.
	 */
	class SummaryTableLabelProvider extends LabelProvider implements IColorProvider, ITableLabelProvider {

		/**
		 * Column 0 is the entity kind, column 1 the first count and any higher column the second
		 * count; a count of -1 produces no text.
		 */
		public String getColumnText(Object obj, int columnIndex) {
			SnapshotSummaryRecord item = (SnapshotSummaryRecord)obj;
			
			if (columnIndex == 0) {
				return item.entity;
			} else if (columnIndex == 1) {
				if (item.count1 == -1) {
					return null;
				}
				
				return String.valueOf(item.count1);
			}

			if (item.count2 == -1) {
				return null;
			}

			return String.valueOf(item.count2);
		}
		
		public Image getColumnImage(Object element, int columnIndex) {
			return getImage(element);
		}
		
	    public Image getImage(Object element) {
	        return null;
	    }
		
		public Color getForeground(Object element) {
			return null;
		}
		
		/**
		 * If the second count is -1, the row is grey when the first count is also -1 and plain
		 * otherwise; with a real second count the row takes the changed colour when the counts
		 * differ, for example 4 writers against 6.
		 */
		public Color getBackground(Object element) {
			SnapshotSummaryRecord item = (SnapshotSummaryRecord)element;
			if (item.count2 == -1) {
				if (item.count1 > 0) {
					return null;
				} else if (item.count1 == -1) {
					return Display.getCurrent().getSystemColor(SWT.COLOR_GRAY);
				}
			} else if (item.count1 != item.count2) {
				return entitiesChangedColor;
			}
			
			return null;
		}	
		
	}
	
	class TreeSorter extends ViewerSorter {
		
		public int compare(Viewer viewer, Object e1, Object e2) {
			String str1 = (String)e1;
			String str2 = (String)e2;
			return collator.compare(str1, str2);
		}		
	}
	
	
	// DIFF VIEW *******************************************************************************************************
	
	/**
	 * Constructor.
	 */
	public DDSCompareView()
	{	
		
		// 0 is decimal, 1 is any other format
		if (CorePlugin.getDefault().getPreferenceStore().getString("numeric_display_format").equals(
			"decimal")) {
			numericFormat = 0;
		} else {
			numericFormat = 1;
		}
		
		// Read here, before createPartControl, so the two option checkboxes can start from the
		// stored flags.
		settings = CorePlugin.getDefault().getCompareViewSettings();
	}
	
	/**
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite)
	 */
	@Override
	public void init(IViewSite site) throws PartInitException {
		// Listeners are registered before the controls exist and are removed again in dispose.
		super.init(site);
		
		// Dispatches on the preference key: colour changes rebuild the Color and update the legend
		// selector, and option changes update both the compare settings and the matching checkbox.
		surfPropertyChangeListener = new IPropertyChangeListener() {
		
			public void propertyChange(PropertyChangeEvent event) {
				if (event.getProperty().equals("entities_added_color")) {
					setEntitiesAddedColor((RGB)event.getNewValue(), true);
				} else if (event.getProperty().equals("entities_removed_color")) {
					setEntitiesRemovedColor((RGB)event.getNewValue(), true);
				} else if (event.getProperty().equals("entities_changed_color")) {
					setEntitiesChangedColor((RGB)event.getNewValue(), true);
				} else if (event.getProperty().equals("inactive_entities_color")) {
					setDisposedEntitiesColor((RGB)event.getNewValue());
				} else if (event.getProperty().equals("snapshots_created_in_same_session")) {
					// A preference store may deliver the new value as a String or as a Boolean;
					// the string "true" means selected and any other string means cleared.
					if (event.getNewValue() instanceof String) {
					    final String str = (String)event.getNewValue();
						if (str.equals("true")) { //$NON-NLS-1$
							settings.put("snapshots_created_in_same_session", true);
							useGUIDCheckbox.setSelection(true);
						} else {
							settings.put("snapshots_created_in_same_session", false);
							useGUIDCheckbox.setSelection(false);
						}
					} else if (event.getNewValue() instanceof Boolean) {
						settings.put("snapshots_created_in_same_session",
							((Boolean)event.getNewValue()).booleanValue());
						useGUIDCheckbox.setSelection((Boolean)event.getNewValue());
					}
				} else if (event.getProperty().equals("compare_exclude_disposed_entites")) {
					if (event.getNewValue() instanceof String) {
					    final String str = (String)event.getNewValue();
						if (str.equals("true")) { //$NON-NLS-1$
							settings.put("compare_exclude_disposed_entites", true);
							excludeDisposedCheckbox.setSelection(true);
						} else {
							settings.put("compare_exclude_disposed_entites", false);
							excludeDisposedCheckbox.setSelection(false);
						}
					} else if (event.getNewValue() instanceof Boolean) {
						settings.put("compare_exclude_disposed_entites",
							((Boolean)event.getNewValue()).booleanValue());
						excludeDisposedCheckbox.setSelection((Boolean)event.getNewValue());
					}
					
					// Reinstalling the filters makes both snapshot trees refresh against the flag
					// stored just above; doing it before the put would filter with the old value.
					applyTreeViewFilter(leftViewer);
					applyTreeViewFilter(rightViewer);
				}
			}
		
		};
		
		SurfviewPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(surfPropertyChangeListener);
		
		corePropertyChangeListener = new IPropertyChangeListener() {
			
			public void propertyChange(PropertyChangeEvent event) {
				// Only the numeric display format matters here; label providers read numericFormat
				// each time they build text.
				if (event.getProperty().equals("numeric_display_format")) {
					setNumericFormat((String)event.getNewValue());
				} 
			}
		};
		
		CorePlugin.getDefault().getPreferenceStore().addPropertyChangeListener(corePropertyChangeListener);
		
		// track the status of the agent.
		CorePlugin.getDefault().getAgentManager().getAgent("Spy").addStatusChangeListener(
			liveButtonsListener = new IAgentStatusChangeListener() {
			
				public void agentStatusChanged(RegisteredAgent source, ICaptureAgent.AgentStatus newStatus, ICaptureAgentEventListener.StatusChangeReason reason) {
					// Capturing enables the Live Data buttons; any other status clears and
					// disables them.
					if (newStatus == ICaptureAgent.AgentStatus.AgentStatus_Capturing) {
						updateLiveButtonsState(true);
					} else {
						updateLiveButtonsState(false);
					}				
				}
			
			});
		// The view itself also listens for agent status changes so agentStatusChanged can clear
		// the results; dispose removes it from each agent the manager lists.
		Utilities.registerAgentStatusChangeListener(this);


	}

	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#dispose()
	 */
	@Override
	public void dispose() {
		
		// Each of the four colours was created by this view and is released here; the setters
		// dispose the previous instance whenever a colour is replaced.
		if (entitiesAddedColor != null) {
			entitiesAddedColor.dispose();
		}
		
		if (entitiesRemovedColor != null) {
			entitiesRemovedColor.dispose();
		}
		
		if (entitiesChangedColor != null) {
			entitiesChangedColor.dispose();
		}
		
		if (disposedEntitiesColor != null) {
			disposedEntitiesColor.dispose();
		}
		
		SurfviewPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(surfPropertyChangeListener);
		
		CorePlugin.getDefault().getPreferenceStore().removePropertyChangeListener(corePropertyChangeListener);
		
		CorePlugin.getDefault().getAgentManager().getAgent("Spy").removeStatusChangeListener(liveButtonsListener);
		// Removes the view from every agent the manager lists, matching the registration made
		// through Utilities in init.
		for (Iterator<RegisteredAgent> iter = CorePlugin.getDefault().getAgentManager().getIterator(); iter.hasNext();) {
			iter.next().removeStatusChangeListener(this);
		}
		
		super.dispose();
	}
	
	/**
	 * Maps "decimal" to 0 and any other format name to 1, the same rule as the constructor.
	 */
	private void setNumericFormat(String fmt) {
		final int oldFmt = numericFormat;
		
		if (fmt.equals("decimal")) { //$NON-NLS-1$
			numericFormat = 0;
		} else {
			numericFormat = 1;
		}
	}

	/** 
	 * Create the part control.
	 */
	public void createPartControl(Composite parent) {
		
		setContentDescription("Compares two entity snapshots");
		
		// GROUP A 
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData_1 = new GridData();
		gridData_1.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData_1);
		
		Composite controlPanel = new Composite(composite, SWT.NONE);
		controlPanel.setLayout(new GridLayout(3, false));
		GridData gridData_2 = new GridData(GridData.FILL_HORIZONTAL);
		gridData_2.grabExcessHorizontalSpace = true;
		controlPanel.setLayoutData(gridData_2);
		
		Composite leftComp = new Composite(controlPanel, SWT.NONE);
		leftComp.setLayout(new GridLayout(3, false));
		GridData gridData_3 = new GridData(GridData.FILL_HORIZONTAL);
		gridData_3.grabExcessHorizontalSpace = true;
		leftComp.setLayoutData(gridData_3);
		
		Label label = new Label(leftComp, SWT.NULL);
		label.setText("Snapshot 1:");
		
		// Create a text panel to enter the snapshot file name.
		file1Text = new Text(leftComp, SWT.BORDER);
		// Every edit re-evaluates whether Compare can be enabled.
		file1Text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateCompareButtonState();
			}
			
		});
		gridData_3 = new GridData(GridData.FILL_HORIZONTAL);
		gridData_3.grabExcessHorizontalSpace = true;
		file1Text.setLayoutData(gridData_3);
		
		// Browse for the snapshot file name on disk.
		leftBrowseButton = new Button(leftComp, SWT.PUSH);
		leftBrowseButton.setText("Browse...");
		leftBrowseButton.addSelectionListener(new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent e) {
				// File chooser limited to *.xml files; a cancelled dialog returns null and leaves
				// the text unchanged.
				FileDialog dialog = new FileDialog(new Shell(), SWT.OPEN);
				
				dialog.setFilterExtensions(new String[] { "*.xml" });
				dialog.setFilterNames(new String[] { "XML File (*.xml)" });
				
				
				final String filename = dialog.open();
				
				if (filename != null) {
					file1Text.setText(filename);
				}			
			}
		});
		
		// Initial state of the capture agent; any failure while asking for it counts as an error
		// status, which leaves the Live Data buttons disabled.
		ICaptureAgent.AgentStatus agentStatus;
		try {
			agentStatus = CorePlugin.getDefault().getAgentManager().getAgent("Spy").getAgent().getStatus();
		} catch (Exception e) {
			agentStatus = ICaptureAgent.AgentStatus.AgentStatus_Error;
		}
		
		// Empty label filling the first grid cell so the checkbox sits under the file field.
		new Label(leftComp, SWT.NULL);
		
		leftLiveButton = new Button(leftComp, SWT.CHECK);
		leftLiveButton.setText("Live Data");
		leftLiveButton.setEnabled(agentStatus == ICaptureAgent.AgentStatus.AgentStatus_Capturing);
		leftLiveButton.addSelectionListener(new SelectionAdapter() {
		
			// Choosing live data for snapshot 1 disables its file field and browse button and also
			// the other side's Live Data box, so at most one side can be live at a time; clearing
			// it reverses all three.
			public void widgetSelected(SelectionEvent e) {
				Button button = (Button)e.widget;
				final Boolean selection = button.getSelection();
				file1Text.setEnabled(!selection);
				leftBrowseButton.setEnabled(!selection);
				rightLiveButton.setEnabled(!selection);
				updateCompareButtonState();
			}
		
		});
		
		// GROUP B
		Composite rightComp = new Composite(controlPanel, SWT.NONE);
		rightComp.setLayout(new GridLayout(4, false));
		GridData gridData_4 = new GridData(GridData.FILL_HORIZONTAL);
		gridData_4.grabExcessHorizontalSpace = true;
		rightComp.setLayoutData(gridData_4);
		
		label = new Label(rightComp, SWT.NULL);
		label.setText("Snapshot 2:");
		
		// Create a text panel to enter the second snapshot file name.
		file2Text = new Text(rightComp, SWT.BORDER);
		file2Text.addModifyListener(new ModifyListener() {
		
			public void modifyText(ModifyEvent e) {
				updateCompareButtonState();
			}
		
		});
		gridData_4 = new GridData(GridData.FILL_HORIZONTAL);
		gridData_4.grabExcessHorizontalSpace = true;
		file2Text.setLayoutData(gridData_4);
		
		// Browse button to get the second snapshot file name.
		rightBrowseButton = new Button(rightComp, SWT.PUSH);
		rightBrowseButton.setText("Browse...");
		rightBrowseButton.addSelectionListener(new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(new Shell(), SWT.OPEN);
				
				dialog.setFilterExtensions(new String[] { "*.xml" });
				dialog.setFilterNames(new String[] { "XML File (*.xml)" });
				
				
				final String filename = dialog.open();
				
				if (filename != null) {
					file2Text.setText(filename);
				}			
			}
		
		});
		
		// Compare Button after picking the files to compare.
		compareButton = new Button(rightComp, SWT.PUSH);
		compareButton.setText("Compare Snapshots");
		// Disabled until updateCompareButtonState finds two usable sources.
		compareButton.setEnabled(false);
		compareButton.addSelectionListener(new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent e) {
				
				// Surrounding whitespace is trimmed from the typed paths before loading.
				compareSnapshots(file1Text.getText().trim(), file2Text.getText().trim());
			}
		
		});
		
		// Filler cell that places the Live Data box under the second file field.
		new Label(rightComp, SWT.NULL);
		rightLiveButton = new Button(rightComp, SWT.CHECK);
		rightLiveButton.setText("Live Data");
		rightLiveButton.setEnabled(agentStatus == ICaptureAgent.AgentStatus.AgentStatus_Capturing);
		rightLiveButton.addSelectionListener(new SelectionAdapter() {
		
			// Mirror of the snapshot 1 handler: live data for snapshot 2 disables its file
			// controls and the first side's Live Data box.
			public void widgetSelected(SelectionEvent e) {
				Button button = (Button)e.widget;
				final Boolean selection = button.getSelection();
				file2Text.setEnabled(!selection);
				rightBrowseButton.setEnabled(!selection);
				leftLiveButton.setEnabled(!selection);
				updateCompareButtonState();
			}
		
		});
		
		
		// GROUP OPTIONS 
		Group optionsGroup = new Group(composite, SWT.SHADOW_ETCHED_OUT);
		optionsGroup.setText("Options");
		optionsGroup.setLayout(new GridLayout(2, false));
		GridData gridData_5 = new GridData(GridData.FILL_HORIZONTAL);
		optionsGroup.setLayoutData(gridData_5);
		
		useGUIDCheckbox = new Button(optionsGroup, SWT.CHECK);
		useGUIDCheckbox.setText("System being analyzed was not restarted between snapshots");
		// Starts from the stored compare setting; the listener writes changes both to the Surfview
		// preference store, which notifies surfPropertyChangeListener, and to the compare
		// settings.
		useGUIDCheckbox.setSelection(settings.getBoolean("snapshots_created_in_same_session"));
		useGUIDCheckbox.addSelectionListener(new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent e) {
				SurfviewPlugin.getDefault().getPreferenceStore().setValue("snapshots_created_in_same_session", useGUIDCheckbox.getSelection());
				settings.put("snapshots_created_in_same_session", useGUIDCheckbox.getSelection());
			}
		
		});
		
		excludeDisposedCheckbox = new Button(optionsGroup, SWT.CHECK);
		excludeDisposedCheckbox.setText("Exclude disposed entities from comparisons");
		// Same two-place storage as the GUID option; the diff and the entity counts read the
		// preference store, while the snapshot tree filter reads the compare settings.
		excludeDisposedCheckbox.setSelection(settings.getBoolean("compare_exclude_disposed_entites"));
		excludeDisposedCheckbox.addSelectionListener(new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent e) {
				SurfviewPlugin.getDefault().getPreferenceStore().setValue("compare_exclude_disposed_entites", excludeDisposedCheckbox.getSelection());
				settings.put("compare_exclude_disposed_entites", excludeDisposedCheckbox.getSelection());
			}
		
		});
		
		// GROUP TABLE VIEW1 (containing a tabbed folder for the differences and snapshots tree viewers)
		resultGroup = new Group(composite, SWT.SHADOW_ETCHED_OUT);
		resultGroup.setText("Comparison Results");
		resultGroup.setLayout(new GridLayout(1, false));
		GridData gridData_6 = new GridData(GridData.FILL_BOTH);
		gridData_6.grabExcessVerticalSpace = true;
		gridData_6.grabExcessHorizontalSpace = true;
		resultGroup.setLayoutData(gridData_6);
		
		resultLabel = new Label(resultGroup, SWT.NULL);
		resultLabel.setText("No comparison result available");
		GridData gridData_7 = new GridData(GridData.FILL_HORIZONTAL);
		gridData_7.grabExcessHorizontalSpace = true;
		resultLabel.setLayoutData(gridData_7);
		
		// Must come before the next line: building the result display runs createColorLegend,
		// which assigns preferenceStore.
		createResultDisplay();
		
		// Reads the disposed-entity colour used as background by the snapshot tree label provider.
		setDisposedEntitiesColor(PreferenceConverter.getColor(preferenceStore, "inactive_entities_color"));
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.lornevex.tools.rdp.surfview.compare_dds_snapshot_view"); //$NON-NLS-1$
	}
	
	private void updateCompareButtonState() {
		// A file side is usable when its trimmed text is non-empty and the field is enabled, which
		// it is not while that side uses live data; a live side is usable when its box is checked
		// and enabled.
		final boolean leftTextOk = file1Text.getText() != null && !file1Text.getText().trim().equals("") && file1Text.isEnabled();
		final boolean rightTextOk = file2Text.getText() != null && !file2Text.getText().trim().equals("") && file2Text.isEnabled();
		final boolean leftLiveButtonOk = leftLiveButton.getSelection() && leftLiveButton.isEnabled();
		final boolean rightLiveButtonOk = rightLiveButton.getSelection() && rightLiveButton.isEnabled();
		
		// Compare needs at least one file plus either a second file or live data on the other
		// side; for example file 1 set with snapshot 2 live enables it, while two empty fields do
		// not. Two live sides cannot both be chosen because checking one disables the other.
		if ((leftTextOk && (rightTextOk || rightLiveButtonOk)) || (rightTextOk && (leftTextOk || leftLiveButtonOk))) {
			compareButton.setEnabled(true);
		} else {
			compareButton.setEnabled(false);
		}
	}
	
	/**
	 * Loads both datasets, stopping with an error dialog at the first problem, then relabels the
	 * columns and legend and runs the diff, which fills the three result views.
	 */
	private void compareSnapshots(String file1, String file2) {
		DDSDataModel dataModel1, dataModel2;
		
		if (leftLiveButton.getSelection()) {
			// Live data is the model currently held by the core plugin's data model manager,
			// stamped with the time of comparison.
			dataModel1 = CorePlugin.getDefault().getDataModelManager().getDDSDataModel();
			timeStamp1 = new Date().toString();
			snapshotFile1 = "Live Data";
		} else {
	 		File file = new File(file1);
			
			// File checks run in order: missing, empty, not parseable XML, no element with the
			// data model's tag, then a deserialisation failure; each shows its own dialog and
			// returns before any result view is touched.
			if (!file.exists()) {
				MessageDialog.openError(Display.getDefault().getActiveShell(),
					"File Not Found",
					"File " + file1 + " does not exist.");
				return;
			} else {
				if (file.length() == 0) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						"File Is Empty",
						"File " + file1 + " is empty.");
					return;
				}
				
				Element root1;
				// Parsed without validation.
				Document doc1 = parseXmlFile(file1, false);
				
				if (doc1 == null) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Invalid File",
						"File " + file1 + " is invalid.");
					return;
				}
				
				root1 = doc1.getDocumentElement();
				
				// Make sure we have valid entries.
				dataModel1 = new DDSDataModel();
				// Searched anywhere below the root, so the model element need not be the root
				// itself; only the first match is deserialised.
				NodeList nl = root1.getElementsByTagName(dataModel1.getXmlTagName());
				if (nl == null || nl.getLength() == 0) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Invalid File",
						"File " + file1 + " is invalid.");
					return;
				}
				
				timeStamp1 = root1.getAttribute("timestamp");

				try {
					dataModel1.deserializeFromXML((Element) nl.item(0));
				} catch (Exception e) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Invalid File",
						"File " + file1 + " is invalid.");
					return;
				}
				
				// Keeps only the file name: the text after the last '/', or after the last
				// backslash when there is no '/'. For /tmp/run1.xml idx is 4 and the name is
				// run1.xml; for a bare name idx stays -1 and the whole string is kept.
				int idx = file1.lastIndexOf('/');
				if (idx == -1) {
					idx = file1.lastIndexOf('\\');
				}
				snapshotFile1 = file1.substring(idx + 1, file1.length());
			}
		}
		
		// The second dataset goes through the same live-or-file steps as the first.
		if (rightLiveButton.getSelection()) {
			dataModel2 = CorePlugin.getDefault().getDataModelManager().getDDSDataModel();
			timeStamp2 = new Date().toString();
			snapshotFile2 = "Live Data";
		} else {
	 		File file = new File(file2);
			
			if (!file.exists()) {
				MessageDialog.openError(Display.getDefault().getActiveShell(),
					"File Not Found",
					"File " + file2 + " does not exist.");
				return;
			} else {
				if (file.length() == 0) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						"File Is Empty",
						"File " + file2 + " is empty.");
					return;
				}
	
				Element root2;
				Document doc2 = parseXmlFile(file2, false);
				
				if (doc2 == null) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Invalid File",
						"File " + file2 + " is invalid.");
					return;
				}
				
				root2 = doc2.getDocumentElement();
				
				// Make sure we have valid entries.
				dataModel2 = new DDSDataModel();
				NodeList nl = root2.getElementsByTagName(dataModel2.getXmlTagName());
				if (nl == null || nl.getLength() == 0) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Invalid File",
						"File " + file2 + " is invalid.");
					return;
				}
	
				timeStamp2 = root2.getAttribute("timestamp");

				try {
					dataModel2.deserializeFromXML((Element) nl.item(0));
				} catch (Exception e) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Invalid File",
						"File " + file2 + " is invalid.");
					return;
				}

				int idx = file2.lastIndexOf('/');
				if (idx == -1) {
					idx = file2.lastIndexOf('\\');
				}				
				snapshotFile2 = file2.substring(idx + 1, file2.length());
			}
		}
		
		// The added colour's legend names snapshot 2 and the removed colour's legend names
		// snapshot 1, matching the entity each kind of diff record carries.
		colorLegendLabelLeft.setText(new StringBuilder().append("Entities in ").append(snapshotFile2).append(" only").toString());
		colorLegendLabelRight.setText(new StringBuilder().append("Entities in ").append(snapshotFile1).append(" only").toString());
		
		// Column headers combine display name and timestamp in the form name (timestamp);
		// showDifferences also uses them as group titles.
		columnLabel1 = snapshotFile1 + " (" + timeStamp1 + ")";
		columnLabel2 = snapshotFile2 + " (" + timeStamp2 + ")";
		
		// get the labels ready for the trees that will display the differences.
		detailedColumn1.setText(columnLabel1);
		detailedColumn2.setText(columnLabel2);
		
		// get the labels ready for the table that will provide a summary of the differences. 
		summaryColumn1.setText(columnLabel1);
		summaryColumn2.setText(columnLabel2);
		
		try {
			// The GUID option comes from the checkbox and the disposed-entity option from the
			// Surfview preference store, which the checkbox listener keeps in step.
			List<DiffAnalysisRecord> results = DDSDiffUtilities.diffDataModels(dataModel1,
				dataModel2, 0, useGUIDCheckbox.getSelection(), 
				SurfviewPlugin.getDefault().getPreferenceStore().getBoolean("compare_exclude_disposed_entites"));
			// showDifferences rebuilds the three entity collections read by the snapshot providers
			// and loads both snapshot trees; the other two calls replace the detailed and summary
			// inputs.
			showDifferences(dataModel1, dataModel2, results);
			
			showDetailedDifferences(dataModel1, dataModel2, results);
			
			showSummaryDifferences(dataModel1, dataModel2);
		} catch (Throwable e) {
			MessageDialog.openError(Display.getDefault().getActiveShell(),
				"Exception while comparing snapshots",
				e.getMessage());
			return;
		}
	}
	
	/**
	 * One row of the entity-count table: a label and the counts for snapshot 1 and snapshot 2; the
	 * table's label provider treats -1 as an absent count.
	 */
	public class SnapshotSummaryRecord {
		
		public final String entity;
		public final int count1;
		public final int count2;
		
		public SnapshotSummaryRecord(String entity, int count1, int count2) {
			this.entity = entity;
			this.count1 = count1;
			this.count2 = count2;
		}
		
	}
	
	/**
	 * Builds ten rows in a fixed order, DomainIds through Types. With the exclude-disposed
	 * preference set, a count includes only entities whose state field equals 1 (domain ids,
	 * hosts, applications, types, and topics through their entity info) or whose isDisposed() is
	 * false (participants, publishers, subscribers, writers, readers); otherwise counts are plain
	 * collection sizes.
	 */
	public SnapshotSummaryRecord[] getDataModelSummary(DDSDataModel dm1, DDSDataModel dm2) {

		ArrayList<SnapshotSummaryRecord> retVal = new ArrayList<SnapshotSummaryRecord>();
		
		// Read at call time from the Surfview preference store, the same source the diff uses.
		if (SurfviewPlugin.getDefault().getPreferenceStore().getBoolean("compare_exclude_disposed_entites")) {
			int size1 = 0;
			int size2 = 0;
			
			for (DomainId did : dm1.theDomainIds) {
				if (did.state == 1) {
					size1++;
				}
			}
			for (DomainId did : dm2.theDomainIds) {
				if (did.state == 1) {
					size2++;
				}
			}

			retVal.add(new SnapshotSummaryRecord("Number of DomainIds", size1, size2));
			
			// Both counters are reset before each entity kind.
			size1 = 0;
			size2 = 0;			
			for (Host host : dm1.theHosts) {
				if (host.state == 1) {
					size1++;
				}
			}
			for (Host host : dm2.theHosts) {
				if (host.state == 1) {
					size2++;
				}
			}
			
			retVal.add(new SnapshotSummaryRecord("Number of Hosts", size1, size2));
			
			size1 = 0;
			size2 = 0;			
			for (Application app : dm1.theApplications) {
				if (app.state == 1) {
					size1++;
				}
			}
			for (Application app : dm2.theApplications) {
				if (app.state == 1) {
					size2++;
				}
			}
			
			retVal.add(new SnapshotSummaryRecord("Number of Applications", size1, size2));
			
			size1 = 0;
			size2 = 0;			
			for (DomainParticipant dp : dm1.theParticipants) {
				if (!dp.isDisposed()) {
					size1++;
				}
			}
			for (DomainParticipant dp : dm2.theParticipants) {
				if (!dp.isDisposed()) {
					size2++;
				}
			}
			
			retVal.add(new SnapshotSummaryRecord("Number of Participants", size1, size2));
			
			size1 = 0;
			size2 = 0;			
			for (Publisher pub : dm1.thePublishers) {
				if (!pub.isDisposed()) {
					size1++;
				}
			}
			for (Publisher pub : dm2.thePublishers) {
				if (!pub.isDisposed()) {
					size2++;
				}
			}
			
			retVal.add(new SnapshotSummaryRecord("Number of Publishers", size1, size2));		
			
			size1 = 0;
			size2 = 0;			
			for (Subscriber sub : dm1.theSubscribers) {
				if (!sub.isDisposed()) {
					size1++;
				}
			}
			for (Subscriber sub : dm2.theSubscribers) {
				if (!sub.isDisposed()) {
					size2++;
				}
			}
			
			retVal.add(new SnapshotSummaryRecord("Number of Subscribers", size1, size2));
			
			size1 = 0;
			size2 = 0;			
			for (DataWriter writer : dm1.theDataWriters) {
				if (!writer.isDisposed()) {
					size1++;
				}
			}
			for (DataWriter writer : dm2.theDataWriters) {
				if (!writer.isDisposed()) {
					size2++;
				}
			}
			
			retVal.add(new SnapshotSummaryRecord("Number of Writers", size1, size2));
			
			size1 = 0;
			size2 = 0;			
			for (DataReader reader : dm1.theDataReaders) {
				if (!reader.isDisposed()) {
					size1++;
				}
			}
			for (DataReader reader : dm2.theDataReaders) {
				if (!reader.isDisposed()) {
					size2++;
				}
			}
			
			retVal.add(new SnapshotSummaryRecord("Number of Readers", size1, size2));
			
			size1 = 0;
			size2 = 0;			
			for (Topic topic : dm1.theTopics) {
				// Topics keep their state inside their entity info rather than in a field of their
				// own.
				if (topic.getEntityInfo().state == 1) {
					size1++;
				}
			}
			for (Topic topic : dm2.theTopics) {
				if (topic.getEntityInfo().state == 1) {
					size2++;
				}
			}
			
			retVal.add(new SnapshotSummaryRecord("Number of Topics", size1, size2));
			
			size1 = 0;
			size2 = 0;			
			for (Type type : dm1.theTypes) {
				if (type.state == 1) {
					size1++;
				}
			}
			for (Type type : dm2.theTypes) {
				if (type.state == 1) {
					size2++;
				}
			}
	
			retVal.add(new SnapshotSummaryRecord("Number of Types", size1, size2));
		} else {
			retVal.add(new SnapshotSummaryRecord("Number of DomainIds", dm1.theDomainIds.size(), dm2.theDomainIds.size()));
			retVal.add(new SnapshotSummaryRecord("Number of Hosts", dm1.theHosts.size(), dm2.theHosts.size()));
			retVal.add(new SnapshotSummaryRecord("Number of Applications", dm1.theApplications.size(), dm2.theApplications.size()));				
			retVal.add(new SnapshotSummaryRecord("Number of Participants", dm1.theParticipants.size(), dm2.theParticipants.size()));
			retVal.add(new SnapshotSummaryRecord("Number of Publishers", dm1.thePublishers.size(), dm2.thePublishers.size()));
			retVal.add(new SnapshotSummaryRecord("Number of Subscribers", dm1.theSubscribers.size(), dm2.theSubscribers.size()));
			retVal.add(new SnapshotSummaryRecord("Number of Writers", dm1.theDataWriters.size(), dm2.theDataWriters.size()));
			retVal.add(new SnapshotSummaryRecord("Number of Readers", dm1.theDataReaders.size(), dm2.theDataReaders.size()));
			retVal.add(new SnapshotSummaryRecord("Number of Topics", dm1.theTopics.size(), dm2.theTopics.size()));
			retVal.add(new SnapshotSummaryRecord("Number of Types", dm1.theTypes.size(), dm2.theTypes.size()));
		}
		
		// An empty typed array lets toArray allocate one of the right size.
		return retVal.toArray(new SnapshotSummaryRecord[0]);
	}
		
	private void showSummaryDifferences(DDSDataModel dm1, DDSDataModel dm2) {
		
		summaryViewer.setInput(getDataModelSummary(dm1, dm2));
	}
	
	/**
	 * Reads an XML file and parses it into a DOM document representation.
	 * 
	 * @param filename
	 *            the full file path to the XML file which needs to be parsed
	 * @param validating
	 *            flag to indicate whether validation should be performed while
	 *            parsing the file
	 * 
	 * @return a DOM document representation, <b>null</b> if file cannot be
	 *         read for any reason
	 */
	public static Document parseXmlFile(String filename, boolean validating) {
		// Any parse, configuration or I/O failure becomes null; compareSnapshots reports each such
		// null as an invalid file.
		try {
			// Create a builder factory
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(validating);
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Create the builder and parse the file
			Document doc = factory.newDocumentBuilder().parse(new File(filename));
			return doc;

		} catch (SAXException e) {
			return null;
		} catch (ParserConfigurationException e2) {
			return null;
		} catch (IOException e1) {
			return null;
		}
	}
	
	/**
	 * Returns a string representation of the contents of the filename passed
	 * in. If the file is not found or cannot be read properly then a null
	 * value will be returned.
	 * 
	 * @param xmlFile
	 *            - the full file path to the xml file
	 * 
	 * @return a string representation of the contents
	 */
	public static final String getXmlFromFile(String xmlFile) throws Exception {
		// Reads the file into one buffer sized by available() and decodes it with the platform
		// default charset. The FileNotFoundException thrown for an unreadable file is itself an
		// IOException, so the catch below turns it into a null return as well.
		try {
			File f = new File(xmlFile);

			if (!f.canRead()) {
				throw new FileNotFoundException(f.getAbsolutePath());
			}

			try (InputStream is = new FileInputStream(f)) {
				byte[] allChar = new byte[is.available()];
				is.read(allChar);
				return new String(allChar);
			}
		} catch (IOException e) {
			return null;
		}
	}
	
	
	/**
	 * Builds two top-level tabs: Differences, which nests the count table, the detailed tree and
	 * the colour legend, and Snapshots, which holds the two snapshot trees side by side.
	 */
	private void createResultDisplay() {
		// GROUP TABLE VIEW1
		Composite composite = new Composite(resultGroup, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData_1);

		// Create the tab folder containing the differences and the snapshot trees.
		TabFolder tabFolder = new TabFolder(composite, SWT.NULL);
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		tabFolder.setLayoutData(gridData_1);
		
		TabItem tabItem = new TabItem(tabFolder, SWT.NULL);
		tabItem.setText("Differences");
		tabItem.setControl(createDifferencesTabs(tabFolder));
		
		tabItem = new TabItem(tabFolder, SWT.NULL);
		tabItem.setText("Snapshots");
		tabItem.setControl(createTreeViewers(tabFolder));
	}
	
	private Control createTreeViewers(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData_1);

		SashForm innerSashForm = new SashForm(composite, SWT.HORIZONTAL);
		innerSashForm.setLayout(new GridLayout(1, false));
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		innerSashForm.setLayoutData(gridData_1);
		
		leftGroup = new Group(innerSashForm, SWT.NONE);
		// No comparison has run when this is built, so the title falls back to Snapshot 1;
		// showDifferences retitles the group after each comparison.
		if (timeStamp1 == null) {
			leftGroup.setText(snapshotFile1 == null ? "Snapshot 1" : snapshotFile1);
		} else {
			leftGroup.setText(new StringBuilder().append(snapshotFile1).append(" (").append(timeStamp1).append(")").toString());
		}
		leftGroup.setLayout(new GridLayout(1, false));
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		leftGroup.setLayoutData(gridData_1);
		leftViewer = new TreeViewer(leftGroup, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL |
			SWT.V_SCROLL);
		// Both trees use the Snapshot1 provider classes; left and right differ only in their
		// input.
		leftViewer.setContentProvider(new Snapshot1ContentProvider());
		leftViewer.setLabelProvider(new Snapshot1LabelProvider());
		// The default ViewerSorter orders siblings by their label text.
		leftViewer.setSorter(new ViewerSorter());
		leftViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		// Installs the disposed-entity filter before any input is set.
		applyTreeViewFilter(leftViewer);
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		leftViewer.getTree().setLayoutData(gridData_1);
		// Whichever tree last had a non-empty selection becomes the site's selection provider, so
		// other parts see that tree's selection.
		leftViewer.addSelectionChangedListener(new ISelectionChangedListener() {
		
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection().isEmpty()) {
					return;
				}
				
				getSite().setSelectionProvider(leftViewer);
			}
		
		});
		
		rightGroup = new Group(innerSashForm, SWT.NONE);
		if (timeStamp2 == null) {
			rightGroup.setText(snapshotFile2 == null ? "Snapshot 2" : snapshotFile2);
		} else {
			rightGroup.setText(new StringBuilder().append(snapshotFile2).append(" (").append(timeStamp2).append(")").toString());
		}
		rightGroup.setLayout(new GridLayout(1, false));
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		rightGroup.setLayoutData(gridData_1);
		rightViewer = new TreeViewer(rightGroup, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL |
			SWT.V_SCROLL);
		rightViewer.setContentProvider(new Snapshot1ContentProvider());
		rightViewer.setLabelProvider(new Snapshot1LabelProvider());
		rightViewer.setSorter(new ViewerSorter());
		rightViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		applyTreeViewFilter(rightViewer);
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		rightViewer.getTree().setLayoutData(gridData_1);
		rightViewer.addSelectionChangedListener(new ISelectionChangedListener() {
		
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection().isEmpty()) {
					return;
				}
				
				getSite().setSelectionProvider(rightViewer);
			}
		
		});
		// Equal split between the two trees.
		innerSashForm.setWeights(new int[]{50,50});
		
		return composite;
	}
	
	private Control createDifferencesTabs(TabFolder parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData_1);

		// Create the tab folder containing the entity counts and the detailed differences.
		TabFolder tabFolder = new TabFolder(composite, SWT.NULL);
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		tabFolder.setLayoutData(gridData_1);
		
		TabItem tabItem = new TabItem(tabFolder, SWT.NULL);
		tabItem.setText("Entity Counts");
		tabItem.setControl(createSummaryResults(tabFolder));
		
		tabItem = new TabItem(tabFolder, SWT.NULL);
		tabItem.setText("Detailed Differences");
		tabItem.setControl(createDetailedResults(tabFolder));
		
		// The legend sits below the inner tab folder, so it shows on both difference tabs.
		createColorLegend(composite);

		return composite;
	}

	/**
	 * Creates the tree viewer containing the detailed differences list.
	 * @param parent composite to parent the control.
	 * @return the control.
	 */
	private Control createDetailedResults(TabFolder parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData_1);
	
		detailedDiffsViewer = new TreeViewer(composite, SWT.FULL_SELECTION);
		detailedDiffsViewer.setContentProvider(new TextTreeContentProvider());
		detailedDiffsViewer.setLabelProvider(new TextTreeLabelProvider());
		detailedDiffsViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		
		Tree tree = detailedDiffsViewer.getTree();
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		tree.setLayoutData(gridData_1);
	
		TreeColumn column = new TreeColumn(tree, SWT.LEFT);
		column.setText("Entity");
		column.setWidth(180);
	
		// Header falls back to Snapshot 1 until a comparison provides a file name and timestamp.
		if (timeStamp1 == null) {
			columnLabel1 = snapshotFile1 == null ? "Snapshot 1" : snapshotFile1;
		} else {
			columnLabel1 = new StringBuilder().append(snapshotFile1).append(" (").append(timeStamp1).append(")").toString();
		}
		detailedColumn1 = new TreeColumn(tree, SWT.LEFT);
		detailedColumn1.setText(columnLabel1);
		detailedColumn1.setWidth(285);
		
		if (timeStamp2 == null) {
			columnLabel2 = snapshotFile2 == null ? "Snapshot 2" : snapshotFile2;
		} else {
			columnLabel2 = new StringBuilder().append(snapshotFile2).append(" (").append(timeStamp2).append(")").toString();
		}
		detailedColumn2 = new TreeColumn(tree, SWT.LEFT);
		detailedColumn2.setText(columnLabel2);
		detailedColumn2.setWidth(285);
	
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		
		return composite;
	}
	
	/**
	 * Creates the table viewer containing the entity counts of both snapshots.
	 * @param parent composite to parent the control.
	 * @return the control.
	 */
	private Control createSummaryResults(TabFolder parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData_1);
	
		summaryViewer = new TableViewer(composite, SWT.FULL_SELECTION);
		summaryViewer.setContentProvider(new SummaryTableContentProvider());
		summaryViewer.setLabelProvider(new SummaryTableLabelProvider());
		
		Table table = summaryViewer.getTable();
		gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.grabExcessVerticalSpace = true;
		gridData_1.grabExcessHorizontalSpace = true;
		table.setLayoutData(gridData_1);
	
		TableColumn entityColumn = new TableColumn(table, SWT.CENTER);
		entityColumn.setText("Entity");
		entityColumn.setWidth(210);
	
		// Summary headers start as Snapshot 1 and 2, with a timestamp when one exists;
		// compareSnapshots later sets them to the dataset name and timestamp.
		if (timeStamp1 == null) {
			columnLabel1 = "Snapshot 1";
		} else {
			columnLabel1 = new StringBuilder().append("Snapshot 1").append(" (").append(timeStamp1).append(")").toString();
		}
		summaryColumn1 = new TableColumn(table, SWT.CENTER);
		summaryColumn1.setText(columnLabel1);
		summaryColumn1.setWidth(270);
		
		if (timeStamp2 == null) {
			columnLabel2 = "Snapshot 2";
		} else {
			columnLabel2 = new StringBuilder().append("Snapshot 2").append(" (").append(timeStamp2).append(")").toString();
		}
		summaryColumn2 = new TableColumn(table, SWT.CENTER);
		summaryColumn2.setText(columnLabel2);
		summaryColumn2.setWidth(270);
	
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		return composite;
	}
	
	private void createColorLegend(Composite parent) {
		// color legend, labels and color selectors
		String[][] legendLabels = {{"Entities in Snapshot 2 only                     ", "entities_added_color"}, {"Entities in Snapshot 1 only                     ", "entities_removed_color"}, {"Entities in both snapshots but are different", "entities_changed_color"}};
		
		preferenceStore = SurfviewPlugin.getDefault().getPreferenceStore();
		
		// updateLegend is false because colorSelectors is only created below.
		setEntitiesAddedColor(PreferenceConverter.getColor(preferenceStore, "entities_added_color"), false);
		setEntitiesRemovedColor(PreferenceConverter.getColor(preferenceStore, "entities_removed_color"), false);
		setEntitiesChangedColor(PreferenceConverter.getColor(preferenceStore, "entities_changed_color"), false);
		
		colorSelectors = new ColorSelector[legendLabels.length];
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		for (int i = 0; i < legendLabels.length; i++) {
			Composite comp = new Composite(composite, SWT.NONE);
			comp.setLayout(new GridLayout(2, false));
			colorSelectors[i] = new ColorSelector(comp);
			colorSelectors[i].setColorValue(PreferenceConverter.getColor(preferenceStore, legendLabels[i][1]));
			Button button = colorSelectors[i].getButton();
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.horizontalAlignment = SWT.BEGINNING;
			// Colour button size depends on the operating system name; anything other than Windows
			// or Linux gets the third size.
			String osName = System.getProperty("os.name");
			if (osName.indexOf("Windows") != -1) {
				gridData.widthHint =  20;
				gridData.heightHint = 10;
			} else if (osName.indexOf("Linux") != -1) {
				gridData.widthHint =  30;
				gridData.heightHint = 18;				
			} else {
				gridData.widthHint =  30;
				gridData.heightHint = 15;			
			}
			button.setLayoutData(gridData);
			// The selector is stored on its button so the listener can find it from the event
			// widget.
			button.setData(colorSelectors[i]);
			if (i == 0) {
				// Writing the preference triggers surfPropertyChangeListener, which recreates the
				// Color the providers use and updates this selector.
				button.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						ColorSelector selector = (ColorSelector)((Button)e.widget).getData();
						PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[0][1], selector.getColorValue());
					}
				});
				// Kept in a field so compareSnapshots can replace the generic text with the
				// snapshot 2 name.
				colorLegendLabelLeft = new Label(comp, SWT.NONE);			
				colorLegendLabelLeft.setText(legendLabels[i][0]);

			} else if (i == 1) {
				button.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						ColorSelector selector = (ColorSelector)((Button)e.widget).getData();
						PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[1][1], selector.getColorValue());
					}
				});
				// Kept in a field so compareSnapshots can replace the generic text with the
				// snapshot 1 name.
				colorLegendLabelRight = new Label(comp, SWT.NONE);			
				colorLegendLabelRight.setText(legendLabels[i][0]);

			} else if (i == 2) {
				button.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						ColorSelector selector = (ColorSelector)((Button)e.widget).getData();
						PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[2][1], selector.getColorValue());
					}
				});
				Label label = new Label(comp, SWT.NONE);			
				label.setText(legendLabels[i][0]);
			}
		
		}
	}
	
	/**
	 * Splits the diff results by operation: added entities come from snapshot 2, removed ones from
	 * snapshot 1, and updated ones are keyed by their snapshot 2 entity with the difference as
	 * value. Both models are then arranged by domain id and loaded into the snapshot trees.
	 */
	private void showDifferences(DDSDataModel dataModel1, DDSDataModel dataModel2, List<DiffAnalysisRecord> results) {
		
		if (results.size() > 0) {
			resultLabel.setText("Differences were found between the two sets of data");
		} else {
			resultLabel.setText("No difference was found between the two sets of data");
		}
		
		// New collections are created on each comparison, so entries from an earlier run are
		// dropped.
		entitiesAdded = new ModelEntitySet();
		entitiesRemoved = new ModelEntitySet();
		entitiesUpdated = new HashMap<ModelEntity, EntityDifference>();
		
		for (DiffAnalysisRecord diffRecord : results) {
			if (diffRecord.theOperation == DiffAnalysisRecord.Operation.EntityAdded) {
				entitiesAdded.add(diffRecord.theEntity2);
			} else if (diffRecord.theOperation == DiffAnalysisRecord.Operation.EntityRemoved) {
				entitiesRemoved.add(diffRecord.theEntity1);
			} else if (diffRecord.theOperation == DiffAnalysisRecord.Operation.EntityUpdated) {
				entitiesUpdated.put(diffRecord.theEntity2, diffRecord.theDifference);
			}
		}
		
		ViewTreeModel viewTreeModel = new ViewTreeModel(dataModel1, ViewTreeStructure.PREDEFINED_DOMAINID);
		viewTreeModel.refresh(dataModel1, false);
		leftViewer.setInput(viewTreeModel.getCurrentTree());
		// Group titles take the labels computed in compareSnapshots.
		leftGroup.setText(columnLabel1);
		
		viewTreeModel = new ViewTreeModel(dataModel2, ViewTreeStructure.PREDEFINED_DOMAINID);
		viewTreeModel.refresh(dataModel2, false);
		rightViewer.setInput(viewTreeModel.getCurrentTree());
		rightGroup.setText(columnLabel2);
	}
	
	private void showDetailedDifferences(DDSDataModel dataModel1, DDSDataModel dataModel2, List<DiffAnalysisRecord> results) {
		
		// The raw result list is the input; TextTreeContentProvider turns it into one row per
		// record.
		detailedDiffsViewer.setInput(results);
	}
	
	private void setEntitiesAddedColor(RGB color, boolean updateLegend) {
		// Disposes the old SWT colour before replacing it, since SWT colours hold system
		// resources; updateLegend is false while colorSelectors does not exist yet.
		if (entitiesAddedColor != null) {
			entitiesAddedColor.dispose();
		}
		
		entitiesAddedColor = new Color(PlatformUI.getWorkbench().getDisplay(), color);
		if (updateLegend) colorSelectors[0].setColorValue(color);
	}
	
	private void setEntitiesRemovedColor(RGB color, boolean updateLegend) {
		// Same replacement pattern as the added colour, with legend selector 1.
		if (entitiesRemovedColor != null) {
			entitiesRemovedColor.dispose();
		}
		
		entitiesRemovedColor = new Color(PlatformUI.getWorkbench().getDisplay(), color);
		if (updateLegend) colorSelectors[1].setColorValue(color);
	}
	
	private void setEntitiesChangedColor(RGB color, boolean updateLegend) {
		// Same replacement pattern, with legend selector 2.
		if (entitiesChangedColor != null) {
			entitiesChangedColor.dispose();
		}
		
		entitiesChangedColor = new Color(PlatformUI.getWorkbench().getDisplay(), color);				
		if (updateLegend) colorSelectors[2].setColorValue(color);
	}
	
	private void setDisposedEntitiesColor(RGB color) {
		// Same replacement pattern; this colour has no legend selector.
		if (disposedEntitiesColor != null) {
			disposedEntitiesColor.dispose();
		}
		
		disposedEntitiesColor = new Color(PlatformUI.getWorkbench().getDisplay(), color);				
	}
	
	private void applyTreeViewFilter(final TreeViewer viewer) {
		// Existing filters are removed first so repeated calls leave a single filter on the
		// viewer.
		final ViewerFilter[] viewerFilters = viewer.getFilters();
		
		for (int i = 0; i < viewerFilters.length; i++) {
			viewer.removeFilter(viewerFilters[i]);
		}
		
		viewer.addFilter(new ViewerFilter() {
		
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				
				// Casts without checking, so the viewer input must be a StructuredItem tree.
				StructuredItem item = (StructuredItem)element;
				EntityType type = item.theEntity.theType;
						
				// The option is read on every call, so a refresh alone picks up a changed setting.
				IDialogSettings settings = CorePlugin.getDefault().getCompareViewSettings();
				if (settings.getBoolean("compare_exclude_disposed_entites")) {
					
					// Container entities stay visible while they hold at least one non-disposed
					// descendant: a host or domain id or application with a non-disposed
					// participant, a publisher with a non-disposed writer, a subscriber with a
					// non-disposed reader. A publisher whose two writers are both disposed is
					// hidden.
					if (type == EntityType.Host) {
						Host host = (Host)item.theEntity;						
						// The host's applications lock is held during iteration and released on
						// both exit paths.
						host._theApplicationsLock.lock();
						for (Application app : host.theApplications) {
							for (DomainParticipant dp : app.theDomainParticipants) {
								if (!Utilities.isDisposed(dp)) {
									host._theApplicationsLock.unlock();									
									return true;
								}
							}
						}
						host._theApplicationsLock.unlock();
						return false;
					} else if (type == EntityType.Application) {
						Application app = (Application)item.theEntity;
						for (DomainParticipant dp : app.theDomainParticipants) {
							if (!Utilities.isDisposed(dp)) {								
								return true;
							}
						}
						return false;
					} else if (type == EntityType.DomainId) {
						DomainId did = (DomainId)item.theEntity;
						// The domain id's participants lock is held during iteration and released
						// on both exit paths.
						did._theDomainParticipantsLock.lock();
						for (DomainParticipant dp : did.theDomainParticipants) {
							if (!Utilities.isDisposed(dp)) {
								did._theDomainParticipantsLock.unlock();
								return true;
							}
						}
						did._theDomainParticipantsLock.unlock();						
						return false;
					} else if (type == EntityType.Publisher) {
						Publisher publisher = (Publisher)item.theEntity;
						for (DataWriter dw : publisher.theDataWriters) {
							if (!Utilities.isDisposed(dw)) {
								return true;
							}
						}
						return false;
					} else if (type == EntityType.Subscriber) {
						Subscriber subscriber = (Subscriber)item.theEntity;
						for (DataReader dr : subscriber.theDataReaders) {
							if (!Utilities.isDisposed(dr)) {
								return true;
							}
						}
						return false;
					} 
					else if ((type == EntityType.Type) || (type == EntityType.Topic)) {
						return false;
					}

					// Check entity state
					if (Utilities.isDisposed(item.theEntity)) {
						return false;
					}
				}
				
				// With the option off, every element passes.
				return true;
			}
		
		});

	}

	public void setFocus() {
		// Nothing to do here.
	}
	
	/**
	 * While capturing, a side that is already live keeps its file controls disabled; with neither
	 * side live, both Live Data boxes and browse buttons are enabled. When capturing stops, both
	 * boxes are cleared and disabled and the file controls re-enabled.
	 */
	private void updateLiveButtonsState(boolean agentRunning)	{
		if (agentRunning) {
			if (leftLiveButton.getSelection()) {
				leftLiveButton.setEnabled(true);
				file1Text.setEnabled(false);
				leftBrowseButton.setEnabled(false);
			} else if (rightLiveButton.getSelection()) {
				rightLiveButton.setEnabled(true);
				file2Text.setEnabled(false);
				rightBrowseButton.setEnabled(false);
			} else {
				leftLiveButton.setEnabled(true);
				rightLiveButton.setEnabled(true);
				leftBrowseButton.setEnabled(true);
				rightBrowseButton.setEnabled(true);
			}
		} else {
			leftLiveButton.setSelection(false);
			leftLiveButton.setEnabled(false);
			rightLiveButton.setSelection(false);
			rightLiveButton.setEnabled(false);
			file1Text.setEnabled(true);
			file2Text.setEnabled(true);
			leftBrowseButton.setEnabled(true);
			rightBrowseButton.setEnabled(true);
		}
		
		// Button states changed above, so Compare is re-evaluated.
		updateCompareButtonState();
	}
	
	/**
	 * Clears the displayed results when the agent starts capturing.
	 */
	public void agentStatusChanged(RegisteredAgent source, ICaptureAgent.AgentStatus newStatus, ICaptureAgentEventListener.StatusChangeReason reason) {
		// Removes the items from the widgets directly; the viewers keep their inputs and the
		// result collections stay as they were.
		if (newStatus == ICaptureAgent.AgentStatus.AgentStatus_Capturing) {
			if (leftViewer != null) {
				leftViewer.getTree().removeAll();
			}
			
			if (rightViewer != null) {
				rightViewer.getTree().removeAll();
			}
	
			if (summaryViewer != null) {
				summaryViewer.getTable().removeAll();
			}
			
			if (detailedDiffsViewer != null) {
				detailedDiffsViewer.getTree().removeAll();
			}
		}
	}
}

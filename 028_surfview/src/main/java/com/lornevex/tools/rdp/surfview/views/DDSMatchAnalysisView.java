/*
 * Builds and shows match-analysis trees for a data model of domains, participants, publishers,
 * subscribers, writers and readers. The Perform button reads which_entities from the match
 * settings and chooses one of four sources. It fills a set of DomainNode trees, either from the
 * whole data model or from the plugin's match list, and runs MatchEntityUtilities over each pair.
 * That set then becomes the input of the writer/reader or publisher/subscriber TreeViewer. The
 * inner content and label providers read match_rw_order or match_ps_order on every call, so one
 * node set can be shown either side first. Colors, preference and model listeners and the context
 * menus are set up in init and createPartControl and removed or disposed in dispose.
 */
package com.lornevex.tools.rdp.surfview.views;

import com.lornevex.tools.datamodel.AbstractDataModel;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DataRWEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.ModelEntity.EntityType;
import com.lornevex.tools.datamodel.ModelEntitySet;
import com.lornevex.tools.datamodel.PubSubEntity;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.matchentity.MatchEntityAnalysisRecord;
import com.lornevex.tools.matchentity.MatchEntityUtilities;
import com.lornevex.tools.matchentity.MatchEntityUtilities.MatchingResult;
import com.lornevex.tools.rdp.ddsmodel.StructuredItem;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelManager;
import com.lornevex.tools.rdp.explorer.ICaptureAgent.AgentStatus;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener.StatusChangeReason;
import com.lornevex.tools.rdp.explorer.RDPDataModelChangeListener;
import com.lornevex.tools.rdp.explorer.internal.IAgentStatusChangeListener;
import com.lornevex.tools.rdp.explorer.internal.RegisteredAgent;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.surfview.IMatchListChangeListener;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.DataReaderNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.DataWriterNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.DomainNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.PublisherNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.SubscriberNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.TopicNode;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;
import com.lornevex.tools.rdp.surfview.dialogs.MatchAnalysisDialog;
import com.lornevex.tools.rdp.surfview.dialogs.MatchFilterDialog;
import com.lornevex.tools.rdp.surfview.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Implements IAgentStatusChangeListener so that an agent starting a capture clears both result
 * trees. init registers it, and dispose removes it from every registered agent.
 */
public class DDSMatchAnalysisView extends ViewPart implements IAgentStatusChangeListener{
	public static final String ID = "DDSMatchAnalysisView";

	/**
	 * Set in createPartControl. The node builders use it to lock the data model and iterate its
	 * writers, readers, publishers, subscribers and domain ids.
	 */
	private DataModelManager dataModelManager;

	private Action filterAction;
	/**
	 * Match settings from CorePlugin. They hold which_entities, match_rw_order, match_ps_order,
	 * the skip-typecode and exclude-disposed flags, and one section per filtered domain. The
	 * providers and handlers read them live rather than caching them.
	 */
	private IDialogSettings settings;

	/**
	 * rwTreeViewer is the control of tab 0 and psTreeViewer of tab 1; getTreeViewer picks between
	 * them by tab index.
	 */
	private TreeViewer rwTreeViewer, psTreeViewer;
	private Action expandAllAction, collapseAllAction, expandNodeAction, collapseNodeAction;
	/**
	 * Input of rwTreeViewer when which_entities is 0. Like the other three sets, it is cleared and
	 * refilled in place, so the viewer input keeps pointing at the same set object.
	 */
	private HashSet<DomainNode> allDomainNodes = new HashSet<DomainNode>();
	/**
	 * Input of rwTreeViewer when which_entities is 1, built from the writers and readers in the
	 * plugin's match list.
	 */
	private HashSet<DomainNode> selectedDomainNodes = new HashSet<DomainNode>();
	/**
	 * Input of psTreeViewer for which_entities 2 (whole model) and 3 (match list); getPubSubNodes
	 * fills it in both cases.
	 */
	private HashSet<DomainNode> pubSubDomainNodes = new HashSet<DomainNode>();
	/**
	 * Domain and topic nodes, without writer or reader nodes, that are handed to the plugin just
	 * before the filter dialog is constructed.
	 */
	private HashSet<DomainNode> filterDomainNodes = new HashSet<DomainNode>();

	private IPreferenceStore preferenceStore;
	private IPropertyChangeListener surfPropertyChangeListener, corePropertyChangeListener;
	private IMatchListChangeListener matchListListener;
	private RDPDataModelChangeListener modelListener;
	/**
	 * The view owns these colors. Each setter disposes the previous Color before creating a new
	 * one, and dispose releases all four. Until createColorLegend runs, all four are null.
	 */
	private Color matchColor, mismatchColor, potentialMismatchColor, noDRWColor;
	/**
	 * 0 when the core numeric_display_format preference is "decimal", 1 for any other value. It is
	 * passed to every getDescription call in the label providers.
	 */
	private int numericFormat;
	/**
	 * Index i belongs to legendLabels[i] in createColorLegend: 0 match, 1 mismatch, 2 potential
	 * mismatch, 3 no reader/writer. The color setters index into it directly when updateLegend is
	 * true.
	 */
	private ColorSelector[] colorSelectors;

	private Button doMatchButton;
	private TabFolder tabFolder;
	private TabItem rwTabItem, psTabItem;
	/**
	 * Menu managers that already carry the extra listener added in fillContextMenu, so that
	 * listener is attached only once per manager.
	 */
	private Set<IMenuManager> hookedContextMenus = new HashSet<IMenuManager>();

	private static final String MATCH_FILTER_ENABLED_IMAGE = "icons/filter_enabled.gif";
	private static final String MATCH_FILTER_DISABLED_IMAGE = "icons/filter_disabled.gif";
	private static final String RW_TAB_TITLE = "Writer x Reader";
	private static final String PS_TAB_TITLE = "Publisher x Subscriber";

	private Combo orderCombo;
	private Combo whichCombo;
	/**
	 * Index 0 means writer first and 1 means reader first. These are the values stored under
	 * match_rw_order that the writer/reader providers test.
	 */
	final String[] drwMatchOrder = {"By Writer", "By Reader"};
	final String[] pubsubMatchOrder = {"By Publisher","By Subscriber"};
	/**
	 * Indices 0 to 3 choose the source in the Perform handler and in updatePerformMatchButton. Any
	 * index above 1 selects the publisher/subscriber tree and its order list.
	 */
	final String[] whichEntities = {"All Writers and Readers", "Selected Writers and Readers",
			"All Publishers and Subscribers", "Selected Publishers and Subscribers"
	};
	final String[] columnLabels = {"DomainId / Topic","Writer","Reader"};

	/**
	 * Content provider used by the data writer vs. data reader match tab.
	 */
	class DataRWMatchTreeContentProvider implements ITreeContentProvider {

		/**
		 * With order 0 the tree is Domain, Topic, Writer, Reader. With order 1 it is Domain,
		 * Topic, Reader, Writer. The node at the fourth level is a pair leaf and returns null; any
		 * other element also returns null.
		 */
		public Object[] getChildren(Object element) {
			if (element instanceof DomainNode){
				return ((DomainNode)element).topicNodes.toArray();
			}
			if (element instanceof TopicNode) {
				// The order is read from settings on every call, so the orderCombo handler can
				// change the layout just by storing a new index and resetting the input.
				if (settings.getInt("match_rw_order") == 0){
					return ((TopicNode)element).dataWriterNodes.toArray();
				}
				else{
					return ((TopicNode)element).dataReaderNodes.toArray();
				}
			}
			if (element instanceof DataWriterNode) {
				if (settings.getInt("match_rw_order") == 0){
					return ((DataWriterNode)element).dataReaderNodes.toArray();
				}
				else{
					return null;
				}
			}
			if (element instanceof DataReaderNode) {
				if (settings.getInt("match_rw_order") == 0){
					return null;
				}
				else{
					return ((DataReaderNode)element).dataWriterNodes.toArray();
				}
			}
			return null;
		}

		public Object getParent(Object element) {
			return null;
		}

		/**
		 * Mirrors getChildren branch by branch. An expand arrow appears exactly where the same
		 * order would return a non-empty array, and never on pair leaves.
		 */
		public boolean hasChildren(Object element) {
			if (element instanceof DomainNode){
				if (((DomainNode)element).topicNodes.size() > 0){
					return true;
				}else{
					return false;
				}
			}
			if (element instanceof TopicNode) {
				if (settings.getInt("match_rw_order") == 0){
					if (((TopicNode)element).dataWriterNodes.size() > 0){
						return true;
					}else{
						return false;
					}
				}
				else{
					if (((TopicNode)element).dataReaderNodes.size() > 0){
						return true;
					}else{
						return false;
					}
				}
			}
			if (element instanceof DataWriterNode) {
				if (settings.getInt("match_rw_order") == 0){
					if (((DataWriterNode)element).dataReaderNodes.size() > 0){
						return true;
					}else{
						return false;
					}
				}
				else{
					return false;
				}
			}
			if (element instanceof DataReaderNode) {
				if (settings.getInt("match_rw_order") == 0){
					return false;
				}
				else{
					if (((DataReaderNode)element).dataWriterNodes.size() > 0){
						return true;
					}else{
						return false;
					}
				}
			}
			return false;
		}

		public Object[] getElements(Object inputElement) {
			// The input is always one of the HashSet<DomainNode> fields passed to setInput. Its
			// elements become the roots, in the order set by the viewer's ViewerSorter.
			return ((HashSet<?>)inputElement).toArray();
		}

		public void dispose() {}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}

	}

	/**
	 * Label provider used by the data writer vs. data reader match tab.
	 */
	class DataRWMatchLabelProvider extends LabelProvider implements IColorProvider{

		/**
		 * Builds a one-line summary per node. Each plural form is chosen only when the count is
		 * above 1, so counts of 0 and 1 both get the singular word.
		 */
		public String getText(Object element) {
			DomainNode domNode;
			TopicNode topicNode;
			DataReaderNode drNode;
			DataWriterNode dwNode;
			int numDataReaders, numDataWriters;
			// Create the content for the tree column that lists the DomainId, Topic, Data Reader, and Data Writer Names
			String misMatchStr = null;
			String matchStr = null;
			String potentialMisMatchStr = null;
			String topicStr = null;
			String dataReaderStr = null;
			String dataWriterStr = null;
			
			if (element instanceof DomainNode){
				domNode = (DomainNode)element;
				numDataReaders = 0;
				numDataWriters = 0;

				// Reader and writer totals are summed from the topic-level node sets only. The
				// per-pair children created under them are not counted, so each entity counts once
				// per topic.
				for (Iterator<TopicNode> tIt = domNode.topicNodes.iterator(); tIt.hasNext();) {
					TopicNode node = tIt.next();
					numDataReaders += node.dataReaderNodes.size();
					numDataWriters += node.dataWriterNodes.size();
				}
				misMatchStr = (domNode.numMismatches > 1) ? " mismatches" : " mismatch";
				matchStr = (domNode.numMatches > 1) ? " matches" : " match";
				potentialMisMatchStr = (domNode.numPotentialMismatches > 1) ? " potential mismatches" : " potential mismatch";
				topicStr = (domNode.topicNodes.size() > 1) ? " Topics" : " Topic";
				// Example: 2 topics holding 3 reader nodes and 1 writer node, with 1 mismatch, 2
				// matches and 0 potential, gives "name [2 Topics, 3 Readers, 1 Writers, 1
				// mismatch, 2 matches, 0 potential mismatch]"; the Readers and Writers words never
				// change.
				return ((domNode.domainId.getName() + " [" + (domNode.topicNodes.size()) + topicStr + ", " + (numDataReaders) + " Readers, " +
						(numDataWriters) + " Writers, " + (domNode.numMismatches) + misMatchStr + ", " + (domNode.numMatches) + matchStr + ", " + 
						(domNode.numPotentialMismatches) + potentialMisMatchStr + "]"));
			}
			else if (element instanceof TopicNode) {
				topicNode = (TopicNode)element;

				misMatchStr = (topicNode.numMismatches > 1) ? " mismatches" : " mismatch";
				matchStr = (topicNode.numMatches > 1) ? " matches" : " match";
				potentialMisMatchStr = (topicNode.numPotentialMismatches > 1) ? " potential mismatches" : " potential mismatch";
				dataWriterStr = (topicNode.dataWriterNodes.size() > 1) ? " Writers" : " Writer";
				dataReaderStr = (topicNode.dataReaderNodes.size() > 1) ? " Readers" : " Reader";
				return (topicNode.topic.getName() +
						" [" + (topicNode.dataReaderNodes.size()) + dataReaderStr + ", " + (topicNode.dataWriterNodes.size()) + dataWriterStr + ", " +
						(topicNode.numMismatches) + misMatchStr + ", " + (topicNode.numMatches) + matchStr + ", " +
						(topicNode.numPotentialMismatches) + potentialMisMatchStr + "]");
			}
			else if (element instanceof DataWriterNode) {
				dwNode = (DataWriterNode)element;

				misMatchStr = (dwNode.numMismatches > 1) ? " mismatches" : " mismatch";
				matchStr = (dwNode.numMatches > 1) ? " matches" : " match";
				potentialMisMatchStr = (dwNode.numPotentialMismatches > 1) ? " potential mismatches" : " potential mismatch";
				dataReaderStr = (dwNode.dataReaderNodes.size() > 1) ? " Readers" : " Reader";

				// With order 0 a writer sits under its topic and summarises its reader children.
				// "View Details..." is appended only when it has neither mismatches nor matches,
				// for instance when it has no reader children at all.
				if (settings.getInt("match_rw_order") == 0) {
					if ((dwNode.numMismatches == 0) && (dwNode.numMatches == 0)){
						return (dwNode.dataWriter.getDescription(numericFormat) + " [" + (dwNode.dataReaderNodes.size()) + dataReaderStr + ", " +
								(dwNode.numMismatches) + misMatchStr + ", " + (dwNode.numMatches) + matchStr + ", " +
								(dwNode.numPotentialMismatches) + potentialMisMatchStr + "] View Details...");
					}else {
						return (dwNode.dataWriter.getDescription(numericFormat) + " [" + (dwNode.dataReaderNodes.size()) + dataReaderStr + ", " +
								(dwNode.numMismatches) + misMatchStr + ", " + (dwNode.numMatches) + matchStr + ", " +
								(dwNode.numPotentialMismatches) + potentialMisMatchStr + "]");
					}
				} else {
					// With order 1 a writer is a pair leaf under a reader. A Match_NO from either
					// check shows Mismatch, else a Match_MAYBE from either shows Potential
					// Mismatch, and anything else shows Match.
					if ((dwNode.dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_NO) || (dwNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_NO)){
						return (dwNode.dataWriter.getDescription(numericFormat) + " [Mismatch] View Details...");
					}
					else{
						if ((dwNode.dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE) || (dwNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE)){
							return (dwNode.dataWriter.getDescription(numericFormat) + " [Potential Mismatch] View Details...");
						}
						else{
							return (dwNode.dataWriter.getDescription(numericFormat) + " [Match] View Details...");
						}
					}
				}
			}
			else if (element instanceof DataReaderNode) {
				drNode = (DataReaderNode)element;

				misMatchStr = (drNode.numMismatches > 1) ? " mismatches" : " mismatch";
				matchStr = (drNode.numMatches > 1) ? " matches" : " match";
				potentialMisMatchStr = (drNode.numPotentialMismatches > 1) ? " potential mismatches" : " potential mismatch";
				dataWriterStr = (drNode.dataWriterNodes.size() > 1) ? " Writers" : " Writer";

				// The reader branch is the mirror of the writer branch. With order 0 a reader is a
				// pair leaf with the same NO, then MAYBE, then Match precedence. With order 1 it
				// is a topic child showing its writer totals.
				if (settings.getInt("match_rw_order") == 0) {
					if ((drNode.dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_NO) || (drNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_NO)){
						return (drNode.dataReader.getDescription(numericFormat) + " [Mismatch] View Details...");
					}
					else{
						if ((drNode.dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE) || (drNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE)){
							return (drNode.dataReader.getDescription(numericFormat) + " [Potential Mismatch] View Details...");
						}
						else{
							return (drNode.dataReader.getDescription(numericFormat) + " [Match] View Details...");
						}
					}
				} else {
					if ((drNode.numMismatches == 0) && (drNode.numMatches == 0)){
						return (drNode.dataReader.getDescription(numericFormat) + " [" + (drNode.dataWriterNodes.size()) + dataWriterStr + ", " +
								(drNode.numMismatches) + misMatchStr + ", " + (drNode.numMatches) + matchStr + ", " +
								(drNode.numPotentialMismatches) + potentialMisMatchStr + "] View Details...");
					}else {
						return (drNode.dataReader.getDescription(numericFormat) + " [" + (drNode.dataWriterNodes.size()) + dataWriterStr + ", " +
								(drNode.numMismatches) + misMatchStr + ", " + (drNode.numMatches) + matchStr + ", " +
								(drNode.numPotentialMismatches) + potentialMisMatchStr + "]");
					}
				}
			}
			else {
				return ("");
			}
		}

		public Image getImage(Object element) {

			if (element instanceof DomainNode){
				return CorePlugin.getDefault().getImage("icons/entities/domainid.gif");
			}
			else if (element instanceof TopicNode) {
				return CorePlugin.getDefault().getImage("icons/entities/topic.png");
			}
			else if (element instanceof DataWriterNode) {
				return CorePlugin.getDefault().getImage("icons/entities/dw.gif");
			}
			else if (element instanceof DataReaderNode) {
				return CorePlugin.getDefault().getImage("icons/entities/dr.gif");
			} else{
				return null;
			}


		}

		/**
		 * Pair leaves take their color from the stored results: mismatch if either is NO,
		 * potential if either is MAYBE, match only if dataRWMatchResult is YES, otherwise
		 * noDRWColor. Summary nodes use their counters instead.
		 */
		public Color getBackground(Object element) {
			if (element instanceof DataReaderNode) {
				if (settings.getInt("match_rw_order") == 0) {
					if ((((DataReaderNode)element).dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_NO) || 
							(((DataReaderNode)element).pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_NO)){
						return mismatchColor;
					}
					else{
						if ((((DataReaderNode)element).dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE) || 
								(((DataReaderNode)element).pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE)){
							return (potentialMismatchColor);
						}
						else{
							if (((DataReaderNode)element).dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_YES){
								return (matchColor);
							}else {
								return (noDRWColor);
							}
						}
					}
				} else if (((DataReaderNode)element).numMismatches > 0) {
					return mismatchColor;
				} else if ((((DataReaderNode)element).numMismatches == 0) && (((DataReaderNode)element).numMatches == 0)) {
					return noDRWColor;
				} else {
					return matchColor;
				}

			} else if (element instanceof DataWriterNode) {
				if (settings.getInt("match_rw_order") == 0) {
					if (((DataWriterNode)element).numMismatches > 0) {
						return mismatchColor;
					} else if ((((DataWriterNode)element).numMismatches == 0) && (((DataWriterNode)element).numMatches == 0)) {
						return noDRWColor;
					} else {
						return matchColor;
					}
				} else{
					if ((((DataWriterNode)element).dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_NO) || 
							(((DataWriterNode)element).pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_NO)){
						return mismatchColor;
					}
					else{
						if ((((DataWriterNode)element).dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE) || 
								(((DataWriterNode)element).pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE)){
							return (potentialMismatchColor);
						}
						else{
							if (((DataWriterNode)element).dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_YES){
								return (matchColor);
							}else {
								return (noDRWColor);
							}
						}
					}
				}
			} else if (element instanceof TopicNode) {
				// Topic and domain colors follow the same counter rule in both orders, since both
				// always have counters filled by doDRWMatch.
				if (((TopicNode)element).numMismatches > 0) {
					return mismatchColor;
				} else if ((((TopicNode)element).numMismatches == 0) && (((TopicNode)element).numMatches == 0)) {
					return noDRWColor;
				} else {
					return matchColor;
				}
			} else if (element instanceof DomainNode) {
				if (((DomainNode)element).numMismatches > 0) {
					return mismatchColor;
				} else if ((((DomainNode)element).numMismatches == 0) && (((DomainNode)element).numMatches == 0)) {
					return noDRWColor;
				} else {
					return matchColor;
				}
			} else{
				return null;
			}
		}

		public Color getForeground(Object element) {
			// null leaves the foreground at the tree's default color.
			return null;
		}

		public void dispose() {}
	}


	/**
	 * Content provider used by the publisher vs. subscriber tab.
	 */
	class PubSubMatchTreeContentProvider implements ITreeContentProvider {

		/**
		 * Publisher/subscriber trees have no topic level. Order 0 gives Domain, Publisher,
		 * Subscriber and order 1 gives Domain, Subscriber, Publisher. The third level holds the
		 * per-pair leaves and returns null.
		 */
		public Object[] getChildren(Object element) {
			if (element instanceof DomainNode){
				if (settings.getInt("match_ps_order") == 0){
					return ((DomainNode)element).publisherNodes.toArray();
				}
				else{
					return ((DomainNode)element).subscriberNodes.toArray();
				}
			}
			if (element instanceof PublisherNode) {
				if (settings.getInt("match_ps_order") == 0){
					return ((PublisherNode)element).subscriberNodes.toArray();
				}
				else{
					return null;
				}
			}
			if (element instanceof SubscriberNode) {
				if (settings.getInt("match_ps_order") == 0){
					return null;
				}
				else{
					return ((SubscriberNode)element).publisherNodes.toArray();
				}
			}
			return null;
		}

		public Object getParent(Object element) {
			return null;
		}

		/**
		 * Follows the same branches as getChildren, so only domain nodes and parent-level
		 * publisher or subscriber nodes with children show an expand arrow.
		 */
		public boolean hasChildren(Object element) {
			if (element instanceof DomainNode){
				if (settings.getInt("match_ps_order") == 0){
					if (((DomainNode)element).publisherNodes.size() > 0){
						return true;
					}
					else{
						return false;
					}
				}
				else{
					if (((DomainNode)element).subscriberNodes.size() > 0){
						return true;
					}
					else{
						return false;
					}
				}
			}
			if (element instanceof PublisherNode) {
				if (settings.getInt("match_ps_order") == 0){
					if (((PublisherNode)element).subscriberNodes.size() > 0){
						return true;
					}
					else{
						return false;
					}
				}
				else{
					return false;
				}
			}
			if (element instanceof SubscriberNode) {
				if (settings.getInt("match_ps_order") == 0){
					return false;
				}
				else{
					if (((SubscriberNode)element).publisherNodes.size() > 0){
						return true;
					}
					else{
						return false;
					}
				}
			}
			return false;
		}

		public Object[] getElements(Object inputElement) {
			return ((HashSet<?>)inputElement).toArray();
		}

		public void dispose() {}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}

	}

	/**
	 * Label provider used by the pubisher vs. subscriber match tab.
	 */
	class PubSubMatchLabelProvider extends LabelProvider implements IColorProvider{
		/**
		 * The pub/sub tab has no potential-mismatch wording. A leaf whose pubSubMatchResult is
		 * Match_MAYBE is labelled Mismatch, and only results other than NO and MAYBE are labelled
		 * Match.
		 */
		public String getText(Object element) {
			// Create the content for the tree column that lists DomainId, Publisher, and Subscriber names 
			DomainNode domNode;
			PublisherNode pubNode;
			SubscriberNode subNode;
			String misMatchStr = null;
			String matchStr = null;

			if (element instanceof DomainNode){
				domNode = (DomainNode)element;

				misMatchStr = (((DomainNode)element).numMismatches > 1) ? " mismatches" : " mismatch";
				matchStr = (((DomainNode)element).numMatches > 1) ? " matches" : " match";
				String pubStr = (domNode.publisherNodes.size() > 1) ? " Publishers, " : " Publisher, ";
				String subStr = (domNode.subscriberNodes.size() > 1) ? " Subscribers, " : " Subscriber, ";
				// Example: 2 publishers, 1 subscriber, 0 mismatches and 2 matches give "name [2
				// Publishers, 1 Subscriber, 0 mismatch, 2 matches]"; the separator comma is built
				// into pubStr and subStr.
				return (domNode.domainId.getName() + " [" + (domNode.publisherNodes.size()) + pubStr +
						(domNode.subscriberNodes.size()) + subStr +
						(domNode.numMismatches) + misMatchStr + ", " + (domNode.numMatches) +
						matchStr + "]");
			}
			else if (element instanceof PublisherNode) {
				pubNode = (PublisherNode)element;
				misMatchStr = (pubNode.numMismatches > 1) ? " mismatches" : " mismatch";
				matchStr = (pubNode.numMatches > 1) ? " matches" : " match";
				String pubStr = (pubNode.subscriberNodes.size() > 1) ? " Subscribers" : " Subscriber";

				if (settings.getInt("match_ps_order") == 0) {
					return (pubNode.publisher.getDescription(numericFormat) + " [" + (pubNode.subscriberNodes.size()) + pubStr + ", " +
							(pubNode.numMismatches) + misMatchStr + ", " + (pubNode.numMatches) + matchStr + "]");
				} else {
					if ((pubNode.pubSubMatchResult != MatchEntityUtilities.MatchingResult.Match_NO) && (pubNode.pubSubMatchResult) != MatchEntityUtilities.MatchingResult.Match_MAYBE){
						return (pubNode.publisher.getDescription(numericFormat) + " [Match] View Details...");
					}
					else{
						return (pubNode.publisher.getDescription(numericFormat) + " [Mismatch] View Details...");
					}
				}
			}
			else if (element instanceof SubscriberNode) {
				subNode = (SubscriberNode)element;
				misMatchStr = (subNode.numMismatches > 1) ? " mismatches" : " mismatch";
				matchStr = (subNode.numMatches > 1) ? " matches" : " match";
				String subStr = (subNode.publisherNodes.size() > 1) ? " Publishers" : " Publisher";

				// The subscriber branch tests for order 1 being the parent role, while the
				// publisher branch tests for order 0. Each node type therefore switches between
				// summary and leaf opposite to the other.
				if (settings.getInt("match_ps_order") == 1) {
					return (subNode.subscriber.getDescription(numericFormat) + " [" + (subNode.publisherNodes.size()) + subStr + ", " +
							(subNode.numMismatches) + misMatchStr + ", " + (subNode.numMatches) + matchStr + "]");
				} else {
					if ((subNode.pubSubMatchResult != MatchEntityUtilities.MatchingResult.Match_NO) && (subNode.pubSubMatchResult) != MatchEntityUtilities.MatchingResult.Match_MAYBE){
						return (subNode.subscriber.getDescription(numericFormat) + " [Match] View Details...");
					}
					else{
						return (subNode.subscriber.getDescription(numericFormat) + " [Mismatch] View Details...");
					}
				}
			}
			else {
				return ("");
			}
		}


		public Image getImage(Object element) {
			if (element instanceof DomainNode){
				return CorePlugin.getDefault().getImage("icons/entities/domainid.gif");
			}
			else if (element instanceof PublisherNode) {
				return CorePlugin.getDefault().getImage("icons/entities/publisher.png");
			}
			else if (element instanceof SubscriberNode) {
				return CorePlugin.getDefault().getImage("icons/entities/subscriber.png");
			} else{
				return null;
			}
		}

		public Color getBackground(Object element) {
			if (element instanceof PublisherNode) {
				MatchAnalysisNodes.PublisherNode pubNode = (MatchAnalysisNodes.PublisherNode)element;

				// A publisher leaf is shown with mismatchColor for NO or MAYBE, with matchColor
				// only for YES, and with noDRWColor for any other result. The same holds for
				// subscriber leaves below.
				if (settings.getInt("match_ps_order") == 1) {
					if ((pubNode.pubSubMatchResult != MatchEntityUtilities.MatchingResult.Match_NO) && (pubNode.pubSubMatchResult != MatchEntityUtilities.MatchingResult.Match_MAYBE)){
						if (pubNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_YES){
							return (matchColor);
						}else {
							return (noDRWColor);
						}
					}
					else{
						return (mismatchColor);
					}
				}else{
					if (pubNode.numMismatches > 0) {
						return mismatchColor;
					} else if ((pubNode.numMismatches == 0) && (pubNode.numMatches == 0)) {
						return noDRWColor;
					} else {
						return matchColor;
					}
				}
			} else if (element instanceof SubscriberNode) {
				MatchAnalysisNodes.SubscriberNode subNode = (MatchAnalysisNodes.SubscriberNode)element;

				if (settings.getInt("match_ps_order") == 1) {
					if (subNode.numMismatches > 0) {
						return mismatchColor;
					} else if ((subNode.numMismatches == 0) && (subNode.numMatches == 0)) {
						return noDRWColor;
					} else {
						return matchColor;
					}
				}else{
					if ((subNode.pubSubMatchResult != MatchEntityUtilities.MatchingResult.Match_NO) && (subNode.pubSubMatchResult != MatchEntityUtilities.MatchingResult.Match_MAYBE)){
						if (subNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_YES){
							return (matchColor);
						}else {
							return (noDRWColor);
						}
					}
					else{
						return (mismatchColor);
					}
				}
			} else if (element instanceof DomainNode) {
				MatchAnalysisNodes.DomainNode domNode = (MatchAnalysisNodes.DomainNode)element;

				if (domNode.numMismatches > 0) {
					return mismatchColor;
				} else if ((domNode.numMismatches == 0) && (domNode.numMatches == 0)) {
					return noDRWColor;
				} else {
					return matchColor;
				}
			} else{
				return null;
			}
		}

		public Color getForeground(Object element) {
			return null;
		}

		public void dispose() {}
	}

	/**
	 * Default Constructor - opens the dialog settings.
	 */
	public DDSMatchAnalysisView() {

		// The constructor runs before any widget exists, so it only reads settings and the initial
		// numeric format. Listeners and widgets wait for init and createPartControl.
		settings = CorePlugin.getDefault().getMatchSettings();

		if (CorePlugin.getDefault().getPreferenceStore().getString("numeric_display_format").equals("decimal")) {
			numericFormat = 0;
		} else {
			numericFormat = 1;
		}
	}

	/**
	 * Called after the view is created, but before visible. Registers the preference and agent status listeners.
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);

		// Reacts to Surfview preference changes. Color keys recreate the matching Color and
		// refresh the legend selector, so colorSelectors must already exist when such an event
		// arrives.
		surfPropertyChangeListener = new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if (event.getProperty().equals("match_color")) {
					setMatchColor((RGB)event.getNewValue(), true);
				}
				else if (event.getProperty().equals("mismatch_color")) {
					setMismatchColor((RGB)event.getNewValue(), true);
				}
				else if (event.getProperty().equals("no_drdw_color")) {
					setNoDRWColor((RGB)event.getNewValue(), true);
				} else if (event.getProperty().equals("match_exclude_disposed_entites")) {
					// The new value may arrive as a String ("true" or "false") or as a Boolean.
					// Both forms are copied into the match settings, where updateFilterImage reads
					// the flag.
					if (event.getNewValue() instanceof String){
						String str = (String)event.getNewValue();
						if (str.equals("true")){
							settings.put("match_exclude_disposed_entites",true);
						}
						else{
							settings.put("match_exclude_disposed_entites",false);
						}

					}else if (event.getNewValue() instanceof Boolean){
						settings.put("match_exclude_disposed_entites",((Boolean)(event.getNewValue())).booleanValue());
					}
					// The button's enabled state depends on whether disposed entities are counted,
					// so it is rechecked along with the filter icon.
					updatePerformMatchButton();
					updateFilterImage();
				} else if (event.getProperty().equals("match_skip_typecode")) {
					if (event.getNewValue() instanceof String){
						String str = (String)event.getNewValue();
						if (str.equals("true")){
							settings.put("match_skip_typecode",true);
						}
						else{
							settings.put("match_skip_typecode",false);
						}

					}else if (event.getNewValue() instanceof Boolean){
						settings.put("match_skip_typecode",((Boolean)(event.getNewValue())).booleanValue());
					}
					
					updateFilterImage();
				}
			}
		};
		SurfviewPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(surfPropertyChangeListener);

		// Only numeric_display_format is handled. The value is cast to String and mapped to 0 or 1
		// by setNumericFormat.
		corePropertyChangeListener = new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if (event.getProperty().equals("numeric_display_format")) {
					setNumericFormat((String)event.getNewValue());
				}
			}
		};
		CorePlugin.getDefault().getPreferenceStore().addPropertyChangeListener(corePropertyChangeListener);

        // Registered in init, before createPartControl, which is why agentStatusChanged checks the
        // viewers for null.
        Utilities.registerAgentStatusChangeListener(this);
	}

	/**
	 * Called when the view is disposed. Perform any needed cleanup here.
	 */
	public void dispose() {
		// Each Color is created by this view in its setters and must be disposed here. The null
		// checks cover a view closed before createColorLegend ran.
		if (matchColor != null) {
			matchColor.dispose();
		}
		if (mismatchColor != null) {
			mismatchColor.dispose();
		}
		if (potentialMismatchColor != null) {
			potentialMismatchColor.dispose();
		}
		if (noDRWColor != null) {
			noDRWColor.dispose();
		}
		SurfviewPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(surfPropertyChangeListener);
		CorePlugin.getDefault().getPreferenceStore().removePropertyChangeListener(corePropertyChangeListener);
		SurfviewPlugin.getDefault().removeMatchListChangeListener(matchListListener);
		CorePlugin.getDefault().getDataModelManager().removeChangeListener(modelListener);
		// The view listens on each registered agent, so it is removed from every agent the agent
		// manager currently iterates.
		for (Iterator<RegisteredAgent> iter = CorePlugin.getDefault().getAgentManager().getIterator(); iter.hasNext();) {
			iter.next().removeStatusChangeListener(this);
		}
		super.dispose();
	}

	/**
	 * Creates the contents of the Match Analysis page.
	 */
	public void createPartControl(Composite parent)
	{
		dataModelManager = CorePlugin.getDefault().getDataModelManager();
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));

		setContentDescription("Performs match analysis between readers and writers");

		// Create match criteria controls in the upper left corner (i.e. do match button, match order combo box)
		Composite leftComp = new Composite(composite, SWT.NONE);
		// Six columns hold, in order: the entities label and combo, the Perform button, a spacer
		// label, and the order label and combo.
		leftComp.setLayout(new GridLayout(6, false));
		new Label(leftComp, SWT.NONE).setText("Match Entities:");
		whichCombo = new Combo(leftComp, SWT.READ_ONLY);
		whichCombo.setItems(whichEntities);
		// This local int shadows the whichEntities array field. The saved index selects both the
		// combo entry and which order list orderCombo starts with.
		int whichEntities = settings.getInt("which_entities");
		whichCombo.select(whichEntities);
		// The writer/reader and publisher/subscriber orders are stored under separate keys.
		// Switching source therefore swaps the order list and restores that family's own saved
		// index.
		whichCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int index = whichCombo.getSelectionIndex();
				settings.put("which_entities", index);
				updatePerformMatchButton();

				if (index > 1){
					orderCombo.setItems(pubsubMatchOrder);
					orderCombo.select(settings.getInt("match_ps_order"));
				}
				else{
					orderCombo.setItems(drwMatchOrder);
					orderCombo.select(settings.getInt("match_rw_order"));
				}
			}
		});
		doMatchButton = new Button(leftComp, SWT.PUSH | SWT.READ_ONLY);
		doMatchButton.setText("Perform Match Analysis");
		DDSDataModel dataModel = CorePlugin.getDefault().getDataModelManager().getDDSDataModel();
		// The initial state counts all readers and writers whatever the saved source is. Later
		// events go through updatePerformMatchButton, which applies the per-source rules.
		if (dataModel.theDataReaders.size() > 0 && dataModel.theDataWriters.size() > 0){
			doMatchButton.setEnabled(true);
		}else{
			doMatchButton.setEnabled(false);
		}
		doMatchButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The order of steps matters. The nodes are built first, matching then fills their
				// results and counters, setInput follows so labels see them, and
				// updateExpandCollapseButton comes last because it reads the tree items that
				// setInput created.
				int idx = settings.getInt("which_entities");

				if (idx == 0){
					getEntitiesFromDataModel();
					doDRWMatch(allDomainNodes);
					rwTreeViewer.setInput(allDomainNodes);
					updateExpandCollapseButton(rwTreeViewer);
					tabFolder.setSelection(0);
					// Stamps the tab title with the time of the run, so an older result stays
					// visibly dated.
					rwTabItem.setText(RW_TAB_TITLE + " (" + new Date().toString() + ")");
				}
				else if (idx == 1){
					getDRWEntitiesFromList();
					doDRWMatch(selectedDomainNodes);
					rwTreeViewer.setInput(selectedDomainNodes);
					updateExpandCollapseButton(rwTreeViewer);
					tabFolder.setSelection(0);
					rwTabItem.setText(RW_TAB_TITLE + " (" + new Date().toString() + ")");
				}
				else{
					// which_entities 2 builds from the whole model (argument 0), and 3 builds from
					// the match list (argument 1).
					if (idx == 2){
						getPubSubNodes(0);
					}else{
						getPubSubNodes(1);
					}
					doPubSubMatch(pubSubDomainNodes);
					psTreeViewer.setInput(pubSubDomainNodes);
					updateExpandCollapseButton(psTreeViewer);
					tabFolder.setSelection(1);
					psTabItem.setText(PS_TAB_TITLE + " (" + new Date().toString() + ")");
				}

			}
		});
		Label spaceTaker = new Label(leftComp, SWT.NONE);
		spaceTaker.setText("           ");
		new Label(leftComp, SWT.NONE).setText("Match Order:");
		orderCombo = new Combo(leftComp, SWT.READ_ONLY);
		if (whichEntities < 2){
			orderCombo.setItems(drwMatchOrder);
			orderCombo.select(settings.getInt("match_rw_order"));
		}else{
			orderCombo.setItems(pubsubMatchOrder);
			orderCombo.select(settings.getInt("match_ps_order"));
		}
		// The node set of the current source is given to the viewer again so it is laid out anew.
		// The new index is stored under match_rw_order or match_ps_order according to
		// which_entities, not the visible tab.
		orderCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TreeViewer viewer;
				int idx = settings.getInt("which_entities");

				if (idx == 0) {
					if (allDomainNodes.size() > 0) {
						rwTreeViewer.setInput(allDomainNodes);
					}
					viewer = rwTreeViewer;
					settings.put("match_rw_order", orderCombo.getSelectionIndex());
				}
				else if (idx == 1) {
					if (selectedDomainNodes.size() > 0) {
						rwTreeViewer.setInput(selectedDomainNodes);
					}
					viewer = rwTreeViewer;
					settings.put("match_rw_order", orderCombo.getSelectionIndex());
				}
				else {
					if (pubSubDomainNodes.size() > 0) {
						psTreeViewer.setInput(pubSubDomainNodes);
					}
					viewer = psTreeViewer;
					settings.put("match_ps_order", orderCombo.getSelectionIndex());
				}

				// Scrolls back to the first root after the new layout. An empty tree is skipped
				// because showItem needs an item.
				TreeItem[] items = viewer.getTree().getItems();
				if (items.length > 0) viewer.getTree().showItem(items[0]);
			}
		});

		// Create results area
		Group group = new Group(composite, SWT.SHADOW_ETCHED_OUT | SWT.H_SCROLL | SWT.V_SCROLL);
		group.setText("Match Results");
		group.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 2;
		group.setLayoutData(gridData);

		tabFolder = new TabFolder(group, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		tabFolder.setLayoutData(gridData);
		rwTabItem = new TabItem(tabFolder, SWT.NONE);
		rwTabItem.setText(RW_TAB_TITLE);
		rwTabItem.setControl(createDataRWTreeViewer(tabFolder));
		psTabItem = new TabItem(tabFolder, SWT.NONE);
		psTabItem.setText(PS_TAB_TITLE);
		psTabItem.setControl(createPubSubTreeViewer(tabFolder));
		// Each tab has its own tree, so the tree-wide actions are re-enabled or disabled for the
		// newly shown tab.
		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateExpandCollapseButton(getTreeViewer());
			}
		});

		// makeActions has to run before hookContextMenu and contributeToActionBars, which add the
		// actions, and before any call to updateExpandCollapseButton. hookContextMenu also needs
		// both viewers, created above.
		makeActions();
		hookContextMenu();
		contributeToActionBars();

		// The listener is kept in a field so that dispose can remove this same instance from the
		// plugin.
		SurfviewPlugin.getDefault().addMatchListChangeListener(matchListListener = new IMatchListChangeListener() {
			public void matchListChanged(HashSet<ModelEntity> matchList) {
				updatePerformMatchButton();
			}
		});

		CorePlugin.getDefault().getDataModelManager().addChangeListener(modelListener = new RDPDataModelChangeListener() {
			public void summaryChanged(AbstractDataModel source, DataModelManager.DataSummaryRecord[] summaryRecord) {}
			public void dataChanged(AbstractDataModel source) {
				// asyncExec runs the button update on the display's UI thread, as SWT requires for
				// widget access, whatever thread dataChanged is called on.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						updatePerformMatchButton();
					}
				});
			}
		});

		// The four Colors are first created inside this call, so the label providers can supply
		// colors only after it.
		createColorLegend(composite);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.lornevex.tools.rdp.surfview.dds_match_analysis_view");
	}

	/**
	 * Creates the tree viewer for the data writer vs. data reader match data.
	 * 
	 * @param parent Tabfolder parent.
	 * @return the parent composite that contains the tree viewer.
	 */
	private Composite createDataRWTreeViewer(TabFolder parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));

		rwTreeViewer = new TreeViewer(composite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		rwTreeViewer.setContentProvider(new DataRWMatchTreeContentProvider());
		rwTreeViewer.setLabelProvider(new DataRWMatchLabelProvider());
		// A plain ViewerSorter orders siblings by their label text, so the roots and children
		// appear sorted by the strings getText builds.
		rwTreeViewer.setSorter(new ViewerSorter());
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		rwTreeViewer.getTree().setLayoutData(gridData);

		// Selecting a pair leaf opens a dialog with both sides. Selecting a parent-level node
		// opens one only when it has no partners, and then the missing side is passed as null.
		// Parents that have children open nothing.
		rwTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection().isEmpty()) {
					return;
				}
				ISelection selection = event.getSelection();
				if (selection instanceof StructuredSelection) {
					Object item = ((StructuredSelection)selection).getFirstElement();
					if (item instanceof DataReaderNode) {
						// With order 0 a reader node only appears as a leaf under a writer, so the
						// writer, publisher and subscriber that doDRWMatch stored on it are all
						// set.
						if (settings.getInt("match_rw_order") == 0){
							DataReaderNode item1 = (DataReaderNode)item;
							MatchAnalysisDialog dialog = 
								new MatchAnalysisDialog(new Shell(),item1.dataWriter, item1.dataReader, item1.publisher, item1.subscriber,
										item1.dataRWMatchResult, item1.dataRWMatchRecord, item1.pubSubMatchResult, item1.pubSubMatchRecord);
							dialog.open();
						}
						else{
							DataReaderNode item2 = (DataReaderNode)item;
							if (item2.dataWriterNodes.size() == 0) {
								MatchAnalysisDialog dialog = 
									new MatchAnalysisDialog(new Shell(),null, item2.dataReader, null, item2.subscriber,
											item2.dataRWMatchResult, item2.dataRWMatchRecord, item2.pubSubMatchResult, item2.pubSubMatchRecord);
								dialog.open();
							}
						}
					} else if (item instanceof DataWriterNode) {
						if (settings.getInt("match_rw_order") == 1){
							DataWriterNode item1 = (DataWriterNode)item;
							MatchAnalysisDialog dialog = 
								new MatchAnalysisDialog(new Shell(),item1.dataWriter, item1.dataReader, item1.publisher, item1.subscriber,
										item1.dataRWMatchResult, item1.dataRWMatchRecord, item1.pubSubMatchResult, item1.pubSubMatchRecord);
							dialog.open();
						}
						else{
							DataWriterNode item2 = (DataWriterNode)item;
							if (item2.dataReaderNodes.size() == 0) {
								MatchAnalysisDialog dialog = 
									new MatchAnalysisDialog(new Shell(),item2.dataWriter, null, item2.publisher, null,
											item2.dataRWMatchResult, item2.dataRWMatchRecord, item2.pubSubMatchResult, item2.pubSubMatchRecord);
								dialog.open();
							}
						}
					}
				}
			}
		});
		return composite;
	}

	/**
	 * Creates the tree viewer for the publisher vs. subscriber match data.
	 * 
	 * @param parent Tabfolder parent.
	 * @return the parent composite that contains the tree viewer.
	 */
	private Composite createPubSubTreeViewer(TabFolder parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));

		psTreeViewer = new TreeViewer(composite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		psTreeViewer.setContentProvider(new PubSubMatchTreeContentProvider());
		psTreeViewer.setLabelProvider(new PubSubMatchLabelProvider());
		psTreeViewer.setSorter(new ViewerSorter());
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		psTreeViewer.getTree().setLayoutData(gridData);

		// The same rule as the writer/reader tree, using the four-argument dialog that takes only
		// publisher/subscriber data.
		psTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection().isEmpty()) {
					return;
				}
				ISelection selection = event.getSelection();
				if (selection instanceof StructuredSelection) {
					Object item = ((StructuredSelection)selection).getFirstElement();
					if (item instanceof SubscriberNode) {
						if (settings.getInt("match_ps_order") == 0){
							SubscriberNode item1 = (SubscriberNode)item;
							MatchAnalysisDialog dialog = 
								new MatchAnalysisDialog(new Shell(),item1.publisher, item1.subscriber, 
										item1.pubSubMatchResult, item1.pubSubMatchRecord);
							dialog.open();
						}
						else{
							SubscriberNode item2 = (SubscriberNode)item;
							if (item2.publisherNodes.size() == 0) {
								MatchAnalysisDialog dialog = 
									new MatchAnalysisDialog(new Shell(),null, item2.subscriber,  
											item2.pubSubMatchResult, item2.pubSubMatchRecord);
								dialog.open();
							}
						}
					} else if (item instanceof PublisherNode) {
						if (settings.getInt("match_ps_order") == 1){
							PublisherNode item1 = (PublisherNode)item;
							MatchAnalysisDialog dialog = 
								new MatchAnalysisDialog(new Shell(),item1.publisher, item1.subscriber,  
										item1.pubSubMatchResult, item1.pubSubMatchRecord);
							dialog.open();
						}
						else{
							PublisherNode item2 = (PublisherNode)item;
							if (item2.subscriberNodes.size() == 0) {
								MatchAnalysisDialog dialog = 
									new MatchAnalysisDialog(new Shell(),item2.publisher, null,  
											item2.pubSubMatchResult, item2.pubSubMatchRecord);
								dialog.open();
							}
						}
					}
				}
			}
		});

		return composite;
	}

	/** 
	 * Enables or disables the perform match button based on the entities available for the selected match type.
	 */
	private void updatePerformMatchButton() {

		// Decides from the selected source. Sources 0 and 2 need at least one entity of each kind
		// in the whole model, and sources 1 and 3 need the same inside the match list. Disposed
		// entities are left out of the counts when the exclude preference is set.
		int index = whichCombo.getSelectionIndex();
		DataModelManager dataModelManager = CorePlugin.getDefault().getDataModelManager();
		DDSDataModel dataModel = CorePlugin.getDefault().getDataModelManager().getDDSDataModel();
		boolean excludeDisposedEntities = SurfviewPlugin.getDefault().getPreferenceStore().getBoolean("match_exclude_disposed_entites");
		if (index == 0){
			if (excludeDisposedEntities) {
				int numDisposedReaders = 0;
				int numDisposedWriters = 0;

				// The lock is held only while the disposed entities are counted. The totals below
				// are read from the DDS model's own collections after unlocking.
				dataModelManager.lockDataModel();
				for (Iterator<DataReader> it = dataModelManager.getDataReaders() .iterator(); it.hasNext();) {
					DataReader dr = it.next();
					if (dr.isDisposed()) {
						numDisposedReaders++;
					}
				}
				for (Iterator<DataWriter> it = dataModelManager.getDataWriters() .iterator(); it.hasNext();) {
					DataWriter dw = it.next();
					if (dw.isDisposed()) {
						numDisposedWriters++;
					}
				}
				dataModelManager.unlockDataModel();
				// Example: 3 readers of which 3 are disposed give 3 - 3 = 0, so the button is
				// disabled even though writers exist.
				if (dataModel.theDataReaders.size() - numDisposedReaders > 0 && dataModel.theDataWriters.size() - numDisposedWriters > 0){
					doMatchButton.setEnabled(true);
				}else{
					doMatchButton.setEnabled(false);
				}
			}
			else if (dataModel.theDataReaders.size() > 0 && dataModel.theDataWriters.size() > 0){
				doMatchButton.setEnabled(true);
			}else{
				doMatchButton.setEnabled(false);
			}
		}
		else if (index == 1){
			HashSet<ModelEntity> matchList = SurfviewPlugin.getDefault().getMatchList();
			// A list needs at least one reader and one writer, so fewer than two entries can never
			// qualify. Example: two readers pass this check, but numWriters stays 0 and the button
			// is disabled.
			if (matchList.size() < 2){
				doMatchButton.setEnabled(false);
			}
			else{
				int numReaders = 0;
				int numWriters = 0;
				for (Iterator<ModelEntity> it = matchList.iterator(); it.hasNext();) {
					ModelEntity entity = it.next();
					if (entity.theType == ModelEntity.EntityType.DataReader){
						if (excludeDisposedEntities) {
							if (!((DataReader)entity).isDisposed()) {
								numReaders++;
							}
						}
						else{
							numReaders++;
						}
					}
					else if (entity.theType == ModelEntity.EntityType.DataWriter){
						if (excludeDisposedEntities) {
							if (!((DataWriter)entity).isDisposed()) {
								numWriters++;
							}
						}
						else{
							numWriters++;
						}
					}
				}
				if (numReaders > 0 && numWriters > 0){
					doMatchButton.setEnabled(true);
				}
				else{
					doMatchButton.setEnabled(false);
				}
			}
		}
		else if (index == 2){
			if (excludeDisposedEntities) {
				int numDisposedPublishers = 0;
				int numDisposedSubscribers = 0;

				dataModelManager.lockDataModel();
				for (Iterator<Publisher> it = dataModelManager.getPublishers() .iterator(); it.hasNext();) {
					Publisher pub = it.next();
					if (pub.isDisposed()) {
						numDisposedPublishers++;
					}
				}
				for (Iterator<Subscriber> it = dataModelManager.getSubscribers() .iterator(); it.hasNext();) {
					Subscriber sub = it.next();
					if (sub.isDisposed()) {
						numDisposedSubscribers++;
					}
				}
				dataModelManager.unlockDataModel();
				if (dataModel.thePublishers.size() - numDisposedPublishers > 0 && dataModel.theSubscribers.size() - numDisposedSubscribers > 0){
					doMatchButton.setEnabled(true);
				}else{
					doMatchButton.setEnabled(false);
				}
			}
			else if (dataModel.thePublishers.size() > 0 && dataModel.theSubscribers.size() > 0){
				doMatchButton.setEnabled(true);
			}else{
				doMatchButton.setEnabled(false);
			}
		}
		else{
			// Any index other than 0 to 2 is treated as the selected publishers and subscribers
			// source.
			HashSet<ModelEntity> matchList = SurfviewPlugin.getDefault().getMatchList();
			if (matchList.size() < 2){
				doMatchButton.setEnabled(false);
			}
			else{
				int numPublishers = 0;
				int numSubscribers = 0;
				for (Iterator<ModelEntity> it = matchList.iterator(); it.hasNext();) {
					ModelEntity entity = it.next();
					if (entity.theType == ModelEntity.EntityType.Publisher){
						if (excludeDisposedEntities) {
							if (!((Publisher)entity).isDisposed()) {
								numPublishers++;
							}
						}
						else{
							numPublishers++;
						}
					}
					else if (entity.theType == ModelEntity.EntityType.Subscriber){
						if (excludeDisposedEntities) {
							if (!((Subscriber)entity).isDisposed()) {
								numSubscribers++;
							}
						}
						else{
							numSubscribers++;
						}
					}
				}
				if (numSubscribers > 0 && numPublishers > 0){
					doMatchButton.setEnabled(true);
				}
				else{
					doMatchButton.setEnabled(false);
				}
			}
		}
	}

	/** 
	 * Enables or disables the expand and collapse actions based on whether the currently selected tree has entries or not.
	 *
	 * @param viewer The tree viewer.
	 */
	private void updateExpandCollapseButton(TreeViewer viewer) {
		// Only the tree-wide actions are updated here. When the tree has items it is also scrolled
		// to its first root.
		TreeItem[] items = viewer.getTree().getItems();
		if (items.length > 0) {
			viewer.getTree().showItem(items[0]);
			expandAllAction.setEnabled(true);
			collapseAllAction.setEnabled(true);
		}
		else {
			expandAllAction.setEnabled(false);
			collapseAllAction.setEnabled(false);
		}
	}

	/**
	 * Creates a color legend for the results page.
	 * 
	 * @param composite The results page.
	 */
	private void createColorLegend(Composite composite) {
		// Each row pairs a legend text with a Surfview preference key. The row index links
		// colorSelectors[i], the color setter and the listener below.
		String[][] legendLabels = {{"Match", "match_color"}, 
				{"Mismatch", "mismatch_color"},
				{"Potential Mismatch", "potential_mismatch_color"},
				{"No Reader/Writer for the same Topic", "no_drdw_color"}
		};

		preferenceStore = SurfviewPlugin.getDefault().getPreferenceStore();
		// updateLegend is false because colorSelectors is created only further down in this
		// method.
		setMatchColor(PreferenceConverter.getColor(preferenceStore, "match_color"), false);
		setMismatchColor(PreferenceConverter.getColor(preferenceStore, "mismatch_color"), false);
		setNoDRWColor(PreferenceConverter.getColor(preferenceStore, "no_drdw_color"), false);
		setPotentialMismatchColor(PreferenceConverter.getColor(preferenceStore, "potential_mismatch_color"), false);

		Composite bottomComp = new Composite(composite, SWT.NONE);
		bottomComp.setLayout(new GridLayout());
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 10;
		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.numColumns = 4;
		bottomComp.setLayout(gridLayout);
		colorSelectors = new ColorSelector[legendLabels.length];

		for (int i = 0; i < legendLabels.length; i++) {

			Composite comp = new Composite(bottomComp, SWT.NONE);
			comp.setLayout(new GridLayout(2, false));
			colorSelectors[i] = new ColorSelector(comp);
			colorSelectors[i].setColorValue(PreferenceConverter.getColor(preferenceStore, legendLabels[i][1]));
			final Button button = colorSelectors[i].getButton();
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.horizontalAlignment = SWT.BEGINNING;
			// Button size hints depend on the os.name system property: Windows, Linux, or any
			// other platform.
			String osName = System.getProperty("os.name");
			if (osName.indexOf("Windows") != -1) {
				gridData.widthHint = 20;
				gridData.heightHint = 10;
			} else if (osName.indexOf("Linux") != -1) {
				gridData.widthHint = 30;
				gridData.heightHint = 18;
			} else {
				gridData.widthHint = 30;
				gridData.heightHint = 15;
			}

			button.setLayoutData(gridData);
			// The button carries its ColorSelector as data, so the shared listener code can get
			// the chosen color back from the event widget.
			button.setData(colorSelectors[i]);
			if (i == 0) {
				button.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						ColorSelector colorSelector = (ColorSelector)((Button)e.widget).getData();
						// Writing the preference raises a property change. For the keys
						// surfPropertyChangeListener handles, that recreates the Color and updates
						// this selector.
						PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[0][1], colorSelector.getColorValue());
					}
				});
			}
			else if (i == 1) {
				button.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						ColorSelector colorSelector = (ColorSelector)((Button)e.widget).getData();
						PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[1][1], colorSelector.getColorValue());
					}
				});
			}
			else if (i == 2) {
				button.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						ColorSelector colorSelector = (ColorSelector)((Button)e.widget).getData();
						PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[2][1], colorSelector.getColorValue());
					}
				});
			}
			else if (i == 3) {
				button.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						ColorSelector colorSelector = (ColorSelector)((Button)e.widget).getData();
						PreferenceConverter.setValue(SurfviewPlugin.getDefault().getPreferenceStore(), legendLabels[3][1], colorSelector.getColorValue());
					}
				});
			}
			new Label(comp, SWT.NONE).setText(legendLabels[i][0]);
		}
	}

	public void setFocus() {}

	/**
	 *  Creates the actions associated with the context menu.
	 */
	private void makeActions() {

		// The domain/topic list is rebuilt from the current model just before the dialog opens. On
		// OK only the icon is refreshed; the filter sections take effect on the next Perform with
		// source 0, the only builder that calls isFiltered.
		filterAction = new Action() {
			public void run() {
				getEntitiesForFilterDialog();
				MatchFilterDialog dialog = new MatchFilterDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
				int choice = dialog.open();
				if (choice == Window.OK) {
					updateFilterImage();
				}
			}

		};
		filterAction.setText("Filters...");
		filterAction.setToolTipText("Filter Match Table");
		updateFilterImage();

		// Both tree-wide actions act on the visible tab's tree. They do nothing on an empty tree
		// and scroll back to the first root afterwards.
		collapseAllAction = new Action() {
			public void run() {
				TreeViewer viewer = getTreeViewer();
				TreeItem[] items = viewer.getTree().getItems();
				if (items.length > 0) {
					viewer.collapseAll();
					viewer.getTree().showItem(items[0]);
				}
			}
		};
		collapseAllAction.setText("Collapse Tree");
		collapseAllAction.setToolTipText("Collapse Tree");
		collapseAllAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor("icons/collapse.png"));
		collapseAllAction.setEnabled(false);

		expandAllAction = new Action() {
			public void run() {
				TreeViewer viewer = getTreeViewer();
				TreeItem[] items = viewer.getTree().getItems();
				if (items.length > 0) {
					viewer.expandAll();
					viewer.getTree().showItem(items[0]);
				}
			}
		};
		expandAllAction.setText("Expand Tree");
		expandAllAction.setToolTipText("Expand Tree");
		expandAllAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor("icons/expand.png"));
		expandAllAction.setEnabled(false);

		// Every branch ends in the same Object overload of collapseToLevel. A level of -1 is
		// AbstractTreeViewer.ALL_LEVELS, so the whole subtree of the selected node collapses.
		collapseNodeAction = new Action() {
			public void run() {
				Object obj = getSelectedItem();
				TreeViewer viewer = getTreeViewer();
				if (obj instanceof DomainNode) {
					viewer.collapseToLevel((DomainNode)obj, -1);
				}else if (obj instanceof TopicNode) {
					viewer.collapseToLevel((TopicNode)obj, -1);
				}
				else if (obj instanceof DataWriterNode) {
					viewer.collapseToLevel((DataWriterNode)obj, -1);
				}else {
					// Any other node, including reader, publisher and subscriber nodes, is
					// passed to the viewer as it is.
					viewer.collapseToLevel(obj, -1);
				}
			}
		};
		collapseNodeAction.setText("Collapse Node");
		collapseNodeAction.setToolTipText("Collapse Node");
		collapseNodeAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor("icons/collapse.png"));
		collapseNodeAction.setEnabled(false);

		// Expands every level below the selected node. A null selection is guarded against because
		// fillContextMenu disables this action when nothing is selected.
		expandNodeAction = new Action() {
			public void run() {
				Object obj = getSelectedItem();
				TreeViewer viewer = getTreeViewer();
				if (obj instanceof DomainNode) {
					viewer.expandToLevel((DomainNode)obj, -1);
				}else if (obj instanceof TopicNode) {
					viewer.expandToLevel((TopicNode)obj, -1);
				}
				else if (obj instanceof DataWriterNode) {
					viewer.expandToLevel((DataWriterNode)obj, -1);
				}else {
					viewer.expandToLevel(obj, -1);
				}
			}
		};
		expandNodeAction.setText("Expand Node");
		expandNodeAction.setToolTipText("Expand Node");
		expandNodeAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor("icons/expand.png"));
		expandNodeAction.setEnabled(false);
	}

	/**
	 * For pressing the Filter button a list of all the domain ids and topics is needed for the filter dialog.
	 */
	private void getEntitiesForFilterDialog() {

		// The model lock is taken first and each domain's participant lock inside it, and they are
		// released in reverse order. Only domain and topic nodes are built here; writer and reader
		// topics both contribute, and topics are merged by name.
		filterDomainNodes.clear();
		ModelEntitySet<DomainId> domainIds = dataModelManager.getDomainIds();
		dataModelManager.lockDataModel();
		for (Iterator<DomainId> it = domainIds.iterator(); it.hasNext();) {
			DomainId domainId = it.next();

			DomainNode domainNode = findDomainNode(filterDomainNodes, domainId);

			if (domainNode == null) {
				domainNode = (new MatchAnalysisNodes()).new DomainNode(domainId);
				filterDomainNodes.add(domainNode);
			}

			domainId._theDomainParticipantsLock.lock();
			for (Iterator<DomainParticipant> dpIt = domainId.theDomainParticipants.iterator(); dpIt.hasNext();) {
				DomainParticipant dp = dpIt.next();

				for (Iterator<Publisher> pIt = dp.thePublishers.iterator(); pIt.hasNext();) {
					Publisher pub = pIt.next();

					for (Iterator<DataWriter> dwIt = pub.theDataWriters.iterator(); dwIt.hasNext(); ) {
						DataWriter dw = dwIt.next();
						TopicNode topicNode = findTopicNode(domainNode.topicNodes, dw.theTopic);
						if (topicNode == null){
							topicNode = (new MatchAnalysisNodes()).new TopicNode(dw.theTopic);
							domainNode.topicNodes.add(topicNode);
						}
					}
				}
				for (Iterator<Subscriber> sIt = dp.theSubscribers.iterator(); sIt.hasNext();) {
					Subscriber sub = sIt.next();
					for (Iterator<DataReader> drIt = sub.theDataReaders.iterator(); drIt.hasNext(); ) {
						DataReader rw = drIt.next();
						TopicNode topicNode = findTopicNode(domainNode.topicNodes, rw.theTopic);
						if (topicNode == null){
							topicNode = (new MatchAnalysisNodes()).new TopicNode(rw.theTopic);
							domainNode.topicNodes.add(topicNode);
						}
					}
				}
			}
			domainId._theDomainParticipantsLock.unlock();
		}
		dataModelManager.unlockDataModel();
		SurfviewPlugin.getDefault().setMatchentities(filterDomainNodes);
	}

	/**
	 * When a specific set of writers and readers are selected for the match analysis, this method will create a list of the matching Topic, Writer, and Reader nodes.
	 */
	private void getDRWEntitiesFromList() {

		selectedDomainNodes.clear();
		// Each item's theEntity is cast to DataRWEntity, so the list passed back for mode 0 must
		// hold only writers and readers. Their parent chain (writer or reader, then publisher or
		// subscriber, then participant) gives the domain id.
		HashSet<StructuredItem> entities = Utilities.getItemsFromMatchList(SurfviewPlugin.getDefault().getMatchList(), 0);
		StructuredItem item;
		DataRWEntity rwEntity;
		Topic topic;
		PubSubEntity psEntity;
		DomainParticipant dp;
		DomainId domainId;
		DomainNode dNode;
		TopicNode tNode;
		DataReader dr;
		DataReaderNode dwNode;
		DataWriter dw;
		DataWriterNode wNode;

		for (Iterator<StructuredItem> it = entities.iterator(); it.hasNext();) {
			item = it.next();
			rwEntity = (DataRWEntity)item.theEntity;
			topic = rwEntity.theTopic;

			psEntity = rwEntity.theParent;
			dp = psEntity.theParent;
			domainId = dp.theDomainId;

			dNode = findDomainNode(selectedDomainNodes, domainId);
			if (dNode == null) {
				dNode = (new MatchAnalysisNodes()).new DomainNode(domainId);
				selectedDomainNodes.add(dNode);
			}
			tNode = findTopicNode(dNode.topicNodes, topic);
			if (tNode == null){
				tNode = (new MatchAnalysisNodes()).new TopicNode(topic);
				dNode.topicNodes.add(tNode);
			}

			// Reader and writer nodes are de-duplicated by object identity, so an entity listed
			// twice still gets one node. No domain/topic filter and no disposed check is applied
			// to this source.
			if (rwEntity.theType == EntityType.DataReader) {
				dr = (DataReader)rwEntity;
				dwNode = findDataReaderNode(tNode.dataReaderNodes, dr);
				if (dwNode == null){
					dwNode = (new MatchAnalysisNodes()).new DataReaderNode(dr);
					tNode.dataReaderNodes.add(dwNode);
				}
			} else{
				dw = (DataWriter)rwEntity;
				wNode = findDataWriterNode(tNode.dataWriterNodes , dw);
				if (wNode == null){
					wNode = (new MatchAnalysisNodes()).new DataWriterNode(dw);
					tNode.dataWriterNodes.add(wNode);
				}
			}
		}

		// Links every writer with every reader in the same topic node. The name test always
		// passes, because topic nodes are already keyed by topic name.
		for (Iterator<DomainNode> dIter = selectedDomainNodes.iterator(); dIter.hasNext();){
			DomainNode node = dIter.next();
			for (Iterator<TopicNode> tIter = node.topicNodes.iterator(); tIter.hasNext();){
				tNode = tIter.next();
				for (Iterator<DataWriterNode> wIter = tNode.dataWriterNodes.iterator(); wIter.hasNext();){
					wNode = wIter.next();
					for (Iterator<DataReaderNode> rIter = tNode.dataReaderNodes.iterator(); rIter.hasNext();){
						dwNode = rIter.next();
						if (wNode.dataWriter.theTopic.theTopicName.equals(dwNode.dataReader.theTopic.theTopicName)){
							dwNode.dataWriter = wNode.dataWriter;
							wNode.dataReader = dwNode.dataReader;

							// Fresh child nodes are made for each pair rather than reusing the
							// topic-level nodes. Example: 2 writers and 3 readers give each writer
							// 3 reader children and each reader 2 writer children.
							DataReaderNode newReaderNode = (new MatchAnalysisNodes()).new DataReaderNode(dwNode.dataReader);
							wNode.dataReaderNodes.add(newReaderNode);
							newReaderNode.dataWriter = wNode.dataWriter;

							DataWriterNode newWriterNode = (new MatchAnalysisNodes()).new DataWriterNode(wNode.dataWriter);
							dwNode.dataWriterNodes.add(newWriterNode);
							newWriterNode.dataReader = dwNode.dataReader;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true when the entity must be skipped. A settings section named after the domain
	 * either has an empty Topic array, which skips the whole domain, or lists the topic's name.
	 * Example: a section with Topic {"A"} skips topic A but keeps topic B in that domain.
	 */
	private boolean isFiltered(Topic topic, DomainId domainId, IDialogSettings[] domainSections) {
		for (int i = 0; i < domainSections.length; i++) { 
			if (domainSections[i].getName().equals(domainId.getName())) {
				String[] topics = domainSections[i].getArray("Topic");
				if (topics.length == 0){
					return true;
				}
				for (int j = 0; j < topics.length; j++) {
					if (topics[j].equals(topic.getName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Populates the DomainNode, TopicNode, DataWriterNode and DataReaderNode hierarchy data from the data model.
	 */
	private void getEntitiesFromDataModel() {

		// Filtering is applied only when at least one domain section exists in the settings. The
		// disposed flag is read from the Surfview preference store, not from the settings copy.
		allDomainNodes.clear();
		boolean applyFilter = true;
        boolean excludeDisposedEntities;

		IDialogSettings[] domainSections = settings.getSections();
		if (domainSections.length == 0) {
			applyFilter = false;
		}

        excludeDisposedEntities = SurfviewPlugin.getDefault().getPreferenceStore().getBoolean("match_exclude_disposed_entites");

		// Writers are added first and readers second, each as its own node under a domain and
		// topic node that is created on first use. Neither loop de-duplicates these entity nodes.
		dataModelManager.lockDataModel();
		for (Iterator<DataWriter> wIt = dataModelManager.getDataWriters() .iterator(); wIt.hasNext();) {

			DataWriter writer = wIt.next();
			if ((excludeDisposedEntities) && (writer.isDisposed())) {
				continue;
			}
			DomainParticipant dp = writer.theParent.theParent;
			DomainId domainId = dp.theDomainId;
			
			if (applyFilter) {
				if (isFiltered(writer.theTopic, domainId, domainSections)){
					continue;
				}
			}

			DomainNode domainNode = findDomainNode(allDomainNodes, domainId);

			if (domainNode == null) {
				domainNode = (new MatchAnalysisNodes()).new DomainNode(domainId);
				allDomainNodes.add(domainNode);
			}

			TopicNode topicNode = findTopicNode(domainNode.topicNodes, writer.theTopic);

			if (topicNode == null) {
				topicNode = (new MatchAnalysisNodes()).new TopicNode(writer.theTopic);
				domainNode.topicNodes.add(topicNode);
			}

			DataWriterNode dwNode = (new MatchAnalysisNodes()).new DataWriterNode(writer);
			topicNode.dataWriterNodes.add(dwNode);
		}

		for (Iterator<DataReader> rIt = dataModelManager.getDataReaders() .iterator(); rIt.hasNext();) {
			DataReader reader = rIt.next();

			if ((excludeDisposedEntities) && (reader.isDisposed())) {
				continue;
			}

			DomainParticipant dp = reader.theParent.theParent;

			DomainId domainId = dp.theDomainId;
			
			if (applyFilter) {
				if (isFiltered(reader.theTopic, domainId, domainSections)){
					continue;
				}
			}

			DomainNode domainNode = findDomainNode(allDomainNodes, domainId);

			if (domainNode == null) {
				domainNode = (new MatchAnalysisNodes()).new DomainNode(domainId);
				allDomainNodes.add(domainNode);
			}

			TopicNode topicNode = findTopicNode(domainNode.topicNodes, reader.theTopic);
			if (topicNode == null) {
				topicNode = (new MatchAnalysisNodes()).new TopicNode(reader.theTopic);
				domainNode.topicNodes.add(topicNode);
			}

			DataReaderNode drNode = (new MatchAnalysisNodes()).new DataReaderNode(reader);
			topicNode.dataReaderNodes.add(drNode);         
		}

		// The lock is released before linking, which works only on the node sets built above.
		dataModelManager.unlockDataModel();
		TopicNode topicNode;
		DomainNode domainNode;
		DataWriterNode dwNode, newWriterNode;
		DataReaderNode drNode, newReaderNode;

		for (Iterator<DomainNode> dIt = allDomainNodes.iterator(); dIt.hasNext();) {
			domainNode = dIt.next();

			for (Iterator<TopicNode> tIt = domainNode.topicNodes.iterator(); tIt.hasNext();) {
				topicNode = tIt.next();
				// Reader-first linking gives each topic-level reader one writer child per writer
				// in the topic, for the order 1 layout.
				for (Iterator<DataReaderNode> rIt = topicNode.dataReaderNodes.iterator(); rIt.hasNext();) {
					drNode = rIt.next();
					for (Iterator<DataWriterNode> wIt = topicNode.dataWriterNodes.iterator(); wIt.hasNext();) {
						dwNode = wIt.next();
						newWriterNode = (new MatchAnalysisNodes()).new DataWriterNode(dwNode.dataWriter);
						drNode.dataWriterNodes.add(newWriterNode);
						drNode.dataWriter = newWriterNode.dataWriter;

						dwNode.dataReader = drNode.dataReader;
						newWriterNode.dataReader = drNode.dataReader;
					}
				}

				// Writer-first linking does the reverse for the order 0 layout. Example: 1 writer
				// and 2 readers give the writer 2 reader children and each reader 1 writer child.
				for (Iterator<DataWriterNode> wIt = topicNode.dataWriterNodes.iterator(); wIt.hasNext();) {
					dwNode = wIt.next();
					for (Iterator<DataReaderNode> rIt = topicNode.dataReaderNodes.iterator(); rIt.hasNext();) {
						drNode = rIt.next();
						newReaderNode = (new MatchAnalysisNodes()).new DataReaderNode(drNode.dataReader);
						dwNode.dataReaderNodes.add(newReaderNode);
						dwNode.dataReader = newReaderNode.dataReader;
						drNode.dataWriter = dwNode.dataWriter;
						newReaderNode.dataWriter = dwNode.dataWriter;
					}
				}
			}
		}
	}

	private void getPubSubNodes(int fromWhere) {

		pubSubDomainNodes.clear();
		// 0 takes every publisher and subscriber in the model, leaving out disposed ones when the
		// preference says so. There is no topic level and no domain filter. Any other value uses
		// the match list instead.
		if (fromWhere  == 0){
			Publisher pub;
			Subscriber sub;
			DomainNode domNode;
			DomainId domainId;
			PublisherNode pubNode;
			SubscriberNode subNode;
            boolean excludeDisposedEntities;

            excludeDisposedEntities = SurfviewPlugin.getDefault().getPreferenceStore().getBoolean("match_exclude_disposed_entites");

			dataModelManager.lockDataModel();
			for (Iterator<Publisher> it = dataModelManager.getPublishers() .iterator(); it.hasNext();) {
				pub = it.next();
				if ((excludeDisposedEntities) && (pub.isDisposed())) {
					continue;
				}

				DomainParticipant dp = pub.theParent;

				domainId = dp.theDomainId;
				domNode = findDomainNode(pubSubDomainNodes, domainId);

				if (domNode == null) {
					domNode = (new MatchAnalysisNodes()).new DomainNode(domainId);
					pubSubDomainNodes.add(domNode);
				}
				pubNode = findPublisherNode(domNode.publisherNodes, pub);

				if (pubNode == null) {
					pubNode = (new MatchAnalysisNodes()).new PublisherNode(pub);
					domNode.publisherNodes.add(pubNode);
				}
			}
			for (Iterator<Subscriber> it = dataModelManager.getSubscribers() .iterator(); it.hasNext();) {
				sub = it.next();
				if ((excludeDisposedEntities) && (sub.isDisposed())) {
					continue;
				}
				DomainParticipant dp = sub.theParent;

				domainId = dp.theDomainId;
				domNode = findDomainNode(pubSubDomainNodes, domainId);

				if (domNode == null) {
					domNode = (new MatchAnalysisNodes()).new DomainNode(domainId);
					pubSubDomainNodes.add(domNode);
				}
				subNode = findSubscriberNode(domNode.subscriberNodes, sub);

				if (subNode == null) {
					subNode = (new MatchAnalysisNodes()).new SubscriberNode(sub);
					domNode.subscriberNodes.add(subNode);
				}
			}
			dataModelManager.unlockDataModel();
		}
		else{
			// Items are cast to PubSubEntity, and anything that is not a Publisher is treated as a
			// Subscriber.
			HashSet<StructuredItem> entities = Utilities.getItemsFromMatchList(SurfviewPlugin.getDefault().getMatchList(), 1);
			StructuredItem item;
			PubSubEntity psEntity;
			DomainParticipant dp;
			DomainId domainId;
			DomainNode domNode;
			Publisher pub;
			PublisherNode pubNode;
			Subscriber sub;
			SubscriberNode subNode;

			for (Iterator<StructuredItem> it = entities.iterator(); it.hasNext();) {
				item = it.next();
				psEntity = (PubSubEntity)item.theEntity;
				dp = psEntity.theParent;
				domainId = dp.theDomainId;
				domNode = findDomainNode(pubSubDomainNodes, domainId);
				if (domNode == null) {
					domNode = (new MatchAnalysisNodes()).new DomainNode(domainId);
					pubSubDomainNodes.add(domNode);
				}

				if (psEntity.theType == EntityType.Publisher){
					pub = (Publisher)psEntity;
					pubNode = findPublisherNode(domNode.publisherNodes, pub);
					if (pubNode == null) {
						pubNode = (new MatchAnalysisNodes()).new PublisherNode(pub);
						domNode.publisherNodes.add(pubNode);
					}
				}
				else{
					sub = (Subscriber)psEntity;
					subNode = findSubscriberNode(domNode.subscriberNodes, sub);
					if (subNode == null) {
						subNode = (new MatchAnalysisNodes()).new SubscriberNode(sub);
						domNode.subscriberNodes.add(subNode);
					}
				}
			}
		}

		DomainNode domNode;
		PublisherNode pubNode;
		SubscriberNode subNode;

		// Every publisher is paired with every subscriber of the same domain. Example: 2
		// publishers and 3 subscribers give 6 subscriber leaves under the publishers and 6
		// publisher leaves under the subscribers.
		for (Iterator<DomainNode> domIter = pubSubDomainNodes.iterator(); domIter.hasNext();){
			domNode = domIter.next();

			for (Iterator<PublisherNode> pubIter = domNode.publisherNodes.iterator(); pubIter.hasNext();){
				pubNode = pubIter.next();
				for (Iterator<SubscriberNode> subIter = domNode.subscriberNodes.iterator(); subIter.hasNext();){
					subNode = subIter.next();
					// As in the writer/reader tree, fresh child nodes are created so that each
					// pair can store its own match result without overwriting a sibling's.
					SubscriberNode newSubNode = (new MatchAnalysisNodes()).new SubscriberNode(subNode.subscriber);
					pubNode.subscriberNodes.add(newSubNode);
					newSubNode.publisher = pubNode.publisher;
				}
			}
			for (Iterator<SubscriberNode> subIter = domNode.subscriberNodes.iterator(); subIter.hasNext();){
				subNode = subIter.next();
				for (Iterator<PublisherNode> pubIter = domNode.publisherNodes.iterator(); pubIter.hasNext();){
					pubNode = pubIter.next();
					PublisherNode newPubNode = (new MatchAnalysisNodes()).new PublisherNode(pubNode.publisher);
					subNode.publisherNodes.add(newPubNode);
					newPubNode.subscriber = subNode.subscriber;
				}
			}
		}
	}
	/**
	 * Returns the active tree viewer.
	 *
	 * @return the active tree viewer.
	 */
	private TreeViewer getTreeViewer() {
		// Tab index 0 is the writer/reader tree, and any other index returns the
		// publisher/subscriber tree.
		if (tabFolder.getSelectionIndex() == 0) {
			return rwTreeViewer;
		}
		else {
			return psTreeViewer;
		}
	}

	private void updateFilterImage() {
		// The disabled icon is shown only when there are no domain sections and both the
		// exclude-disposed and skip-typecode flags are true in the settings. Any other combination
		// shows the enabled icon.
		if (((settings.getSections() == null) || (settings.getSections().length == 0)) && 
				(settings.getBoolean("match_exclude_disposed_entites")) &&
				(settings.getBoolean("match_skip_typecode"))){
			filterAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor(MATCH_FILTER_DISABLED_IMAGE));
		} else {
			filterAction.setImageDescriptor(SurfviewPlugin.getImageDescriptor(MATCH_FILTER_ENABLED_IMAGE));
		}
	}

	/**
	 * Adds the actions to the local pull-down menu and tool bar.
	 */
	private void contributeToActionBars() {
		// The toolbar gets the tree-wide actions and the filter, while the pull-down menu gets
		// only the tree-wide actions.
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(expandAllAction);
		manager.add(collapseAllAction);
		manager.add(new Separator("separator2"));

		manager.add(filterAction);
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(expandAllAction);
		manager.add(collapseAllAction);
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	/**
	 * Fill the context menu with only what makes sense based on the node that is currently selected.
	 */
	private void fillContextMenu(IMenuManager manager) {
		// Rebuilt every time the menu is shown. The tree-wide actions follow the visible tree's
		// item count, and the node actions follow whether anything is selected there.
		manager.setRemoveAllWhenShown(true);
		if (getTreeViewer().getTree().getItemCount() == 0) {
			expandAllAction.setEnabled(false);
			collapseAllAction.setEnabled(false);
		}
		else {
			expandAllAction.setEnabled(true);
			collapseAllAction.setEnabled(true);
		}
		manager.add(expandAllAction);
		manager.add(collapseAllAction);
		manager.add(new Separator("separator1"));

		if (getSelectedItem() == null) {
			expandNodeAction.setEnabled(false);
			collapseNodeAction.setEnabled(false);
		}
		else {
			expandNodeAction.setEnabled(true);
			collapseNodeAction.setEnabled(true);
		}
		manager.add(expandNodeAction);
		manager.add(collapseNodeAction);
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));

		// The extra listener clears the manager and fills it again. The set makes sure it is
		// attached once per manager, although this method runs on every show.
		if (!hookedContextMenus.contains(manager)) {
			manager.addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager manager) {
					manager.removeAll();
					fillContextMenu(manager);
				}
			});
			hookedContextMenus.add(manager);
		}
		// The cast needs a MenuManager, which is what hookContextMenu passes in.
		getViewSite().registerContextMenu("contextMenu", (MenuManager)manager, getViewSite().getSelectionProvider());

	}

	/**
	 * Each tree gets its own popup MenuManager with the same fill logic, registered with the site
	 * using that tree's viewer as the selection provider.
	 */
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});

		Menu menu = menuMgr.createContextMenu(rwTreeViewer.getControl());
		rwTreeViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, rwTreeViewer);

		menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});

		menu = menuMgr.createContextMenu(psTreeViewer.getControl());
		psTreeViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, psTreeViewer);
	}

	/**
	 * Each color setter disposes the previous Color and creates a new one on the workbench
	 * display. The legend selector is updated only when asked to, because the selectors do not
	 * exist yet during createColorLegend.
	 */
	private void setMatchColor(RGB rgb, boolean updateLegend) {

		if (matchColor != null) {
			matchColor.dispose();
		}
		matchColor = new Color(PlatformUI.getWorkbench().getDisplay(), rgb);
		if (updateLegend) {
			colorSelectors[0].setColorValue(rgb);
		}
	}

	private void setMismatchColor(RGB rgb, boolean updateLegend) {

		if (mismatchColor != null) {
			mismatchColor.dispose();
		}
		mismatchColor = new Color(PlatformUI.getWorkbench().getDisplay(), rgb);
		if (updateLegend) {
			colorSelectors[1].setColorValue(rgb);
		}
	}

	private void setPotentialMismatchColor(RGB rgb, boolean updateLegend) {

		if (potentialMismatchColor != null) {
			potentialMismatchColor.dispose();
		}
		potentialMismatchColor = new Color(PlatformUI.getWorkbench().getDisplay(), rgb);
		if (updateLegend) {
			colorSelectors[2].setColorValue(rgb);
		}
	}

	private void setNoDRWColor(RGB rgb, boolean updateLegend) {

		if (noDRWColor != null) {
			noDRWColor.dispose();
		}
		noDRWColor = new Color(PlatformUI.getWorkbench().getDisplay(), rgb);
		if (updateLegend) {
			colorSelectors[3].setColorValue(rgb);
		}
	}

	/**
	 * Only the field changes here; the trees are not refreshed, so labels use the new format the
	 * next time the viewer asks for text.
	 */
	private void setNumericFormat(String format) {

		int oldFormat = numericFormat;
		if (format.equals("decimal")) {
			numericFormat = 0;
		} else {
			numericFormat = 1;
		}

	}

	/**
	 * Searches a list of writers and a list of readers for the specified topic and if found, performs a data rw match between them and populates the parent nodes with information.
	 * 
	 * @param domainNodes List of domainNodes to perform a match on.
	 */
	private void doDRWMatch(HashSet<DomainNode> domainNodes) {
		DomainNode node;
		TopicNode topicNode;
		DataReaderNode dwNode;
		DataWriterNode wNode;
		Publisher publisher;
		ArrayList<MatchEntityAnalysisRecord> matchRecord = null;
		Subscriber subscriber;
		MatchingResult matchResult;

		// An empty set returns at once. The counters below are only ever incremented, which is why
		// the Perform handler always builds fresh nodes before calling this.
		if (domainNodes.size() == 0) {
			return;
		}

		// The skip-typecode flag is read from the match settings, and the init listener keeps that
		// copy in step with the preference.
		boolean skipTypeCode = settings.getBoolean("match_skip_typecode");
		for (Iterator<DomainNode> dIter = domainNodes.iterator(); dIter.hasNext();){
			node = dIter.next();

			for (Iterator<TopicNode> tIter = node.topicNodes.iterator(); tIter.hasNext();){
				topicNode = tIter.next();
				for (Iterator<DataWriterNode> wIter = topicNode.dataWriterNodes.iterator(); wIter.hasNext();){
					wNode = wIter.next();
					publisher = (Publisher)wNode.dataWriter.theParent;
					// In the writer-first pass each reader child receives the pub/sub result of
					// the writer's publisher against the reader's subscriber, then the
					// writer/reader result. Both records are kept on the child for the details
					// dialog.
					for (Iterator<DataReaderNode> rIter = wNode.dataReaderNodes.iterator(); rIter.hasNext();){
						dwNode = rIter.next();
						subscriber = (Subscriber)dwNode.dataReader.theParent;
						dwNode.subscriber = subscriber;
						dwNode.publisher = publisher;
						matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
						matchResult = MatchEntityUtilities.matchPubSub(publisher, subscriber, matchRecord, false, false);

						dwNode.setPubSubMatchResults(matchResult, matchRecord);
						matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
						matchResult = MatchEntityUtilities.matchDataRW(dwNode.dataReader, wNode.dataWriter, matchRecord, false, false, skipTypeCode);

						dwNode.setDataRWMatchResults(matchResult, matchRecord);

						// Tally precedence: a NO from either check counts as a mismatch, otherwise
						// a MAYBE from either counts as a potential mismatch, otherwise a match.
						// Example: RW YES with PubSub MAYBE adds 1 to numPotentialMismatches.
						if ((dwNode.dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_NO) || (dwNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_NO)){
							wNode.numMismatches++;
						}
						else{
							if ((dwNode.dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE) || (dwNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE)){
								wNode.numPotentialMismatches++;
							}
							else{
								wNode.numMatches++;
							}
						}
					}
					// Topic totals are added once per writer, after its reader loop, and only in
					// this pass. Each writer/reader pair therefore counts once in the topic and
					// domain totals.
					topicNode.numMismatches += wNode.numMismatches;
					topicNode.numMatches += wNode.numMatches;
					topicNode.numPotentialMismatches += wNode.numPotentialMismatches;

					// A writer with no readers on its topic gets one-sided records from its own
					// data and its publisher, so the details dialog still has content.
					if (wNode.dataReaderNodes.size() == 0) {
						matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
						matchResult = MatchEntityUtilities.fillWriterRecord(wNode.dataWriter, publisher, matchRecord);
						wNode.setDataRWMatchResults(matchResult, matchRecord);

						matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
						matchResult = MatchEntityUtilities.fillPublisherRecord(publisher, matchRecord);
						wNode.setPubSubMatchResults(matchResult, matchRecord);
					}
				}

				// The reader-first pass recomputes the same pairs from the reader side. Its
				// tallies go only to the reader nodes and are not added to the topic, which avoids
				// counting each pair twice.
				for (Iterator<DataReaderNode> rIter = topicNode.dataReaderNodes.iterator(); rIter.hasNext();){
					dwNode = rIter.next();
					subscriber = (Subscriber)dwNode.dataReader.theParent;

					for (Iterator<DataWriterNode> wIter = dwNode.dataWriterNodes.iterator(); wIter.hasNext();){
						wNode = wIter.next();
						publisher = (Publisher)wNode.dataWriter.theParent;
						wNode.publisher = publisher;
						wNode.subscriber = subscriber;
						matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
						matchResult = MatchEntityUtilities.matchPubSub(publisher, subscriber, matchRecord, false, false);

						wNode.setPubSubMatchResults(matchResult, matchRecord);

						matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
						matchResult = MatchEntityUtilities.matchDataRW(dwNode.dataReader, wNode.dataWriter, matchRecord, false, false, skipTypeCode);

						wNode.setDataRWMatchResults(matchResult, matchRecord);

						if ((wNode.dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_NO) || (wNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_NO)){
							dwNode.numMismatches++;
						}
						else{
							if ((wNode.dataRWMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE) || (wNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE)){
								dwNode.numPotentialMismatches++;
							}
							else{
								dwNode.numMatches++;
							}
						}
						
					}
					// A reader with no writers on its topic gets one-sided reader and subscriber
					// records, mirroring the lone-writer case above.
					if (dwNode.dataWriterNodes.size() == 0) {
						matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
						matchResult = MatchEntityUtilities.fillReaderRecord(dwNode.dataReader, subscriber, matchRecord);
						dwNode.setDataRWMatchResults(matchResult, matchRecord);

						matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
						matchResult = MatchEntityUtilities.fillSubscriberRecord(subscriber, matchRecord);
						dwNode.setPubSubMatchResults(matchResult, matchRecord);
					}
				}
				// Domain totals add each topic's final counts once. Example: a topic with one NO
				// pair and one YES pair adds 1 mismatch and 1 match to its domain.
				node.numMismatches += topicNode.numMismatches;
				node.numMatches += topicNode.numMatches;
				node.numPotentialMismatches += topicNode.numPotentialMismatches;
			}
		}
	}

	/**
	 * Performs a publisher vs. subscriber match for every publisher and subscriber pair in the domain nodes
	 * and updates the appropriate parent nodes with the results.
	 * 
	 * @param domainNodes List of domainNodes to perform a match on.
	 */
	private void doPubSubMatch(HashSet<DomainNode> domainNodes) {
		DomainNode domNode;
		PublisherNode pubNode;
		SubscriberNode subNode;
		Publisher publisher;
		Subscriber subscriber;
		ArrayList<MatchEntityAnalysisRecord> matchRecord;
		MatchingResult matchResult;

		if (domainNodes.size() == 0) {
			return;
		}

		for (Iterator<DomainNode> domIter = domainNodes.iterator(); domIter.hasNext();){
			domNode = domIter.next();
			for (Iterator<PublisherNode> pubIter = domNode.publisherNodes.iterator(); pubIter.hasNext();){
				pubNode = pubIter.next();
				for (Iterator<SubscriberNode> subIter = pubNode.subscriberNodes.iterator(); subIter.hasNext();){
					subNode = subIter.next();
					publisher = pubNode.publisher;
					subscriber =  subNode.subscriber;
					matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
					matchResult = MatchEntityUtilities.matchPubSub(publisher, subscriber, matchRecord, false, false);
					subNode.setPubSubMatchResults(matchResult, matchRecord);
					// MAYBE counts as a mismatch on this tab, which matches the labels and colors
					// of the publisher/subscriber providers.
					if ((subNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_NO) || (subNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE)){
						pubNode.numMismatches++;
					}
					else{
						pubNode.numMatches++;
					}
				}
				// The publisher's totals are added once, after its subscriber loop, so each pair
				// is counted once in the domain totals.
				domNode.numMismatches += pubNode.numMismatches;
				domNode.numMatches += pubNode.numMatches;
				// A publisher without subscribers in its domain gets a one-sided record for the
				// details dialog.
				if (pubNode.subscriberNodes.size() == 0) {
					matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
					matchResult = MatchEntityUtilities.fillPublisherRecord(pubNode.publisher, matchRecord);
					pubNode.setPubSubMatchResults(matchResult, matchRecord);
				}
			}
			for (Iterator<SubscriberNode> subIter = domNode.subscriberNodes.iterator(); subIter.hasNext();){
				subNode = subIter.next();
				for (Iterator<PublisherNode> pubIter = subNode.publisherNodes.iterator(); pubIter.hasNext();){
					pubNode = pubIter.next();
					matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
					matchResult = MatchEntityUtilities.matchPubSub(pubNode.publisher,subNode.subscriber, matchRecord, false, false);
					pubNode.setPubSubMatchResults(matchResult, matchRecord);
					if ((pubNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_NO) || (pubNode.pubSubMatchResult == MatchEntityUtilities.MatchingResult.Match_MAYBE)){
						subNode.numMismatches++;
					}
					else{
						subNode.numMatches++;
					}
					// The domain totals are taken from the publisher side only, so these pairs
					// are not counted again here.
				}
				// Likewise, a subscriber without publishers gets a one-sided subscriber record.
				if (subNode.publisherNodes.size() == 0) {
					matchRecord = new ArrayList<MatchEntityAnalysisRecord>();
					matchResult = MatchEntityUtilities.fillSubscriberRecord(subNode.subscriber, matchRecord);
					subNode.setPubSubMatchResults(matchResult, matchRecord);
				}
			}
		}
	}

	/**
	 * Returns the domain node in the hash set whose domain id matches the specified domain id.
	 * 
	 * @param domainNodes The hash set to search.
	 * @param domainId The domain id to search for.
	 * @return The domain node in the hash set that has the same domain id or null if not found.
	 */
	private DomainNode findDomainNode(HashSet<DomainNode> domainNodes, DomainId domainId) {
		// Domain ids are compared by object identity, so two distinct DomainId objects with equal
		// names get separate nodes. The search is linear over the set.
		if (domainNodes.isEmpty()) {
			return null;
		}
		DomainNode node;
		for (Iterator<DomainNode> it = domainNodes.iterator(); it.hasNext();) {
			node = it.next();
			if ((node.domainId) == domainId) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Returns the topic node in the hash set whose topic name matches the name of the specified topic.
	 * 
	 * @param topicNodes The hash set to search.
	 * @param topic The topic whose name to search for.
	 * @return The topic node in the hash set that has the same topic name or null if not found.
	 */
	private TopicNode findTopicNode(HashSet<TopicNode> topicNodes, Topic topic) {
		// Topics are matched by name, not identity, so same-named topics from different
		// participants in one domain share a single topic node.
		if (topicNodes.isEmpty()) {
			return null;
		}
		TopicNode node;
		for (Iterator<TopicNode> it = topicNodes.iterator(); it.hasNext();) {
			node = it.next();
			if ((node.topic.theTopicName.equals(topic.theTopicName))) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Returns the data writer node in the hash set whose data writer entity matches the specified data writer entity.
	 * 
	 * @param dataWriterNodes The hash set to search.
	 * @param dataWriter The data writer to search for.
	 * @return The data writer node in the hash set that has the same data writer or null if not found.
	 */
	private DataWriterNode findDataWriterNode(HashSet<DataWriterNode> dataWriterNodes, DataWriter dataWriter) {
		// Matched by object identity. The list-based builder relies on this to avoid adding the
		// same writer twice; the reader, publisher and subscriber lookups below work the same way.
		if (dataWriterNodes.isEmpty()) {
			return null;
		}
		DataWriterNode node;
		for (Iterator<DataWriterNode> it = dataWriterNodes.iterator(); it.hasNext();) {
			node = it.next();
			if (node.dataWriter == (dataWriter)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Returns the data reader node in the hash set whose data reader entity matches the specified data reader entity.
	 * 
	 * @param dataReaderNodes The hash set to search.
	 * @param dataReader The data reader to search for.
	 * @return The data reader node in the hash set that has the same data reader or null if not found.
	 */
	private DataReaderNode findDataReaderNode(HashSet<DataReaderNode> dataReaderNodes, DataReader dataReader) {
		if (dataReaderNodes.isEmpty()) {
			return null;
		}
		DataReaderNode node;
		for (Iterator<DataReaderNode> it = dataReaderNodes.iterator(); it.hasNext();) {
			node = it.next();
			if (node.dataReader == (dataReader)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Returns the publisher node in the hash set whose publisher entity matches the specified publisher entity.
	 * 
	 * @param publisherNodes The hash set to search.
	 * @param publisher The publisher to search for.
	 * @return The publisher node in the hash set that has the same publisher or null if not found.
	 */
	private PublisherNode findPublisherNode(HashSet<PublisherNode> publisherNodes, Publisher publisher) {
		if (publisherNodes.isEmpty()) {
			return null;
		}
		PublisherNode pubNode;
		for (Iterator<PublisherNode> it = publisherNodes.iterator(); it.hasNext();) {
			pubNode = it.next();
			if (pubNode.publisher == (publisher)) {
				return pubNode;
			}
		}
		return null;
	}

	/**
	 * Returns the subscriber node in the hash set whose subscriber entity matches the specified subscriber entity.
	 * 
	 * @param subscriberNodes The hash set to search.
	 * @param subscriber The subscriber to search for.
	 * @return The subscriber node in the hash set that has the same subscriber or null if not found.
	 */
	private SubscriberNode findSubscriberNode(HashSet<SubscriberNode> subscriberNodes, Subscriber subscriber) {
		if (subscriberNodes.isEmpty()) {
			return null;
		}
		SubscriberNode subNode;
		for (Iterator<SubscriberNode> it = subscriberNodes.iterator(); it.hasNext();) {
			subNode = it.next();
			if (subNode.subscriber == (subscriber)) {
				return subNode;
			}
		}
		return null;
	}

	/**
	 *  Returns the selected item in the tree, if an item is selected.
	 *  
	 *  @return the selected item in the tree, if an item is selected, otherwise null is returned.
	 */
	private Object getSelectedItem() {
		// Only the first element of a multi-selection is returned, and node actions apply to that
		// element alone.
		ISelection selection = getTreeViewer().getSelection();
		if (!selection.isEmpty() && selection instanceof StructuredSelection) {
			return ((StructuredSelection)selection).getFirstElement();
		}
		return null;
	}

    /**
     * Agent status has changed.
     */
    public void agentStatusChanged(RegisteredAgent source, AgentStatus newStatus, StatusChangeReason reason) {
        // When any agent begins capturing, both trees' widget items are removed. The node sets and
        // viewer inputs are left unchanged, and the null checks cover events that arrive before
        // createPartControl has built the viewers.
        if(newStatus == AgentStatus.AgentStatus_Capturing) {
            if(rwTreeViewer != null)
            	rwTreeViewer.getTree().removeAll();
            if(psTreeViewer != null)
            	psTreeViewer.getTree().removeAll();
        }
	}
}

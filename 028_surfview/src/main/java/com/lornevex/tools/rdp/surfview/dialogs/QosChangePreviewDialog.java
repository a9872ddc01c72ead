/*
 * Shows a modal preview of match analysis results for one entity given to the constructor: a data
 * reader, data writer, publisher or subscriber node. createDialogArea builds a header label, a tab
 * folder with one tab holding a tree viewer for whichever node field is set, and a shared
 * four-column details table. Each tree's selection listener clears that table and refills it from
 * the MatchEntityAnalysisRecord list of the selected node, shading rows whose analysis is neither
 * empty nor "Compatible". The inner content providers decide which nodes appear at each tree
 * level, and one label provider names and decorates every node kind.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import com.lornevex.tools.matchentity.MatchEntityAnalysisRecord;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.DataReaderNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.DataWriterNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.PublisherNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.SubscriberNode;
import com.lornevex.tools.rdp.surfview.MatchAnalysisNodes.TopicNode;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import java.util.Iterator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.preference.PreferenceConverter;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The node fields are set only by the constructors, and each constructor sets at most one of them,
 * so the if/else chains in createDialogArea always take a single branch or none.
 */
public class QosChangePreviewDialog extends TitleAreaDialog {
    
    /**
     * Only the viewer that matches the non-null node field is ever created, and the other three
     * stay null. That is why the input is assigned in the same ordered if/else chain that built
     * the tab.
     */
    private TreeViewer readerTreeViewer, writerTreeViewer;
    private TreeViewer pubTreeViewer, subTreeViewer;
    /**
     * At most one of these four is non-null, chosen by the constructor that was called. The checks
     * test them in the order reader, writer, publisher, subscriber.
     */
    private DataReaderNode readerNode;
    private DataWriterNode writerNode;
    private PublisherNode pubNode;
    private SubscriberNode subNode;
    /**
     * One table is shared by every tree listener, so each selection that finds a usable node
     * replaces the rows that an earlier selection put there.
     */
    private Table detailsTable;
    /**
     * Built once in createDialogArea before any tree exists, because the selection listeners read
     * it whenever they shade a row.
     */
    private Color highlightColor;
    
    /**
     * Leaves all four node fields null, so createDialogArea adds no tab, leaves the label empty
     * and gives no tree an input.
     */
    public QosChangePreviewDialog(Shell parentShell) {
        super(parentShell);
    }
    
    /**
     * The reader becomes the tab title and the input of a flat list of the writer nodes it holds.
     */
    public QosChangePreviewDialog(Shell parentShell, DataReaderNode readerNode) {
        super(parentShell);
        this.readerNode=readerNode;
    }
    
    /**
     * The writer becomes the tab title and the input of a flat list of the reader nodes it holds.
     */
    public QosChangePreviewDialog(Shell parentShell, DataWriterNode writerNode) {
        super(parentShell);
        this.writerNode=writerNode;
    }
    
    /**
     * The publisher is the tree input, and its subscriber nodes form the top level of a nested
     * tree.
     */
    public QosChangePreviewDialog(Shell parentShell, PublisherNode pubNode) {
        super(parentShell);
        this.pubNode=pubNode;
    }
    
    /**
     * The subscriber is the tree input, and its publisher nodes form the top level of a nested
     * tree.
     */
    public QosChangePreviewDialog(Shell parentShell, SubscriberNode subNode) {
        super(parentShell);
        this.subNode=subNode;
    }
    
    /**
     * Builds the parts from top to bottom: the header label, the tab folder with its single tab,
     * then the Details group with the records table. Each viewer's input is assigned only at the
     * end, once the table its listener writes into already exists.
     */
    protected Control createDialogArea(Composite parent) {
        super.setTitle("QoS Changes Preview");
        super.setMessage("Match Analysis based on current and new QoS Settings.");
        
        // The color takes the RGB stored under the "mismatch_color" key in the Surfview plugin's
        // preference store and is bound to this dialog's display.
        highlightColor=new Color(parent.getDisplay(), 
                PreferenceConverter.getColor(
                        SurfviewPlugin.getDefault().getPreferenceStore(), "mismatch_color")//$NON-NLS-1$
                        );
        
        Composite composite=new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        GridData gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        gridData.grabExcessVerticalSpace=true;
        composite.setLayoutData(gridData);
        
        // The label is created empty here, and the branch below that runs fills in its text. A
        // reader or writer gets the domain id, then the topic name with the type name in
        // parentheses, then a line holding one space. A publisher or subscriber gets only the
        // domain id.
        Label label=new Label(composite, SWT.NONE);
        
        // The folder is the parent of the one tab, so the create*Viewer method builds its
        // composite directly inside it.
        TabFolder tabFolder=new TabFolder(composite, SWT.H_SCROLL|SWT.V_SCROLL);
        gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace=true;
        gridData.grabExcessHorizontalSpace=true;
        tabFolder.setLayoutData(gridData);
        
        // Which branch runs decides the tab title, the content provider behind the tree and the
        // kinds of node whose records the details table can show.
        if (readerNode!=null) {
            TabItem tabItem=new TabItem(tabFolder, SWT.NONE);
            tabItem.setText(readerNode.dataReader.getDescription(0));
            tabItem.setControl(createReaderViewer(tabFolder));
            
            // For a reader the domain id is two parent hops away (reader, then its parent, then
            // that parent's parent). A publisher or subscriber reaches it in one hop.
            label.setText("Domain Id: "+readerNode.dataReader.theParent.theParent.theDomainId.theId+"\n"+
                    "Topic: "+readerNode.dataReader.theTopic.theTopicName+" ("+readerNode.dataReader.theTopic.theType.theTypeName+")\n"+
                    " "+"\n");
        }
        
        else if (writerNode!=null) {
            TabItem tabItem=new TabItem(tabFolder, SWT.NONE);
            tabItem.setText(writerNode.dataWriter.getDescription(0));
            tabItem.setControl(createWriterViewer(tabFolder));
            
            label.setText("Domain Id: "+writerNode.dataWriter.theParent.theParent.theDomainId.theId+"\n"+
                    "Topic: "+writerNode.dataWriter.theTopic.theTopicName+" ("+writerNode.dataWriter.theTopic.theType.theTypeName+")\n"+
                    " "+"\n");
        }
        
        else if (pubNode!=null) {
            TabItem tabItem=new TabItem(tabFolder, SWT.NONE);
            tabItem.setText(pubNode.publisher.getDescription(0));
            tabItem.setControl(createPublisherViewer(tabFolder));
            
            // Only one parent hop is taken here, and no topic line is written, because the topics
            // appear as nodes inside the tree.
            label.setText("Domain Id: "+pubNode.publisher.theParent.theDomainId.theId);
        }
        
        else if (subNode!=null) {
            TabItem tabItem=new TabItem(tabFolder, SWT.NONE);
            tabItem.setText(subNode.subscriber.getDescription(0));
            tabItem.setControl(createSubscriberViewer(tabFolder));
            
            label.setText("Domain Id: "+subNode.subscriber.theParent.theDomainId.theId);
        }
        
        // The group holds only the records table and takes the remaining space below the tab
        // folder.
        Group group=new Group(composite, SWT.SHADOW_ETCHED_OUT|SWT.BORDER);
        group.setText("Details");
        group.setLayout(new GridLayout(1, false));
        gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        gridData.grabExcessVerticalSpace=true;
        group.setLayoutData(gridData);
        
        detailsTable=new Table(group, SWT.BORDER|SWT.V_SCROLL);
        gridData=new GridData(GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace=true;
        
        FontData[] fontData=detailsTable.getFont().getFontData();
        // The table asks for 35 times the first font's height. For example, a 9-point font gives a
        // heightHint of 315.
        if (fontData[0]!=null) gridData.heightHint=35*fontData[0].getHeight();
        detailsTable.setLayoutData(gridData);
        
        // The column order matches the four-string array that every listener passes to setText:
        // qosName, value1, value2, analysis. So value1 always lands under "Reader" and value2
        // under "Writer", whichever tree the record came from.
        TableColumn column=new TableColumn(detailsTable, SWT.LEFT);
        column.setText("QoS");
        column.setWidth(250);
        column=new TableColumn(detailsTable, SWT.LEFT);
        column.setText("Reader");
        column.setWidth(150);
        column=new TableColumn(detailsTable, SWT.LEFT);
        column.setText("Writer");
        column.setWidth(150);
        column=new TableColumn(detailsTable, SWT.LEFT);
        column.setText("Compatibility");
        column.setWidth(300);
        detailsTable.setHeaderVisible(true);
        detailsTable.setLinesVisible(true);
        
        // The same field order picks the viewer built earlier. Giving it its root node makes the
        // content provider's getElements supply the top level of the tree.
        if (readerNode!=null) readerTreeViewer.setInput(readerNode);
        else if (writerNode!=null) writerTreeViewer.setInput(writerNode);
        else if (pubNode!=null) pubTreeViewer.setInput(pubNode);
        else if (subNode!=null) subTreeViewer.setInput(subNode);
        
        // The returned composite holds the label, the tab folder and the Details group, stacked in
        // a one-column grid.
        return composite;
    }
    
    /**
     * Builds the reader tab: a flat, sorted list of the reader's writer nodes. Selecting one of
     * them shows its dataRWMatchRecord list in the details table.
     */
    private Composite createReaderViewer(TabFolder parent) {
        Composite composite=new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        GridData gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        gridData.grabExcessVerticalSpace=true;
        composite.setLayoutData(gridData);
        
        readerTreeViewer=new TreeViewer(composite, SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
        readerTreeViewer.setContentProvider(new ReaderWriterTreeContentProvider());
        readerTreeViewer.setLabelProvider(new TreeViewerLabelProvider());
        // A plain ViewerSorter orders items by the label text that TreeViewerLabelProvider
        // returns.
        readerTreeViewer.setSorter(new ViewerSorter());
        gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        FontData[] fontData=readerTreeViewer.getTree().getFont().getFontData();
        // The tree asks for 20 times the font height, for example 180 for a 9-point font, which is
        // shorter than the 35-row table below it.
        if (fontData[0]!=null) gridData.heightHint=20*fontData[0].getHeight();
        readerTreeViewer.getTree().setLayoutData(gridData);
        
        readerTreeViewer.addSelectionChangedListener(
                new ISelectionChangedListener() {
                    public void selectionChanged(SelectionChangedEvent event) {
                        // An empty selection returns at once, so the table keeps the rows from the
                        // last selection.
                        if (event.getSelection().isEmpty()) return;
                        ISelection selection=event.getSelection();
                        if (selection instanceof StructuredSelection) {
                            // When several elements are selected, only the first one is used.
                            Object element=((StructuredSelection)selection).getFirstElement();
                            
                            // ReaderWriterTreeContentProvider fills this list with DataWriterNode
                            // items. Any other element type leaves the table as it is.
                            if (element instanceof DataWriterNode) {
                                // The rows are cleared only after a matching node is found. Then
                                // one row is added for each record, in the list's iteration order.
                                detailsTable.removeAll();
                                DataWriterNode dwNode=(DataWriterNode)element;
                                for (Iterator i=dwNode.dataRWMatchRecord.iterator(); i.hasNext();) {
                                    MatchEntityAnalysisRecord record=(MatchEntityAnalysisRecord)i.next();
                                    TableItem item=new TableItem(detailsTable, SWT.NONE);
                                    item.setText(new String[] {record.qosName,
                                            record.value1,
                                            record.value2,
                                            record.analysis});
                                    // A row is shaded when its analysis is non-empty and not
                                    // exactly "Compatible". For example, "" and "Compatible" stay
                                    // plain, while any other text, such as a different casing of
                                    // that word, gets highlightColor.
                                    if (!record.analysis.equals("")//$NON-NLS-1$
                                            && !record.analysis.equals("Compatible")//$NON-NLS-1$
                                            ) item.setBackground(highlightColor);
                                }
                            }
                        }
                    }
                }
        );
        
        return composite;
    }
    
    /**
     * The mirror of the reader tab: a flat, sorted list of the writer's reader nodes, whose
     * records fill the details table on selection.
     */
    private Composite createWriterViewer(TabFolder parent) {
        Composite composite=new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        GridData gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        gridData.grabExcessVerticalSpace=true;
        composite.setLayoutData(gridData);
        
        // Uses the same flat content provider as the reader tab, which returns the reader nodes
        // when the input is a writer node.
        writerTreeViewer=new TreeViewer(composite, SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
        writerTreeViewer.setContentProvider(new ReaderWriterTreeContentProvider());
        writerTreeViewer.setLabelProvider(new TreeViewerLabelProvider());
        writerTreeViewer.setSorter(new ViewerSorter());
        gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        FontData[] fontData=writerTreeViewer.getTree().getFont().getFontData();
        if (fontData[0]!=null) gridData.heightHint=20*fontData[0].getHeight();
        writerTreeViewer.getTree().setLayoutData(gridData);
        
        writerTreeViewer.addSelectionChangedListener(
                new ISelectionChangedListener() {
                    public void selectionChanged(SelectionChangedEvent event) {
                        if (event.getSelection().isEmpty()) return;
                        ISelection selection=event.getSelection();
                        if (selection instanceof StructuredSelection) {
                            Object element=((StructuredSelection)selection).getFirstElement();
                            
                            // The reader node's dataRWMatchRecord list is read here, the same
                            // field name the reader tab reads from writer nodes.
                            if (element instanceof DataReaderNode) {
                                detailsTable.removeAll();
                                DataReaderNode drNode=(DataReaderNode)element;
                                for (Iterator i=drNode.dataRWMatchRecord.iterator(); i.hasNext();) {
                                    MatchEntityAnalysisRecord record=(MatchEntityAnalysisRecord)i.next();
                                    TableItem item=new TableItem(detailsTable, SWT.NONE);
                                    item.setText(new String[] {record.qosName,
                                            record.value1,
                                            record.value2,
                                            record.analysis});
                                    if (!record.analysis.equals("")//$NON-NLS-1$
                                            && !record.analysis.equals("Compatible")//$NON-NLS-1$
                                            ) item.setBackground(highlightColor);
                                }
                            }
                        }
                    }
                }
        );
        
        return composite;
    }
    
    /**
     * Builds the publisher tab. Its tree runs from subscriber nodes to topic nodes to data reader
     * nodes to data writer nodes. The listener shows records for subscriber and writer selections
     * only.
     */
    private Composite createPublisherViewer(TabFolder parent) {
        Composite composite=new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        GridData gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        gridData.grabExcessVerticalSpace=true;
        composite.setLayoutData(gridData);
        
        pubTreeViewer=new TreeViewer(composite, SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
        pubTreeViewer.setContentProvider(new PublisherTreeContentProvider());
        pubTreeViewer.setLabelProvider(new TreeViewerLabelProvider());
        pubTreeViewer.setSorter(new ViewerSorter());
        gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        FontData[] fontData=pubTreeViewer.getTree().getFont().getFontData();
        if (fontData[0]!=null) gridData.heightHint=20*fontData[0].getHeight();
        pubTreeViewer.getTree().setLayoutData(gridData);
        
        pubTreeViewer.addSelectionChangedListener(
                new ISelectionChangedListener() {
                    public void selectionChanged(SelectionChangedEvent event) {
                        // Empty selections are ignored, so the table keeps its last contents.
                        if (event.getSelection().isEmpty()) return;
                        ISelection selection=event.getSelection();
                        if (selection instanceof StructuredSelection) {
                            Object element=((StructuredSelection)selection).getFirstElement();
                            
                            // Selecting a subscriber shows its pubSubMatchRecord list, and
                            // selecting a leaf writer shows its dataRWMatchRecord list. Topic and
                            // reader rows fail both tests and leave the table unchanged.
                            if (element instanceof SubscriberNode) {
                                detailsTable.removeAll();
                                SubscriberNode subNode=(SubscriberNode)element;
                                for (Iterator i=subNode.pubSubMatchRecord.iterator(); i.hasNext();) {
                                    MatchEntityAnalysisRecord record=(MatchEntityAnalysisRecord)i.next();
                                    TableItem item=new TableItem(detailsTable, SWT.NONE);
                                    item.setText(new String[] {record.qosName,
                                            record.value1,
                                            record.value2,
                                            record.analysis});
                                    if (!record.analysis.equals("")//$NON-NLS-1$
                                            && !record.analysis.equals("Compatible")//$NON-NLS-1$
                                            ) item.setBackground(highlightColor);
                                }
                            }
                            
                            else if (element instanceof DataWriterNode) {
                                detailsTable.removeAll();
                                DataWriterNode writerNode=(DataWriterNode)element;
                                for (Iterator i=writerNode.dataRWMatchRecord.iterator(); i.hasNext();) {
                                    MatchEntityAnalysisRecord record=(MatchEntityAnalysisRecord)i.next();
                                    TableItem item=new TableItem(detailsTable, SWT.NONE);
                                    item.setText(new String[] {record.qosName,
                                            record.value1,
                                            record.value2,
                                            record.analysis});
                                    if (!record.analysis.equals("")//$NON-NLS-1$
                                            && !record.analysis.equals("Compatible")//$NON-NLS-1$
                                            ) item.setBackground(highlightColor);
                                }
                            }
                        }
                    }
                }
        );
        
        return composite;
    }
    
    /**
     * Builds the subscriber tab. Its tree runs from publisher nodes to topic nodes to data writer
     * nodes to data reader nodes. The listener shows records for publisher and reader selections
     * only.
     */
    private Composite createSubscriberViewer(TabFolder parent) {
        Composite composite=new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(1, false));
        GridData gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        gridData.grabExcessVerticalSpace=true;
        composite.setLayoutData(gridData);
        
        subTreeViewer=new TreeViewer(composite, SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
        subTreeViewer.setContentProvider(new SubscriberTreeContentProvider());
        subTreeViewer.setLabelProvider(new TreeViewerLabelProvider());
        subTreeViewer.setSorter(new ViewerSorter());
        gridData=new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace=true;
        FontData[] fontData=subTreeViewer.getTree().getFont().getFontData();
        if (fontData[0]!=null) gridData.heightHint=20*fontData[0].getHeight();
        subTreeViewer.getTree().setLayoutData(gridData);
        
        subTreeViewer.addSelectionChangedListener(
                new ISelectionChangedListener() {
                    public void selectionChanged(SelectionChangedEvent event) {
                        if (event.getSelection().isEmpty()) return;
                        ISelection selection=event.getSelection();
                        if (selection instanceof StructuredSelection) {
                            Object element=((StructuredSelection)selection).getFirstElement();
                            
                            // Selecting a publisher shows its pubSubMatchRecord list, and
                            // selecting a leaf reader shows its dataRWMatchRecord list. Topic and
                            // writer rows leave the table as it was.
                            if (element instanceof PublisherNode) {
                                detailsTable.removeAll();
                                PublisherNode pubNode=(PublisherNode)element;
                                for (Iterator i=pubNode.pubSubMatchRecord.iterator(); i.hasNext();) {
                                    MatchEntityAnalysisRecord record=(MatchEntityAnalysisRecord)i.next();
                                    TableItem item=new TableItem(detailsTable, SWT.NONE);
                                    item.setText(new String[] {record.qosName,
                                            record.value1,
                                            record.value2,
                                            record.analysis});
                                    if (!record.analysis.equals("")//$NON-NLS-1$
                                            && !record.analysis.equals("Compatible")//$NON-NLS-1$
                                            ) item.setBackground(highlightColor);
                                }
                            }
                            
                            else if (element instanceof DataReaderNode) {
                                detailsTable.removeAll();
                                DataReaderNode readerNode=(DataReaderNode)element;
                                for (Iterator i=readerNode.dataRWMatchRecord.iterator(); i.hasNext();) {
                                    MatchEntityAnalysisRecord record=(MatchEntityAnalysisRecord)i.next();
                                    TableItem item=new TableItem(detailsTable, SWT.NONE);
                                    item.setText(new String[] {record.qosName,
                                            record.value1,
                                            record.value2,
                                            record.analysis});
                                    if (!record.analysis.equals("")//$NON-NLS-1$
                                            && !record.analysis.equals("Compatible")//$NON-NLS-1$
                                            ) item.setBackground(highlightColor);
                                }
                            }
                        }
                    }
                }
        );
        
        return composite;
    }
    
    /**
     * Only an OK button is added, and it is the default button. There is no Cancel, so the dialog
     * gives nothing back beyond closing.
     */
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, "OK", true);
    }
    
    /**
     * The window title repeats the heading that createDialogArea sets in the title area.
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("QoS Changes Preview");
    }
    
    // inner class
    class PublisherTreeContentProvider implements ITreeContentProvider {
        /**
         * A DataWriterNode, or any type not listed, gets an empty array, which ends the descent at
         * the writer level.
         */
        public Object[] getChildren(Object parentElement) {
            if (parentElement instanceof SubscriberNode) {
                return ((SubscriberNode)parentElement).topicNodes.toArray();
            } else if (parentElement instanceof TopicNode) {
                return ((TopicNode)parentElement).dataReaderNodes.toArray();
            } else if (parentElement instanceof DataReaderNode) {
                return ((DataReaderNode)parentElement).dataWriterNodes.toArray();
            } else {
                return new Object[]{};
            }
        }
        /**
         * No parent is tracked, so the viewer learns the tree only from the top down.
         */
        public Object getParent(Object element) {
            return null;
        }
        /**
         * Matches getChildren case by case: it returns true only when the list that getChildren
         * would return is non-empty, so expand arrows appear only where there is content.
         */
        public boolean hasChildren(Object element) {
            if (element instanceof SubscriberNode) {
                if (((SubscriberNode)element).topicNodes.size()>0) return true;
                else return false;
            } else if (element instanceof TopicNode) {
                if (((TopicNode)element).dataReaderNodes.size()>0) return true;
                else return false;
            } else if (element instanceof DataReaderNode) {
                if (((DataReaderNode)element).dataWriterNodes.size()>0) return true;
                else return false;
            } else {
                return false;
            }
        }
        /**
         * Only a PublisherNode input yields rows. Any other input, including null, shows an empty
         * tree.
         */
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof PublisherNode) {
                return ((PublisherNode)inputElement).subscriberNodes.toArray();
            } else {
                return new Object[]{};
            }
        }
        public void dispose() {
        }
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }
    
    /**
     * Serves the subscriber tab, mirroring the publisher provider. The levels go from publisher
     * nodes to topic nodes to data writer nodes to data reader nodes as leaves.
     */
    class SubscriberTreeContentProvider implements ITreeContentProvider {
        /**
         * A DataReaderNode, or any type not listed, gets an empty array, so readers are the
         * deepest level.
         */
        public Object[] getChildren(Object parentElement) {
            if (parentElement instanceof PublisherNode) {
                return ((PublisherNode)parentElement).topicNodes.toArray();
            } else if (parentElement instanceof TopicNode) {
                return ((TopicNode)parentElement).dataWriterNodes.toArray();
            } else if (parentElement instanceof DataWriterNode) {
                return ((DataWriterNode)parentElement).dataReaderNodes.toArray();
            } else {
                return new Object[]{};
            }
        }
        public Object getParent(Object element) {
            return null;
        }
        /**
         * Matches getChildren: true only for a node whose child list is non-empty, so leaf readers
         * and empty topics show no expand arrow.
         */
        public boolean hasChildren(Object element) {
            if (element instanceof PublisherNode) {
                if (((PublisherNode)element).topicNodes.size()>0) return true;
                else return false;
            } else if (element instanceof TopicNode) {
                if (((TopicNode)element).dataWriterNodes.size()>0) return true;
                else return false;
            } else if (element instanceof DataWriterNode) {
                if (((DataWriterNode)element).dataReaderNodes.size()>0) return true;
                else return false;
            } else {
                return false;
            }
        }
        /**
         * Only a SubscriberNode input yields rows; anything else gives an empty tree.
         */
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof SubscriberNode) {
                return ((SubscriberNode)inputElement).publisherNodes.toArray();
            } else {
                return new Object[]{};
            }
        }
        public void dispose() {
        }
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }
    
    /**
     * Shared by all four trees. Each node kind is named by its entity's getDescription(0), the
     * same call used for the tab title.
     */
    class TreeViewerLabelProvider extends LabelProvider implements IColorProvider {
        /**
         * Unknown objects get an empty string, which the ViewerSorter places among the other
         * labels.
         */
        public String getText(Object object) {
            if (object instanceof PublisherNode) {
                return ((PublisherNode)object).publisher.getDescription(0);
            } else if (object instanceof SubscriberNode) {
                return ((SubscriberNode)object).subscriber.getDescription(0);
            } else if (object instanceof TopicNode) {
                return ((TopicNode)object).topic.getDescription(0);
            } else if (object instanceof DataReaderNode) {
                return ((DataReaderNode)object).dataReader.getDescription(0);
            } else if (object instanceof DataWriterNode) {
                return ((DataWriterNode)object).dataWriter.getDescription(0);
            } else {
                return "";//$NON-NLS-1$
            }
        }
        /**
         * The icons are looked up by path through CorePlugin. Readers and writers use GIF files
         * and the other kinds use PNG. Unknown objects get no image.
         */
        public Image getImage(Object object) {
            if (object instanceof PublisherNode) {
                return CorePlugin.getDefault().getImage("icons/entities/publisher.png");
            } else if (object instanceof SubscriberNode) {
                return CorePlugin.getDefault().getImage("icons/entities/subscriber.png");
            } else if (object instanceof TopicNode) {
                return CorePlugin.getDefault().getImage("icons/entities/topic.png");
            } else if (object instanceof DataReaderNode) {
                return CorePlugin.getDefault().getImage("icons/entities/dr.gif");
            } else if (object instanceof DataWriterNode) {
                return CorePlugin.getDefault().getImage("icons/entities/dw.gif");
            } else {
                return null;
            }
        }
        public void dispose() {
        }
        /**
         * No per-element colors are supplied, so tree rows keep their default colors. Mismatch
         * shading exists only in the details table.
         */
        public Color getBackground(Object element) {
            return null;
        }
        public Color getForeground(Object element) {
            return null;
        }
    }
    
    /**
     * Serves the reader and writer tabs as a one-level list. hasChildren reports false for every
     * element, so no item shows an expand control.
     */
    class ReaderWriterTreeContentProvider implements ITreeContentProvider {
        public Object[] getChildren(Object parentElement) {
            return null;
        }
        public Object getParent(Object element) {
            return null;
        }
        public boolean hasChildren(Object element) {
            return false;
        }
        /**
         * A reader input lists its writer nodes and a writer input lists its reader nodes. Any
         * other input gives an empty list.
         */
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof DataReaderNode) {
                return ((DataReaderNode)inputElement).dataWriterNodes.toArray();
            } else if (inputElement instanceof DataWriterNode) {
                return ((DataWriterNode)inputElement).dataReaderNodes.toArray();
            } else {
                return new Object[]{};
            }
        }
        public void dispose() {
        }
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }
}

/*
 * A JFace title-area dialog that shows how two DDS entities were matched, from precomputed match
 * results and per-attribute analysis records. The full constructor sets mode 0, which shows a
 * writer/reader tab and a publisher/subscriber tab. The shorter constructor sets mode 1, which
 * shows only the publisher/subscriber table. createDialogArea picks a message from which of writer
 * and reader are null, creates the row colors from Surfview preferences, then builds the tables.
 * Each table shows description labels, a bold status line from getResultString and one row per
 * record, colored by its analysis text.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.matchentity.MatchEntityAnalysisRecord;
import com.lornevex.tools.matchentity.MatchEntityUtilities.MatchingResult;
import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class MatchAnalysisDialog extends TitleAreaDialog {

	private DataReader dr;
	private DataWriter dw;
	private Subscriber sub;
	private Publisher pub;
	
	/**
	 * Results and record lists come straight from the caller; a null record list gives a table
	 * with headers but no rows.
	 */
	private MatchingResult dataRWMatchResult;
	private ArrayList<MatchEntityAnalysisRecord> dataRWMatchRecord;
	private MatchingResult pubSubMatchResult;
	private ArrayList<MatchEntityAnalysisRecord> pubSubMatchRecord;
	
	/**
	 * 0 when the core preference "numeric_display_format" is "decimal", 1 otherwise; passed to
	 * every entity's getDescription.
	 */
	private int numericFormat;
	/**
	 * Only the constructors set this, and createDialogArea branches on it to choose tabs or a
	 * single table.
	 */
	private int matchType; // 0=writer/reader and publisher/subscriber; 1=publisher/subscriber only
	private String windowTitle;
	
	/**
	 * Allocated on the parent's display in createDialogArea and used only as table row
	 * backgrounds.
	 */
	private Color mismatchColor;
	private Color potentialMismatchColor;
	
	/**
	 * setWindowTitle appends the domain id and topic name to this prefix.
	 */
	private static final String WINDOW_TITLE = "Match Analysis -";
	
	/**
	 * @wbp.parser.constructor
	 * */
	public MatchAnalysisDialog(Shell parentShell, 
							   DataWriter dw, 
							   DataReader dr, 
							   Publisher pub, 
							   Subscriber sub, 
							   MatchingResult dataRWMatchResult, 
							   ArrayList<MatchEntityAnalysisRecord> dataRWMatchRecord,
							   MatchingResult pubSubMatchResult, 
							   ArrayList<MatchEntityAnalysisRecord> pubSubMatchRecord) {
		super(parentShell);
		
		this.dr = dr;
		this.dw = dw;
		this.pub = pub;
		this.sub = sub;
		this.dataRWMatchResult = dataRWMatchResult;
		this.dataRWMatchRecord = dataRWMatchRecord;
		this.pubSubMatchResult = pubSubMatchResult;
		this.pubSubMatchRecord = pubSubMatchRecord;
		
		// Mode 0 still allows a null writer or reader; createDialogArea then reports the analysis
		// as skipped, and the writer/reader tab leaves out that entity's label.
		matchType = 0;
		setWindowTitle(dw, dr, pub, sub);
		
		// Any stored value other than exactly "decimal", including an empty one, selects format 1.
		if (CorePlugin.getDefault().getPreferenceStore().getString("numeric_display_format").equals("decimal")) {
			numericFormat = 0;
		} else {
			numericFormat = 1;
		}
	}
	
	public MatchAnalysisDialog(Shell parentShell, 
			   Publisher pub, 
			   Subscriber sub, 
			   MatchingResult pubSubMatchResult, 
			   ArrayList<MatchEntityAnalysisRecord> pubSubMatchRecord) {
		super(parentShell);
		
		this.pub = pub;
		this.sub = sub;
		this.pubSubMatchResult = pubSubMatchResult;
		this.pubSubMatchRecord = pubSubMatchRecord;
		
		// Writer and reader stay null here, so createDialogArea takes its first branch and shows
		// the publisher/subscriber message.
		matchType = 1;
		// With no reader or writer, the title carries only the domain id and no topic.
		setWindowTitle(null, null, pub, sub);
		
		if (CorePlugin.getDefault().getPreferenceStore().getString("numeric_display_format").equals("decimal")) {
			numericFormat = 0;
		} else {
			numericFormat = 1;
		}
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		super.setTitle(windowTitle);
		// Both null gives the publisher/subscriber message; only one null names the other entity's
		// topic and domain. Here the domain id is reached two parent levels above the reader or
		// writer, while setWindowTitle reaches it one level above the publisher or subscriber.
		if (dw == null && dr == null) {
			super.setMessage("The match analysis based on the QoS settings and other attributes for Publisher and Subscriber\n" +
						     "are shown here.");
		} else if (dw == null) {
			super.setMessage("The match analysis was skipped because no writer of the topic " + dr.theTopic.theTopicName + 
								" was found in domain " + dr.theParent.theParent.theDomainId.theId);
		} else if (dr == null) {
			super.setMessage("The match analysis was skipped because no reader of the topic " + dw.theTopic.theTopicName +
								" was found in domain " + dw.theParent.theParent.theDomainId.theId);
		} else {
			super.setMessage("The match analyses based on the QoS settings and other attributes for Reader and Writer and the corresponding\n" +
						     "Publisher and Subscriber are shown here.");
		}
		
		// Both colors are read from the Surfview preference store, not the core store that
		// supplies the numeric format.
		mismatchColor = new Color(parent.getDisplay(), PreferenceConverter.getColor(SurfviewPlugin.getDefault().getPreferenceStore(), "mismatch_color"));
		potentialMismatchColor = new Color(parent.getDisplay(), PreferenceConverter.getColor(SurfviewPlugin.getDefault().getPreferenceStore(), "potential_mismatch_color"));
		
		Composite area = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 15;
		area.setLayout(layout);
		
		// Mode 0 puts Writer x Reader in the first tab and Publisher x Subscriber in the second;
		// mode 1 builds the publisher/subscriber content directly in the area, with no tab folder.
		if (matchType == 0) {
			TabFolder folder = new TabFolder(area, SWT.H_SCROLL | SWT.V_SCROLL);
			GridData gridData = new GridData(GridData.FILL_BOTH);
			gridData.grabExcessVerticalSpace = true;
			gridData.grabExcessHorizontalSpace = true;
			folder.setLayoutData(gridData);
	
			TabItem item = new TabItem(folder, SWT.NULL);
			item.setText("Writer x Reader");
			// SWT requires a tab item's control to be a child of its folder, which is why the
			// builders create their composite on the folder.
			Composite comp = createDataRWTable(folder);
			item.setControl(comp);
	
			item = new TabItem(folder, SWT.NULL);
			item.setText("Publisher x Subscriber");
			item.setControl(createPubSubTable(folder));
		} else {
			createPubSubTable0(area);
		}
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(area,
		 		"com.lornevex.tools.rdp.surfview.match_analysis_dialog");
		
		return area;
	}

	/**
	 * Builds one tab's content: a reader label, then a writer label, then the status line, then
	 * the attribute table.
	 */
	private Composite createDataRWTable(TabFolder folder) {
		Composite area = new Composite(folder, SWT.NONE);
		area.setLayout(new GridLayout(1, false));
		
		if (dr != null) {
			Label labelPub = new Label(area, SWT.NONE);
			labelPub.setText(dr.getDescription(numericFormat));
		}
		
		if (dw != null) {
			Label labelSub = new Label(area, SWT.NONE);
			labelSub.setText(dw.getDescription(numericFormat));
		}
		

		// The status reflects the overall result passed in, not anything computed from the rows.
		createStatusText(area, "Match Status: " + getResultString(dataRWMatchResult));
				
		Table table = new Table(area, SWT.BORDER | SWT.V_SCROLL);
		
		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("QoS and Other Attributes");
		col1.setWidth(250);
		
		col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("Writer");
		col1.setWidth(150);
	
		col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("Reader");
		col1.setWidth(150);
		
		col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("Compatibility");
		col1.setWidth(300);
		
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		if (dataRWMatchRecord != null) {
			Iterator<MatchEntityAnalysisRecord> it = dataRWMatchRecord.iterator();
			while (it.hasNext()) {
				MatchEntityAnalysisRecord record = it.next();
	
				TableItem item = new TableItem(table, SWT.NONE);
				// value2 fills the Writer column and value1 fills the Reader column.
				item.setText(new String[] {record.qosName, record.value2, record.value1, record.analysis});
				
				// An empty analysis leaves the default background, "Skipped" gets the
				// potential-mismatch color, and any other text except "Compatible" gets the
				// mismatch color; analysis must be non-null because equals is called on it.
				if (!record.analysis.equals("")) {
					if (record.analysis.equals("Skipped")) {
						item.setBackground(potentialMismatchColor);
					} else if (!record.analysis.equals("Compatible")) {
						item.setBackground(mismatchColor);
					}
				}
			}
		}
		
		return area;
	}
	
	/**
	 * Wraps the shared builder in a composite owned by the folder, so it can serve as a tab
	 * control.
	 */
	private Composite createPubSubTable(TabFolder folder) {
		Composite area = new Composite(folder, SWT.NONE);
		area.setLayout(new GridLayout(1, false));
		
		createPubSubTable0(area);
		
		return area;
	}
	
	/**
	 * Shared by both modes: it adds labels, status and table to whatever composite it is given.
	 */
	private void createPubSubTable0(Composite area) {
		if (pub != null) {
			Label labelPub = new Label(area, SWT.NONE);
			labelPub.setText(pub.getDescription(numericFormat));
		}
		
		if (sub != null) {
			Label labelSub = new Label(area, SWT.NONE);
			labelSub.setText(sub.getDescription(numericFormat));
		}
		

		createStatusText(area, "Match Status: " + getResultString(pubSubMatchResult));
				
		Table table = new Table(area, SWT.BORDER | SWT.V_SCROLL);
		
		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("QoS");
		col1.setWidth(250);
		
		col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("Publisher");
		col1.setWidth(150);
	
		col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("Subscriber");
		col1.setWidth(150);
		
		col1 = new TableColumn(table, SWT.LEFT);
		col1.setText("Compatibility");
		col1.setWidth(300);
		
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		if (pubSubMatchRecord != null) {
			Iterator<MatchEntityAnalysisRecord> it = pubSubMatchRecord.iterator();
			while (it.hasNext()) {
				MatchEntityAnalysisRecord record = it.next();
	
				TableItem item = new TableItem(table, SWT.NONE);
				// As in the writer/reader table, value2 goes under Publisher and value1 goes under
				// Subscriber.
				item.setText(new String[] {record.qosName, record.value2, record.value1, record.analysis});
				
				// Same coloring rule as the writer/reader table.
				if (!record.analysis.equals("")) {
					if (record.analysis.equals("Skipped")) {
						item.setBackground(potentialMismatchColor);
					} else if (!record.analysis.equals("Compatible")) {
						item.setBackground(mismatchColor);
					}
				}
			}
		}
	}
	
	/**
	 * Compares by identity against each enum constant; null or any unlisted constant yields
	 * "Unknown", and Match_MAYBE is reported as a QoS mismatch.
	 */
	private String getResultString(MatchingResult matchResult) {
		if (matchResult == MatchingResult.Match_YES) {
			return "Match";
		} else if (matchResult == MatchingResult.Match_NO) {
			return "Mismatch";
		} else if (matchResult == MatchingResult.Match_MAYBE) {
			return "Mismatch due to incompatible QoS";
		} else if (matchResult == MatchingResult.Match_SKIPPED) {
			return "Skipped";
		} else if (matchResult == MatchingResult.Match_NO_MATCHING_PUBLISHER) {
			return "Skipped (no matching publisher)";
		} else if (matchResult == MatchingResult.Match_NO_MATCHING_SUBSCRIBER) {
			return "Skipped (no matching subscriber)";
		} else if (matchResult == MatchingResult.Match_NO_MATCHING_READER) {
			return "Skipped (no matching reader)";
		} else if (matchResult == MatchingResult.Match_NO_MATCHING_WRITER) {
			return "Skipped (no matching writer)";
		} else {
			return "Unknown";
		}
	}
	
	/**
	 * The domain id comes from the publisher, else the subscriber, and the topic from the reader,
	 * else the writer. For example, a publisher-only call gives "Match Analysis - DomainId: "
	 * followed by that id.
	 */
	private void setWindowTitle(DataWriter dw, 
								DataReader dr,
								Publisher pub,
								Subscriber sub) {
		windowTitle = WINDOW_TITLE;
		if (pub != null) {
			windowTitle += " DomainId: " + pub.theParent.theDomainId.theId;
		} else if (sub != null) {
			windowTitle += " DomainId: " + sub.theParent.theDomainId.theId;
		}
		
		if (dr != null) {
			windowTitle += " Topic: " + dr.theTopic.theTopicName;
		} else if (dw != null) {
			windowTitle += " Topic: " + dw.theTopic.theTopicName;
		}
	}

	/**
	 * Create a bold status text in the given composite
	 * 
	 * @param area
	 * @param statusText
	 */
	private void createStatusText(Composite area, String statusText) {

		// Single-line text whose font is replaced by a bold copy of its own default font.
		Text desc = new Text(area, SWT.SINGLE);
		desc.setText(statusText);
		
		Font original = desc.getFont();
		FontData[] fontData = original.getFontData();
		// Sets the bold style on every FontData entry of the current font, then builds a new Font
		// on the same display from the modified array.
		for (int i = 0; i < fontData.length; i++) {
			fontData[i].setStyle(SWT.BOLD);
		}
		Font boldFont = new Font(desc.getDisplay(), fontData);
		desc.setFont(boldFont);

		// Fills the row width so a long status string is not truncated by the one-column grid.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;

		desc.setLayoutData(gridData);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The shell caption is fixed; the per-entity title appears in the title area instead.
		newShell.setText("Match Analysis");
	}

	/**
	 * Only an OK button is created, as the default button, so the dialog has no Cancel.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "OK",
				true);
	}
}

/*
 * Shows the license file path and one table row per licensed feature, all read from a
 * LicenseFileParser. open builds the widgets through createContents, which ends by calling
 * refreshLicenseFile to fill the path field and the table, and then runs the SWT event loop until
 * the window is closed. refreshLicenseFile and highlightLicenseStatus can be called again later to
 * reread the parser's current state and recolour the path field by license status.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.LicenseFileParser;
import com.lornevex.tools.launcher.util.FeatureDescription;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsInstallation.OSInfo;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.InputStream;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class LicenseDetailsDialog extends org.eclipse.swt.widgets.Dialog 
{
	/**
	 * Supplies the file path, feature rows and status shown by refreshLicenseFile and
	 * highlightLicenseStatus; it is read on every refresh, so a later refresh reflects its current
	 * state.
	 */
	private LicenseFileParser licenseParser;
	
	protected Object result;
	protected Shell licenseDetailsDialogShell;
	private Text licenseFileText;
	private Table licenseInformationTable;

	/**
	 * Create the dialog.
	 * @param parent
	 * @param style
	 */
	public LicenseDetailsDialog(Shell parent, int style, LicenseFileParser licenseParser) 
	{
		super(parent, style);
		setText("License Details");
		this.licenseParser = licenseParser;
	}
	

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() 
	{
		// The widgets must exist before the loop starts, and createContents also fills the table,
		// so the window opens already populated.
		createContents();
		licenseDetailsDialogShell.open();
		licenseDetailsDialogShell.layout();
		Display display = getParent().getDisplay();
		// Blocks the caller, dispatching events and sleeping when idle, until the shell is
		// disposed by closing the window.
		while (!licenseDetailsDialogShell.isDisposed()) 
		{
			if (!display.readAndDispatch()) 
			{
				display.sleep();
			}
		}
		return result;
	}


	/**
	 * Created in createContents and given its input by refreshLicenseFile, so it is null until the
	 * dialog has been opened.
	 */
	private TableViewer licenseInformationTableViewer;
	


	/**
	 * Create contents of the dialog.
	 */
	private void createContents() 
	{
		OSInfo osInfo = UtilsInstallation.getOsVersion();
		
		// On the two OS versions these checks pick out, the shell is made with no parent and the
		// default style, so it is not a child of the parent window; elsewhere it is a child of the
		// parent with title bar, minimise and resize.
		if (osInfo.isCentos7() || osInfo.isRHEL7())
		{
			licenseDetailsDialogShell = new Shell();
		}
		else
		{
			licenseDetailsDialogShell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
		}
		
		licenseDetailsDialogShell.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		licenseDetailsDialogShell.setSize(680, 240);
		licenseDetailsDialogShell.setText("License Details");
		
		// Three columns: the label takes one, the path field spans the other two, and the group
		// spans all three on a row of its own.
		licenseDetailsDialogShell.setLayout(new GridLayout(3, false));
		
		//Set the window icon
		InputStream in = UtilsInstallation.getRtiIconStream();
		// A missing icon stream is only logged, and the shell keeps its default icon.
		if (in != null)
		{
			licenseDetailsDialogShell.setImage(new Image(Display.getCurrent(), in));
		}
		else
		{
			UtilsLaunch.logText("Failed to load RTI icon stream");
		}
		
		Label licenseFileLabel = new Label(licenseDetailsDialogShell, SWT.NONE);
		licenseFileLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		licenseFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		licenseFileLabel.setText("License File");
		
		licenseFileText = new Text(licenseDetailsDialogShell, SWT.BORDER | SWT.READ_ONLY);
		licenseFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		Group grpLicenseInformation = new Group(licenseDetailsDialogShell, SWT.NONE);
		grpLicenseInformation.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		grpLicenseInformation.setLayout(new GridLayout(1, false));
		grpLicenseInformation.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		grpLicenseInformation.setText("License Information");
		
		Composite tableComposite = new Composite(grpLicenseInformation, SWT.NONE);
		tableComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		// TableColumnLayout has to be the layout of the table's parent, with the table as that
		// parent's only child, which is why the table gets its own composite.
		TableColumnLayout tableLayout = new TableColumnLayout();
		tableComposite.setLayout(tableLayout);
		
		licenseInformationTableViewer = new TableViewer(tableComposite, SWT.BORDER | SWT.FULL_SELECTION);
		licenseInformationTable = licenseInformationTableViewer.getTable();
		licenseInformationTable.setHeaderVisible(true);
		licenseInformationTable.setLinesVisible(true);
		
		TableViewerColumn productColumnViewer = new TableViewerColumn(licenseInformationTableViewer, SWT.NONE);
		productColumnViewer.setLabelProvider(new ColumnLabelProvider() 
		{
			@Override
			public String getText(Object element) 
			{
				return ((FeatureDescription)element).getProductName();
			}
		});
		TableColumn productColumn = productColumnViewer.getColumn();
		// Every column has weight 1, so spare width is shared evenly above the minimum widths of
		// 80, 100, 80, 80, 100 and 140 pixels; the boolean sets whether the user may resize that
		// column.
		tableLayout.setColumnData(productColumn, new ColumnWeightData(1, 80, true));
		productColumn.setText("Product");
		
		TableViewerColumn expiryColumnViewer = new TableViewerColumn(licenseInformationTableViewer, SWT.NONE);
		expiryColumnViewer.setLabelProvider(new ColumnLabelProvider() 
		{
			@Override
			public String getText(Object element) 
			{
				return ((FeatureDescription)element).getExpirationDate();
			}
		});
		TableColumn expiryColumn = expiryColumnViewer.getColumn();
		tableLayout.setColumnData(expiryColumn, new ColumnWeightData(1, 100, false));
		expiryColumn.setText("Expiration");
		
		TableViewerColumn customerColumnViewer = new TableViewerColumn(licenseInformationTableViewer, SWT.NONE);
		customerColumnViewer.setLabelProvider(new ColumnLabelProvider() 
		{
			@Override
			public String getText(Object element) 
			{
				return ((FeatureDescription)element).getLicensedCompany();
			}
		});
		TableColumn customerColumn = customerColumnViewer.getColumn();
		tableLayout.setColumnData(customerColumn, new ColumnWeightData(1, 80, true));
		customerColumn.setText("Licensee");
		
		TableViewerColumn contactColumnViewer = new TableViewerColumn(licenseInformationTableViewer, SWT.NONE);
		contactColumnViewer.setLabelProvider(new ColumnLabelProvider() 
		{
			@Override
			public String getText(Object element) 
			{
				return ((FeatureDescription)element).getLicenseContact();
			}
		});
		TableColumn contactColumn = contactColumnViewer.getColumn();
		tableLayout.setColumnData(contactColumn, new ColumnWeightData(1, 80, true));
		contactColumn.setText("Contact");
		
		TableViewerColumn emailColumnViewer = new TableViewerColumn(licenseInformationTableViewer, SWT.NONE);
		emailColumnViewer.setLabelProvider(new ColumnLabelProvider() 
		{
			@Override
			public String getText(Object element) 
			{
				return ((FeatureDescription)element).getLicenseContactEmail();
			}
		});
		TableColumn emailColumn = emailColumnViewer.getColumn();
		tableLayout.setColumnData(emailColumn, new ColumnWeightData(1, 100, false));
		emailColumn.setText("Email");
		
		TableViewerColumn notesColumnViewer = new TableViewerColumn(licenseInformationTableViewer, SWT.NONE);
		notesColumnViewer.setLabelProvider(new ColumnLabelProvider() 
		{
			@Override
			public String getText(Object element) 
			{
				FeatureDescription description = (FeatureDescription)element;
				// A kind string K is shown as K when isProduction is true, and as "K (Not for
				// production)" otherwise.
				if (!description.isProduction())
					return description.getLicenseKind() + " (Not for production)";
				else
					return description.getLicenseKind();
			}
		});
		TableColumn notesColumn = notesColumnViewer.getColumn();
		tableLayout.setColumnData(notesColumn, new ColumnWeightData(1, 140, true));
		notesColumn.setText("Notes/Restrictions");
		
		// ArrayContentProvider turns the Object[] input into one row per element, and each element
		// is cast to FeatureDescription by the label providers.
		licenseInformationTableViewer.setContentProvider(ArrayContentProvider.getInstance());
		// TableLabelProvider returns the same text for each column index as the column label
		// providers above.
		licenseInformationTableViewer.setLabelProvider(new TableLabelProvider());
		
		// Has to come last, once licenseFileText and the viewer exist.
		refreshLicenseFile();
	}
	
	
	
	/**
	 * Rebuilds the rows from the parser's feature indices 0 to count minus 1, so a count of zero
	 * gives an empty table. Must only run after createContents, since it uses licenseFileText and
	 * the viewer.
	 */
	public void refreshLicenseFile()
	{
		licenseFileText.setText(licenseParser.getLicenseFile());
		
		int count = licenseParser.getFeatureCount();
		Object[] licenseFeatures = new Object[count];
		for (int i = 0; i < count; ++i)
		{
			licenseFeatures[i] = licenseParser.getFeatureDescription(i);
		}
		
		this.licenseInformationTableViewer.setInput(licenseFeatures);
		highlightLicenseStatus();
	}
	
	/**
	 * The status string becomes the path field's tooltip. The background is the invalid colour
	 * when licenseIsOK is false, the warnings colour when the license is OK but
	 * getDaysUntilFirstLicenseExpires is negative (for example -3), and the valid colour
	 * otherwise, including at 0 days.
	 */
	protected void highlightLicenseStatus()
	{
		licenseFileText.setToolTipText(licenseParser.getStatusString());
		
		//Do a quick validation
		if (!licenseParser.licenseIsOK())
			licenseFileText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
		else if (licenseParser.getDaysUntilFirstLicenseExpires() < 0L)
			licenseFileText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.WARNINGS_COLOUR));
		else
			licenseFileText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.VALID_COLOUR));
	}
	
	
	/**
	 * Maps column indices 0 to 5 to product, expiration, licensee, contact, email and notes, in
	 * the order the columns are created; any other index gives an empty string, and no column has
	 * an image.
	 */
	private static class TableLabelProvider extends LabelProvider implements ITableLabelProvider 
	{
		@Override
		public Image getColumnImage(Object element, int columnIndex) 
		{
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) 
		{
			FeatureDescription feature = (FeatureDescription)element;
			
			switch(columnIndex)
			{
			case 0:
				return feature.getProductName();
			case 1:
				return feature.getExpirationDate();
			case 2:
				return feature.getLicensedCompany();
			case 3:
				return feature.getLicenseContact();
			case 4:
				return feature.getLicenseContactEmail();
			case 5:
				if (!feature.isProduction())
					return feature.getLicenseKind() + " (Not for production)";
				else
					return feature.getLicenseKind();
			}
			return "";
		}
	}
}

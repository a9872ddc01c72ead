/*
 * Adds an example-template choice to the micro code generator dialog and turns the chosen language
 * and template into command-line arguments. A GetExamples runnable runs the generator with
 * -showTemplates into a temp directory. updateExamples parses that output into
 * exampleTemplatesMap, keyed by language-combo label, and the runnable then asks the UI thread to
 * refresh the template combo. Each language change reaches updateComboViewerInput, which refills
 * the template combo from that map, so the combo shows only "<default>" until the templates have
 * loaded. updatePlatforms fills languageProfessionalMap in the same way from a platform list.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.CodeGenXmlParser;
import com.lornevex.tools.launcher.util.CodegenInterface;
import com.lornevex.tools.launcher.util.Constants;
import com.lornevex.tools.launcher.util.SupportedArchitecture;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTUtils;

public class MicroCodeGenUtilityDialog extends CertMicroCodeGenUtilityDialog implements CodegenInterface {
	/**
	 * Language labels double as keys of languageProfessionalMap and exampleTemplatesMap and as
	 * items of the language combo, so they must match exactly.
	 */
	protected final static String LANG_TRADITIONAL_CPP_NAMESPACES = "Traditional C++ (C++98 namespaces)";
	protected final static String LANG_CPP = "C++";
	
	public final static String LANG_TRADITIONAL_CPP_NO_NAMESPACES = "Traditional C++ (C++98 no namespaces)";
	protected final static String LANG_CPP_NAMESPACE = "C++ -namespace";
	
	/**
	 * Flag written just before the chosen template name in getDialogArguments.
	 */
	public final static String EXAMPLE_TEMPLATE = "-exampleTemplate"; //$NON-NLS-1$
	
	//GUI
	protected Label examplesTemplatesLabel;
	protected Combo examplesTemplatesCombo;
	
	//Handling the examples templates
	protected Map<String, LanguageAndPlatformsInfo> exampleTemplatesMap = new TreeMap<String, LanguageAndPlatformsInfo>();
	protected CodeGenXmlParser parser = new CodeGenXmlParser();
	
	//To run the command in the background and don't block the dialog until codegen is done
	private ComboViewer examplesTemplatesComboViewer;
	/**
	 * Display.getCurrent() is evaluated when the dialog object is built, so GetExamples posts its
	 * UI work to the display of the thread that constructed the dialog.
	 */
	private Thread examplesThread = new Thread(new GetExamples(Display.getCurrent(), parser));
	
	public MicroCodeGenUtilityDialog(Shell parent, DialogSettings settings) {
		super(parent, settings);
	}
	
	/**
	 * Must be called once per instance: starting the same Thread a second time throws
	 * IllegalThreadStateException. In testing the runnable runs inline, so the template combo is
	 * already filled when the shell opens.
	 */
	public Object open() {
		super.open();
		//run the command to obtain the examples
		if(!UtilsLaunch.testing) {
			examplesThread.start();
		} else {
			examplesThread.run();
		}

		shell.open();
		shell.layout();		
		return result;
		
	}

	/**
	 * Create contents of the dialog window.
	 */
	protected void createContents() {
		// The template label and combo go into generationCompositeLeft, which super.createContents
		// must already have created.
		super.createContents();
		
		shell.setText("RTI Code Generator (rtiddsgen)");
		shell.setMinimumSize(new Point(698, 550));
		shell.setSize(698, 550);

		
		//Example Templates
		this.examplesTemplatesLabel = new Label(generationCompositeLeft, SWT.NONE);
		this.examplesTemplatesLabel.setToolTipText("List of the available example templates that can be used with Code Generator -exampleTemplate option.");
		this.examplesTemplatesLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		this.examplesTemplatesLabel.setText("Example templates");
		
		this.examplesTemplatesCombo = new Combo(generationCompositeLeft, SWT.READ_ONLY);
		this.examplesTemplatesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		SWTUtils.transparencyWorkaroundCombo(this.examplesTemplatesCombo);

		
		this.examplesTemplatesComboViewer = new ComboViewer(this.examplesTemplatesCombo);
		this.examplesTemplatesComboViewer.setContentProvider(ArrayContentProvider.getInstance());
		this.examplesTemplatesComboViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				if(element instanceof String) {
					return (String)element;
				}
				return null;
			}
		});
		
		//Initialize the professional Map with basic defaults so the widgets can be selected without issues
		LanguageAndPlatformsInfo cppInfo = new LanguageAndPlatformsInfo(LANG_CPP_NAMESPACE);
		LanguageAndPlatformsInfo cppNonsInfo = new LanguageAndPlatformsInfo(LANG_CPP);
		
		this.languageProfessionalMap.put(LANG_TRADITIONAL_CPP_NAMESPACES, cppInfo);
		this.languageProfessionalMap.put(LANG_TRADITIONAL_CPP_NO_NAMESPACES, cppNonsInfo);

		// Runs after the template combo exists, so the call chain through updateComboViewerInput
		// also fills the template combo.
		updateLanguageComboBox();
	}
	
	@Override
	protected void updateLanguageComboBox() {
		super.updateLanguageComboBox();
		// If the label is not an item, indexOf gives -1 and SWT ignores select(-1), leaving the
		// selection as it was.
		this.languageCombo.select(this.languageCombo.indexOf(LANG_TRADITIONAL_CPP_NO_NAMESPACES));
		updateComboViewerInput();
	}
	
	@Override
	protected void updateComboViewerInput() {
		// Superclass setup can reach this override before createContents has built the template
		// combo; the null check skips the refill in that case.
		if(this.examplesTemplatesCombo != null) {
			updateExampleTemplateBox();
		}
		super.updateComboViewerInput();
	}
	
	/**
	 * With no language selected, the combo is left empty and its enabled state is unchanged.
	 * Otherwise a language with no map entry yet, such as any language before GetExamples
	 * finishes, gets the single item "<default>". Index 0 is always selected, and each list built
	 * by updateExamples starts with "<default>".
	 */
	protected void updateExampleTemplateBox() {
		this.examplesTemplatesCombo.removeAll();
		if(this.languageCombo.getSelectionIndex()!= -1) {
			this.examplesTemplatesCombo.setEnabled(true);	
			LanguageAndPlatformsInfo languageInfo = this.exampleTemplatesMap.get(languageCombo.getItem(languageCombo.getSelectionIndex()));

			if(languageInfo != null) {
				this.examplesTemplatesComboViewer.setInput(languageInfo.getPlatforms());
			} else {
				this.examplesTemplatesComboViewer.setInput(new String[] {"<default>"});
			}
			this.examplesTemplatesCombo.select(0);
		}
	}
	
	@Override
	protected void run() {
		//Validate the parameters before running the command
		if(validateInputs()) {			
			showConfirmDialogAndRun(getDialogArguments(), null, 0);
		}
	}
	
	/**
	 * Precondition: a language must be selected, because getItem(-1) throws
	 * IllegalArgumentException.
	 */
	public boolean isLanguageTraditionalCpp() {
		int selectedIndex = languageCombo.getSelectionIndex();
		String language = languageCombo.getItem(selectedIndex);
		return (language.compareTo(LANG_TRADITIONAL_CPP_NO_NAMESPACES) == 0
				|| language.compareTo(LANG_TRADITIONAL_CPP_NAMESPACES) == 0);
	}
	
	//Codegen interface methods
	public void updatePlatforms(Display display, CodeGenXmlParser parser, boolean commandSuccess,String tmpPath) {
		// Only the parser's "C++" platforms are read; the two other languages copy that list. If
		// the command or the parse fails, each list holds only the universal entry added below.
		LanguageAndPlatformsInfo cppInfo = new LanguageAndPlatformsInfo(LANG_CPP_NAMESPACE);
		LanguageAndPlatformsInfo cppNonsInfo = new LanguageAndPlatformsInfo(LANG_CPP);
		LanguageAndPlatformsInfo cInfo = new LanguageAndPlatformsInfo("C");
		if(commandSuccess) {
			if(parser.parsePlatforms(tmpPath)) {
				LinkedHashMap<String, List<SupportedArchitecture>> supportedPlatforms = parser.getSupportedPlatforms();
				cppInfo.addAll(supportedPlatforms.get(LANG_CPP));
				// The copy is taken before addUniversalArch runs, so each list ends up with
				// exactly one universal entry.
				cppNonsInfo.addAll(cppInfo.availablePlatforms);
				cInfo.addAll(cppInfo.availablePlatforms);
			} else {
				// logText is posted to the UI thread because this method runs on the GetExamples
				// thread.
				display.asyncExec(new Runnable() {
					public void run() {
						UtilsLaunch.logText("There was an error parsing the list of supported platforms from Code Generator");
					}
				});
			}
		} else {
			display.asyncExec(new Runnable() {
				public void run() {
					UtilsLaunch.logText("There was an error running Code Generator to obtain the list of supported platforms");
				}
			});
		}
		addUniversalArch(cppInfo);
		addUniversalArch(cppNonsInfo);
		addUniversalArch(cInfo);
		// These puts replace the defaults seeded in createContents.
		this.languageProfessionalMap.put("C", cInfo);
		this.languageProfessionalMap.put(LANG_TRADITIONAL_CPP_NAMESPACES, cppInfo);
		this.languageProfessionalMap.put(LANG_TRADITIONAL_CPP_NO_NAMESPACES, cppNonsInfo);
	}
	
	/**
	 * Parser keys are cross-mapped: "C++" feeds the no-namespaces label and "C++ Namespace" feeds
	 * the namespaces label. Parsed templates are appended after "<default>", so on failure each
	 * list holds "<default>" alone.
	 */
	public void updateExamples(Display display, CodeGenXmlParser parser, boolean commandSuccess, String tmpPath) {
		//Build the entries of the examples templates Map
		LanguageAndPlatformsInfo cppInfo = new LanguageAndPlatformsInfo("C++");
		LanguageAndPlatformsInfo cppNamespaceInfo = new LanguageAndPlatformsInfo("C++");
		LanguageAndPlatformsInfo cInfo = new LanguageAndPlatformsInfo("C");
		addDefaultExampleTemplates(cppInfo);
		addDefaultExampleTemplates(cppNamespaceInfo);
		addDefaultExampleTemplates(cInfo);

		if(commandSuccess) {
			if(parser.parseExampleTemplates(tmpPath.toString())) {
				LinkedHashMap<String, List<SupportedArchitecture>> examplesTemplates = parser.getExampleTemplates();
				cppInfo.addAll(examplesTemplates.get("C++"));
				cppNamespaceInfo.addAll(examplesTemplates.get("C++ Namespace"));
				cInfo.addAll(examplesTemplates.get("C"));
			} else {
				display.asyncExec(new Runnable() {
					public void run() {
						UtilsLaunch.logText("There was an error parsing the list of examples templates from Code Generator");
					}
				});
			}
		} else {
			display.asyncExec(new Runnable() {
				public void run() {
					UtilsLaunch.logText("There was an error running Code Generator to obtain the list of examples templates");
				}
			});
		}
		// Entries are replaced on each call, so a rerun through updateDialog refreshes the lists.
		this.exampleTemplatesMap.put(LANG_TRADITIONAL_CPP_NAMESPACES, cppNamespaceInfo);
		this.exampleTemplatesMap.put(LANG_TRADITIONAL_CPP_NO_NAMESPACES, cppInfo);
		this.exampleTemplatesMap.put("C", cInfo);
	}
	
	//Classes 
	private final class GetExamples implements Runnable {
		private final CodeGenXmlParser parser;
		private final Display display;
		
		private GetExamples(Display display, CodeGenXmlParser parser) {
			this.display = display;
			this.parser = parser;
		}
		
		/**
		 * If no temp directory is available, nothing is parsed and the combo is not refreshed.
		 */
		public void run() {
			Path tmpPath = UtilsLaunch.getTempDirectory();
			if(tmpPath != null) {
				boolean commandSuccess = UtilsLaunch.executeCommand(getCommand(0), new String[] {"-showTemplates" ,"-d",tmpPath.toString()}, null, null, true);
				// Parsing and map updates happen on the current thread; only the combo refresh
				// goes to the UI thread.
				MicroCodeGenUtilityDialog.this.updateExamples(display, parser, commandSuccess, tmpPath.toString());
				Runnable updateExample = new Runnable() {
					public void run() {
						MicroCodeGenUtilityDialog.this.updateExampleTemplateBox();
					}
				};
				//If it's testing, we need to run it synchronously
				if(!UtilsLaunch.testing) {
					this.display.asyncExec(updateExample);	
				} else {
					// syncExec blocks until the combo is refreshed, so tests can inspect it right
					// after run returns.
					this.display.syncExec(updateExample);
				}
				
			}
		}
	}
	
	/**
	 * Example: with template X selected, the list ends "-exampleTemplate", "X", "-micro"; with
	 * "<default>" or no selection, no template flag is added.
	 */
	public ArrayList<String> getDialogArguments() {
		ArrayList<String> arguments = super.getDialogArguments();
		
		int selectionIndex = this.examplesTemplatesCombo.getSelectionIndex();
		if(selectionIndex != -1) {
			String exampleTemplates = this.examplesTemplatesCombo.getItem(selectionIndex);
			//check if default is selected first
			if(!exampleTemplates.equals("<default>")) {
				arguments.add(EXAMPLE_TEMPLATE);
				arguments.add(exampleTemplates);
			}
		}
		
		// Subclasses reuse these arguments but do not get "-micro".
		if(this.getClass() == MicroCodeGenUtilityDialog.class) {		//only for this exact class, not for subclasses
			arguments.add("-micro"); //$NON-NLS-1$
		}
		
		return arguments;
	}
	
	@Override
	public void updateDialog() {
		super.updateDialog();
		examplesThread.run();
	}
	
	/**
	 * Appends directly to availablePlatforms, after any parsed platforms.
	 */
	protected void addUniversalArch(LanguageAndPlatformsInfo info) {
		info.availablePlatforms.add(new SupportedArchitecture(Constants.UNIVERSAL_ARCH, null));
	}
	
	/**
	 * "<default>" is the item getDialogArguments treats as "pass no template flag".
	 */
	protected void addDefaultExampleTemplates(LanguageAndPlatformsInfo info) {
		info.availablePlatforms.add(new SupportedArchitecture("<default>", null));
	}

}

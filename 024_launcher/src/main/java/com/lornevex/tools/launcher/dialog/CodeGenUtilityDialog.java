/*
 * Builds a window that collects options for an external code generator and turns them into one
 * command-line argument list. The constructor fills a fixed table that maps each language label to
 * its command-line flag and its supported platform names. createContents must run, through open,
 * before any other method, because every other method reads widgets created there. Edits to the
 * widgets call validateInputs or updateComboViewerInput, which refill and re-guess the platform
 * combo from the table or from the installed platforms. runUtility reads all the widgets, plus the
 * advanced dialog once it exists, and hands the arguments to showConfirmDialogAndRun.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.exec.OS;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Dialog that drives the generator; the base class supplies validation, the confirm-and-run step,
 * the title and run areas, and the optional advanced dialog.
 */
public class CodeGenUtilityDialog extends BaseDialog {

	/**
	 * Display labels that are both keys of languageMap and items of languageCombo;
	 * getAdvancedDialogArgs compares the selection with LANG_JAVA, so changing a label changes
	 * both the combo text and that check.
	 */
	private static final String LANG_CSHARP = "C#";
	private static final String LANG_CPP_CLI = "C++/CLI (.NET only)";
	private static final String LANG_C = "C";
	private static final String LANG_JAVA = "Java";
	private static final String LANG_MODERN_CPP11 = "Modern C++ (C++11)";
	private static final String LANG_MODERN_CPP03 = "Modern C++ (C++03)";
	private static final String LANG_TRADITIONAL_CPP_NO_NAMESPACES = "Traditional C++ (no namespaces)";
	private static final String LANG_TRADITIONAL_CPP_NAMESPACES = "Traditional C++ (namespaces)";	
	
	protected Object result;
	/**
	 * Null until createContents runs; getShell returns it, and the close listener only hides it,
	 * so one shell serves every later open.
	 */
	protected Shell shell;
	private DialogSettings dialogSettings;

	private Group inputGroup;
	private Label inputFileLabel;
	private Text inputFileText;
	private Button selectInputFileButton;
	private Group outputGroup;
	private Group generationGroup;

	/**
	 * platformCombo's items are owned by platformComboViewer; read them back with getItem but let
	 * the viewer set them, or the next setInput or filter will overwrite them.
	 */
	private Combo platformCombo;
	private ComboViewer platformComboViewer;
	private Button localPlatformCheckButton;
	private Text platformFilterText;
	
	private Label typeFilesLabel;
	private Combo typeFilesCombo;
	private Label examplesFilesLabel;
	private Combo exampleFilesCombo;
	private Label makefilesLabel;
	private Combo makefilesCombo;

	private Combo languageCombo;
	private Button newFileButton;
	private Button editFileButton;
	private Label inputFileFormatButton;
	private Combo inputFormatCombo;
	private Button ppDisableCheckButton;
	private Label outputDirectoryLabel;
	private Text outputDirectoryText;
	private Button directorySelectButton;
	private Button directoryBrowseButton;
	private Button generateTypecodeCheckButton;

	/**
	 * outputDirectoryValidator is built with DEFAULT_OUTPUT_DIRECTORY as its default text, which
	 * getWorkingDirectory and the terminal button read back through getDefaultText.
	 */
	private FilePathValidator outputDirectoryValidator;
	private FilePathValidator inputFileValidator;
	
	/**
	 * Placeholder shown instead of an empty output directory; runUtility leaves out -d when the
	 * field holds exactly this text, so the generator then uses its own default location.
	 */
	private final static String DEFAULT_OUTPUT_DIRECTORY = "<same as input directory>";
	
	/**
	 * Sentinel item in the type, example and makefile combos; runUtility emits no create/update
	 * pair for it, and for makefiles it also turns off the platform inputs and the platform
	 * validation rule.
	 */
	private static final String DISABLE_ITEM = "<disable>";
	/**
	 * Stored as both key and value in inputFormatMap, and runUtility adds no format flag when it
	 * is selected.
	 */
	private static final String AUTODETECT_ITEM = "<auto-detect>";
	
	/**
	 * A TreeMap, so combo order is by key: "<" sorts before letters, so "<auto-detect>" is item 0
	 * and select(0) makes it the default.
	 */
	private Map<String, String> inputFormatMap;
	/**
	 * Sorted by display label, so languageCombo lists languages alphabetically, not in the order
	 * the constructor adds them.
	 */
	private Map<String, LanguageAndPlatformsInfo> languageMap;
	
	/**
	 * Refilled in place by updateLocalPlatformChoices on every refresh; its contents are copied
	 * with toArray before they reach the viewer.
	 */
	private List<String> locallyAvailablePlatforms;
	/**
	 * Null until createAdvancedDialog runs; runUtility and the unbounded-support listener check
	 * for null before touching it.
	 */
	private CodeGenAdvancedDialog advancedDialog;
	
	private DropTarget inputFileDropTarget;
	private Button unboundedSupportCheckButton;
	/**
	 * Key on the installation's lib directory; it stays null if registering fails, but then the
	 * shell listener that polls it is never added.
	 */
	private WatchKey libDirectoryKey;
	private Button openTerminalButton;
	private Label informationLabel;

	/**
	 * Create the dialog.
	 */
	public CodeGenUtilityDialog(Shell parent, DialogSettings dialogSettings) {
		super(parent);
		this.dialogSettings = dialogSettings;
		setText("RTI DDS Code Generator (rtiddsgen)");
		// The input validator shows the first message for a bad file and the second for a good
		// one; the output one takes the placeholder text as its default.
		inputFileValidator = new FilePathValidator("Please select the input file", "Input file is OK", false);
		outputDirectoryValidator = new FilePathValidator(DEFAULT_OUTPUT_DIRECTORY, "Directory is OK");
		languageMap = new TreeMap<String, LanguageAndPlatformsInfo>();
		
		{
			// The flag "C++ -namespace" has a space, so runUtility splits it and emits
			// "-language", "C++", "-namespace" as three arguments.
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("C++ -namespace");
			languageAndPlatform.availablePlatforms.add("i86Sol2.9gcc3.3.2");
			languageAndPlatform.availablePlatforms.add("sparc64Sol2.10gcc3.4.2");
			languageAndPlatform.availablePlatforms.add("sparcSol2.10gcc3.4.2");
			languageAndPlatform.availablePlatforms.add("sparcSol2.9cc5.4");
			languageAndPlatform.availablePlatforms.add("armv7aAndroid2.3gcc4.8");
			languageAndPlatform.availablePlatforms.add("armv7aAndroid5.0gcc4.9ndkr10e");
			languageAndPlatform.availablePlatforms.add("arm64iOS8clang6.1");
			languageAndPlatform.availablePlatforms.add("x86_64iOS8clang6.1");
			languageAndPlatform.availablePlatforms.add("armv6vfphLinux3.xgcc4.7.2");
			languageAndPlatform.availablePlatforms.add("armv7aLinux3.12gcc4.9.3cortex-a9");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc3.4.3");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.1.1");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.2.1");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.4.5");
			languageAndPlatform.availablePlatforms.add("i86Linux3.xgcc4.6.3");
			languageAndPlatform.availablePlatforms.add("i86Linux3gcc4.8.2");
			languageAndPlatform.availablePlatforms.add("i86Linux3gcc4.3.4");
			languageAndPlatform.availablePlatforms.add("i86Linux3.10gcc4.9.1");
			languageAndPlatform.availablePlatforms.add("mpc8270Linux3.10gcc4.9.1");
			languageAndPlatform.availablePlatforms.add("ppce500mcLinux3gcc4.7.2");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc3.4.5");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.1.1");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.3.4");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.4.4");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.4.5");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.5.1");
			languageAndPlatform.availablePlatforms.add("x64Linux3gcc4.8.2");
			languageAndPlatform.availablePlatforms.add("x64Linux3.xgcc4.6.3");
			languageAndPlatform.availablePlatforms.add("armv7AngstromLinux3.2gcc4.4.1.cortex-a9");
			languageAndPlatform.availablePlatforms.add("x64WRLinux2.6gcc4.4.1");
			languageAndPlatform.availablePlatforms.add("x64WRLinux7gcc4.9.1");
			languageAndPlatform.availablePlatforms.add("power7Linux2.6gcc4.4.4");
			languageAndPlatform.availablePlatforms.add("ppc4xxFPLinux2.6gcc4.5.1");
			languageAndPlatform.availablePlatforms.add("ppc7400Linux2.6gcc3.3.3");
			languageAndPlatform.availablePlatforms.add("ppc85xxLinux2.6gcc4.3.2");
			languageAndPlatform.availablePlatforms.add("ppc85xxWRLinux2.6gcc4.3.2");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2008");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2008");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2010");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2010");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2012");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2012");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2013");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2013");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2015");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2015");			
			languageAndPlatform.availablePlatforms.add("x64Darwin12clang4.1");
			languageAndPlatform.availablePlatforms.add("x64Darwin14clang6.0");
			languageAndPlatform.availablePlatforms.add("x64Darwin15clang7.0");
			languageAndPlatform.availablePlatforms.add("i86Lynx4.0.0gcc3.2.2");
			languageAndPlatform.availablePlatforms.add("ppc7400Lynx4.0.0gcc3.2.2");
			languageAndPlatform.availablePlatforms.add("ppc7400Lynx4.2.0gcc3.2.2");
			languageAndPlatform.availablePlatforms.add("ppc7400Lynx5.0.0gcc3.4.3");
			languageAndPlatform.availablePlatforms.add("ppc750Lynx4.0.0gcc3.2.2");
			languageAndPlatform.availablePlatforms.add("i86QNX6.4.1qcc_gpp");
			languageAndPlatform.availablePlatforms.add("i86QNX6.5qcc_gpp4.4.2");
			languageAndPlatform.availablePlatforms.add("armv7aQNX6.5.0SP1qcc_cpp4.4.2");
			languageAndPlatform.availablePlatforms.add("i86QNX6.6qcc_cpp4.7.3");
			languageAndPlatform.availablePlatforms.add("armv7aQNX6.6.0qcc_cpp4.7.3");
			languageAndPlatform.availablePlatforms.add("ppc604Vx5.5gcc");
			languageAndPlatform.availablePlatforms.add("ppc603Vx5.5gcc");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.3gcc3.4.4");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.3gcc3.4.4_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.5gcc3.4.4");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.5gcc3.4.4_rtp");
			languageAndPlatform.availablePlatforms.add("ppc405Vx6.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc405Vx6.6gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.6gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.6gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.7gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.7gcc4.1.2_smp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.7gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.7gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.7gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.8gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.8gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.8gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.8gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("ppce500v2Vx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("ppce500v2Vx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("ppce500v2Vx6.9.4gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("ppce500v2Vx6.9.4gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("armv7aVx6.9.4gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("armv7aVx6.9.4gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("mips32r2sfbeVx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("mips32r2sfbeVx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("pentium64Vx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("pentium64Vx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx7.0gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("pentiumVx7.0gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("sbc8641Vx653-2.3gcc3.3.2");
			languageAndPlatform.availablePlatforms.add("simpcVx653-2.3gcc3.3.2");
			languageAndPlatform.availablePlatforms.add("ppc85xxVxT2.2.3gcc3.3.2");
			languageAndPlatform.availablePlatforms.add("p5AIX5.3xlc9.0");
			languageAndPlatform.availablePlatforms.add("64p5AIX5.3xlc9.0");
			languageAndPlatform.availablePlatforms.add("p7AIX7.1xlc12.1");
			languageAndPlatform.availablePlatforms.add("64p7AIX7.1xlc12.1");
			languageAndPlatform.availablePlatforms.add("mpc8349Inty5.0.11.mds8349");
			languageAndPlatform.availablePlatforms.add("ppc85xxInty5.0.11.xes-p2020");
			languageAndPlatform.availablePlatforms.add("pentiumInty10.0.2.pcx86");
			languageAndPlatform.availablePlatforms.add("p4080Inty10.0.2.xes-p4080-smp");
			languageAndPlatform.availablePlatforms.add("p4080Inty11.devtree-fsl-e500mc.comp2012.1");
			languageAndPlatform.availablePlatforms.add("p4080Inty11.devtree-fsl-e500mc.comp2013.5.4");
			languageAndPlatform.availablePlatforms.add("pentiumInty11.pcx86-smp");
			// Entries that copy this list (no-namespace C++ and C) must be built after this put;
			// before it, get would return null and addAll would throw.
			languageMap.put(LANG_TRADITIONAL_CPP_NAMESPACES, languageAndPlatform);
		}
		
		{
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("C++");
			// addAll copies the elements into this entry's own new list, so later changes to one
			// entry's list leave the other untouched.
			languageAndPlatform.availablePlatforms.addAll(languageMap.get(LANG_TRADITIONAL_CPP_NAMESPACES).availablePlatforms);
			languageMap.put(LANG_TRADITIONAL_CPP_NO_NAMESPACES, languageAndPlatform);
		}

		{
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("C++03");
			languageAndPlatform.availablePlatforms.add("sparc64Sol2.10gcc3.4.2");
			languageAndPlatform.availablePlatforms.add("sparcSol2.10gcc3.4.2");
			languageAndPlatform.availablePlatforms.add("armv7aAndroid2.3gcc4.8");
			languageAndPlatform.availablePlatforms.add("armv6vfphLinux3.xgcc4.7.2");
			languageAndPlatform.availablePlatforms.add("cell64Linux2.6gcc4.5.1");
			languageAndPlatform.availablePlatforms.add("ppce500mcLinux3gcc4.7.2");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc3.4.3");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.1.1");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.2.1");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.4.5");
			languageAndPlatform.availablePlatforms.add("i86Linux3.xgcc4.6.3");
			languageAndPlatform.availablePlatforms.add("i86Linux3gcc4.8.2");
			languageAndPlatform.availablePlatforms.add("i86Linux3gcc4.3.4");
			languageAndPlatform.availablePlatforms.add("i86Linux3.10gcc4.9.1");
			languageAndPlatform.availablePlatforms.add("mpc8270Linux3.10gcc4.9.1");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc3.4.5");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.1.1");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.3.4");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.4.4");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.4.5");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.5.1");
			languageAndPlatform.availablePlatforms.add("x64Linux3gcc4.8.2");
			languageAndPlatform.availablePlatforms.add("x64Linux3.xgcc4.6.3");
			languageAndPlatform.availablePlatforms.add("armv7AngstromLinux3.2gcc4.4.1.cortex-a9");
			languageAndPlatform.availablePlatforms.add("x64WRLinux2.6gcc4.4.1");
			languageAndPlatform.availablePlatforms.add("x64WRLinux7gcc4.9.1");
			languageAndPlatform.availablePlatforms.add("power7Linux2.6gcc4.4.4");
			languageAndPlatform.availablePlatforms.add("ppc4xxFPLinux2.6gcc4.5.1");
			languageAndPlatform.availablePlatforms.add("ppc85xxLinux2.6gcc4.3.2");
			languageAndPlatform.availablePlatforms.add("ppc85xxWRLinux2.6gcc4.3.2");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2008");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2008");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2010");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2010");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2012");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2012");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2013");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2013");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2015");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2015");			
			languageAndPlatform.availablePlatforms.add("x64Darwin12clang4.1");
			languageAndPlatform.availablePlatforms.add("x64Darwin14clang6.0");
			languageAndPlatform.availablePlatforms.add("x64Darwin15clang7.0");
			languageAndPlatform.availablePlatforms.add("ppc7400Lynx5.0.0gcc3.4.3");
			languageAndPlatform.availablePlatforms.add("i86QNX6.4.1qcc_gpp");
			languageAndPlatform.availablePlatforms.add("i86QNX6.5qcc_gpp4.4.2");
			languageAndPlatform.availablePlatforms.add("armv7aQNX6.5.0SP1qcc_cpp4.4.2");
			languageAndPlatform.availablePlatforms.add("i86QNX6.6qcc_cpp4.7.3");
			languageAndPlatform.availablePlatforms.add("armv7aQNX6.6.0qcc_cpp4.7.3");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.3gcc3.4.4");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.3gcc3.4.4_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.5gcc3.4.4");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.5gcc3.4.4_rtp");
			languageAndPlatform.availablePlatforms.add("ppc405Vx6.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc405Vx6.6gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.6gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.6gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.7gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.7gcc4.1.2_smp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.7gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.7gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.7gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.8gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.8gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.8gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.8gcc4.1.2_rtp");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("ppce500v2Vx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("ppce500v2Vx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("ppce500v2Vx6.9.4gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("ppce500v2Vx6.9.4gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("armv7aVx6.9.4gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("armv7aVx6.9.4gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("mips32r2sfbeVx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("mips32r2sfbeVx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("pentiumVx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("pentium64Vx6.9gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("pentium64Vx6.9gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("pentiumVx7.0gcc4.3.3");
			languageAndPlatform.availablePlatforms.add("pentiumVx7.0gcc4.3.3_rtp");
			languageAndPlatform.availablePlatforms.add("p7AIX7.1xlc12.1");
			languageAndPlatform.availablePlatforms.add("64p7AIX7.1xlc12.1");
			languageAndPlatform.availablePlatforms.add("pentiumInty10.0.2.pcx86");
			languageAndPlatform.availablePlatforms.add("p4080Inty11.devtree-fsl-e500mc.comp2012.1");
			languageAndPlatform.availablePlatforms.add("p4080Inty11.devtree-fsl-e500mc.comp2013.5.4");
			languageAndPlatform.availablePlatforms.add("pentiumInty11.pcx86-smp");
			languageMap.put(LANG_MODERN_CPP03, languageAndPlatform);
		}
		
		{
			// The C++11 entry has a much shorter list, so choosing it with installed-only on can
			// leave the platform combo empty and bring up the information icon.
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("C++11");
			languageAndPlatform.availablePlatforms.add("i86Linux3gcc4.8.2");
			languageAndPlatform.availablePlatforms.add("x64Linux3gcc4.8.2");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2012");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2012");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2013");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2013");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2015");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2015");
			languageAndPlatform.availablePlatforms.add("x64Darwin12clang4.1");
			languageAndPlatform.availablePlatforms.add("x64Darwin14clang6.0");
			languageAndPlatform.availablePlatforms.add("x64Darwin15clang7.0");
			languageAndPlatform.availablePlatforms.add("i86QNX6.6qcc_cpp4.7.3");
			languageAndPlatform.availablePlatforms.add("armv6vfphLinux3.xgcc4.7.2");
			languageAndPlatform.availablePlatforms.add("armv7aLinux3.12gcc4.9.3cortex-a9");
			languageAndPlatform.availablePlatforms.add("armv7aAndroid5.0gcc4.9ndkr10e");
			languageAndPlatform.availablePlatforms.add("armv7aAndroid2.3gcc4.8");
			languageAndPlatform.availablePlatforms.add("ppce500mcLinux3gcc4.7.2");
			languageAndPlatform.availablePlatforms.add("armv7aQNX6.6.0qcc_cpp4.7.3");			
			languageMap.put(LANG_MODERN_CPP11, languageAndPlatform);
		}
		
		{
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("Java");
			languageAndPlatform.availablePlatforms.add("sparc64Sol2.10gcc3.4.2");
			languageAndPlatform.availablePlatforms.add("sparcSol2.10gcc3.4.2"); 
			languageAndPlatform.availablePlatforms.add("armv7aAndroid2.3gcc4.8");
			languageAndPlatform.availablePlatforms.add("armv7aAndroid5.0gcc4.9ndkr10e");
			languageAndPlatform.availablePlatforms.add("armv6vfphLinux3.xgcc4.7.2");
			languageAndPlatform.availablePlatforms.add("armv7aLinux3.12gcc4.9.3cortex-a9");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.1.1");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.2.1");
			languageAndPlatform.availablePlatforms.add("i86Linux2.6gcc4.4.5");
			languageAndPlatform.availablePlatforms.add("i86Linux3.xgcc4.6.3");
			languageAndPlatform.availablePlatforms.add("i86Linux3gcc4.8.2");
			languageAndPlatform.availablePlatforms.add("i86Linux3gcc4.3.4");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.1.1");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.3.4");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.4.5");
			languageAndPlatform.availablePlatforms.add("x64Linux3gcc4.8.2");
			languageAndPlatform.availablePlatforms.add("x64Linux3.xgcc4.6.3");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2008"); 
			languageAndPlatform.availablePlatforms.add("x64Win64VS2008"); 
			languageAndPlatform.availablePlatforms.add("i86Win32VS2010"); 
			languageAndPlatform.availablePlatforms.add("x64Win64VS2010"); 
			languageAndPlatform.availablePlatforms.add("i86Win32VS2012"); 
			languageAndPlatform.availablePlatforms.add("x64Win64VS2012"); 
			languageAndPlatform.availablePlatforms.add("i86Win32VS2013"); 
			languageAndPlatform.availablePlatforms.add("x64Win64VS2013"); 
			languageAndPlatform.availablePlatforms.add("i86Win32VS2015");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2015");			
			languageAndPlatform.availablePlatforms.add("x64Darwin12clang4.1");
			languageAndPlatform.availablePlatforms.add("x64Darwin14clang6.0");
			languageAndPlatform.availablePlatforms.add("x64Darwin15clang7.0");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.7gcc4.1.2");
			languageAndPlatform.availablePlatforms.add("ppc604Vx6.8gcc4.1.2");			
			languageAndPlatform.availablePlatforms.add("p7AIX7.1xlc12.1");
			languageAndPlatform.availablePlatforms.add("64p7AIX7.1xlc12.1");
			languageMap.put(LANG_JAVA, languageAndPlatform);
		}
		
		{
			// C shares the full namespaces platform list by copying it, the same way as the
			// no-namespace C++ entry.
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("C");
			languageAndPlatform.availablePlatforms.addAll(languageMap.get(LANG_TRADITIONAL_CPP_NAMESPACES).availablePlatforms);
			languageMap.put(LANG_C, languageAndPlatform);
		}
		
		{
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("C#");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2008");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2008");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2010");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2010");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2012");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2012");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2013");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2013");
			languageAndPlatform.availablePlatforms.add("i86Win32VS2015");
			languageAndPlatform.availablePlatforms.add("x64Win64VS2015");
			languageMap.put(LANG_CSHARP, languageAndPlatform);
		}
		
		{
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("C++/CLI");
			// Depends on the C# entry put just above; the two lists start equal but are separate.
			languageAndPlatform.availablePlatforms.addAll(languageMap.get(LANG_CSHARP).availablePlatforms);
			languageMap.put(LANG_CPP_CLI, languageAndPlatform);
		}
		
		{
			LanguageAndPlatformsInfo languageAndPlatform = new LanguageAndPlatformsInfo("Ada");
			languageAndPlatform.availablePlatforms.add("x64Linux2.6gcc4.4.5");
			// This key is a literal, not one of the LANG_ constants, so only the combo and the map
			// refer to it.
			languageMap.put("ADA 2005", languageAndPlatform);
		}

		
		// Map from format label to the flag runUtility adds; the auto-detect entry maps to itself
		// and runUtility never emits it.
		inputFormatMap = new TreeMap<String, String>();
		inputFormatMap.put(AUTODETECT_ITEM, AUTODETECT_ITEM);
		inputFormatMap.put("IDL", "-inputIdl");
		inputFormatMap.put("XML", "-inputXml");
		
		locallyAvailablePlatforms = new ArrayList<String>();
	}

	@Override
	public Object open() {
		createContents();
		shell.open();
		shell.layout();
		return result;
	}

	protected void createContents() {
		// The OS check picks the shell style: when isCentos7 or isRHEL7 is true the shell is a
		// top-level one with default style and no parent; otherwise it is a child of the parent
		// with trim, minimize and resize.
		UtilsInstallation.OSInfo osVersion = UtilsInstallation.getOsVersion();
		
		if (osVersion.isCentos7() || osVersion.isRHEL7()) {
			shell = new Shell();
		} else {
			shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
		}
		// The minimum size matches the initial size, so the window can grow but never shrink below
		// its first layout.
		shell.setMinimumSize(new Point(698, 550));
		
		shell.setSize(698, 550);
		shell.setText(dialogSettings.title);
		shell.setLayout(new GridLayout(3, false));
		
		String windowIconPath = dialogSettings.iconResource32Path;
		// A missing icon is only logged; the window still opens with no image.
		InputStream inputStream = UtilsInstallation.findIconImage(windowIconPath);
		if (inputStream != null) {
			shell.setImage(new Image(Display.getCurrent(), inputStream));
		} else {
			UtilsLaunch.logText("Failed to find 32-bit icon image for service");
		}
		
		// Cancelling close and hiding keeps the shell and all widget state, so reopening shows the
		// last inputs; nothing in this class disposes the shell.
		shell.addListener(SWT.Close, new Listener(){
			public void handleEvent(Event event) {
				event.doit = false; 
				shell.setVisible(false); 
			}
		});
		
		createTitleComposite();
		{
			inputGroup = new Group(shell, SWT.NONE);
			// Five columns: label, path text, "...", New and Edit on the first row, then the
			// format label, combo and the pre-processor checkbox that spans the last three.
			inputGroup.setLayout(new GridLayout(5, false));
			inputGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
			inputGroup.setBackgroundMode(SWT.INHERIT_FORCE);
			inputGroup.setText("Input");
			{
				inputFileLabel = new Label(inputGroup, SWT.NONE);
				inputFileLabel.setToolTipText("Provide the file with the type definitions to generate code for");
				inputFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
				inputFileLabel.setText("Input file");
			}
			{
				inputFileText = new Text(inputGroup, SWT.BORDER);
				inputFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				
				// Every keystroke or programmatic setText on the path revalidates, which also
				// updates the path field's colour through the validator.
				inputFileText.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent e) {
						validateInputs();
					}
				});
				
				// Pre-fills a sample type file from the user config directory only when that
				// lookup returns a path.
				String defaultInputFile = UtilsInstallation.pathFromUserConfigDir("rtiddsgen/shape_type/ShapeType.idl");
				if (defaultInputFile != null) {
					inputFileText.setText(defaultInputFile);
				}
			}
			{
				selectInputFileButton = new Button(inputGroup, SWT.NONE);
				GridData gd_selectInputFileButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_selectInputFileButton.minimumWidth = 40;
				gd_selectInputFileButton.widthHint = 40;
				selectInputFileButton.setLayoutData(gd_selectInputFileButton);
				selectInputFileButton.setText("...");
				selectInputFileButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
						fileDialog.setFilterExtensions(new String[] {"*.idl;*.xml", "*.*"});
						fileDialog.setFilterNames(new String[] {"Supported Codegen formats", "All files"});
						// The chooser opens in the current file's folder only when the current
						// path passes validation; otherwise it uses its own default.
						if (inputFileValidator.validateInputFile(inputFileText)) {
							fileDialog.setFilterPath(new File(inputFileText.getText()).getParent());
						}
						// Null means the user cancelled, and the field is left unchanged.
						String inputFile = fileDialog.open();
						if (inputFile != null) {
							inputFileText.setText(inputFile);
						}
						
					}
					public void widgetDefaultSelected(SelectionEvent e) {
						widgetSelected(e);
					}
				});
			}
			{
				newFileButton = new Button(inputGroup, SWT.NONE);
				GridData gd_newFileButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_newFileButton.minimumWidth = 60;
				gd_newFileButton.widthHint = 60;
				newFileButton.setLayoutData(gd_newFileButton);
				newFileButton.setText("New");
				newFileButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						// Save mode with overwrite asking the user to confirm, so choosing an
						// existing file replaces its content below.
						FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
						fileDialog.setOverwrite(true);
						fileDialog.setFileName("NewType.idl");
						fileDialog.setText("Select file");
						String inputFile = fileDialog.open();
						if (inputFile != null) {
							File file = new File(inputFile);
							// If no file extension specified, default to idl.
							String fileName = file.getName();
							// Splits the chosen file name at its last dot; with no dot ".idl" is
							// appended. For "My Type": lastIndex becomes 7, the path gains ".idl",
							// name is "My Type" and extension ".idl".
							int lastIndex = fileName.lastIndexOf('.');
							if (lastIndex == -1) {
								lastIndex = fileName.length(); // The lastIndex is now at the end.
								inputFile = inputFile + ".idl";
								file = new File(inputFile);
								fileName = file.getName();
							} 
							String name = fileName.substring(0, lastIndex);
							String extension = fileName.substring(lastIndex, fileName.length());
							
							// Only whitespace in the type name becomes "_" ("My Type" becomes
							// "My_Type"); the file name on disk keeps its spaces.
							name = name.replaceAll("\\s", "_");
							String content = "";
							String commentedContent = 
									"This file was automatically generated.\n"
									+ "     Modify the type definition to fit your needs\n";
							// The extension check is case-sensitive, so ".IDL", ".txt" or any
							// other extension leaves content empty and an empty file is written.
							if (extension.equals(".idl")) {
								content = 
										"/*  " 
												+ commentedContent
												+ "*/\n"
												+ "struct " + name + " {\n"
												+ "    long id; //@key\n"
												+ "    long long_data;\n"
												+ "    string<255> string_data;\n" 
												+ "};\n";
								
							} else if (extension.equals(".xml")) {
								// The schema location written into the XML is an absolute path
								// under the installation root, so the file is tied to this
								// install.
								String xsdPath = UtilsInstallation.pathFromNDDSHOMERoot("resource/app/app_support/rtiddsgen/schema/rti_dds_topic_types.xsd");
								content =
										"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n"
										+ "<!-- " + commentedContent + "-->" + "\n"
										+ "<types xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" + "\n"
										+ "       xsi:noNamespaceSchemaLocation=\"" + xsdPath + "\">" + "\n"
										+ "    <struct name=\"" + name + "\">" + "\n"
										+ "        <member name=\"id\" type=\"long\" key=\"true\"/>" + "\n"
										+ "        <member name=\"long_data\" type=\"long\"/>" + "\n"
										+ "        <member name=\"string_data\" type=\"string\" stringMaxLength=\"255\"/>" + "\n"
										+ "    </struct>" + "\n"
										+ "</types>" + "\n";
							}
							
							// Save the results to a file.
							UtilsLaunch.logText("Created: " + fileName + " ( " + inputFile + " )");
							// On IOException the stack trace is printed and the path field keeps
							// its old value, but the editor is still opened on the chosen path
							// below.
							try {
								FileWriter fileWriter = new FileWriter(file);
								fileWriter.write(content);
								fileWriter.close();
								inputFileText.setText(inputFile);
							} catch (IOException e1) {
								e1.printStackTrace();
							}

							UtilsLaunch.openFileOrURL(inputFile);
						}
					}
					public void widgetDefaultSelected(SelectionEvent e) {
						widgetSelected(e);
					}
				});
			}
			{
				editFileButton = new Button(inputGroup, SWT.NONE);
				GridData gd_editFileButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_editFileButton.minimumWidth = 60;
				gd_editFileButton.widthHint = 60;
				editFileButton.setLayoutData(gd_editFileButton);
				editFileButton.setText("Edit");
				editFileButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						// Opens whatever the field holds, with no validation, so an empty or
						// missing path goes straight to the platform opener.
						UtilsLaunch.openFileOrURL(inputFileText.getText());
					}
					public void widgetDefaultSelected(SelectionEvent e) {
						widgetSelected(e);
					}
				});
			}
			{
				inputFileFormatButton = new Label(inputGroup, SWT.NONE);
				inputFileFormatButton.setToolTipText("Select to force a specific format of the input file, regardless of the file extension.\r\nDefault is to automatically detect the format from the extension.");
				inputFileFormatButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
				inputFileFormatButton.setText("Input file format");
			}
			{
				// Read-only, so only the map's keys can be chosen; item 0 is auto-detect as
				// explained at the map field.
				inputFormatCombo = new Combo(inputGroup, SWT.READ_ONLY);
				inputFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				for (String inputFormatKey : inputFormatMap.keySet()) {
					inputFormatCombo.add(inputFormatKey);
				}
				inputFormatCombo.select(0);
			}
			{
				ppDisableCheckButton = new Button(inputGroup, SWT.CHECK);
				ppDisableCheckButton.setToolTipText("Check to disable running the pre-processor on the file");
				ppDisableCheckButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
				ppDisableCheckButton.setText("Disable pre-processor");
				// Starts checked, and getAdvancedDialogArgs adds include, define, undefine and
				// pre-processor path options only when it is unchecked.
				ppDisableCheckButton.setSelection(true);
			}
		}
		{
			outputGroup = new Group(shell, SWT.NONE);
			// Four columns: label, directory text, "..." and Browse on the first row; the second
			// row is filled below.
			outputGroup.setLayout(new GridLayout(4, false));
			outputGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
			outputGroup.setBackgroundMode(SWT.INHERIT_FORCE);
			outputGroup.setText("Output");
			{
				outputDirectoryLabel = new Label(outputGroup, SWT.NONE);
				outputDirectoryLabel.setToolTipText("Select a directory where to generate the output files.\r\nLeave empty to use same directory as origin.");
				outputDirectoryLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
				outputDirectoryLabel.setText("Output directory");
			}
			{
				outputDirectoryText = new Text(outputGroup, SWT.BORDER);
				outputDirectoryText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				
				// Emptying the field puts the placeholder back; that setText raises a second
				// modify event that validates the placeholder, and then this outer call validates
				// again.
				outputDirectoryText.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent e) {
						Text widget = (Text) e.widget;
						if (widget.getText().isEmpty()) {
							widget.setText(DEFAULT_OUTPUT_DIRECTORY);
						}
						validateInputs();
					}
				});
				
			}
			{
				directorySelectButton = new Button(outputGroup, SWT.NONE);
				GridData gd_directorySelectButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_directorySelectButton.minimumWidth = 40;
				gd_directorySelectButton.widthHint = 40;
				directorySelectButton.setLayoutData(gd_directorySelectButton);
				directorySelectButton.setText("...");
				directorySelectButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						DirectoryDialog directoryDialog = new DirectoryDialog(getShell());
						directoryDialog.setMessage("Choose a new output directory");
						// Null when cancelled, leaving the field as it was.
						String selectedPath = directoryDialog.open();
						if (selectedPath != null) {
							outputDirectoryText.setText(selectedPath);
						}
					}
					public void widgetDefaultSelected(SelectionEvent e) {
						widgetSelected(e);
					}
				});
			}
			{
				directoryBrowseButton = new Button(outputGroup, SWT.NONE);
				directoryBrowseButton.setText("Browse");
				directoryBrowseButton.addSelectionListener(new SelectionListener() {					
					@Override
					public void widgetSelected(SelectionEvent e) {
						// With the placeholder, Browse opens the input file's folder, and only if
						// that file validates; otherwise it opens the typed directory, and only if
						// it validates.
						if (outputDirectoryText.getText().equals(DEFAULT_OUTPUT_DIRECTORY)) {
							if (inputFileValidator.validateInputFile(inputFileText)) {
								UtilsLaunch.openFileOrURL(new File(inputFileText.getText()).getParent());
							}							
						} else {
							if (outputDirectoryValidator.validateOutputDirectory(outputDirectoryText)) {
								UtilsLaunch.openFileOrURL(outputDirectoryText.getText());
							}
						}							
					}
					
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						widgetSelected(e);
					}
				});
			}
			{
				// Two empty cells fill the first two columns of the second row, so the terminal
				// button, spanning two, lines up under "..." and Browse.
				new Label(outputGroup, SWT.NONE);
				new Label(outputGroup, SWT.NONE);
			}
			{
				openTerminalButton = new Button(outputGroup, SWT.NONE);
				openTerminalButton.setToolTipText("Open a terminal window for building the generated code.\r\nThis button will set two environment variables:\r\n"
						+ "- NDDSHOME variable will be set appropriately\r\n"
						+ "- path variable for loading dynamic libraries, set to the\r\n"
						+ "platform selected in the selector below, if and only if the\r\n"
						+ "target for the platform is installed.");
				openTerminalButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
				openTerminalButton.setText("Open terminal");
				openTerminalButton.addSelectionListener(new SelectionListener() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// With no platform selected, architecture stays null and the terminal
						// opens without a platform.
						int platformSelectionIndex = platformCombo.getSelectionIndex();
						String architecture = null;
						String platformLibDir = null;
						if (platformSelectionIndex != -1) {
							architecture = platformCombo.getItem(platformSelectionIndex);
						}
						
						String workingDirectory;
						// Same working-directory rule as getWorkingDirectory; keep the two in step
						// if either changes.
						if (outputDirectoryText.getText().equals(outputDirectoryValidator.getDefaultText())) {
							workingDirectory = new File(inputFileText.getText()).getParent();
						} else {
							workingDirectory = outputDirectoryText.getText();
						}
						
						UtilsLaunch.executeTerminalCommand(workingDirectory, null, null, null, architecture);
					}
					
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						widgetSelected(e);
					}
				});
			}
		}
		{
			generationGroup = new Group(shell, SWT.NONE);
			// Two equal-width columns; each inner composite places its own children in creation
			// order, so the left and right blocks below interleave in code but not on screen.
			generationGroup.setLayout(new GridLayout(2, true));
			generationGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
			generationGroup.setBackgroundMode(SWT.INHERIT_FORCE);
			generationGroup.setText("Generation");
			{
				Composite leftCompositeArea = new Composite(generationGroup, SWT.NONE);
				leftCompositeArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
				leftCompositeArea.setLayout(new GridLayout(2, false));
				

				Composite rigthCompositeArea = new Composite(generationGroup, SWT.NONE);
				rigthCompositeArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
				rigthCompositeArea.setLayout(new GridLayout(3, false));
								
				{
					examplesFilesLabel = new Label(leftCompositeArea, SWT.NONE);
					examplesFilesLabel.setToolTipText("Select to create or update example files associated with the generation.\r\n"
							+ "- create: if the files already exist, a warning will be shown and the generator\r\nwon't override existing files.\r\n"
							+ "- update: overwites files without warning if they already exist.\r\n"
							+ "- disabled: do not generate this type of files.");
					examplesFilesLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
					examplesFilesLabel.setText("Example files");
				}
				{
					// Choices are create, update or disabled; runUtility turns create into
					// "-create examplefiles" and leaves the option out for disabled.
					exampleFilesCombo = new Combo(leftCompositeArea, SWT.READ_ONLY);
					exampleFilesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					exampleFilesCombo.add("create");
					exampleFilesCombo.add("update");
					exampleFilesCombo.add(DISABLE_ITEM);
					exampleFilesCombo.select(0);
				}
				{
					Label languageLabel = new Label(rigthCompositeArea, SWT.NONE);
					languageLabel.setToolTipText("Language to generate the code for.\r\n"
							+ "Note: Use of generated Ada 2005 code requires installation of RTI Ada 2005 Language Support.\r\n"
							+ "Please contact support@vendor.example for more information.");
					languageLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 2, 1));
					languageLabel.setText("Language");
				}
				{
					typeFilesLabel = new Label(leftCompositeArea, SWT.NONE);
					typeFilesLabel.setToolTipText("Select to create or update type-related code files associated with the generation.\r\n"
							+ "- create: if the files already exist, a warning will be shown and the generator\r\nwon't override existing files.\r\n"
							+ "- update: overwites files without warning if they already exist.\r\n"
							+ "- disabled: do not generate this type of files.");
					typeFilesLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
					typeFilesLabel.setText("Type files");
				}
				{
					typeFilesCombo = new Combo(leftCompositeArea, SWT.READ_ONLY);
					typeFilesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					typeFilesCombo.add("create");
					typeFilesCombo.add("update");
					typeFilesCombo.add(DISABLE_ITEM);
					typeFilesCombo.select(0);
				}
				{
					// The listener is added before the items and the default selection, and a
					// programmatic select sends no selection event, so the first platform fill
					// happens at the end of createContents.
					languageCombo = new Combo(rigthCompositeArea, SWT.READ_ONLY);
					languageCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					languageCombo.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							updateComboViewerInput();							
						}
						public void widgetDefaultSelected(SelectionEvent e) {
							widgetSelected(e);
						}
					});
					for (String language : languageMap.keySet()) {
						languageCombo.add(language);
					}
					// If this label ever leaves the map, indexOf gives -1, select(-1) leaves
					// nothing selected, and updateComboViewerInput then fails on getItem(-1).
					languageCombo.select(languageCombo.indexOf(LANG_TRADITIONAL_CPP_NO_NAMESPACES));
				}
				{
					Label platformLabel = new Label(rigthCompositeArea, SWT.NONE);
					platformLabel.setToolTipText("Required if the 'create makefiles' or 'update makefiles' option is used");
					platformLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 2, 1));
					platformLabel.setText("Platform");
				}
				{
					platformCombo = new Combo(rigthCompositeArea, SWT.READ_ONLY);
					platformCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					// Choosing a platform can satisfy the makefile rule, so the whole form is
					// revalidated.
					platformCombo.addSelectionListener(new SelectionListener() {						
						@Override
						public void widgetSelected(SelectionEvent e) {
							validateInputs();	
						}
						
						@Override
						public void widgetDefaultSelected(SelectionEvent e) {
							widgetSelected(e);
						}
					});
				}
				{
					platformComboViewer = new ComboViewer(platformCombo);
					// The array content provider turns each array given to setInput into combo
					// items, replacing the previous items.
					platformComboViewer.setContentProvider(ArrayContentProvider.getInstance());

					//  The label provider will give back the label for each element in the viewer.
					platformComboViewer.setLabelProvider(new LabelProvider() {
						// Elements are platform-name strings and show as themselves; anything else
						// gets a null label.
						public String getText(Object element) {
							// just return the element (should be a string for a list of strings)
							if (element instanceof String) {
								return (String) element;
							} else {
								return null;
							}
						}
					});
				}	
				{
					informationLabel = new Label(rigthCompositeArea, SWT.NONE);
					// Uses the bundled 20-pixel info icon when found, otherwise the system
					// information icon scaled to 20x20.
					InputStream infoImageStream = UtilsInstallation.findIconImage("info20.png");
					if (infoImageStream != null) {
						Image infoImage = new Image(Display.getCurrent(), infoImageStream);		
						informationLabel.setImage(infoImage);
					} else {
						Image stockImage = Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION);
						ImageData imageData = stockImage.getImageData();
						Image infoImage = new Image(Display.getCurrent(), imageData.scaledTo(20, 20));
						informationLabel.setImage(infoImage);
					}
					informationLabel.setToolTipText("Launcher could find no installed targets.\r\n"
							+ "You can use the RTI Package Installer utility to install new target platform libraries.\r\n"
							+ "Please visit the RTI support portal (support.vendor.example) to download target library packages.");
					// Hidden at first; enableInformationLabel shows it when installed-only is on
					// and the platform list is empty.
					informationLabel.setVisible(false);
				}
				{
					localPlatformCheckButton = new Button(rigthCompositeArea, SWT.CHECK);
					localPlatformCheckButton.setToolTipText("When selected, the platform combo above "
							+ "\r\nwill only show platforms that are currently "
							+ "\r\ninstalled in the RTI Connext installation "
							+ "\r\ndirectories");
					localPlatformCheckButton.setText("Show only installed target architectures");
					localPlatformCheckButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, true, 2, 1));					
					// Switching between installed-only and the full table rebuilds the list and
					// re-decides whether the information icon shows.
					localPlatformCheckButton.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							updateComboViewerInput();
							enableInformationLabel();
						}
						public void widgetDefaultSelected(SelectionEvent e) {
							widgetSelected(e);
						}
					});
					// Checked by default with no selection event sent; the installed-only list is
					// loaded by the updateComboViewerInput call near the end of createContents.
					localPlatformCheckButton.setSelection(true);
				}
				{
					Label lblPlatformsFilter = new Label(rigthCompositeArea, SWT.NONE);
					lblPlatformsFilter.setToolTipText("Specify a string filter to apply to the list of platforms in the Platform selector above.\r\n"
							+ "Only platforms containing the filter string will be shown.");
					lblPlatformsFilter.setText("Platforms filter");
					GridData gd_lblPlatformsFilter = new GridData(SWT.LEFT, SWT.CENTER, true, true, 2, 1);
					gd_lblPlatformsFilter.minimumWidth = 120;
					lblPlatformsFilter.setLayoutData(gd_lblPlatformsFilter);
				}
				{
					platformFilterText = new Text(rigthCompositeArea, SWT.BORDER);
					platformFilterText.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
					platformFilterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					
					// Keeps a platform when it contains the filter text in any case: "vx6.9" keeps
					// "ppc604Vx6.9gcc4.3.3". An empty filter keeps every platform, because every
					// string contains "".
					final ViewerFilter platformFilter = new ViewerFilter() {
						@Override
						public boolean select(Viewer viewer, Object parentElement, Object element) {
							if (element instanceof String) {
								if (StringUtils.containsIgnoreCase((String) element, platformFilterText.getText())) {
									return true;
								}
							}
							return false;
						}
					};
					
					platformFilterText.addModifyListener(new ModifyListener() {						
						@Override
						public void modifyText(ModifyEvent e) {
							// Setting the same filter again makes the viewer re-filter with the
							// new text; filtering can remove the selected item, so a platform is
							// guessed again and the form revalidated.
							platformComboViewer.setFilters(new ViewerFilter[] {platformFilter});
							selectPlatformGuess();
							validateInputs();
						}
					});
				}
				
				{
					makefilesLabel = new Label(leftCompositeArea, SWT.NONE);
					makefilesLabel.setToolTipText("Select to create or update build support files associated with the generation.\r\n"
							+ "- create: if the files already exist, a warning will be shown and the generator\r\nwon't override existing files.\r\n"
							+ "- update: overwites files without warning if they already exist.\r\n"
							+ "- disabled: do not generate this type of files.");
					makefilesLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1));
					makefilesLabel.setText("Makefiles");
				}
				{
					makefilesCombo = new Combo(leftCompositeArea, SWT.READ_ONLY);
					makefilesCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
					makefilesCombo.add("create");
					makefilesCombo.add("update");
					makefilesCombo.add(DISABLE_ITEM);
					makefilesCombo.select(0);
					
					// Choosing disabled greys out the platform combo, filter and installed-only
					// checkbox; the platform rule then passes whatever the platform selection is.
					makefilesCombo.addSelectionListener(new SelectionListener() {
						public void widgetSelected(SelectionEvent e) {
							boolean enablePlatform = true;
							if (makefilesCombo.getSelectionIndex() == makefilesCombo.indexOf(DISABLE_ITEM)) {
								enablePlatform = false;
							} else {
								enablePlatform = true;
							}
							enablePlatformInputs(enablePlatform);
							validateInputs();
						}
						public void widgetDefaultSelected(SelectionEvent e) {
							widgetSelected(e);
						}
					});
				}
				{
					// Checked by default; runUtility adds "-notypecode" only when it is unchecked.
					generateTypecodeCheckButton = new Button(leftCompositeArea, SWT.CHECK);
					generateTypecodeCheckButton.setToolTipText("Check to generate typecode information for the types");
					generateTypecodeCheckButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 2, 1));
					generateTypecodeCheckButton.setText("Generate typecode");
					generateTypecodeCheckButton.setSelection(true);
				}
				{
					unboundedSupportCheckButton = new Button(leftCompositeArea, SWT.CHECK);
					unboundedSupportCheckButton.setToolTipText("Check to generate code including support for unbounded strings and sequences");
					// Unchecked by default; when checked, runUtility adds "-unboundedSupport" and
					// getAdvancedDialogArgs leaves out the sequence and string size options.
					unboundedSupportCheckButton.setSelection(false);
					unboundedSupportCheckButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, true, 2, 1));
					unboundedSupportCheckButton.setText("Unbounded support");
					
					// Mirrors the checkbox into the advanced dialog only once that dialog exists;
					// until then only this checkbox holds the value.
					unboundedSupportCheckButton.addSelectionListener(new SelectionListener() {						
						@Override
						public void widgetSelected(SelectionEvent e) {
							if (advancedDialog != null) {
								advancedDialog.setUnboundedSupportSelection(unboundedSupportCheckButton.getSelection());
							}
						}
						
						@Override
						public void widgetDefaultSelected(SelectionEvent e) {
							widgetSelected(e);
						}
					});
				}
			}
		}
		
		createRunComposite();
		
		try {
			// Watches the lib directory under the installation root for created, deleted or
			// changed entries, so newly installed platforms can show up without reopening the
			// dialog.
			WatchService watcher = FileSystems.getDefault().newWatchService();
			Path libDirPath = Paths.get(UtilsInstallation.getInstallRoot(), "lib");
			libDirectoryKey = libDirPath.register(watcher,
	                StandardWatchEventKinds.ENTRY_CREATE,
	                StandardWatchEventKinds.ENTRY_DELETE,
	                StandardWatchEventKinds.ENTRY_MODIFY);
			
			// The key is checked only when the window is activated or restored, so changes made
			// while the dialog stays active appear at the next activation.
			shell.addShellListener(new ShellListener() {				
				@Override
				public void shellIconified(ShellEvent e) {
				}
								
				@Override
				public void shellDeiconified(ShellEvent e) {
					pollDirectoryListener();					
				}

				@Override
				public void shellDeactivated(ShellEvent e) {
				}

				@Override
				public void shellClosed(ShellEvent e) {
				}

				@Override
				public void shellActivated(ShellEvent e) {
					pollDirectoryListener();					
				}

				// pollEvents drains the pending events; any event at all, whatever its kind or
				// file, causes one full refresh of the platform list and the information icon.
				private void pollDirectoryListener() {
					List<WatchEvent<?>> events = libDirectoryKey.pollEvents();
					if (!events.isEmpty()) {
						updateComboViewerInput();
						enableInformationLabel();
					}
				}
			});
			
		} catch (IOException e) {
			UtilsLaunch.logText(e.getMessage());
		}
		
		// Input rule: an empty path is marked here with the invalid colour and a tooltip; any
		// other text is left to the file validator, and the error text is cleared on success.
		addValidationRule(new AbstractValidationRule() {
			public boolean validate() {
				boolean validInput;
				if (inputFileText.getText().isEmpty()) {
					validInput = false;
					currentErrorMessage = "Error: Input file cannot be empty";
					inputFileText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
					inputFileText.setToolTipText("Input file cannot be empty");
				} else {
					validInput = inputFileValidator.validateInputFile(inputFileText);
					currentErrorMessage = "Error: invalid input file";
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				return validInput;
			}
		});
		
		// Output rule: besides the result, it enables or disables the Browse and Open terminal
		// buttons, so those buttons follow every validation run.
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				boolean valid = outputDirectoryValidator.validateOutputDirectory(outputDirectoryText);
				if (valid) {
					currentErrorMessage = "";
					enableDirectoryButtons(true);
				} else {
					currentErrorMessage = "Error: invalid output directory";
					enableDirectoryButtons(false);
				}
				return valid;
			}
		});
		
		// Makefile rule: with create or update chosen, some platform must be selected; an empty
		// list, for example with installed-only on and nothing installed, fails it.
		addValidationRule(new AbstractValidationRule() {
			@Override
			public boolean validate() {
				if (makefilesCombo.getSelectionIndex() != makefilesCombo.indexOf(DISABLE_ITEM)
						&& platformCombo.getSelectionIndex() == -1) {
					currentErrorMessage = "Error: a valid platform has to be provided when makefiles are set to <create> or <update>";
					return false;
				}
				currentErrorMessage = "";
				return true;
			}
		});
		
		// Runs after all three rules are registered, so the input field goes through its modify
		// listener again now that validation has rules to apply.
		inputFileText.setText(inputFileText.getText());
		// Loads the first platform list and guesses a selection, because the default selections
		// set above raised no events.
		updateComboViewerInput();
		enableInformationLabel();
		
		// Accepts only copy drops of files onto the path field.
		inputFileDropTarget = new DropTarget(inputFileText, DND.DROP_COPY);
		final FileTransfer fileTransfer = FileTransfer.getInstance();
		inputFileDropTarget.setTransfer(new Transfer[] { fileTransfer });
		inputFileDropTarget.addDropListener(new DropTargetListener() {
			@Override
			public void dropAccept(DropTargetEvent event) { }
			
			@Override
			public void drop(DropTargetEvent event) {
				if (fileTransfer.isSupportedType(event.currentDataType)) {
					String[] droppedFiles = (String[]) event.data;
					// Only the first dropped file is used; any others are ignored.
					inputFileText.setText(droppedFiles[0]);
				}
			}
			
			@Override
			public void dragOver(DropTargetEvent event) { }
			
			@Override
			public void dragOperationChanged(DropTargetEvent event) {
				// Forces the operation back to copy when the user changes modifier keys during the
				// drag.
				event.detail = DND.DROP_COPY;
			}
			
			@Override
			public void dragLeave(DropTargetEvent event) { }
			
			@Override
			public void dragEnter(DropTargetEvent event) {
				// Picks the first offered data type that is a file list and marks the drag as a
				// copy; without such a type the drop is not set up for files.
				for (int i = 0;  i < event.dataTypes.length; i++) {
					if (fileTransfer.isSupportedType(event.dataTypes[i])) {
						event.currentDataType = event.dataTypes[i];
						event.detail = DND.DROP_COPY;
						break;
					}
				}
			}
		});
	}
	
	/**
	 * Acts only with installed-only checked; when it is unchecked the icon keeps whatever
	 * visibility it last had.
	 */
	private void enableInformationLabel() {
		if (localPlatformCheckButton.getSelection()) {
			if (platformCombo.getItemCount() == 0) {
				informationLabel.setVisible(true);
			} else {
				informationLabel.setVisible(false);
			}
		}
	}

	/**
	 * Called from the output directory rule, so both buttons track whether the output directory is
	 * valid.
	 */
	private void enableDirectoryButtons(boolean enabled) {
		directoryBrowseButton.setEnabled(enabled);
		openTerminalButton.setEnabled(enabled);		
	}

	/**
	 * Chooses the source list, installed platforms or the language's full table, then always
	 * re-guesses the selection, which replaces a platform the user chose earlier.
	 */
	private void updateComboViewerInput() {
		if (localPlatformCheckButton.getSelection()) {
			updateLocalPlatformChoices();
			platformComboViewer.setInput(locallyAvailablePlatforms.toArray());
		} else {
			int selectedLanguage = languageCombo.getSelectionIndex();
			// Assumes a language is selected; getItem(-1) would throw here.
			String languageName = languageCombo.getItem(selectedLanguage);
			LanguageAndPlatformsInfo languageAndPlatforms = languageMap.get(languageName);
			platformComboViewer.setInput(languageAndPlatforms.availablePlatforms.toArray());
		}
		selectPlatformGuess();
		validateInputs();
	}

	@Override
	protected DialogSettings getDialogSettings() {		
		return dialogSettings;
	}

	/**
	 * Builds the arguments in a fixed order. With all defaults and platform "x64Linux3gcc4.8.2":
	 * path, -ppDisable, -language, C++, -create, typefiles, -create, examplefiles, -create,
	 * makefiles, -platform, x64Linux3gcc4.8.2.
	 */
	private void runUtility() {
		ArrayList<String> arguments = new ArrayList<String>();
		// The input path is always the first argument, even when the format combo forces a format.
		arguments.add(inputFileText.getText());
		
		int inputFormatSelectedIndex = inputFormatCombo.getSelectionIndex();
		String inputFormatKey = inputFormatCombo.getItem(inputFormatSelectedIndex);
		if (!inputFormatKey.equals(AUTODETECT_ITEM)) {
			arguments.add(inputFormatMap.get(inputFormatKey));			
		}

		if (ppDisableCheckButton.getSelection()) {
			arguments.add("-ppDisable");
		}
		
		// A typed directory adds the two arguments "-d" and the path; the placeholder adds
		// nothing.
		if (!outputDirectoryText.getText().equals(DEFAULT_OUTPUT_DIRECTORY)) {
			arguments.add("-d");
			arguments.add(outputDirectoryText.getText());
		}
		
		arguments.add("-language");
		int languageSelectedIndex = languageCombo.getSelectionIndex();
		String languageKey = languageCombo.getItem(languageSelectedIndex);
		LanguageAndPlatformsInfo languageAndPlatformsInfo = languageMap.get(languageKey);
		// Splitting on single spaces turns a flag with a space into separate arguments, as with
		// "C++ -namespace".
		arguments.addAll(Arrays.asList(languageAndPlatformsInfo.commandLineFlag.split(" ")));
		
		int typeFilesSelectedIndex = typeFilesCombo.getSelectionIndex();
		String typeFilesOption = typeFilesCombo.getItem(typeFilesSelectedIndex);
		if (!typeFilesOption.equals(DISABLE_ITEM)) {
			// Combo text becomes the option itself: "update" gives "-update typefiles".
			arguments.add("-" + typeFilesOption);
			arguments.add("typefiles");
		}
		
		int exampleFilesSelectedIndex = exampleFilesCombo.getSelectionIndex();
		String exampleFilesOption = exampleFilesCombo.getItem(exampleFilesSelectedIndex);
		if (!exampleFilesOption.equals(DISABLE_ITEM)) {
			arguments.add("-" + exampleFilesOption);
			arguments.add("examplefiles");
		}
		
		int makefilesSelectedIndex = makefilesCombo.getSelectionIndex();
		String makefilesOption = makefilesCombo.getItem(makefilesSelectedIndex);
		if (!makefilesOption.equals(DISABLE_ITEM)) {
			arguments.add("-" + makefilesOption);
			arguments.add("makefiles");
		}
		
		if (!makefilesOption.equals(DISABLE_ITEM)) {
			arguments.add("-platform");
			// Relies on the makefile validation rule; with no selection getItem(-1) throws
			// IllegalArgumentException.
			arguments.add(platformCombo.getItem(platformCombo.getSelectionIndex()));
		}
		
		if (!generateTypecodeCheckButton.getSelection()) {
			arguments.add("-notypecode");
		}
		
		if (unboundedSupportCheckButton.getSelection()) {
			arguments.add("-unboundedSupport");
		}
		
		if (advancedDialog != null) {
			// The advanced dialog's arguments come after all main-window ones, and only once that
			// dialog has been created.
			arguments.addAll(getAdvancedDialogArgs());
		}
			
		// The selected platform is passed on even when makefiles are disabled, so
		// showConfirmDialogAndRun can still get a platform.
		String architecture = null;
		int platformIndex = platformCombo.getSelectionIndex();
		if (platformIndex != -1) {
			architecture = platformCombo.getItem(platformIndex);
		}
		
		showConfirmDialogAndRun(arguments, architecture);
	}

	/**
	 * The three platform controls are switched together so they are never partly enabled.
	 */
	private void enablePlatformInputs(boolean enablePlatform) {
		platformCombo.setEnabled(enablePlatform);
		platformFilterText.setEnabled(enablePlatform);
		localPlatformCheckButton.setEnabled(enablePlatform);
	}
	
	/**
	 * Keeps only the installed platforms that the current language's table lists, in the order
	 * getPlatforms returns them. For C#, an install holding only Linux platforms gives an empty
	 * list.
	 */
	protected void updateLocalPlatformChoices() {
		locallyAvailablePlatforms.clear();
		String[] platforms = UtilsInstallation.getPlatforms();
		int selectedLanguage = languageCombo.getSelectionIndex();
		String languageName = languageCombo.getItem(selectedLanguage);
		LanguageAndPlatformsInfo languageAndPlatforms = languageMap.get(languageName);
		for (int i = 0; i < platforms.length; i++) {
			String platform = platforms[i];
			if (languageAndPlatforms.availablePlatforms.contains(platform)) {
				locallyAvailablePlatforms.add(platform);
			}
		}
	}

	/**
	 * Selects the first listed platform that fits the host family: Win32 or Win64 on Windows,
	 * Darwin on Mac, Linux on other Unix. The Mac test comes before the Unix one.
	 */
	private void selectPlatformGuess() {
		if (OS.isFamilyWindows()) {
			for (int i = 0; i < platformCombo.getItemCount(); ++i) {
				String architecture = platformCombo.getItem(i);
				if (architecture.contains("Win32") || architecture.contains("Win64")) {
					platformCombo.select(i);
					return;
				}
			}
		} else if(OS.isFamilyMac()) {
			for (int i = 0; i < platformCombo.getItemCount(); ++i) {
				String architecture = platformCombo.getItem(i);
				if (architecture.contains("Darwin")) {
					platformCombo.select(i);
					return;
				}				
			}
		} else if(OS.isFamilyUnix()) {
			for (int i = 0; i < platformCombo.getItemCount(); ++i) {
				String architecture = platformCombo.getItem(i);
				if (architecture.contains("Linux")) {
					platformCombo.select(i);
					return;
				}				
			}
		}
		
		// With no match the first item is taken; an empty list leaves nothing selected, which the
		// makefile rule then reports.
		if (platformCombo.getItemCount() > 0) {
			platformCombo.select(0);	
		}
		
	}
	
	/**
	 * Exposes the pre-processor checkbox to other classes.
	 */
	public Button getPpDisableCheckButton() {
		return ppDisableCheckButton;
	}
	
	/**
	 * One table row: the flag text put after "-language" and the platform names that language
	 * supports.
	 */
	private class LanguageAndPlatformsInfo {
		public String commandLineFlag;
		public List<String> availablePlatforms;
		
		public LanguageAndPlatformsInfo(String commandLineFlag) {
			this.commandLineFlag = commandLineFlag;
			// Each entry gets its own new list, so entries filled by addAll do not share a list
			// with their source.
			this.availablePlatforms = new ArrayList<String>();
		}
	}

	@Override
	protected void run() {
		runUtility();
	}

	@Override
	protected void createAdvancedDialog() {
		advancedDialog = new CodeGenAdvancedDialog(getParent());
		advancedDialog.setShellIconPath(dialogSettings.iconResource32Path);
		advancedDialog.setParentDialog(this);
	}

	@Override
	protected BaseDialog getAdvancedDialog() {
		return advancedDialog;
	}

	@Override
	protected ArrayList<String> getAdvancedDialogArgs() {
		ArrayList<String> arguments = new ArrayList<String>();
		String optionValue = null;
		
		if (!unboundedSupportCheckButton.getSelection()) {
			optionValue = advancedDialog.getUnboundedSequenceSize();
			if (!optionValue.equals(DEFAULT_TAG)) {
				arguments.add("-sequenceSize");
				arguments.add(optionValue);
			}
			
			optionValue = advancedDialog.getUnboundedStringSize();
			if (!optionValue.equals(DEFAULT_TAG)) {
				arguments.add("-stringSize");
				arguments.add(optionValue);
			}
		}
		
		if (advancedDialog.getEnableEscapeCharacter()) {
			arguments.add("-enableEscapeChar");
		}
		
		if (advancedDialog.getCompileAgainstDynamicLibs()) {
			arguments.add("-sharedLib");
		}
		
		int selectedLanguage = languageCombo.getSelectionIndex();
		String languageName = languageCombo.getItem(selectedLanguage);
		
		// The package option is added only for the Java label, and "<no package>" means none.
		if (languageName.equals(LANG_JAVA)) {
			optionValue = advancedDialog.getJavaPackagePrefix();
			if (!optionValue.equals("<no package>")) {
				arguments.add("-package");
				arguments.add(optionValue);
			}
			
			if (advancedDialog.getTypeSupportCopyOperation()) {
				arguments.add("-noCopyable");
			}
		}
		
		if (!ppDisableCheckButton.getSelection()) {
			// Entries are separated by ";", and empty pieces are skipped: "inc;;lib" gives "-I inc
			// -I lib", and an empty string adds nothing.
			String[] includeDirs = advancedDialog.getIncludeDirectories().split(";");
			for (int i = 0; i < includeDirs.length; i++) {
				String directory = includeDirs[i];
				if (!directory.isEmpty()) {
					arguments.add("-I");
					arguments.add(directory);
				}
			}
			
			String[] defineDirectives = advancedDialog.getDefineDirectives().split(";");
			for (int i = 0; i < defineDirectives.length; i++) {
				String directive = defineDirectives[i];
				if (!directive.isEmpty()) {
					arguments.add("-D");
					arguments.add(directive);
				}
			}
			
			String[] undefineDirectives = advancedDialog.getUndefineDirectives().split(";");
			for (int i = 0; i < undefineDirectives.length; i++) {
				String directive = undefineDirectives[i];
				if (!directive.isEmpty()) {
					arguments.add("-U");
					arguments.add(directive);
				}
			}
			
			String preprocessorPath = advancedDialog.getPreprocessorPath();
			// An empty path or "<system default>" leaves the generator's own pre-processor choice.
			if (!preprocessorPath.isEmpty() && !preprocessorPath.equals("<system default>")) {
				arguments.add("-ppPath");
				arguments.add(preprocessorPath);
			}
		}
		
		return arguments;
	}

	@Override
	public Shell getShell() {
		return shell;
	}

	@Override
	protected String getWorkingDirectory() {
		// With the placeholder, this is the input file's folder; File.getParent returns null when
		// the path has no directory part, for example "Type.idl".
		if (outputDirectoryText.getText().equals(outputDirectoryValidator.getDefaultText())) {
			return new File(inputFileText.getText()).getParent();
		} else {
			return outputDirectoryText.getText();
		}
	}
	
	/**
	 * Exposes the unbounded-support checkbox to other classes.
	 */
	public Button getUnboundedSupportButton() {
		return unboundedSupportCheckButton;
	}
}

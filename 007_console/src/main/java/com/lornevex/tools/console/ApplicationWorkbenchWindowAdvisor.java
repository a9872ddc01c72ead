package com.lornevex.tools.console;

import com.lornevex.tools.console.dialogs.AutoJoinStartUpDialog;
import com.lornevex.tools.console.dialogs.SecurityPasswordRequestDialog;
import com.lornevex.tools.console.dialogs.StartUpWarningDialog;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.security.SecurityPreferences;
import com.lornevex.tools.console.startupchecks.GTKVersionChecker;
import com.lornevex.tools.console.startupchecks.IStartUpCheck;
import com.lornevex.tools.console.startupchecks.StartUpIssue;
import com.lornevex.tools.console.util.EditorUtils;
import com.lornevex.tools.console.views.welcomepage.WelcomeEditorInput;
import com.lornevex.tools.console.views.welcomepage.WelcomeView;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * The console window: menus, tool bar and status line, and the start-up dialogs once it is open
 * (start-up problems, the first-run choice of how to join domains, the security password when
 * the joins wait for it, the Welcome page).
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

    private static final Logger logger = Logger.getLogger(ApplicationWorkbenchWindowAdvisor.class);

    private boolean restored;

    public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    @Override
    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        return new ApplicationActionBarAdvisor(configurer);
    }

    @Override
    public void preWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        configurer.setInitialSize(new Point(1280, 900));
        configurer.setShowCoolBar(true);
        configurer.setShowStatusLine(true);
        configurer.setShowProgressIndicator(true);
        configurer.setTitle(Application.getApplicationName());
    }

    /**
     * The editors of a saved layout come back without their inputs (no input of the console's
     * editors is persistable): they are closed, and postWindowOpen opens the System editor that
     * the perspective opens when it is first made.
     */
    @Override
    public void postWindowRestore() {
        restored = true;
        IWorkbenchPage page = getWindowConfigurer().getWindow().getActivePage();
        if (page != null) {
            page.closeAllEditors(false);
        }
    }

    @Override
    public void postWindowOpen() {
        StatusLine.INSTANCE.setStatusLineManager(
                getWindowConfigurer().getActionBarConfigurer().getStatusLineManager());

        Shell shell = getWindowConfigurer().getWindow().getShell();

        StartUpWarningDialog warningDialog = new StartUpWarningDialog(shell);
        for (IStartUpCheck check : new IStartUpCheck[] { new GTKVersionChecker() }) {
            StartUpIssue issue = check.getStartUpIssue();
            if (issue != null) {
                warningDialog.addIssue(issue.getTitle(), issue.getDescription());
            }
        }
        if (warningDialog.mustShowStartUpWarningDialog()) {
            warningDialog.open();
        }

        if (!AutoJoinStartUpDialog.isStartupApplied()) {
            new AutoJoinStartUpDialog(shell).open();
        }

        // The same condition under which DdsDomainManager.restoreJoinedDomains() deferred the joins.
        SecurityPreferences security = new SecurityPreferences();
        if ((security.getPasswordPreference().isEnabled() && !security.getPasswordPreference().passwordProvided())
                || (security.getPsk().isEnabled() && !security.getPsk().passwordProvided())) {
            new SecurityPasswordRequestDialog(shell).open();
        }

        if (restored) {
            EditorUtils.openEditorForEntityModel(EntityModelManager.getInstance().getSystem());
        }

        if (WelcomeView.mustOpenHelpOnStartUp()) {
            IWorkbenchPage page = getWindowConfigurer().getWindow().getActivePage();
            try {
                if (page != null) {
                    page.openEditor(new WelcomeEditorInput(), WelcomeView.ID);
                }
            } catch (PartInitException e) {
                logger.error("cannot open the Welcome page", e);
            }
        }
    }
}

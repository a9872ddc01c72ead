/*
 * Applies security preferences to the joined domain participants off the UI thread, either
 * updating each matching participant's QoS in place or rejoining every domain and rebuilding the
 * subscriptions. The constructor runs on the widget's thread and swaps the content area to a wait
 * cursor. run always finishes by posting a task to the display that restores the cursor and, if
 * nothing succeeded and no exception was already reported, shows an error box. success and
 * errorCaught are written in run and read by that posted task.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.dds.domain.DomainParticipantQos;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.actions.RemoveAllDeadNodesAction;
import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.entitymodel.DdsDomainParticipantWrapper;
import com.lornevex.tools.console.entitymodel.security.SecurityPreferences;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionService;
import com.lornevex.tools.console.subscriptionservice.DynamicDataSubscriptionServiceFactory;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.dds.DomainFilter;
import com.lornevex.tools.console.utils.QosUtils;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;

/**
 * Handles final application of security preferences. Must run in separate
 * thread as this may take some time depending on number of domain participants.
 */
public class SecurityPreferencesApplicator implements Runnable {

	private static final Logger logger = Logger
			.getLogger(SecurityPreferencesApplicator.class);

	/**
	 * Remains false when no participant's domain matches the filter, and in that case the error
	 * box is shown.
	 */
	private boolean success;
	private boolean errorCaught = false;
	private final boolean rejoin;

	private final Composite contentArea;

	private final Cursor cursorBefore;
	private final Cursor waitCursor;

	private final Display display;

	private final SecurityPreferences securityPreferences;

	public SecurityPreferencesApplicator(Composite contentArea,
			SecurityPreferences securityPreferences, boolean rejoin) {

		this.contentArea = contentArea;

		// Reads and sets the widget cursor, so the applicator must be built on the thread that
		// owns contentArea.
		cursorBefore = contentArea.getCursor();
		waitCursor = Resources.INSTANCE.getWaitCursor();
		contentArea.setCursor(waitCursor);

		display = PlatformUI.getWorkbench().getDisplay();
		this.securityPreferences = securityPreferences;
		this.rejoin = rejoin;
	}

	/**
	 * Order matters: the subscriptions are disposed before the participants are recreated and are
	 * rebuilt only afterwards from the saved collection.
	 */
	private void rejoinAllDomains() throws Exception {

		// 1. Delete existing type subscriptions
		DynamicDataSubscriptionService subscriptionService = DynamicDataSubscriptionServiceFactory
				.getSystemDefaultService();

		Collection<Subscription<DynamicData, TypeCode>> subscriptions = subscriptionService
				.getSubscriptions();

		for (Subscription<DynamicData, TypeCode> subscription : subscriptions) {
			subscriptionService.disposeSubscription(subscription, true);
		}

		// 2. Delete and recreate all domain participants
		success = DdsDomainManager.getInstance().rejoinAllDomains();

		// Dead-node cleanup touches the UI, so it is queued on the display thread rather than run
		// here.
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				RemoveAllDeadNodesAction.INSTANCE.run();
			}
		});

		// 3. Recreate the previous subscriptions
		for (Subscription<DynamicData, TypeCode> subscription : subscriptions) {
			// Security properties are removed from each saved descriptor's participant QoS before
			// it is subscribed again.
			QosUtils.removeAllSecurityRelatedProperties(subscription
					.getSubscriptionDescriptor().getQosDescriptor()
					.getDomainParticipantQos());
			subscriptionService.subscribe(subscription
					.getSubscriptionDescriptor());
		}
	}

	@Override
	public void run() {

		try {
			// The in-place path changes only participants whose domain matches the preferences'
			// domain filter.
			if (!rejoin) {
				List<DdsDomainParticipantWrapper> wrappers = DdsDomainManager
						.getInstance().getDdsDomainParticipantWrappers();
				DomainFilter filter = securityPreferences.getDomainFilter()
						.getDomainFilter();

				for (DdsDomainParticipantWrapper wrapper : wrappers) {

					int domain = wrapper.getDdsDomain().getDomainId();
					if (filter.matches(domain)) {
						DomainParticipantQos qos = new DomainParticipantQos();
						wrapper.getParticipant().get_qos(qos);
						boolean result = securityPreferences.applyPreferences(
								domain, qos);
						// A failed apply is only logged; set_qos still runs and the run still
						// counts as a success.
						if (!result) {
							logger.warn("Failed to apply security preferences to domain participant "
									+ "in domain : " + domain);
						}
						wrapper.getParticipant().set_qos(qos);
						success = true;
					}
				}
			} else {
				rejoinAllDomains();
			}
		} catch (Exception e) {
			errorCaught = true;
			ErrorHandler.handleError(false,
					"Failed to apply security settings to all domains", null, e,
					this.getClass());
		} finally {
			// Posted from finally so the cursor is restored after a success, a failure or an
			// exception alike.
			display.asyncExec(new Runnable() {

				@Override
				public void run() {

					// Nothing is done if the workbench display has already been disposed.
					if (PlatformUI.getWorkbench().getDisplay().isDisposed()) {
						return;
					}

					if (!contentArea.isDisposed()) {
						contentArea.setCursor(cursorBefore);
					}

					// If the ErrorHandler already reported an exception, no second message is
					// shown.
					if (!success && !errorCaught) {
						// Show message box to notify user of error. (note: If
						// error was caught, it was already notified by
						// ErrorHandler)
						MessageBox messageBox = new MessageBox(contentArea.getShell(),
								SWT.ICON_ERROR);
						messageBox.setText("Unable to apply security settings to"
								+ " one or more already-joined domains");
						messageBox.setMessage("Unable to apply security settings. "
								+ "\nCheck the Admin Console log for details.");
						messageBox.open();
					}
				}
			});
		}
	}
}

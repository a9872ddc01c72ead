/*
 * Builds the preferences form that connects the console to a remote server over WebSockets: a URL
 * field with a Connect/Disconnect button, optional basic-auth fields, a credentials or encryption
 * notice, a status table, a server-details table and a certificate-rejected link. The constructor
 * builds the widgets first and registers the state listener afterwards. Each state change goes to
 * an SwtThreadWidgetRunnable whose updateWidget stores the new state and calls updateFromState,
 * which rewrites every widget from that state. The button's own label decides whether a click
 * connects or disconnects. applyChanges saves the typed URL as the most recent server URI, and
 * dispose stops further updates and removes the listener.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.entitymodel.health.HealthState;
import com.lornevex.tools.console.entitymodel.remote.ConnectionState;
import com.lornevex.tools.console.entitymodel.remote.RemoteWebSocketClientManager;
import com.lornevex.tools.console.table.simple.SimpleTable;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * The Preferences form for the 'server mode'
 * 
 */
public class RemoteModePreferences implements Disposable {

	// --------------------------------------------------------------
	// Constants
	// --------------------------------------------------------------

	private static final Logger logger = LogManager
			.getLogger(RemoteModePreferences.class);

	/**
	 * Placeholder put in every remote status row while the form is neither connected nor
	 * connecting.
	 */
	private static String DEFAULT_REMOTE_VALUE_LABEL = "--"; //$NON-NLS-1$
	/**
	 * Each label is both the visible row text and the key that updateOrAddRow uses to find the row
	 * added in createContents, so each must stay unique.
	 */
	private static final String MODE_LABEL = "Current Mode"; //$NON-NLS-1$
	private static final String SERVER_LABEL = "Server"; //$NON-NLS-1$
	private static final String CONNECTION_STATE_LABEL = "Connection State"; //$NON-NLS-1$
	private static final String SECURITY_LABEL = "Security"; //$NON-NLS-1$
	private static final String COMPRESSION_LABEL = "Compression"; //$NON-NLS-1$

	/**
	 * The selection listener compares the button text with CONNECT_TEXT to choose between
	 * connecting and disconnecting, so the label is the only record of that mode in this form.
	 */
	private static final String CONNECT_TEXT = "Connect"; //$NON-NLS-1$
	private static final String DISCONNECT_TEXT = "Disconnect"; //$NON-NLS-1$

	// --------------------------------------------------------------
	// Fields
	// --------------------------------------------------------------

	private final Composite parentComposite;

	/**
	 * These widgets are assigned in createContents and stay null until then, so nothing may read
	 * them before the constructor calls it.
	 */
	private Text remoteServerText;
	private Button remoteUserPasswordCheckbox;
	private Text remoteUsername;
	private Text remotePassword;
	private Button remoteConnectButton;
	private Label remoteWarningUnsecureLabel;
	private Label remoteWarningUnsecureImage;
	private Composite remoteWarningContainter;

	private Composite warningComposite;

	private SimpleTable statusTable;
	private SimpleTable serverDetailsTable;

	/**
	 * State is only updated on the SWT UI thread. It is read-only in this
	 * view.
	 */
	private ApplicationState state;

	/**
	 * Listener to update the UI to reflect remote server status and
	 * capabilities
	 */
	private final ApplicationStateListener stateListener;

	/**
	 * Set once by dispose; updateFromState and applyChanges check it so that late state events or
	 * applies do not touch disposed widgets.
	 */
	private AtomicBoolean isDisposed;

	public RemoteModePreferences(Composite parentComposite) {
		this.parentComposite = parentComposite;

		// Disposing the parent composite runs dispose, so the state listener is removed even if
		// the owner never calls dispose itself.
		this.parentComposite.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				dispose();
			}
		});

		// Doesn't need to be done on SWT thread because we are not making any
		// UI calls
		this.state = ApplicationStateManager.INSTANCE.getState();

		// Built here but registered only at the end of the constructor, so no state event can
		// reach updateFromState before the widgets exist.
		this.stateListener = new ApplicationStateListener() {

			@Override
			public void stateChanged(final ApplicationState currentState) {
				// Refresh all UI components via the SWT thread upon refresh
				new SwtThreadWidgetRunnable() {
					@Override
					protected void updateWidget() {
						state = currentState;
						updateFromState();
					}
				};
			}
		};

		// Must be set before createContents, because createContents ends with updateFromState,
		// which reads this flag.
		this.isDisposed = new AtomicBoolean(false);

		createContents();

		ApplicationStateManager.INSTANCE.addListener(this.stateListener);
	}

	private void createContents() {

		// A single equal-width column, so each child below sits on its own row in the order it is
		// created.
		GridLayout layoutInternal = new GridLayout(1, true);

		this.parentComposite.setLayout(layoutInternal);
		this.parentComposite.setLayoutData(new GridData(GridData.FILL,
				GridData.FILL, true, true, 1, 1));

		Label label = new Label(this.parentComposite, SWT.NONE);
		label.setText("Server URL"); //$NON-NLS-1$

		Composite textAndConnect = new Composite(this.parentComposite,
				SWT.NONE);
		textAndConnect.setLayout(new GridLayout(2, false));
		textAndConnect.setLayoutData(new GridData(GridData.FILL,
				SWT.TOP, true, false));

		this.remoteServerText = new Text(textAndConnect, SWT.BORDER);
		this.remoteServerText.setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, true, false));
		// The modify listener keeps Connect disabled for an empty URL and recomputes the ws/wss
		// notice, which depends on the typed scheme.
		this.remoteServerText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				remoteConnectButton.setEnabled(!remoteServerText.getText()
						.isEmpty());
				updateRemoteWarning();
			}
		});

		this.remoteConnectButton = new Button(textAndConnect, SWT.PUSH);
		this.remoteConnectButton.setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, false, false));
		// For example, with the label "Disconnect" a click calls remoteDisconnect; any label other
		// than CONNECT_TEXT disconnects.
		this.remoteConnectButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (remoteConnectButton.getText().equals(CONNECT_TEXT)) {
					remoteConnect();
				} else {
					remoteDisconnect();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection, such as pressing Enter on the button, acts the same as a
				// click.
				widgetSelected(e);
			}
		});

		this.remoteUserPasswordCheckbox = new Button(this.parentComposite,
				SWT.CHECK);
		this.remoteUserPasswordCheckbox.setText("Basic auth"); //$NON-NLS-1$

		final Composite userAndPassword = new Composite(this.parentComposite,
				SWT.NONE);
		userAndPassword.setLayout(new GridLayout(4, false));
		userAndPassword.setLayoutData(new GridData(GridData.FILL,
				SWT.TOP, true, false));

		Label userLabel = new Label(userAndPassword, SWT.NONE);
		userLabel.setText("Username:"); //$NON-NLS-1$

		this.remoteUsername = new Text(userAndPassword, SWT.SINGLE | SWT.BORDER);
		this.remoteUsername.setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, true, false));

		Label passwordLabel = new Label(userAndPassword, SWT.NONE);
		passwordLabel.setText("Password:"); //$NON-NLS-1$

		this.remotePassword = new Text(userAndPassword, SWT.SINGLE | SWT.BORDER
				| SWT.PASSWORD);
		this.remotePassword.setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, true, false));

		this.remoteWarningContainter = new Composite(this.parentComposite,
				SWT.NONE);
		this.remoteWarningContainter.setLayout(new GridLayout(2, false));
		this.remoteWarningContainter.setLayoutData(new GridData(SWT.BEGINNING,
				SWT.CENTER, true, false, 2, 1));

		remoteWarningUnsecureImage = new Label(this.remoteWarningContainter,
				SWT.NONE);
		this.remoteWarningUnsecureImage.setLayoutData(new GridData(
				SWT.BEGINNING, SWT.CENTER, false, false));

		this.remoteWarningUnsecureLabel = new Label(remoteWarningContainter,
				SWT.NONE);
		this.remoteWarningUnsecureLabel.setLayoutData(new GridData(
				GridData.FILL, SWT.CENTER, true, false));

		// The checkbox starts unselected, so the credential row starts disabled; updateFromState
		// later sets both from the state.
		SWTUtils.setCompositeEnable(userAndPassword,
				this.remoteUserPasswordCheckbox.getSelection());

		this.remoteUserPasswordCheckbox.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				update();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				update();
			}

			private void update() {
				SWTUtils.setCompositeEnable(userAndPassword,
						remoteUserPasswordCheckbox.getSelection());
				updateRemoteWarning();
			}
		});

		// The rows are added in this fixed order, and updateFromState later only changes their
		// values by label.
		statusTable = new SimpleTable(this.parentComposite, "Current Status"); //$NON-NLS-1$
		statusTable.addRow(this.MODE_LABEL);
		statusTable.addRow(this.SERVER_LABEL);
		statusTable.addRow(this.CONNECTION_STATE_LABEL);
		statusTable.addRow(this.SECURITY_LABEL);
		statusTable.addRow(this.COMPRESSION_LABEL);

		// Starts with no rows; updateFromState fills it from the server-details map.
		this.serverDetailsTable = new SimpleTable(this.parentComposite,
				"Server Details"); //$NON-NLS-1$

		// Holds the certificate-rejected notice; updateFromState shows it only in remote mode when
		// the certificate was denied.
		this.warningComposite = new Composite(this.parentComposite,
				SWT.NONE);
		this.warningComposite.setLayout(new GridLayout(2, false));
		this.warningComposite.setLayoutData(new GridData(SWT.CENTER,
				SWT.CENTER, true, false, 2, 1));

		Image warningIcon = Resources.INSTANCE.getWarningImage();

		Label warningLabel = new Label(this.warningComposite, SWT.NONE);
		warningLabel.setImage(warningIcon);

		Link linkToCertificates = new Link(warningComposite, SWT.NONE);
		linkToCertificates
				.setText("Certificate rejected. Click <A>here</A> to manage certificates preferences.");
		linkToCertificates.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Opens the preference dialog on the certificates page, passing no page filter and
				// no data.
				PreferencesUtil.createPreferenceDialogOn(
						parentComposite.getShell(),
						"com.lornevex.tools.console.preferences.certificates", null, //$NON-NLS-1$
						null).open();
			}
		});

		// Fills the new widgets from the state read in the constructor.
		updateFromState();
	}

	/**
	 * Update the UI with the data from the state that it is interested in.
	 * Really only need to call this when the state changes but for neatness of
	 * code I'll just refresh most stuff
	 */
	private void updateFromState() {
		// If disposed just don't bother doing an update
		if (!this.isDisposed.get()) {
			// Any connection state other than CLOSED counts, so a connection still in progress
			// already locks the URL and shows Disconnect.
			final boolean connectedOrConnecting = state.isRemoteMode()
					&& !ConnectionState.CLOSED.equals(state.getRemoteState()
							.connectionState());

			// Every refresh replaces the field with the most recent saved URI, so unapplied edits
			// are lost whenever the state changes.
			String serverUri = ApplicationStateManager.INSTANCE
					.getMostRecentServerUri().toString();
			this.remoteServerText.setText(serverUri);

			if (connectedOrConnecting) {
				this.remoteServerText.setEditable(false);
				this.remoteConnectButton.setText(DISCONNECT_TEXT);
			} else {
				this.remoteServerText.setEditable(true);
				this.remoteConnectButton.setText(CONNECT_TEXT);
			}

			// Disable the button if the URL is blank
			this.remoteConnectButton.setEnabled(!this.remoteServerText
					.getText().isEmpty());

			// While connected or connecting, the basic-auth choice is locked.
			this.remoteUserPasswordCheckbox.setEnabled(!connectedOrConnecting);

			boolean enableCredentialInput = false;
			// The credential fields follow the enabled flag just set on the checkbox, so they are
			// read-only while connected or connecting.
			this.remoteUsername
					.setEditable(this.remoteUserPasswordCheckbox.isEnabled());
			this.remotePassword
					.setEditable(this.remoteUserPasswordCheckbox.isEnabled());

			// The box ends up checked if the server requires auth or the saved settings hold a
			// username or password; outside remote mode it stays false. Example: remote mode,
			// authRequired false and username "admin" gives true.
			if (this.state.isRemoteMode()) {
				enableCredentialInput = this.state.getRemoteState()
						.authRequired();

				String username = state.getRemoteState().connectionSettings()
						.username();
				if (username != null) {
					this.remoteUsername.setText(username);
					enableCredentialInput = true;
				}

				String password = state.getRemoteState().connectionSettings()
						.password();
				if (password != null) {
					this.remotePassword.setText(password);
					enableCredentialInput = true;
				}
			}

			this.remoteUserPasswordCheckbox.setSelection(enableCredentialInput);
			// Enables or disables the whole username/password row, which is the username field's
			// parent.
			SWTUtils.setCompositeEnable(this.remoteUsername.getParent(),
					enableCredentialInput);

			updateRemoteWarning();

			// Visible only in remote mode when the remote state reports the certificate as denied.
			this.warningComposite
					.setVisible(this.state.isRemoteMode()
							&& this.state.getRemoteState().certificateDenied());

			// Update the 'status table'
			this.statusTable.updateOrAddRow(MODE_LABEL, state.getMode()
					.getDescription());
			// The server, connection, security and compression rows are filled only while
			// connected or connecting; otherwise each shows the placeholder.
			if (connectedOrConnecting) {
				this.statusTable.updateOrAddRow(SERVER_LABEL, serverUri);
				// Only an exact CONNECTED state gets the tick icon; any other non-closed state
				// gets the cross beside its name.
				this.statusTable
						.updateOrAddRow(
								CONNECTION_STATE_LABEL,
								getStatusIcon(ConnectionState.CONNECTED
										.equals(this.state.getRemoteState()
												.connectionState())),
								this.state.getRemoteState().connectionState()
										.toString());

				// Security is rather primitive here we are basically saying is
				// it a wss or ws URI
				boolean secure = serverUri.toLowerCase().startsWith("wss://"); //$NON-NLS-1$
				this.statusTable.updateOrAddRow(SECURITY_LABEL,
						getStatusIcon(secure), (secure ? "Secure" : "Non-Secure")); //$NON-NLS-1$ //$NON-NLS-2$

				boolean compressionSupported = this.state.isRemoteMode()
						&& this.state.getRemoteState().compressionSupported();
				this.statusTable.updateOrAddRow(COMPRESSION_LABEL,
						getStatusIcon(compressionSupported),
						(compressionSupported ? "Supported" : "Not supported")); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				this.statusTable.updateOrAddRow(SERVER_LABEL,
						DEFAULT_REMOTE_VALUE_LABEL);
				this.statusTable.updateOrAddRow(CONNECTION_STATE_LABEL,
						DEFAULT_REMOTE_VALUE_LABEL);
				this.statusTable.updateOrAddRow(SECURITY_LABEL,
						DEFAULT_REMOTE_VALUE_LABEL);
				this.statusTable.updateOrAddRow(COMPRESSION_LABEL,
						DEFAULT_REMOTE_VALUE_LABEL);
			}

			// Populate the rows from the 'server details' using the map
			if (this.state.isRemoteMode()) {
				// Only a null or empty map clears the table; otherwise each entry updates or adds
				// a row by its key, and rows whose keys are absent from the map are left as they
				// are.
				Map<String, String> serverDetailsMap = this.state.getRemoteState()
						.serverDetails();
				if (serverDetailsMap != null && !serverDetailsMap.isEmpty()) {
					for (Map.Entry<String, String> pair : serverDetailsMap.entrySet()) {
						this.serverDetailsTable
								.updateOrAddRow(pair.getKey(), pair.getValue());
					}
				} else {
					this.serverDetailsTable.clearTable();
				}
			} else {
				this.serverDetailsTable.clearTable();
			}

			// Do a cheeky refresh on the composite on the UI
			SWTUtils.refreshComposite(this.parentComposite, true);
		}
	}

	/**
	 * Returns a status image
	 * 
	 * @param healthyOrConnectedOrSupported
	 *            - Whether the condition holds
	 * @return - Tick or cross
	 */
	private Image getStatusIcon(boolean healthyOrConnectedOrSupported) {
		// Tick from the HEALTHY image, cross from delete.png.
		return healthyOrConnectedOrSupported ? Resources.INSTANCE
				.getImage(HealthState.HEALTHY) : Resources.INSTANCE
				.getImage("delete.png"); //$NON-NLS-1$
	}

	private void updateRemoteWarning() {
		boolean messageVisible = false;
		if (this.state.isRemoteMode()
				&& this.state.getRemoteState().authRequired()) {
			if (!this.state.getRemoteState().lastCredentialsRejected()) {
				remoteWarningUnsecureImage.setImage(Resources.INSTANCE
						.getInfoImage());
				remoteWarningUnsecureLabel.setText("Credentials required."); //$NON-NLS-1$
			} else {
				remoteWarningUnsecureImage.setImage(Resources.INSTANCE
						.getErrorImage());
				remoteWarningUnsecureLabel.setText("Invalid credentials."); //$NON-NLS-1$
			}

			messageVisible = true;
		}

		else if (this.remoteServerText.getText().toLowerCase()
				.startsWith("ws://")) { //$NON-NLS-1$
			remoteWarningUnsecureImage.setImage(Resources.INSTANCE
					.getWarningImage());
			remoteWarningUnsecureLabel
					.setText("Warning! Using basic auth without encryption (credendials will be send unencrypted).");

			messageVisible = this.remoteUserPasswordCheckbox.getSelection();
		}

		else if (this.remoteServerText.getText().toLowerCase()
				.startsWith("wss://")) { //$NON-NLS-1$
			remoteWarningUnsecureImage.setImage(Resources.INSTANCE
					.getImage(HealthState.HEALTHY));
			remoteWarningUnsecureLabel
					.setText("Using secure WebSockets (credendials will be encrypted).");

			messageVisible = this.remoteUserPasswordCheckbox.getSelection();
		}

		else {
			messageVisible = false;
		}

		this.remoteWarningContainter.setVisible(messageVisible);
		// Re-packs the container so it resizes to fit the newly set image and text.
		this.remoteWarningContainter.pack(true);
	}

	/**
	 * Disconnect button pressed
	 */
	private void remoteDisconnect() {
		// The label is reset at once; the next state callback sets it again from the actual
		// connection state.
		ApplicationStateManager.INSTANCE.disconnectFromServer();
		this.remoteConnectButton.setText(CONNECT_TEXT);
	}

	/**
	 * Connect button pressed
	 */
	private void remoteConnect() {
		// An unparsable URL is only logged, so no connection is attempted and the label stays
		// Connect.
		try {
			URI uri = new URI(remoteServerText.getText());

			String username = null;
			String password = null;
			// Credentials are sent only when basic auth is checked; otherwise both are null.
			if (this.remoteUserPasswordCheckbox.getSelection()) {
				username = this.remoteUsername.getText();
				password = this.remotePassword.getText();
			}

			// Switched before goRemote so the button already offers Disconnect while the
			// connection starts.
			this.remoteConnectButton.setText(DISCONNECT_TEXT);

			ApplicationStateManager.INSTANCE
					.goRemote(new RemoteWebSocketClientManager.ConnectionSettings(
							uri, username, password));
		} catch (URISyntaxException e1) {
			logger.error("Invalid URI " + e1);
		}
	}

	/**
	 * If the user cancels these changes are never applied
	 */
	public void applyChanges() {
		// Saves only while the form is undisposed and visible; a URL that fails to parse is
		// silently not saved.
		if (!this.isDisposed.get() && this.parentComposite.isVisible()) {
			try {
				URI uri = new URI(remoteServerText.getText());
				ApplicationStateManager.INSTANCE.setMostRecentServerUri(uri);
			} catch (URISyntaxException e) {
			}
		}
	}

	@Override
	public void dispose() {
		// The flag is set first so that an update already queued on the UI thread skips its
		// refresh.
		this.isDisposed.set(true);
		ApplicationStateManager.INSTANCE.removeListener(this.stateListener);
	}
}

/*
 * Offers a "Create..." command that adds queuing resources below the entity picked in a viewer.
 * With a QueuingService selected it creates a Shared Subscriber; with a SharedSubscriber selected
 * it creates a Shared Reader Queue under that subscriber's identifier. selectionChanged stores the
 * picked entity in selectedEntity, which calculateEnabledStatus, the callable and the dialog title
 * all read. When the command runs, the callable opens CreateDialog on the UI thread, wraps the
 * entered XML and sends it to the QueuingService. ErrorDialogResponseHandler then shows any ERROR
 * reply and clears the executing flag that getStatusText reports.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.CommandResponse.Kind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedSubscriber;
import com.lornevex.tools.console.util.DefaultResponseHandler;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.ResponseHandler;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * {@link CreateCommand} RemoteService Command for creating QueuingService resources.
 *
 */
public class CreateCommand extends RemoteServiceCommand implements ISelectionChangedListener {

	private final QueuingService queuingService;
	/**
	 * Last entity taken from the viewer selection; null when the selection is empty or holds
	 * neither an EntityModel nor an EntityModelContainer.
	 */
	private EntityModel selectedEntity;

	/**
	 * Reports the outcome of the create call. Both overloads end with setExecuting(false), so the
	 * status text goes back from "Creating..." to "Create..." whatever the result.
	 */
	private class ErrorDialogResponseHandler extends DefaultResponseHandler<CommandResponse> {

		@Override
		public void handleResponse(CommandResponse t, Exception e) {
			// The overload that receives an exception leaves reporting to DefaultResponseHandler
			// and only resets the flag itself.
			super.handleResponse(t, e);
			setExecuting(false);
		}

		@Override
		public void handleResponse(CommandResponse t) {
			// Only an ERROR kind opens a dialog, whose status carries the response's reason; OK
			// replies such as "Cancelled" show nothing.
			if (t.getKind().equals(Kind.ERROR)) {
				ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), "Failed to execute the command",
						"Failed to create Queuing Service entities",
						new Status(Status.ERROR, "com.lornevex.tools.console", t.getReason()));
			}
			setExecuting(false);
		}
	}

	public CreateCommand(QueuingService queuingService) {
		super(queuingService, "Create...", 1, "add.png");
		this.queuingService = queuingService;
	}

	@Override
	protected boolean calculateEnabledStatus() {
		// A null selection fails both instanceof tests, so having nothing selected disables the
		// command.
		if (!(selectedEntity instanceof QueuingService) && !(selectedEntity instanceof SharedSubscriber)) {
			return false;
		}
		return true;
	}

	@Override
	protected Callable<CommandResponse> getCallable() {
		return new Callable<CommandResponse>() {

			@Override
			public CommandResponse call() throws Exception {
				// The Runnable below can only write through final holders, so proceed records that
				// OK was pressed and xml receives the wrapped text.
				final AtomicBoolean proceed = new AtomicBoolean(false);
				final StringBuilder xml = new StringBuilder();
				// syncExec blocks until the dialog has closed on the display thread, so proceed
				// and xml are already set when they are read below.
				SWTUtils.getDisplay().syncExec(new Runnable() {

					@Override
					public void run() {
						CreateDialog createDialog = new CreateDialog(SWTUtils.getShell());
						if (createDialog.open() == IDialogConstants.OK_ID) {
							proceed.set(true);
							xml.append("str://\"").append(createDialog.getXml()).append("\"");
						}
					}
				});

				// Cancel or closing the dialog leaves proceed false, so no remote call is made and
				// an OK response with reason "Cancelled" is returned.
				if (!proceed.get()) {
					return new CommandResponse(Kind.OK, "Cancelled", null);
				}

				// The type of the selection picks the operation; a reader queue is created under
				// the selected subscriber's identifier.
				if (selectedEntity instanceof QueuingService) {
					return queuingService.createSharedSubscriber("", xml.toString());
				} else if (selectedEntity instanceof SharedSubscriber) {
					return queuingService.createSharedReaderQueue(((SharedSubscriber) selectedEntity).getIdentifier(), xml.toString());
				}
				// Any other selection type sends nothing and yields null.
				return null;
			}
		};
	}

	@Override
	public String getStatusText() {
		if (executing) {
			return "Creating...";
		} else {
			return "Create...";
		}
	}

	@Override
	protected ResponseHandler<CommandResponse> getResponseHandler() {
		return new ErrorDialogResponseHandler();
	}

	@Override
	protected void handleStateChange() {
		updateEnabledStatus();
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		// An empty selection clears the entity, while a non-empty selection that is not an
		// IStructuredSelection leaves the previous entity in place. Only the first element counts,
		// and a container is unwrapped to its entity model.
		if (selection.isEmpty()) {
			selectedEntity = null;
		} else if (selection instanceof IStructuredSelection) {
			Object selected = ((IStructuredSelection) selection).getFirstElement();

			if (selected instanceof EntityModel) {
				selectedEntity = (EntityModel) selected;
			} else if (selected instanceof EntityModelContainer) {
				selectedEntity = ((EntityModelContainer) selected).getEntityModel();
			} else {
				selectedEntity = null;
			}
		}
		// Every selection change re-evaluates enablement; handleStateChange makes the same call.
		updateEnabledStatus();
	}

	/**
	 * Resizable dialog with one multi-line text field for the XML fragment. The text is kept only
	 * when OK is pressed, and getXml stays empty otherwise.
	 */
	private class CreateDialog extends TitleAreaDialog {

		/**
		 * Lower bounds in pixels, applied after packing in createContents.
		 */
		private final int MIN_WIDTH = 600;
		private final int MIN_HEIGHT = 440;

		private Text text;
		private String xml = "";

		public CreateDialog(Shell parent) {
			super(parent);
			// SWT.RESIZE is added to the default shell style so the user can enlarge the text
			// area.
			setShellStyle(getShellStyle() | SWT.RESIZE);
		}

		@Override
		public void create() {
			super.create();
			setTitle("Enter XML fragment below.");
			setMessage("Consult the service User's Manual for details on the XML format.", IMessageProvider.INFORMATION);
		}

		public String getXml() {
			return xml;
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Composite area = (Composite) super.createDialogArea(parent);

			Composite textComposite = new Composite(area, SWT.NONE);
			textComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			GridLayout layout = new GridLayout();
			layout.marginHeight = 6;
			layout.marginWidth = 6;
			textComposite.setLayout(layout);

			text = new Text(textComposite, SWT.V_SCROLL | SWT.MULTI | SWT.H_SCROLL | SWT.BORDER);
			text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

			return area;
		}

		@Override
		protected void okPressed() {
			// The text is copied before super.okPressed closes the dialog and disposes the Text
			// widget, after which it could no longer be read.
			xml = text.getText();
			super.okPressed();
		}

		@Override
		protected Control createContents(Composite parent) {
			Control control = super.createContents(parent);
			// Packing sizes the shell to its contents first, then each dimension is raised to its
			// minimum only if it is smaller; a packed 450 x 500 shell becomes 600 x 500.
			getShell().pack(true);

			Point size = getShell().getSize();
			if (size.x < MIN_WIDTH) {
				size.x = MIN_WIDTH;
			}
			if (size.y < MIN_HEIGHT) {
				size.y = MIN_HEIGHT;
			}

			getShell().setSize(size.x, size.y);
			// Centring uses the final clamped size, so it must follow setSize.
			SWTUtils.centerShell(getParentShell(), getShell());
			return control;
		}

		@Override
		protected boolean isResizable() {
			return true;
		}

		@Override
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			// The title names what will be created, for example "Queuing Service : Create Shared
			// Reader Queue" when a SharedSubscriber is selected; "?" marks any other selection.
			String kind = "";
			if (selectedEntity instanceof QueuingService) {
				kind = "Shared Subscriber";
			} else if (selectedEntity instanceof SharedSubscriber) {
				kind = "Shared Reader Queue";
			} else {
				kind = "?";
			}
			newShell.setText("Queuing Service : Create " + kind);
		}
	}
}

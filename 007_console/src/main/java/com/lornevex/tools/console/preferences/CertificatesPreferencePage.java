/*
 * Keeps page-local copies of the certificate manager's allowed and rejected X509 certificates. It
 * shows each set in its own list with a remove button, and shows the one selected certificate in a
 * detail view. init copies both sets and registers the page as a listener, so it has to run before
 * createContents, which reads those copies. List selections, removals and listener callbacks all
 * change the shared selectedCert and the working lists, then call refreshList to rebuild both
 * widgets. Edits stay local until performOk writes both lists back to the manager; dispose
 * unregisters the listener.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.entitymodel.app.CertificateManager;
import com.lornevex.tools.console.entitymodel.remote.RemoteCertificateListener;
import com.lornevex.tools.console.utils.ui.MediaUtil;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.views.CertificateView;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The CertificatesPreferencePage implements the user interface for managing
 * allowed and rejected certificates
 * 
 */
public class CertificatesPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage, RemoteCertificateListener {

	/**
	 * Working copies edited by the page. Their order matches the rows of the matching SWT list,
	 * which lets the selection listeners map a row index straight to a certificate.
	 */
	private List<X509Certificate> allowedCerts = null;
	private org.eclipse.swt.widgets.List allowedCertList = null;
	private List<X509Certificate> rejectedCerts = null;
	private org.eclipse.swt.widgets.List rejectedCertList = null;
	
	/**
	 * The one selection shared by both lists, or null when nothing is selected; it is compared by
	 * reference, not by equals.
	 */
	private X509Certificate selectedCert = null;
	private CertificateView certView;
	
	/**
	 * Initializes this preference page for the given workbench.
	 * Registers this page as certificate listener, copies the allowed and
	 * rejected certificates and selects the first one.
	 * 
	 * @param workbench the workbench
	 */
	@Override
	public void init(IWorkbench workbench) {
		CertificateManager.INSTANCE.addRemoteCertificateListener(this);
		// Copies, so removals on this page leave the manager untouched until performOk.
		allowedCerts = new ArrayList<>(CertificateManager.INSTANCE.getAllowedCerts());
		rejectedCerts = new ArrayList<>(CertificateManager.INSTANCE.getRejectedCerts());
		
		// Preselects the first allowed certificate, or else the first rejected one; with both
		// lists empty, selectedCert stays null.
		if (!allowedCerts.isEmpty()) {
			selectedCert = allowedCerts.get(0);
		} else if (!rejectedCerts.isEmpty()) {
			selectedCert = rejectedCerts.get(0);
		}
		// Suppresses the Restore Defaults button on this page.
		noDefaultButton();
	}
	
	@Override
	public void dispose() {
		// Unregisters first, so that later manager callbacks no longer reach refreshList once the
		// widgets are disposed.
		CertificateManager.INSTANCE.removeRemoteCertificateListener(this);
		super.dispose();
	}
	
	/**
	 * Creates the lists of allowed and rejected certificates, each with a
	 * remove button, and a view of the selected certificate.
	 * 
	 * @param parent
	 *            - Parent composite
	 * @return Control - The created contents
	 */
	@Override
	protected Control createContents(Composite parent) {	
		Composite area = new Composite(parent, SWT.NONE);
		area.setLayout(new GridLayout(1, false));
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		Group listArea = new Group(area, SWT.NONE);
		listArea.setText("Allowed certificates");
		listArea.setLayout(new GridLayout(2, false));
		listArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		allowedCertList = new org.eclipse.swt.widgets.List(listArea, SWT.BORDER | SWT.V_SCROLL);
		final org.eclipse.swt.widgets.List list = allowedCertList;
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Counts rows as they are added, so that the row holding selectedCert gets selected; if it
		// is the third allowed certificate, row 2 is selected.
		int maxIndex = 0;
		for (X509Certificate cert : allowedCerts) {
			list.add(certToString(cert));
			if (cert == selectedCert) {
				list.setSelection(maxIndex);
			}
			maxIndex++;
		}
		
		list.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// -1 means no row is selected. Picking the certificate that is already selected
				// skips refreshList, which would rebuild both lists.
				int index = list.getSelectionIndex();
				if (index != -1) {
					if (selectedCert != allowedCerts.get(index)) {
						selectedCert = allowedCerts.get(index);
						refreshList();
					}
				}
				
			}
		});
		
		Button removeButton = new Button(listArea, SWT.PUSH);
		removeButton.setImage(MediaUtil.getPlatfromSharedImage(ISharedImages.IMG_TOOL_DELETE));
		removeButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Removes the certificate from the working list only; the manager is updated in
				// performOk. The cleared selection is passed to the view on refresh.
				if (selectedCert != null) {
					allowedCerts.remove(selectedCert);
					selectedCert = null;
					refreshList();
				}
			}
		});
		
		Group rejectedListArea = new Group(area, SWT.NONE);
		rejectedListArea.setText("Rejected certificates");
		rejectedListArea.setLayout(new GridLayout(2, false));
		rejectedListArea.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		rejectedCertList = new org.eclipse.swt.widgets.List(rejectedListArea, SWT.BORDER | SWT.V_SCROLL);
		final org.eclipse.swt.widgets.List rejectedList = rejectedCertList;
		rejectedList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The counter is reset for the rejected list; a row here is preselected only when the
		// allowed list was empty at init.
		maxIndex = 0;
		for (X509Certificate cert : rejectedCerts) {
			rejectedList.add(certToString(cert));
			if (cert == selectedCert) {
				rejectedList.setSelection(maxIndex);
			}
			maxIndex++;
		}
		
		rejectedList.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Same index-to-certificate lookup as for the allowed list, but against
				// rejectedCerts.
				int index = rejectedList.getSelectionIndex();
				if (index != -1) {
					if (selectedCert != rejectedCerts.get(index)) {
						selectedCert = rejectedCerts.get(index);
						refreshList();
					}
				}
			}
		});
		
		Button rejectedRemoveButton = new Button(rejectedListArea, SWT.PUSH);
		rejectedRemoveButton.setImage(MediaUtil.getPlatfromSharedImage(ISharedImages.IMG_TOOL_DELETE));
		rejectedRemoveButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (selectedCert != null) {
					// Removes the certificate from the rejected working list and clears the
					// selection.
					rejectedCerts.remove(selectedCert);
					selectedCert = null;
					refreshList();
				}
			}
		});
		
		Group group = new Group(area, SWT.NONE);
		group.setLayout(new GridLayout(1, false));
		group.setText("Selected certificate");
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Built last, with the preselected certificate; refreshList calls setCert on it, so
		// refreshList must not run before this line.
		certView = new CertificateView(group, SWT.NONE, selectedCert);
		
		return area;
	}
	
	@Override
	public boolean performOk() {
		// Both working lists are written back as sets, so duplicate entries collapse to one.
		CertificateManager.INSTANCE.setAllowedCertificates(new HashSet<>(allowedCerts));
		CertificateManager.INSTANCE.setRejectedCertificate(new HashSet<>(rejectedCerts));
		return super.performOk();
	}
	
	/**
	 * Builds the row text from the issuer and subject names, for example "Issued by CN=A - Issued
	 * to CN=B".
	 */
	private String certToString(X509Certificate cert) {
		StringBuilder str = new StringBuilder();
		str.append("Issued by ");
		str.append(cert.getIssuerX500Principal());
		str.append(" - Issued to " + cert.getSubjectX500Principal());
		return str.toString();
	}
	
	
	/**
	 * Passes selectedCert to the view, then rebuilds both lists from the working copies in order,
	 * which keeps row indexes matched to list positions. Rows are not reselected here.
	 */
	private void refreshList() {
		
		certView.setCert(selectedCert);
		
		allowedCertList.removeAll();
		for (X509Certificate cert : allowedCerts) {
			allowedCertList.add(certToString(cert));
		}
		
		rejectedCertList.removeAll();
		for (X509Certificate cert : rejectedCerts) {
			rejectedCertList.add(certToString(cert));
		}
		
		// The rejected list's grandparent is the outer area composite, so the whole page is
		// refreshed.
		SWTUtils.refreshComposite(rejectedCertList.getParent().getParent(), true);
	}
	

	/**
	 * Manager callback. When removed is true it drops the certificate and clears the selection if
	 * that certificate was selected; when false it appends the certificate. Either way the working
	 * list follows the manager before performOk.
	 */
	@Override
	public void certificateAllowed(X509Certificate cert, boolean removed) {
		if (removed) {
			allowedCerts.remove(cert);
			if (selectedCert == cert) {
				selectedCert = null;
			}
		} else {
			allowedCerts.add(cert);
		}
		refreshList();
	}

	/**
	 * Mirrors certificateAllowed, applied to the rejected working list.
	 */
	@Override
	public void certificateRejected(X509Certificate cert, boolean removed) {
		if (removed) {
			rejectedCerts.remove(cert);
			if (selectedCert == cert) {
				selectedCert = null;
			}
		} else {
			rejectedCerts.add(cert);
		}
		refreshList();
	}
}

/*
 * Supplies a fixed editor input that reports it does not exist and offers no adapters, image or
 * persistence, contributing only the name and tooltip text shown for the welcome editor.
 */
package com.lornevex.tools.console.views.welcomepage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * <p>
 * This dummy class represents the input feed of a {@link WelcomeView}
 * </p>
 *
 */
public class WelcomeEditorInput implements IEditorInput {
	
	public static final String ID = "com.lornevex.tools.console.welcomepage.WelcomeEditorInput";

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Returns null for every requested adapter type, so the input exposes no extra interfaces.
		return null;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return "Admin Console Welcome Screen";
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return "Welcome Screen";
	}
}

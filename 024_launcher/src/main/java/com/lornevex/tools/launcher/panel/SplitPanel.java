/*
 * Base for panels laid out as two columns. configureContentPanel builds one two-column grid,
 * creates leftComposite as its first cell, and then calls configureLeftComposite and
 * configureRightComposite in that order for subclasses to fill. updatePanel rebuilds only the
 * content composites from a freshly loaded configuration, and only sub-panel 0.
 */
package com.lornevex.tools.launcher.panel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class SplitPanel extends Panel
{
	protected Composite groupComposite;
	protected Composite leftComposite;
	
	/**
	 * Create the SplitPanel.
	 */
	public SplitPanel() 
	{	
	}
	
	/**
	 * Create the SplitPanel.
	 */
	public SplitPanel(String panelFolder)
	{
		super(panelFolder);
	}
	
	@Override
	protected void configureContentPanel(int index)
	{
		Composite contentComposite = new Composite(panelComposite, SWT.NONE);
		GridLayout gl_LearnPage = new GridLayout(2, false);
		contentComposite.setLayout(gl_LearnPage);
		contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		contentComposites.add(contentComposite);
		// leftComposite must exist before configureLeftComposite runs, because subclasses set its
		// layout and layout data. Creating it first also keeps it the left cell of the grid.
		leftComposite = new Composite(contentComposite, SWT.NONE);
		configureLeftComposite();
		configureRightComposite();
	}
	
	protected abstract void configureLeftComposite();
	protected abstract void configureRightComposite();
	
	@Override
	public void updatePanel()
	{
		// Only content composites are disposed; the header row built by configureTopPanel is kept.
		for(Composite contentComposite : contentComposites)
		{
			for(Control child : contentComposite.getChildren())
				child.dispose();
			contentComposite.dispose();
		}
		
		contentComposites.clear();
		loadConfigurationFile();
		// Only sub-panel 0 is rebuilt, reading buttonsFiles.get(0) from the configuration just
		// reloaded.
		configureContentPanel(0);
	}
}

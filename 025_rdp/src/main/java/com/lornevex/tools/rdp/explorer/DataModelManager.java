/*
 * Keeps the captured DDS data model behind the explorer UI, together with the toolbar actions that
 * act on it. The constructor builds a DataModelContainer, passes itself in as the container's
 * IRefreshable, and takes the container's model at index 1 as the DDS model. Agent refresh
 * requests go through refreshRequested unless the display is paused. refresh fans each model
 * update out to the registered derived models under this object's monitor, then marks the data
 * unsaved. The _isSaved flag is changed only through _dataChanged and drives Save and SaveAs
 * enablement; doSave, doSaveAs, doLoad and doClearAll run the SWT dialogs and reset it.
 */
package com.lornevex.tools.rdp.explorer;

import com.lornevex.tools.datamodel.AbstractDataModel;
import com.lornevex.tools.datamodel.Application;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.Host;
import com.lornevex.tools.datamodel.ModelEntitySet;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.datamodel.Type;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeModel;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeStructure;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;

public class DataModelManager implements IRefreshable {

    //--------------------------------------------------------------------------
    // Types
    //--------------------------------------------------------------------------
    
    private class FreezeAction extends Action {

        /**
         * The pause icon and tooltip appear while refreshing is on, offering to pause; the start
         * icon appears while paused, offering to resume.
         */
        static final private String FREEZE_IMAGE    = "icons/enabled/pause.png";
        static final private String UNFREEZE_IMAGE  = "icons/enabled/start.gif";
        static final private String FREEZE_TOOLTIP  = "Pause refreshing current display (data is still captured)";
        static final private String UNFREEZE_TOOLTIP= "Resume viewing live data";
        
        /**
         * Reads _theRefreshEnabled while the manager's fields are still being initialized; it sees
         * true only because that field is declared above _theFreezeAction.
         */
        public FreezeAction() {
            setRefreshState(_theRefreshEnabled);
            super.setId("com.lornevex.tools.rdp.explorer.coreaction.freeze");
        }
        
        /**
         * Sets only the tooltip and image, so the icon alone tells the user which way a click will
         * go.
         */
        private void setRefreshState(boolean bEnabled) {
            if (bEnabled) {
                super.setToolTipText(FREEZE_TOOLTIP);
                super.setImageDescriptor(CorePlugin.getImageDescriptor(FREEZE_IMAGE));
            } else {
                super.setToolTipText(UNFREEZE_TOOLTIP);
                super.setImageDescriptor(CorePlugin.getImageDescriptor(UNFREEZE_IMAGE));
            }
        }
        
        @Override
        public void run() {
            // Toggles the pause state. On resume it calls the container directly with true as the
            // second argument, bypassing refreshRequested's pause check so that data queued while
            // paused is shown at once. Pausing issues no refresh.
            try {
                enableRefresh(!_theRefreshEnabled);
                if (_theRefreshEnabled) {
                    _theDataModelContainer.refreshRequested(3,true);
                }
            } catch (Throwable e) {
                
                // Any failure, errors included, is only logged as a warning, and the pause state
                // may already have flipped by then.
                CorePlugin.getLogger().log(Level.WARNING,"Unable to freeze display");
            }
        }
    }
    
    private class RefreshAction extends Action {
        
        static final private String ENABLED_IMAGE    = "icons/enabled/refresh.gif";
        static final private String DISABLED_IMAGE   = "icons/disabled/refresh.gif";
        
        public RefreshAction() {
            super.setText("Refresh");
            super.setToolTipText("Refresh display");
            super.setImageDescriptor(CorePlugin.getImageDescriptor(ENABLED_IMAGE));
            super.setDisabledImageDescriptor(CorePlugin.getImageDescriptor(DISABLED_IMAGE));
            super.setId("com.lornevex.tools.rdp.explorer.coreaction.refresh");
        }
        
        @Override
        public void run() {
            // Goes straight to the container, so it works even while the display is paused.
            _theDataModelContainer.refreshRequested(3,true);
        }
    }
    
    private class SaveAction extends Action {
        
        static final private String ENABLED_IMAGE  = "icons/enabled/save.png";
        static final private String DISABLED_IMAGE = "icons/disabled/save.gif";
         
        public SaveAction() {
            super.setText("Save Captured Data Snapshot");
            super.setToolTipText("Save snapshot of captured data");
            super.setImageDescriptor(CorePlugin.getImageDescriptor(ENABLED_IMAGE));
            super.setDisabledImageDescriptor(CorePlugin.getImageDescriptor(DISABLED_IMAGE));
            super.setId("com.lornevex.tools.rdp.explorer.coreaction.save");
        }
        
        @Override
        public void run() {
        	
            // A file name exists only after a confirmed SaveAs or a successful load.
            if (getCurrentFileName() == null) {
                
                /* There is no filename to write to, so invoke SaveAs */
                doSaveAs();
            } else {
                
                /* Already have a filename, so invoke the save */
                doSave();
            }
        }
    }
    
    private class SaveAsAction extends Action {
        
        static final private String ENABLED_IMAGE = "icons/enabled/saveAs.png";

        public SaveAsAction() {
            super.setText("Save Captured Data Snapshot As...");
            super.setToolTipText("Save snapshot of captured data to new file");
            super.setImageDescriptor(CorePlugin.getImageDescriptor(ENABLED_IMAGE));
            super.setId("com.lornevex.tools.rdp.explorer.coreaction.saveas");
            // Starts disabled. The first change to the data enables it, and nothing in this class
            // disables it again, unlike Save, which a save, load or clear turns off.
            setEnabled(false);
        }
        
        @Override
        public void run() {
            doSaveAs();
        }
    }
    
    private class LoadAction extends Action {
        
        static final private String ENABLED_IMAGE = "icons/load.jpg";

        public LoadAction() {
            super.setText("Load Captured Data Snapshot...");
            super.setToolTipText("Load previously saved captured data snapshot");
            super.setImageDescriptor(CorePlugin.getImageDescriptor(ENABLED_IMAGE));
            super.setId("com.lornevex.tools.rdp.explorer.coreaction.load");
        }
        
        @Override
        public void run() {
            doLoad();
        }
    }
    
    private class ClearAction extends Action {
        
        static final private String ENABLED_IMAGE = "icons/clear.jpg";

        public ClearAction() {
            super.setText("Clear Captured Data");
            super.setToolTipText("Remove all captured data");
            super.setImageDescriptor(CorePlugin.getImageDescriptor(ENABLED_IMAGE));
            super.setId("com.lornevex.tools.rdp.explorer.coreaction.clear");
        }
        
        @Override
        public void run() {
            // Prompts only if the captured data has unsaved changes.
            doClearAll();
        }
    }

    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------
    
    private final DataModelContainer   _theDataModelContainer;
    /**
     * Models refreshed on every data model change. Entries are only added or removed while
     * holding the monitor of this.
     */
    private final List<IRefreshable>   _theDerivedModels       = new ArrayList<IRefreshable>();
    /**
     * The container's model at index 1. The cast fails at construction if that model is not a
     * DDSDataModel. The view tree, the summary and the entity-set getters all share it.
     */
    private final DDSDataModel         _theDDSDataModel;
    /**
     * At most one view tree exists at a time; while non-null it is also an entry of
     * _theDerivedModels.
     */
    private ViewTreeModel              _theViewTreeModel;
    private final Logger               _theLogger;
    /**
     * Gates only agent-originated requests in refreshRequested; the Refresh and Resume actions
     * ignore it.
     */
    private boolean                    _theRefreshEnabled      = true;
    /**
     * Must stay declared after _theRefreshEnabled: FreezeAction's constructor reads that flag, and
     * a field declared later would still hold false.
     */
    private final FreezeAction         _theFreezeAction        = new FreezeAction();
    private final RefreshAction        _theRefreshAction       = new RefreshAction();
    private final SaveAction           _theSaveAction          = new SaveAction();
    private final SaveAsAction         _theSaveAsAction        = new SaveAsAction();
    private final LoadAction           _theLoadAction          = new LoadAction();
    private final ClearAction          _theClearAction         = new ClearAction();
    /**
     * Target of doSave. It is null until a SaveAs picks a file or a load succeeds, and a clear
     * does not reset it.
     */
    private String                     _theCurrentFileName     = null;
    /**
     * True when nothing has changed since the last save, load or clear; starts true.
     */
    private boolean                    _isSaved = true;

    
    /**
     * Actions registered from outside. Both stay null until registered, which is why the update
     * methods check for null.
     */
    IAction loadSnapshotAction;
    IAction saveSnapshotAction;
    
    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------

    DataModelManager(Logger logger) {
        // The container receives this before _theDDSDataModel and _theLogger are assigned, so any
        // callback made during the container's construction would see them null.
        _theDataModelContainer = new DataModelContainer(logger,this);
        _theDDSDataModel = (DDSDataModel)_theDataModelContainer.getDataModel(1);
        _theLogger = logger;
    }
   
    /**
     * Replaces any existing tree with a new one over the DDS model, fills it with a full
     * (non-incremental) refresh, then registers it for later refreshes. The monitor keeps this
     * list change from overlapping a refresh pass, which iterates under the same monitor.
     */
    public ViewTreeModel createViewTreeModel(ViewTreeStructure structure) {
    	synchronized (this) {
    		
   
            // Unregisters the previous tree so it no longer receives refreshes.
            destroyViewTreeModel();
            _theViewTreeModel = new ViewTreeModel(_theDDSDataModel,structure);
            _theViewTreeModel.refresh(_theDDSDataModel,false);
            _theDerivedModels.add(_theViewTreeModel);
            return _theViewTreeModel;
            
    	}
    }
    
    /**
     * Not synchronized; returns null before the first createViewTreeModel.
     */
    public ViewTreeModel getViewTreeModel() {
        return _theViewTreeModel;
    }
    
    /**
     * The caller must hold this object's monitor, as createViewTreeModel does; does nothing when
     * no tree exists.
     */
    private void destroyViewTreeModel() {
        if (_theViewTreeModel != null) {
            _theDerivedModels.remove(_theViewTreeModel);
            _theViewTreeModel.dispose();
            _theViewTreeModel = null;
        }
    }
   
    /**
     * Each getter returns the same final action instance every time, so every toolbar or menu
     * using it shares one enabled state and one icon.
     */
    public Action getFreezeAction() {
        return _theFreezeAction;
    }
    
    public Action getRefreshAction() {
        return _theRefreshAction;
    }
    
    public Action getSaveAction() {
        return _theSaveAction;
    }
    
    public Action getSaveAsAction() {
        return _theSaveAsAction;
    }
    
    public Action getLoadAction() {
        return _theLoadAction;
    }
    
    public Action getClearAction() {
        return _theClearAction;
    }
    
    /**
     * Returns early when the state is unchanged; otherwise it updates the flag and the Freeze icon
     * only. It requests no refresh itself, so a caller that resumes through here, rather than
     * through the Freeze action, sees new data only when a later refresh arrives.
     */
    public void enableRefresh(boolean bEnable) {
        if (bEnable == _theRefreshEnabled) {
            return;
        }
        _theRefreshEnabled = bEnable;
        _theFreezeAction.setRefreshState(_theRefreshEnabled);
    }
    
    public void setRefreshInterval(int seconds) {
        _theDataModelContainer.setRefreshInterval(seconds);
    }
    
    public void addChangeListener(RDPDataModelChangeListener listener) {
        _theDataModelContainer.addChangeListener(listener);
    }
    
    public void removeChangeListener(RDPDataModelChangeListener listener) {
        _theDataModelContainer.removeChangeListener(listener);
    }
    
    /**
     * Acts only when _isSaved actually changes. For example, changed=true while saved sets the
     * flag false, enables Save and SaveAs and refreshes the status bar; a second true call then
     * does nothing. changed=false while unsaved sets the flag true and disables Save, but leaves
     * SaveAs enabled.
     */
    private void _dataChanged(boolean changed) {
        if (changed && _isSaved) {
            _isSaved = false;
            _theSaveAction.setEnabled(true);
            _theSaveAsAction.setEnabled(true);
            CorePlugin.getDefault().refreshStatusBar();
        } else if (!changed && !_isSaved) {
            _isSaved = true;
            _theSaveAction.setEnabled(false);
            
            CorePlugin.getDefault().refreshStatusBar();
        }
        
    }
    
    /**
     * While the display is paused, the agents' requests are dropped: their data stays queued in
     * the agents until Resume or Refresh forces a refresh.
     */
    public void refreshRequested(int type) {
        // Agent requests pass false as the second argument, whereas the Refresh and Resume actions
        // pass true.
        if (_theRefreshEnabled) {
            _theDataModelContainer.refreshRequested(type, false);
        }
    }
    
    public DDSDataModel getDDSDataModel() {
        return _theDDSDataModel;
    }
    
    public String getCurrentFileName() {
        return _theCurrentFileName;
    }
    
    public boolean isSaved() {
        return _isSaved;
    }
    
    /**
     * Forwards the update to each derived model while holding this object's monitor. It then marks
     * the data unsaved whatever the update contained, calling _dataChanged after the monitor is
     * released.
     */
    public void refresh(AbstractDataModel source,boolean incrementalRefresh) {
    	synchronized (this) {
    		
   
            // Entries are only added or removed under this same monitor, so no other thread can
            // change the list during this pass. A derived model must not add or remove entries
            // from inside its own refresh, because the monitor is reentrant and the iterator would
            // throw ConcurrentModificationException.
            Iterator<IRefreshable> it = _theDerivedModels.iterator();
            while (it.hasNext()) {
                
                IRefreshable refreshableModel = it.next();
                refreshableModel.refresh(source,incrementalRefresh);
            }
            
    	}
        _dataChanged(true);
        
    }
    
    /**
     * One summary row per entity kind. As getDataModelSummary builds it, totalCount always equals
     * numDisposed plus numActive.
     */
    public class DataSummaryRecord {
        public final String   entity;
        public final int      numDisposed;
        public final int      numActive;
        public final int      totalCount;
        
        public DataSummaryRecord(String entity,int numDisposed,int numActive,int totalCount) {
            this.entity      = entity;
            this.numDisposed = numDisposed;
            this.numActive   = numActive;
            this.totalCount  = totalCount;
        }
    }
    
    /**
     * Holds the model lock while counting and returns ten records in a fixed order: Host,
     * Application, DomainId, Participant, Publisher, Subscriber, Writer, Reader, Topic, Type.
     * Host, Application, DomainId and Type are counted by isActive, and the remainder fills the
     * disposed column. The other six are counted by isDisposed, and the remainder fills the active
     * column. For example, five hosts with three active give ("Host", 2, 3, 5).
     */
    public DataSummaryRecord[] getDataModelSummary() {
        
        ArrayList<DataSummaryRecord> retVal = new ArrayList<DataSummaryRecord>();
        
        lockDataModel();
        
        int numActive = 0;
        for (Host host : _theDDSDataModel.theHosts) {
            if (host.isActive()) {
                ++numActive;
            }
        }
        retVal.add(new DataSummaryRecord("Host", 
                _theDDSDataModel.theHosts.size()-numActive,
                numActive,
                _theDDSDataModel.theHosts.size()
                ));
        
        // Reset before each kind because the counter is reused.
        numActive = 0;
        for (Application app : _theDDSDataModel.theApplications) {
            if (app.isActive()) {
                ++numActive;
            }
        }
        retVal.add(new DataSummaryRecord("Application", 
                _theDDSDataModel.theApplications.size()-numActive,
                numActive,
                _theDDSDataModel.theApplications.size()
                ));
        
        numActive = 0;
        for (DomainId dId : _theDDSDataModel.theDomainIds) {
            if (dId.isActive()) {
                ++numActive;
            }
        }
        retVal.add(new DataSummaryRecord("DomainId", 
                _theDDSDataModel.theDomainIds.size()-numActive,
                numActive,
                _theDDSDataModel.theDomainIds.size()
                ));
        
        // From here the count is of disposed entities, so the active column becomes the size minus
        // the count.
        int numDisposed = 0;
        for (DomainParticipant dp : _theDDSDataModel.theParticipants) {
            if (dp.isDisposed()) {
                ++numDisposed;
            }
        }
        retVal.add(new DataSummaryRecord("Participant", 
                numDisposed,
                _theDDSDataModel.theParticipants.size()-numDisposed,
                _theDDSDataModel.theParticipants.size()
                ));
        
        numDisposed = 0;
        for (Publisher pub : _theDDSDataModel.thePublishers) {
            if (pub.isDisposed()) {
                ++numDisposed;
            }
        }
        retVal.add(new DataSummaryRecord("Publisher", 
                numDisposed,
                _theDDSDataModel.thePublishers.size()-numDisposed,
                _theDDSDataModel.thePublishers.size()
                ));
        
        numDisposed = 0;
        for (Subscriber sub : _theDDSDataModel.theSubscribers) {
            if (sub.isDisposed()) {
                ++numDisposed;
            }
        }
        retVal.add(new DataSummaryRecord("Subscriber", 
                numDisposed,
                _theDDSDataModel.theSubscribers.size()-numDisposed,
                _theDDSDataModel.theSubscribers.size()
                ));
        
        numDisposed = 0;
        for (DataWriter writer : _theDDSDataModel.theDataWriters) {
            if (writer.isDisposed()) {
                ++numDisposed;
            }
        }
        retVal.add(new DataSummaryRecord("Writer", 
                numDisposed,
                _theDDSDataModel.theDataWriters.size()-numDisposed,
                _theDDSDataModel.theDataWriters.size()
                ));
        
        numDisposed = 0;
        for (DataReader reader : _theDDSDataModel.theDataReaders) {
            if (reader.isDisposed()) {
                ++numDisposed;
            }
        }
        retVal.add(new DataSummaryRecord("Reader", 
                numDisposed,
                _theDDSDataModel.theDataReaders.size()-numDisposed,
                _theDDSDataModel.theDataReaders.size()
                ));
        
        numDisposed = 0;
        for (Topic topic : _theDDSDataModel.theTopics) {
            if (topic.isDisposed()) {
               ++numDisposed;
            }
        }
        retVal.add(new DataSummaryRecord("Topic", 
                numDisposed,
                _theDDSDataModel.theTopics.size()-numDisposed,
                _theDDSDataModel.theTopics.size()
                ));
        
        // Types go back to counting active entities, as hosts do.
        numActive = 0;
        for (Type type : _theDDSDataModel.theTypes) {
            if (type.isActive()) {
                ++numActive;
            }
        }
        retVal.add(new DataSummaryRecord("Type", 
                _theDDSDataModel.theTypes.size()-numActive,
                numActive,
                _theDDSDataModel.theTypes.size()
                ));
        
        unlockDataModel();
        
        return retVal.toArray(new DataSummaryRecord[0]);
    }
    
    /**
     * These return the model's own sets rather than copies; getDataModelSummary reads such sets
     * only while holding lockDataModel.
     */
    public ModelEntitySet<Topic> getTopics() {
        return _theDDSDataModel.theTopics;
    }
    
    public ModelEntitySet<DomainId> getDomainIds() {
        return _theDDSDataModel.theDomainIds;
    }
    
    public ModelEntitySet<Host> getHosts() {
        return _theDDSDataModel.theHosts;
    }
    
    public ModelEntitySet<DataReader> getDataReaders() {
        return _theDDSDataModel.theDataReaders;
    }
    
    public ModelEntitySet<DataWriter> getDataWriters() {
        return _theDDSDataModel.theDataWriters;
    }
    
    public ModelEntitySet<Publisher> getPublishers() {
        return _theDDSDataModel.thePublishers;
    }
    
    public ModelEntitySet<Subscriber> getSubscribers() {
        return _theDDSDataModel.theSubscribers;
    }
    
    public ModelEntitySet<Type> getTypes() {
        return _theDDSDataModel.theTypes;
    }
    
    /**
     * Takes the DDS model's own lock; each call must be matched by unlockDataModel.
     */
    public void lockDataModel() {
        _theDDSDataModel._theDataModelLock.lock();
    }
    
    public void unlockDataModel() {
        _theDDSDataModel._theDataModelLock.unlock();
    }
    
    /**
     * Without a file name it defers to doSaveAs, which sets the name before calling back here, so
     * the two never loop. A failed write shows an error box and leaves the data unsaved. It
     * returns true only after a successful write, which marks the data saved.
     */
    public boolean doSave() {
        if (_theCurrentFileName == null) {
            return doSaveAs();
        }
        if (!_theDataModelContainer.save(_theCurrentFileName)) {
          
            MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                                           SWT.ICON_ERROR | SWT.OK);
            mb.setText        ("Error");
            mb.setMessage("An error occurred while saving the data. See the message log " +
                          "for additional error information");
            mb.open();
            return false;
        }
        _dataChanged(false);
        return true;
    }
    
    /**
     * Returns false on cancel or a declined overwrite, otherwise the result of doSave. A name
     * without a case-insensitive .xml ending gets one: "run1" becomes "run1.xml", while "run1.XML"
     * is kept as is.
     */
    public boolean doSaveAs() {
        
        FileDialog dialog = new FileDialog(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                SWT.SAVE);
        dialog.setText("Save captured data");
        dialog.setFilterExtensions(new String[] {"*.xml"});
        dialog.setFilterNames(new String[] {"XML File (*.xml)"});

        String fileOut = dialog.open();

        if (fileOut == null) {
            _theLogger.info("User cancelled SaveAs command");
            return false;
        }
        
        if (!fileOut.toLowerCase().endsWith(".xml")) {
            fileOut += ".xml";
        }
        
        File f = new File(fileOut);
        // The overwrite check runs on the name after the extension was added, so choosing "run1"
        // asks about an existing "run1.xml".
        if (f.exists()) {

            MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                                  SWT.ICON_QUESTION | SWT.YES | SWT.NO);

            mb.setText        ("Override");
            mb.setMessage("The specified file:\n " + fileOut + "\nalready exist. Do you want to override it?");
            if (mb.open() != SWT.YES) {
                _theLogger.info("User requested to not override file: " + fileOut);
                return false;
            }
        }
        
        // The new name is stored before the write, so it stays current even if doSave then fails.
        _theCurrentFileName = fileOut;
        _theLogger.info("New captured data file name: " + _theCurrentFileName);
        CorePlugin.getDefault().refreshStatusLine();
        return doSave();
    }
    
    /**
     * Discarding needs a Yes only when there are unsaved changes. Clearing then marks the data
     * saved, which disables Save, and keeps the current file name.
     */
    public void doClearAll() {
        if (!_isSaved) {
            MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                                           SWT.ICON_QUESTION | SWT.YES | SWT.NO);
        
            mb.setText        ("Data not saved");
            mb.setMessage("Captured data not saved. Do you want to discard it?");
            if (mb.open() != SWT.YES) {
                _theLogger.info("User requested to not discard captured data");
                return;
            }
        }
        _theDataModelContainer.clearAll();
        _dataChanged(false);
    }
    
    /**
     * With unsaved data, Yes saves first and aborts the load if that save fails or is cancelled;
     * No goes on without saving.
     */
    public boolean doLoad() {
        if (!_isSaved) {
            MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                                           SWT.ICON_QUESTION | SWT.YES | SWT.NO);
        
            mb.setText        ("Captured data not saved");
            mb.setMessage("Captured data not saved. Do you want to save it before loading?");
            if (mb.open() == SWT.YES) {
                if (!doSave()) {
                    _theLogger.info(
                            "Load operation interrupted because the " +
                            "save command did not complete");
                    return false;
                }
            }
        }
        
        // Returns false on cancel, a missing file or a failed load. It returns true after a
        // successful load, which makes that file the save target.
        FileDialog dialog = new FileDialog(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                SWT.OPEN);
        dialog.setFilterExtensions(new String[] {"*.xml"});
        dialog.setFilterNames(new String[] {"XML File (*.xml)"});

        String fileIn = dialog.open();
        if (fileIn == null) {
            _theLogger.info("User cancelled Load command");
            return false;
        }
        // The .xml suffix is added before the existence check, so picking "run1" loads "run1.xml"
        // or reports it missing.
        if (!fileIn.toLowerCase().endsWith(".xml")) {
            fileIn += ".xml";
        }
        
        File f = new File(fileIn);
        if (!f.exists()) {
            MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),SWT.ICON_WARNING|SWT.OK);
            mb.setText        ("Load");
            mb.setMessage("File not found:\n " + fileIn);
            mb.open();
            _theLogger.log(Level.WARNING,"Load data model: file not found: " + fileIn);
            return false;
        }
        
        // Captured after any save above, so a successful save in the prompt makes it true.
        boolean old_isSaved = _isSaved;
        if (!_theDataModelContainer.load(f)) {

            MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),SWT.ICON_WARNING|SWT.OK);
            mb.setText        ("Load");
            mb.setMessage("An error occurred while loading the data from file. See log for details");
            mb.open();
            // Puts the saved flag back to its value before the load attempt, whatever the
            // container's load did to it. Passing !old_isSaved turns a previously saved state back
            // to saved and a previously unsaved one back to unsaved.
            _dataChanged(!old_isSaved);
            return false;
        }
        
        // A later Save then overwrites the loaded file.
        _theCurrentFileName = fileIn; 
        _dataChanged(false);
        return true;
    }
    
    /**
     * Same as doClearAll, but without the unsaved-data prompt.
     */
    public void clearDataModel() {
        _theDataModelContainer.clearAll();
        _dataChanged(false);
    }

	/**
	 * Stores an action owned elsewhere; registering again replaces it.
	 */
	public void registerLoadSnapshotAction(IAction action) {
		loadSnapshotAction = action;
	}
	
	/**
	 * Does nothing until an action has been registered.
	 */
	public void updateLoadSnapshotAction(boolean state) {
		if (loadSnapshotAction != null)
			loadSnapshotAction.setEnabled(state);
	}
	
	public void registerSaveSnapshotAction(IAction action) {
		this.saveSnapshotAction = action;
	}
	
	/**
	 * Does nothing until an action has been registered.
	 */
	public void updateSaveSnapshotAction(boolean state) {
		if (saveSnapshotAction != null)
			this.saveSnapshotAction.setEnabled(state);
	}
}

/*
 * Holds the application's data models, keyed by an integer type, and refreshes them by asking
 * every registered agent to fill them in, either at once or from a background thread that the
 * constructor starts. Callers queue work through refreshRequested; the refresh thread sleeps on
 * this object's monitor until the request flag is set, then refreshes each model marked in the
 * request map. Refresh, clear and load each hold the model's lock and bracket their work with
 * startRefresh and stopRefresh, so these paths never overlap on one model. Afterwards the model
 * goes to the optional cascade refresher and the change listeners. The models can also be saved to
 * and loaded from an XML file whose root element carries a format version.
 */
package com.lornevex.tools.rdp.explorer;

import com.lornevex.tools.datamodel.AbstractDataModel;
import com.lornevex.tools.datamodel.DDSDataModel;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.datamodel.Type;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeModel;
import com.lornevex.tools.rdp.explorer.internal.AgentManager;
import com.lornevex.tools.rdp.explorer.internal.RegisteredAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DataModelContainer extends Thread
{

    /**
     * Format version written by save; load rejects any file whose major part is below 1 or whose
     * minor part is below 4.
     */
    public final static int DATAMODEL_VERSION_MAJOR = 1;
    public final static int DATAMODEL_VERSION_MINOR = 4;
    
    public final static String XMLTAG_NAME = "dataModelContainer";
    public final static String XMLTAG_VERSION_MAJOR = "version_major";
    public final static String XMLTAG_VERSION_MINOR = "version_minor";
    public final static String TIMESTAMP = "timestamp";

    // Default refresh interval is 2 seconds
    private long _theRefreshInterval = 2*1000;

    private final Logger _theLogger;
    /**
     * Models keyed by the type passed to getDataModel and clear; the constructor registers only
     * the DDS model, under key 1.
     */
    private final Map<Integer,AbstractDataModel> _theModelMap;
    /**
     * Keyed by model.getModelType() as set in refreshRequested; run looks each key up in
     * _theModelMap and ends the thread if none is found. Read and written only while holding this
     * object's monitor.
     */
    private final Map<Integer,Boolean> _theRefreshRequestMap;
    /**
     * Set by refreshRequested and cleared by run, both under this object's monitor; it is the
     * condition the refresh thread waits on.
     */
    private boolean _theRefreshRequest;

    /**
     * Iterated by whichever thread fires an event, so listeners may be called on the refresh
     * thread as well as on a caller's thread.
     */
    private final List<RDPDataModelChangeListener> _theListeners = new ArrayList<RDPDataModelChangeListener>();

    /**
     * May be null; every use is guarded by a null check.
     */
    private final IRefreshable _theCascadeRefresh;
    
    public DataModelContainer(Logger logger, IRefreshable cascadeRefresh) 
    {
        super("DataModelContainerRefreshControl");
        
        _theLogger = logger;
        _theModelMap = new HashMap<Integer, AbstractDataModel>(4);
        _theRefreshRequestMap = new HashMap<Integer, Boolean>(4);
        _theRefreshRequest = false;
        
        _theModelMap.put(1, new DDSDataModel());
        
        _theRefreshRequestMap.put(1, false);

        _theCascadeRefresh = cascadeRefresh;
        _theLogger.info("Data model container initialized.");
        // The refresh thread starts at the end of construction, after all the maps are filled,
        // because run reads them at once.
        super.start();
    }

    /**
     * Looks up by exact map key, not by bit mask, so only 1 returns a model here.
     */
    public AbstractDataModel getDataModel(int type)
    {
        return _theModelMap.get(type);
    }

    /**
     * Stored in milliseconds, e.g. 5 becomes 5000. Zero makes run's wait(0) block until a notify
     * arrives.
     */
    public void setRefreshInterval(int seconds)
    {
        _theRefreshInterval = seconds * 1000;
    }

    public void addChangeListener(RDPDataModelChangeListener listener)
    {
        _theListeners.add(listener);
    }

    public void removeChangeListener(RDPDataModelChangeListener listener)
    {
        _theListeners.remove(listener);
    }

    /**
     * The summary is fetched again for each listener from the plugin's data model manager.
     */
    private void fireSummaryChanged(AbstractDataModel model)
    {
        for (RDPDataModelChangeListener listener : _theListeners)
        {
            listener.summaryChanged(model, CorePlugin.getDefault().getDataModelManager().getDataModelSummary());
        }
    }

    private void fireDataChanged(AbstractDataModel model)
    {
        for (RDPDataModelChangeListener listener : _theListeners)
        {
            listener.dataChanged(model);
        }
    }

    /**
     * The type argument is a bit mask matched against each model's type. A forced request
     * refreshes on the caller's thread; otherwise the model is only marked for the refresh thread.
     */
    public void refreshRequested(int type, boolean bForce)
    {

        // Loop through the models and queue refresh request
        Iterator iterator = _theModelMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer,AbstractDataModel> modelEntry = (Map.Entry<Integer,AbstractDataModel>) iterator.next();

            // First check the model 
            AbstractDataModel model = modelEntry.getValue();
            if (model == null) continue;
            // Example: a model of type 1 is picked by type 1 or 3, and skipped by type 2.
            if ((type & model.getModelType()) == 0) continue; // not requested
            
            // Forced refreshes take only the model's lock, not this object's monitor, so they do
            // not wait for the refresh thread to go idle.
            if (bForce)
            {
                // Should refresh right away
                _doRefresh(model);
            }
            else
            {
                // refresh when the interval timer expires
                synchronized (this)
                {
                    // The mark stays set even when no notify follows; the refresh thread then
                    // finds it when its timed wait runs out and rechecks the flag.
                    _theRefreshRequestMap.put(model.getModelType(), true);
                    _theRefreshRequest = true;
                    Date lastRefreshTime = model.getLastRefreshTime();
                    if (lastRefreshTime != null)
                    {
                        // This model has been refreshed previously
                        Date now = new Date();
                        // Wakes the thread only if the last refresh is older than the interval.
                        // With 2000 ms and a refresh 1500 ms ago, no notify is sent and the
                        // request waits for the next timeout.
                        if (now.getTime() - lastRefreshTime.getTime() > _theRefreshInterval)
                        {
                            notify();
                        }
                    }
                    else
                    {
                        notify();
                        // A model that has never been refreshed wakes the thread at once, and the
                        // remaining models are not marked in this call.
                        break;  // stop after the first model that was never refreshed
                    }
                }
            }
            
        } // ~while over the models

    }

    /**
     * Holds the model's lock for the whole exchange with the agents, so a clear or load of the
     * same model waits until it ends.
     */
    private void _doRefresh(AbstractDataModel model)
    {
        synchronized (model)
        {
            // Try to start a refresh, if it doesn't work
            // we need return
            if (!model.startRefresh())
            {
                // startRefresh failing means another refresh, clear or load holds the model; this
                // request is dropped rather than queued.
                return;
            }

            // Each registered agent is asked in turn to fill the same model.
            AgentManager agentManager = CorePlugin.getDefault().getAgentManager();
            Iterator<RegisteredAgent> iter = agentManager.getIterator();
            while (iter.hasNext())
            {
                RegisteredAgent agent = iter.next();
                // A failure in one agent is logged and the loop goes on to the next agent, so the
                // rest still contribute.
                try {
                    agent.getAgent().refreshDataModel(model);
                } catch (Throwable e) {
                    // Log the error
                    _theLogger.log(Level.SEVERE, "Exception while sending refresh request to the agent", e);
                }
            }
            // stopRefresh runs before the cascade refresh and the events here, so the busy guard
            // is released before listeners see the model.
            model.stopRefresh();
            // Passes true here, while clear and load pass false.
            if (_theCascadeRefresh != null)
            {
                _theCascadeRefresh.refresh(model, true);
            }

            // Fire data changed event to statuses etc.
            fireDataChanged(model);
            fireSummaryChanged(model);
        } // ~synchronized

    }

    /**
     * Clear all data from the data container but keep the models themselves
     * @return True if successful
     */
    public boolean clearAll()
    {
        AbstractDataModel tempModel;

        // Loop through the models and clear each one
        Iterator iterator = _theModelMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer,AbstractDataModel> modelEntry = (Map.Entry<Integer,AbstractDataModel>) iterator.next();
            tempModel = modelEntry.getValue();
            // Stops at the first model that cannot be cleared; later models and the view tree are
            // left as they were, and false is returned.
            if (!_clear(tempModel))
            {
                // Data clearing failed
                return false;
            }
        }

        // The view tree model is cleared only after every data model was cleared.
        ViewTreeModel vtm = CorePlugin.getDefault().getDataModelManager().getViewTreeModel();
        if (vtm != null)
        {
            vtm.clear();
        }

        return true;
    }

    /**
     * Clear a specific type of data model
     * @param type Type of data model to clear
     * @return True if successful
     */
    public boolean clear(int type)
    {
        // An unknown type returns false without logging.
        AbstractDataModel tempModel =_theModelMap.get(type);
        if (tempModel == null) return false;

        return _clear(tempModel);
    }

    /**
     * Uses startRefresh as a busy guard, so a model that is being refreshed is not cleared and the
     * caller gets false.
     */
    public boolean _clear(AbstractDataModel dataModel)
    {
        synchronized (dataModel)
        {
            if (!dataModel.startRefresh())
            {
                _theLogger.warning("Data model is already refreshing, cannot clear data right now. Abort clear all command");
                return false;
            }

            _theLogger.fine("Data model cleanup invoked for data model " + dataModel.getModelType());
            dataModel.clearAll();
            // Unlike _doRefresh, the cascade refresh runs here before stopRefresh, while the model
            // is still marked busy.
            if (_theCascadeRefresh != null)
            {
                _theCascadeRefresh.refresh(dataModel, false);
            }
            dataModel.stopRefresh();
            fireDataChanged(dataModel);
            fireSummaryChanged(dataModel);
        }

        return true;
    }

    /**
     * Save data out to an XML file
     * @param filename Name of the file to save to
     * @return True is successful
     */
    public boolean save(String filename)
    {
        try
        {
            _theLogger.fine("Saving data models to file: " + filename);

            // The constructor creates or truncates the file; a missing directory or a bad charset
            // name raises an IOException handled below.
            PrintWriter pw = new PrintWriter(filename, "UTF-8");
            
            // output some header information
            pw.printf("%s\n","<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
            // Produces a root tag like <dataModelContainer version_major='1' version_minor='4'
            // timestamp='...'>, with single-quoted attributes that load reads back.
            pw.printf("<%s %s='%d' %s='%d' %s='%s'>\n",
                    // Container name
                    DataModelContainer.XMLTAG_NAME,
                    
                    // Version major parameter
                    DataModelContainer.XMLTAG_VERSION_MAJOR,
                    DataModelContainer.DATAMODEL_VERSION_MAJOR,
                    
                    // Version minor parameter
                    DataModelContainer.XMLTAG_VERSION_MINOR,
                    DataModelContainer.DATAMODEL_VERSION_MINOR,
                
                    // timestamp parameter
                    DataModelContainer.TIMESTAMP,
                    (new Date()).toString() );

            Iterator iterator =  _theModelMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer,AbstractDataModel> modelEntry = (Map.Entry<Integer,AbstractDataModel>) iterator.next();
                AbstractDataModel model = modelEntry.getValue();

                // Each model writes its own element indented by two spaces; a model returning null
                // is left out of the file.
                String serializedForm =  model.serializeToXML("  ");

                if (serializedForm != null)
                {
                    pw.println(serializedForm + "\n");
                }
            }
            
            // footer
            pw.printf("</%s>\n", DataModelContainer.XMLTAG_NAME);

            // Flush and close the stream
            pw.close();

            return true;

        } catch (IOException e) {
            _theLogger.log(Level.WARNING, "Unable to save data to disk", e);
            return false;
        }
    }
    
    /**
     * Load data from an XML file
     * @param fileToLoad File to load from
     * @return True if successful
     */
    public boolean load(File fileToLoad)
    {
        try
        {
            // Existing data is cleared first; if any model is busy, load returns false before the
            // file is opened.
            if (!clearAll()) return false;
            
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations to prevent external entity resolution
            domFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            domFactory.setExpandEntityReferences(false);
            DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
            // The factory rejects any DOCTYPE and does not expand entity references, so such files
            // fail here and end in the outer catch.
            Document topDom = domBuilder.parse (new FileInputStream(fileToLoad));

            // Retrieve containing element
            NodeList nl = topDom.getElementsByTagName(DataModelContainer.XMLTAG_NAME);
            // Exactly one container element must exist anywhere in the document; zero or several
            // throw, and the outer catch returns false.
            if (nl.getLength() != 1)
            {
                throw new Exception("Found an invalid number of instances of tag: " + DataModelContainer.XMLTAG_NAME);
            }

            // Get the first element
            Element containerElement = (Element)nl.item(0);

            String versionMajorStr = containerElement.getAttribute(DataModelContainer.XMLTAG_VERSION_MAJOR);
            String versionMinorStr = containerElement.getAttribute(DataModelContainer.XMLTAG_VERSION_MINOR);

            if (versionMajorStr == null || versionMinorStr == null)
            {
                _theLogger.warning("The specified XML file doesn't contain version information, load will continue but it may be impossible to reload all the data");
            }
            
            // A value that is not a number throws NumberFormatException, which the outer catch
            // turns into a false return.
            int versionMajorInt = Integer.parseInt(versionMajorStr);
            int versionMinorInt = Integer.parseInt(versionMinorStr);
            
            // Each part is checked on its own: 1.3 is rejected, 1.4 and 1.9 are accepted, and 2.0
            // is rejected because its minor part is below 4.
            if (versionMajorInt < 1 || versionMinorInt < 4)
            {
                // Version is too low
                _theLogger.severe("Data model version " + versionMajorInt + "." + versionMinorInt + 
                        " is not supported.");
                return false;
            }
            
            _theLogger.info("Loading data model container " +
                    "version: " + versionMajorInt + "." + versionMinorInt );
            
            // Load all known types of data models
            Iterator<AbstractDataModel> iterator =  _theModelMap.values().iterator();
            while (iterator.hasNext()) 
            {
                AbstractDataModel model = iterator.next();
                
                // Searches all descendants for the model's tag and uses the first match; a model
                // with no element keeps its cleared state.
                nl = containerElement.getElementsByTagName(model.getXmlTagName());
                if (nl == null || nl.getLength() == 0) continue; // model is not loaded
                
                synchronized (model)
                {
                // A busy model is skipped with a warning while the other models still load.
                if (!model.startRefresh())
                {
                    _theLogger.warning("Data model is refreshing, cannot load data model " + model.getModelType());
                    continue;
                }
                try
                {
                    // Deserialization errors are logged per model in the catch below, so one bad
                    // section does not stop the others.
                    model.deserializeFromXML((Element)nl.item(0));
                    
                    // check for conflicts (DDS data model only)
                    if (model.getModelType() == 1)
                    {
                        // check for topic conflicts
                        Collection<Topic> topicList = ((DDSDataModel) model).theTopics;
                        // Conflicts are only logged; the topics and types stay loaded.
                        for (Topic topic : topicList)
                        {
                            if (topic.hasConflicts)
                            {
                                _theLogger.severe("Topic " + topic.theTopicName + " has conflicting type definitions. " +
                                        "See the Sort by Topic layout in Entity Tree View for details.");
                            }
                        }
                        
                        // check for type conflicts
                        Collection<Type> typeList = ((DDSDataModel) model).theTypes;
                        for (Type type : typeList)
                        {
                            if (type.hasConflicts)
                            {
                                _theLogger.severe("Type " + type.theTypeName + " has conflicting definitions. " +
                                        "See the Types View for details.");
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    _theLogger.log(Level.WARNING, 
                            "Failed to load data model: " + e.getMessage(), e);
                }
                finally
                {
                    // Runs even when deserialization throws, so the model is never left marked
                    // busy.
                    model.stopRefresh();
                }
                }
            } // ~ loop across the models
            
            // Runs for every model, including ones skipped above, so listeners and the cascade
            // refresher see the cleared or loaded state.
            for (Map.Entry<Integer,AbstractDataModel> modelEntry : _theModelMap.entrySet() ) 
            {
                
                // First check the model
                AbstractDataModel model = modelEntry.getValue();
                if (model == null) continue;
                
                if (_theCascadeRefresh != null)
                {
                    _theCascadeRefresh.refresh(model, false);
                }
                // Fire data changed event to statuses etc.
                fireDataChanged(model);
                fireSummaryChanged(model);
            } // ~refresh loop across the models
            
            return true;
        }
        catch (Throwable e) 
        {
            _theLogger.log(Level.WARNING, "Error error reading file: " + e.getMessage(), e);
            return false;
        }

    }
    
    /*********************************************************************************
     * Refresh thread code
     */
    public void run()
    {
        // Runs until interrupted or until a marked type has no model; any other error is logged
        // and the loop keeps going.
        while(true)
        {
        	try
        	{
        		// Wait for requests
        		synchronized (this)
        		{
        			// The loop guards against waking without a request; wait also releases the
        			// monitor so refreshRequested can set the flag.
        			while(!_theRefreshRequest)
        			{
        				wait(_theRefreshInterval);
        			} // ends while(!_theRefreshRequest)

        			// Cleared before the refreshes, while the monitor is still held, so the next
        			// wait needs a new request.
        			_theRefreshRequest = false;

        			// Cycle through the type map
        			for (Map.Entry<Integer,Boolean> modelEntry : _theRefreshRequestMap.entrySet() ) 
        			{
        				// check if this model needs to be refreshed
        				if (modelEntry.getValue().booleanValue() == false) continue;
        				
        				// The entries stay marked after a refresh, so every later wake refreshes
        				// them again.
        				AbstractDataModel model = _theModelMap.get(modelEntry.getKey());
        				if (model == null)
        				{
        					_theLogger.warning("DataModelContainer.run: cannot find the model to refresh");
        					// End the thread
        					return;
        				}
        				// Runs while holding this object's monitor, so non-forced callers of
        				// refreshRequested block until all marked models are refreshed.
        				_doRefresh(model);
        			} // ends for over the refresh request
        		} // ends synchronized (this)
        	}
        	catch (InterruptedException e)
        	{
        		// Interrupted: end the thread
        		return;
        	}
        	catch (Throwable e)
        	{
        		// The flag was already cleared before the refreshes, so after this the thread
        		// waits for a new request.
        		_theLogger.log(Level.SEVERE, "Exception in refresh thread loop", e);
        	}
        }
    } // ends run()

} // EOF

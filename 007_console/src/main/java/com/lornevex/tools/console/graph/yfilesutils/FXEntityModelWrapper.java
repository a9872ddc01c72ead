package com.lornevex.tools.console.graph.yfilesutils;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.dds.utils.TypeCodeContainer;
import com.yworks.yfiles.graph.IGraph;

import org.eclipse.swt.widgets.Control;

/***
 * Wrapper Class which is used to display an EntityModel in the graph together
 * with the SWT Control of its GUI.
 *
 */
public abstract class FXEntityModelWrapper
    implements EntityModelContainer, TypeCodeContainer {

    /***
     * This is the entity model which is represented and displayed in the graph.
     */
    protected final EntityModel model;

    /***
     * This is the control which displays the information of the entity model.
     */
    protected final Control control;

    /***
     * This is the graph to which this component is related.
     */
    protected final IGraph graph;

    /***
     * Constructor of FXEntityModelWrapper. The model, the control and the graph
     * must be set.
     * 
     * @param model
     *            This is the represented entityModel of the graph.
     * @param control
     *            This is the control which displays the entityModel.
     * @param graph
     *            This is the graph of the FXEntityModelWrapper.
     */

    public FXEntityModelWrapper(EntityModel model, Control control,
            IGraph graph) {

        // The non-null requirement is only checked when assertions are enabled; otherwise null
        // arguments are stored as given.
        assert (graph != null && model != null
                && control != null);

        this.model = model;
        this.control = control;
        this.graph = graph;
    }

    /**
     * The model is final, so the returned value never changes for this wrapper.
     */
    @Override
    public EntityModel getEntityModel() { return model; }

    /***
     * get the Control of the FXEntityModelWrapper
     * 
     * @return Control
     */

    public Control getControl() { return control; }

}

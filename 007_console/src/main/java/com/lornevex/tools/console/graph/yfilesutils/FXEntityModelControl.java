package com.lornevex.tools.console.graph.yfilesutils;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.yworks.yfiles.graph.styles.NodeTemplate;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.eclipse.swt.widgets.Control;

/***
 * 
 * This is the GUI Representation for an EntityModel in the graph. It is only a
 * Wrapper class which is representing the GUI Properties: the displayed name,
 * the represented EntityModel and the enclosed SWT Control.
 *
 */

public class FXEntityModelControl extends NodeTemplate {

    /***
     * NAME_PROPERTY Name of the property of the GUI namefield of
     * FXEntityModelControl
     **/

    public static final String NAME_PROPERTY = "name";

    /***
     * ENTITY_MODEL_PROPERTY Name of the property of the EntityModel which is
     * represented by the FXEntityModelControl
     */

    public static final String ENTITY_MODEL_PROPERTY = "reference";

    /***
     * SWT_CONTROL_PROPERTY Name of the property of the SWTControl which is
     * enclosed in the FXEntityModelControl.
     */

    public static final String SWT_CONTROL_PROPERTY = "control";

    /***
     * Property of the GUIName of the FXEntityModelControl
     */

    protected final StringProperty nameProperty = new SimpleStringProperty(this,
                                                                           NAME_PROPERTY,
                                                                           "");

    /***
     * get the FXEntityModelControl name property
     * 
     * @return StringProperty of the name of the FXEntityModelControl
     */

    public StringProperty getNameProperty() {
        // The property carries this control as bean and NAME_PROPERTY as its name, starting from
        // an empty string.
        return nameProperty;
    }

    /***
     * Set the GUIName of the FXEntityModelControl.
     * 
     * @param name
     *            the name which the FXEntityModelControl shall display
     */

    public void setName(final String name) {
        // The name property is written inside a SwtThreadWidgetRunnable rather than directly, so
        // the write goes through that runnable's updateWidget.
        new SwtThreadWidgetRunnable() {

            @Override
            protected void updateWidget() {
                // name is captured from the final parameter.
                nameProperty.set(name);
            }
        };
    }

    /***
     * get the name of the FXEntityModelControl.
     * 
     * @return GUIName of the FXEntityModelControl
     */

    public String getName() {
        return nameProperty.get();
    }

    /***
     * Property of the represented EntityModel of the FXEntityModelControl.
     */

    protected final ObjectProperty<EntityModel> entityModelProperty = new SimpleObjectProperty<EntityModel>(this,
                                                                                                            ENTITY_MODEL_PROPERTY,
                                                                                                            null);

    /***
     * get the EntityModel property.
     * 
     * @return objectProperty of the EntityModel
     */

    public ObjectProperty<EntityModel> getEntityModelProperty() {
        // The model property starts as null until setEntityModel is called.
        return entityModelProperty;
    }

    /***
     * set the represented EntityModel of the FXEntityModelControl.
     * 
     * @param entityModel
     *            which should be represented.
     */

    public void setEntityModel(EntityModel entityModel) {
        // Unlike setName, the model and control setters write their properties directly on the
        // calling thread.
        entityModelProperty.set(entityModel);
    }

    /***
     * get the represented EntityModel of the FXEntityModelControl.
     * 
     * @return EntityModel
     */

    public EntityModel getEntityModel() {
        return entityModelProperty.get();
    }

    /***
     * Property of the enclosed SWT Control of the GUI of the entityModel.
     */

    protected final ObjectProperty<Control> entityControlProperty = new SimpleObjectProperty<Control>(this,
                                                                                                      SWT_CONTROL_PROPERTY,
                                                                                                      null);

    /***
     * get the property of the SWTControl which is enclosed in the
     * FXEntityModelControl.
     * 
     * @return swt Control Property object. Exact return type: Control(SWT)
     */

    public ObjectProperty<Control> getSWTControlProperty() {
        // The control property starts as null until setEntityControl is called.
        return entityControlProperty;
    }

    /***
     * get the Control component of the FXEntityModelControl.
     * 
     * @return Control(SWT) widget
     */

    public Control getEntityControl() {
        return entityControlProperty.get();
    }

    /***
     * set the enclosed control of the FXEntityModelControl
     * 
     * @param control
     *            Control(SWT) enclosed control
     */

    public void setEntityControl(Control control) {
        entityControlProperty.set(control);
    }
}

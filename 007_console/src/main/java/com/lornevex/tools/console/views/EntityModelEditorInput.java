/*
 * Wraps one EntityModel as an Eclipse editor input; DomainTopicView.init casts its input to this
 * type to get the model. Equality and hash code delegate to the wrapped model, so two inputs for
 * equal models compare equal when the workbench compares editor inputs with equals. The tooltip
 * text depends on whether the model is a DomainTopic, ProcessModel or SystemModel, with a generic
 * form for other kinds.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for an entity model page.
 * 
 */
public class EntityModelEditorInput implements IEditorInput {

	/*
	 * The id
	 */
	public static final String ID = "com.lornevex.tools.console.tabview.EntityModelEditorInput";

	/**
	 * Entity model (read-only)
	 */
	protected final EntityModel entityModel;

	/**
	 * Constructor.
	 * 
	 * @param entityModel
	 */
	public EntityModelEditorInput(EntityModel entityModel) {

		// The assertion is checked only when assertions are enabled. Every other method
		// dereferences the model, so a null model fails there instead.
		assert entityModel != null;
		this.entityModel = entityModel;
	}

	/**
	 * Returns the entity for the input.
	 * 
	 * @return
	 */
	public EntityModel getEntityModel() {
		return this.entityModel;
	}

	@Override
	public boolean exists() {

		// Neither exists nor getPersistable give the workbench a way to save or restore this input
		// across sessions.
		return false;
	}

	@Override
	public String getName() {

		return "EditorInput for : " + this.entityModel;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {

		return null;
	}

	@Override
	public IPersistableElement getPersistable() {

		return null;
	}

	@Override
	public String getToolTipText() {

		// The checks run in order and the first match wins. For example, a DomainTopic in domain 3
		// named "Square" gives its kind followed by " : Domain 3/Square".
		if (this.entityModel instanceof DomainTopic) {
			DomainTopic domainTopic = (DomainTopic) this.entityModel;

			return entityModel.getKind() + " : " + "Domain "
					+ domainTopic.getDdsDomain().getDomainId() + "/"
					+ domainTopic.getName();

		}

		if (this.entityModel instanceof ProcessModel) {
			return entityModel.getKind() + " : " + entityModel.getName()
					+ " : "
					+ NumberUtils
							.formatProcessId(((ProcessModel) this.entityModel)
									.getProcessId()) + " on host "
					+ ((ProcessModel) this.entityModel).getHost().getName();
		}

		// A SystemModel shows its name alone, without the kind prefix.
		if (this.entityModel instanceof SystemModel) {
			return this.entityModel.getName();
		}

		// Any other model gets its kind and name.
		return this.entityModel.getKind() + " : " + this.entityModel.getName();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public int hashCode() {

		return this.entityModel.hashCode();
	}

	@Override
	public boolean equals(Object other) {

		if (other == null) {
			return false;
		}

		if (other == this) {
			return true;
		}

		if (!(other instanceof EntityModelEditorInput)) {
			return false;
		}

		// Two distinct inputs are equal exactly when their wrapped models are equal, which matches
		// the delegated hashCode.
		return this.entityModel.equals(((EntityModelEditorInput) other).entityModel);
	}

	@Override
	public String toString() {

		return this.entityModel.toString();
	}

}

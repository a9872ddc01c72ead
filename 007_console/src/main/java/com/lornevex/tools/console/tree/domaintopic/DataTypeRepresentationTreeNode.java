/*
 * A tree node for one data type representation, whose children are entity nodes for the data
 * writers and data readers associated with it. The constructor computes two maximum serialized
 * sizes from the type code and stores them. It then adds one child per writer and reader already
 * associated, and only after that registers a property-change listener. The listener then adds or
 * removes children as writers and readers come and go. dispose unregisters that listener before
 * the inherited teardown runs.
 */
package com.lornevex.tools.console.tree.domaintopic;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataTypeRepresentation;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.dds.utils.TypeCodeContainer;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.log4j.Logger;

public class DataTypeRepresentationTreeNode extends TreeNode implements TypeCodeContainer {
	private static final Logger logger = Logger.getLogger(DataTypeRepresentationTreeNode.class);

	protected final DataTypeRepresentation dataTypeRepresentation;

	/**
	 * Computed once in the constructor and kept in a final field, while getTypeCode reads the
	 * representation on every call.
	 */
	protected final long typeCodeSerializedSize;

	protected final long typeObjectSerializedSize;

	protected final DataTypeRepresentationListener dataTypeRepresentationListener;

	public DataTypeRepresentationTreeNode(TreeNode parentNode, String name, DataTypeRepresentation dataTypeRepresentation) {
		super(parentNode, name);
		this.dataTypeRepresentation = dataTypeRepresentation;
		dataTypeRepresentationListener = new DataTypeRepresentationListener();

		typeCodeSerializedSize = TypeCodeUtils.getMaxSerializedSize(dataTypeRepresentation.getTypeCode());
		typeObjectSerializedSize = TypeCodeUtils.getMaxTypeObjectSerializedSize(dataTypeRepresentation.getTypeCode());

		// Children are seeded from the current associations before the listener is registered at
		// the end of the constructor. Later changes arrive only as events.
		for (DataWriterModel dataWriter : dataTypeRepresentation.getAssociatedDataWriters()) {
			addDataWriterNode(dataWriter);
		}
		for (DataReaderModel dataReader : dataTypeRepresentation.getAssociatedDataReaders()) {
			addDataReaderNode(dataReader);
		}

		dataTypeRepresentation.addPropertyChangeListener(dataTypeRepresentationListener);
	}

	public DataTypeRepresentation getDataTypeRepresentation() {
		return dataTypeRepresentation;
	}

	public long getTypeCodeSerializedSize() {
		return typeCodeSerializedSize;
	}

	public long getTypeObjectSerializedSize() {
		return typeObjectSerializedSize;
	}

	@Override public void dispose() {
		// Unregistering first means no further events can add or remove children on a node that is
		// being torn down.
		dataTypeRepresentation.removePropertyChangeListener(dataTypeRepresentationListener);
		super.dispose();
	}

	// TypeCodeContainer

	@Override public TypeCode getTypeCode() {
		return dataTypeRepresentation.getTypeCode();
	}

	private void addDataWriterNode(DataWriterModel dataWriter) {
		// The qualified this makes this node the parent. The method is also reached from the inner
		// listener class, where a bare this would be the listener.
		EntityModelTreeNode node = new EntityModelTreeNode(DataTypeRepresentationTreeNode.this, dataWriter);
		addChild(node);
	}

	private void addDataReaderNode(DataReaderModel dataReader) {
		EntityModelTreeNode node = new EntityModelTreeNode(DataTypeRepresentationTreeNode.this, dataReader);
		addChild(node);
	}

	/**
	 * Performs a linear scan for the first child whose entity model is equal to the argument. If
	 * nothing matches, it only logs an error and leaves the tree unchanged.
	 */
	private void removeChildNode(EntityModel entityModel) {
		EntityModelTreeNode entityNode;
		TreeNode childToRemove = null;
		for (TreeNode child : getChildren()) {
			// The cast assumes every child is an EntityModelTreeNode, which holds for the children
			// this class adds itself.
			entityNode = (EntityModelTreeNode) child;
			if (entityNode.getEntityModel().equals(entityModel)) {
				childToRemove = entityNode;
				break;
			}
		}

		if (childToRemove != null) {
			removeChild(childToRemove);
		} else {
			logger.error("Unable to find tree node associated with entity model : " + entityModel + " : in order to remove it");

		}
	}

	private class DataTypeRepresentationListener implements PropertyChangeListener {
		@Override public void propertyChange(final PropertyChangeEvent event) {
			// The tree change is not applied directly in the callback. It is handed to an
			// SwtThreadWidgetRunnable whose updateWidget does the work, and constructing the
			// instance is the whole call.
			new SwtThreadWidgetRunnable() {
				@Override protected void updateWidget() {
					processEvent(event);
				}
			};
		}

		private void processEvent(PropertyChangeEvent event) {
			// Property names must match exactly, and any other name is ignored. Added events carry
			// the model in getNewValue and removed events carry it in getOldValue.
			if (event.getPropertyName().equals("dataWriterAdded")) {
				addDataWriterNode((DataWriterModel) event.getNewValue());
			} else if (event.getPropertyName().equals("dataWriterRemoved")) {
				removeChildNode((DataWriterModel) event.getOldValue());
			} else if (event.getPropertyName().equals("dataReaderAdded")) {
				addDataReaderNode((DataReaderModel) event.getNewValue());
			} else if (event.getPropertyName().equals("dataReaderRemoved")) {
				removeChildNode((DataReaderModel) event.getOldValue());
			}
		}
	}
}

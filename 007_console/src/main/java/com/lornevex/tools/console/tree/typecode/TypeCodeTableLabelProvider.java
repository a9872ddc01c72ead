package com.lornevex.tools.console.tree.typecode;

import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.NumberUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Supplies text and icons for each cell of the type tree, with one Column constant per tree
 * column.
 */
public class TypeCodeTableLabelProvider extends LabelProvider implements ITableLabelProvider {

    private static final Logger logger = LogManager.getLogger(TypeCodeViewer.class);

    public static final String TYPE_SIZE_TOOLTIP = "The sizes provided are only estimates.\n"
                                                   + "Use these sizes as a guideline.";

    /**
     * Passed to the sample size queries. It stays 0 until setDataRepresentation is called.
     */
    private short dataRepresentation = 0;

    /*
     * Get the string to display for the given item at the given column.
     *
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object element) {
        // just return the default column's value
        return getColumnText(element,0);
    }

    @Override
    public String getColumnText(Object element, int columnIndex) {
        TypeCodeTreeNode treeNode = (TypeCodeTreeNode)element;
        // columnIndex is the creation index of the tree column. It equals the Column ordinal even
        // after the user moves columns.
        Column column = Column.getFromIndex(columnIndex);

        // An out-of-range index logs a warning and shows an empty cell.
        if (column == null) {
            logger.warn("Unknown column index: " + columnIndex);
            return "";
        }

        String text = "";
        // -1 means "not computed" for every size query, and such cells stay empty.
        long size = -1;

        switch (column) {
            case NAME:
                // e.g. a key member "id" shows "id (key)".
                text = treeNode.getName() + (treeNode.isKey() ? " (key)" : "");
                break;

            case TYPE_OR_ORDINAL:
                text = treeNode.getTypeOrOrdinal();
                break;

            case ANNOTATIONS:
                text = treeNode.getAnnotations();
                break;

            case EXTENSIBILITY:
                text = treeNode.getExtensibility();
                break;

            case OPTIONALITY:
                // The column asks "Optional?", so a required member shows "false". Members where
                // optionality does not apply stay blank.
                if (treeNode.isRequiredApplicable()) {
                    text = (treeNode.isRequired()) ? "false" : "true";
                }
                break;

            case MIN_SAMPLE_SIZE:
                // try to get the real size
                size = treeNode.getMinSerializedSampleSize(dataRepresentation);
                if (size != -1) {
                    text = NumberUtils.format(size);
                }
                break;

            case MAX_SAMPLE_SIZE:
                // try to get the real size
                size = treeNode.getMaxSerializedSampleSize(dataRepresentation);
                if (size != -1) {
                    text = NumberUtils.format(size);
                }
                break;

            case TYPECODE_SIZE:
                // for TypeCode fields
                // try to get the real size
                size = treeNode.getMaxSerializedSize();
                if (size != -1) {
                    text = NumberUtils.format(size);
                }
                break;

            case TYPEOBJECT_SIZE:
                // for TypeObject fields
                size = treeNode.getMaxTypeObjectSerializedSize();
                if (size != -1) {
                    text = NumberUtils.format(size);
                }
                break;

            case UNION_LABELS:
                text = treeNode.getUnionLabels();
                break;

            default:
                text = "unhandled case";
                break;
        }

        return text;
    }

    @Override
    public Image getColumnImage(Object element,int columnIndex) {
        // the icon columns are 0 for now
        if (columnIndex == 0) {
            // First match wins: key, alias, array, sequence, then primitive or enum. Anything else
            // gets the complex-type icon, so a key that is also an alias shows only the key icon.
            TypeCodeTreeNode treeNode = (TypeCodeTreeNode)element;
            if (treeNode.isKey()) {
                return Resources.INSTANCE.getImage("key.png");
            } else if (treeNode.isAlias()) {
                return Resources.INSTANCE.getImage("alias.png");
            } else if (treeNode.isArray()) {
                return Resources.INSTANCE.getImage("array.png");
            } else if (treeNode.isSequence()) {
                return Resources.INSTANCE.getImage("sequence.png");
            }
            if (treeNode.isPrimitive() || treeNode.isEnum()) {
                return Resources.INSTANCE.getImage("primitivetype.png");
            }

            return Resources.INSTANCE.getImage("complextype.png");
        }

        return null;
    }

    /**
     * The type code layout is dynamic and depends on the data representation.
     * 
     * @return data representation
     */
    public short getDataRepresentation() {
        return dataRepresentation;
    }

    /**
     * Set the type code layout to the desired data representation.
     * 
     * @param dataRepresentation the desired data representation
     */
    public void setDataRepresentation(short dataRepresentation) {
        this.dataRepresentation = dataRepresentation;
    }

    /**
     * Constant order is the column order. TypeCodeTreeViewer creates one tree column per value in
     * order, and getFromIndex maps an index back by ordinal, so reordering constants reorders the
     * columns.
     */
    public enum Column {
        NAME("Name", 250),
        TYPE_OR_ORDINAL("Type / Ordinal", 150),
        ANNOTATIONS("Annotations", 150),
        EXTENSIBILITY("Extensibility", 75),
        OPTIONALITY("Optional?", 75),
        MIN_SAMPLE_SIZE("Min Sample Size", 100),
        MAX_SAMPLE_SIZE("Max Sample Size", 100),
        /**
         * Only the two estimated size columns carry a tooltip. The others pass null.
         */
        TYPECODE_SIZE("TypeCode Size", TYPE_SIZE_TOOLTIP, 90),
        TYPEOBJECT_SIZE("TypeObject Size", TYPE_SIZE_TOOLTIP, 100),
        UNION_LABELS("Union Labels", 150);

        private final String columnName; // the name of the column
        private final String tooltip; // the tooltip for the heading (or null for no tooltip)
        private final int columnWidth; // the width of the column in pixels

        private Column(String columnName, String tooltip, int columnWidth) {
            this.columnName = columnName;
            this.tooltip = tooltip;
            this.columnWidth = columnWidth;
        }

        private Column(String columnName, int columnWidth) {
            this(columnName, null, columnWidth);
        }

        public String getColumnName() {
            return this.columnName;
        }

        public String getTooltip() {
            return this.tooltip;
        }

        public int getColumnWidth() {
            return this.columnWidth;
        }

        /**
         * Get the column based on the column index
         * 
         * @param columnIndex the index into the columns
         * @return the column at the given index or null if no valid index
         */
        public static Column getFromIndex(int columnIndex) {
            // e.g. with ten constants, indexes 0 to 9 are valid and 10 returns null.
            if (columnIndex < 0) {
                return null;
            }
            if (columnIndex >= Column.values().length) {
                return null;
            }

            return Column.values()[columnIndex];
        }
    }
}

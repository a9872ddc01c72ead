package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.utils.StringTable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A utility class used to print {@link EntityModel} objects in a
 * {@link StringTable} or tree format. Which fields get printed is
 * configurable by calling {@link #clearFields()} and then
 * {@link #addField(Field)} with the fields you wish to see visible in the
 * output.
 */
public class EntityModelPrinter
{

    /* *****************************************************************
     * Definitions
     * *****************************************************************
     */
    /**
     * A printer to convert a field in an entity model to a string. When adding
     * new types of fields, you need to create a field printer that knows how to
     * print the field based on the {@link EntityModel} passed in.
     */
    public static interface FieldPrinter
    {
        /**
         * Given an entity model, return the string representation of the field
         * being represented by this field printer.
         *
         * @param entityModel The entity model
         * @return the string representation.
         */
        public String fieldToString(
                final EntityModel entityModel);
    }

    /**
     * The fields that can be printed for an {@link EntityModel} object. Select
     * a subset of these and call {@link EntityModelPrinter#addField(Field)} to
     * configure what will be printed.
     * <p>
     * Note: Supporting a print out of a new field requires adding a constant
     * to this enum together with a {@link FieldPrinter} that is returned by
     * {@link Field#getFieldPrinter()} and used through
     * {@link FieldPrinter#fieldToString(EntityModel)}.
     */
    public static enum Field
    {
        NAME("Name", // $NON-NLS-1$
                new FieldPrinter()
                {

                    @Override
                    public String fieldToString(
                            final EntityModel entityModel)
                    {
                        return entityModel.getName();
                    }
                }),
        /**
         * Each constant carries its column header and the printer that produces its cell text.
         */
        KIND("Kind", new FieldPrinter() //$NON-NLS-1$
        {
            @Override
            public String fieldToString(
                    final EntityModel entityModel)
            {
                return entityModel.getKind().getDescription();
            }
        }),
        PRESENCE("Presence", new FieldPrinter() //$NON-NLS-1$
        {
            @Override
            public String fieldToString(
                    final EntityModel entityModel)
            {
                return entityModel.getPresence().toString();
            }
        }),
        HEALTH("Health", new FieldPrinter() //$NON-NLS-1$
        {
            @Override
            public String fieldToString(
                    final EntityModel entityModel)
            {
                // Newlines are replaced so that a multi-line health value stays on one table row
                // or one tree line.
                return entityModel.getHealth().toString().replaceAll("\n", " ");
            }
        });

        private final String description;
        private final FieldPrinter fieldPrinter;

        Field(
                final String description,
                final FieldPrinter fieldPrinter)
        {
            this.description = description;
            this.fieldPrinter = fieldPrinter;
        }

        /**
         * User friendly description to be used when printing the fields.
         *
         * @return the not-null description of this field.
         */
        public String getDescription()
        {
            return this.description;
        }

        /**
         * The field printer used to convert a entity model object into a string
         * suitable for being used inside this field. See
         * {@link FieldPrinter#fieldToString(EntityModel)}.
         *
         * @return the not-null field printer to use in a string building
         * algorithm.
         */
        public FieldPrinter getFieldPrinter()
        {
            return this.fieldPrinter;
        }
    }

    /**
     * The format used when printing {@link EntityModel} objects to a string.
     */
    public static enum Format
    {
        /**
         * A table view of said objects.
         */
        TABLE,
        /**
         * A tree view of said objects.
         */
        TREE,
    }

    /* *****************************************************************
     * Private Members
     * *****************************************************************
     */

    private final List<Field> fields;
    private Format format;

    /* *****************************************************************
     * Construction / Initialization
     * *****************************************************************
     */
    public EntityModelPrinter()
    {
        this.fields = new ArrayList<>();
        // Called before the format is set, so a subclass override must not rely on the format.
        addDefaultFields();

        // Table is default, but you can change this
        this.format = Format.TABLE;
    }

    /**
     * Add fields in here that you want included as part of the default set of
     * fields that are printed for all EntityModel kinds.
     */
    protected void addDefaultFields()
    {
        // The order of this list is the column order in the table and the item order on each tree
        // line.
        this.fields.add(Field.NAME);
        this.fields.add(Field.KIND);
        this.fields.add(Field.PRESENCE);
        this.fields.add(Field.HEALTH);
    }

    /* *****************************************************************
     * Property Accessors
     * *****************************************************************
     */

    /**
     * Removes all the fields from this printer, so that only the fields added
     * afterwards with {@link #addField(Field)} are printed by
     * {@link #print(String, EntityModel, boolean)}.
     */
    public void clearFields()
    {
        // With no fields left, table rows have no cells and tree rows print only their indentation
        // and a newline.
        this.fields.clear();
    }

    /**
     * Adds a new field to be printed when
     * {@link #print(String, EntityModel, boolean)} is called.
     *
     * @param field The field enum which corresponds to a specific piece of
     * data attached to an {@link EntityModel} object.
     */
    public void addField(
            final Field field)
    {
        // Duplicates are not rejected, and a field added twice is printed twice.
        this.fields.add(field);
    }

    /**
     * The currently set {@link Format} being used when turning
     * {@link EntityModel} objects into a string.
     *
     * @return the format.
     */
    public Format getFormat()
    {
        return this.format;
    }

    /**
     * Set the {@link Format} to be used when turning {@link EntityModel}
     * objects into a string. The format will be used in a subsequent call to
     * {@link #print(String, EntityModel, boolean)}.
     *
     * @param newFormat the new format to use. A null value will cause a null
     * pointer exception when
     * {@link #print(String, EntityModel, boolean)} is called.
     */
    public void setFormat(
            final Format newFormat)
    {
        this.format = newFormat;
    }

    /* *****************************************************************
     * Public Methods
     * *****************************************************************
     */

    /**
     * Prints the fields of the passed in root EntityModel in the
     * {@link #getFormat()} format and, if requested, recurses the tree of
     * entities below that root EntityModel and prints their fields as well.
     *
     * @param title the title of the table or tree being printed. Can be any
     * one line string describing what is being printed in the tree/table.
     * @param rootEntityModel the root entity model to print
     * @param printGrandchildren if this is true then it will recurse through
     * all the descendants of the root entity model and print them as well.
     * Setting this to false will just print the root entity model.
     * @return the tree/table string based on the configuration
     */
    public String print(
            final String title,
            final EntityModel rootEntityModel,
            final boolean printGrandchildren)
    {
        // A null format throws NullPointerException here. The empty string below is reached only
        // if a Format constant is not handled by the switch.
        switch (this.format)
        {
            case TABLE:
                return printTable(title, rootEntityModel, printGrandchildren);
            case TREE:
                return printTree(title, rootEntityModel, printGrandchildren);
        }

        return ""; //$NON-NLS-1$
    }

    private String printTable(
            final String title,
            final EntityModel rootEntityModel,
            final boolean printGrandchildren)
    {
        final StringTable table = new StringTable(title);
        // The header order follows the fields list, which keeps it in step with the cell order
        // built in printTableRow.
        table.setColumnHeaders(this.fields.stream()
                .map(f -> f.getDescription())
                .collect(Collectors.toList())
                .toArray(new String[0]));
        printTableRow(table, rootEntityModel, 0, printGrandchildren);
        return table.toString();
    }

    private void printTableRow(
            final StringTable table,
            final EntityModel entityModel,
            int depth,
            final boolean recurseChildren)
    {
        final List<String> cells = new ArrayList<>();
        boolean first = true;
        StringBuilder buffer = new StringBuilder();
        for (final Field field : this.fields)
        {
            if (first)
            {
                first = false;
                // Only the first cell is indented, by three spaces per depth level. For example, a
                // grandchild at depth 2 gets "      " before its name.
                for (int i = 0; i < depth; i++)
                {
                    buffer.append("   "); //$NON-NLS-1$
                }
            }
            buffer.append(field.getFieldPrinter().fieldToString(entityModel));
            cells.add(buffer.toString());
            // The buffer is reset after each cell so that the next cell starts empty.
            buffer.setLength(0);
        }

        table.addRow(cells.toArray(new String[0]));

        // When recursion is on, all descendants are printed depth first, each one a level deeper
        // than its parent.
        if (recurseChildren)
        {
            for (final EntityModel child : entityModel.getChildren())
            {
                printTableRow(table, child, depth + 1, recurseChildren);
            }
        }
    }

    private String printTree(
            final String title,
            final EntityModel rootEntityModel,
            final boolean printGrandchildren)
    {
        final StringBuilder buffer = new StringBuilder();
        // The title takes one line of its own, above the root row.
        buffer.append(title).append("\n"); //$NON-NLS-1$
        printTreeRow(buffer, rootEntityModel, 0, printGrandchildren);
        return buffer.toString();
    }

    private void
            printTreeRow(
                    final StringBuilder buffer,
                    final EntityModel entityModel,
                    int depth,
                    final boolean recurseChildren)
    {
        boolean first = true;
        for (final Field field : this.fields)
        {
            if (first)
            {
                first = false;
                for (int i = 0; i < depth; i++)
                {
                    buffer.append("   "); //$NON-NLS-1$
                }
            }
            else
            {
                // Items after the first are separated by ", ". For example, at depth 1 with NAME
                // and KIND a line reads "   - foo, - Topic".
                buffer.append(", "); //$NON-NLS-1$
            }
            buffer.append("- ") //$NON-NLS-1$
                    .append(field.getFieldPrinter().fieldToString(entityModel));
        }
        // Each entity ends with exactly one newline, even when there are no fields.
        buffer.append("\n"); //$NON-NLS-1$

        if (recurseChildren)
        {
            for (final EntityModel child : entityModel.getChildren())
            {
                printTreeRow(buffer, child, depth + 1, recurseChildren);
            }
        }
    }

}

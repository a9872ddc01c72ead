/*
 * Shows a domain topic and the endpoints under it as a two-column tree with visible headers. The
 * base viewer is given the topic, a filter accepting only DomainTopic and Endpoint models, and
 * null as its last argument. addColumns then builds a Name column, which shows the topic's label
 * or a host and process id label for each other row. It also builds a Partitions column, which
 * lists the partition names that a writer or reader announced in its builtin topic data.
 */
package com.lornevex.tools.console.tree.entity;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.PartitionQosPolicy;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.dds.subscription.builtin.SubscriptionBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class DomainTopicTreeViewer extends EntityModelTreeViewer {

    public DomainTopicTreeViewer(Composite parent, int style, DomainTopic domainTopic) {
        super(parent, style,
                domainTopic,
                new EntityModelFilter() {
                    @Override
                    public boolean passes(EntityModel entityModel) {
                        if (entityModel instanceof DomainTopic ||
                                entityModel instanceof Endpoint) {
                            return true;
                        }
                        return false;
                    }
                },
                null);

        Tree tree = treeViewer.getTree();
        tree.setHeaderVisible(true);
    }

    @Override
    protected void addColumns() {
        TreeViewerColumn nameColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        nameColumn.getColumn().setText("Name");
        nameColumn.getColumn().setWidth(200);
        nameColumn.getColumn().setMoveable(false);
        nameColumn.getColumn().setAlignment(SWT.LEFT);
        nameColumn.setLabelProvider(new ColumnLabelProvider() {

            // Created once with the column and reused for every domain topic row.
            EntityModelLabelProvider labelProvider = new EntityModelLabelProvider();

            @Override
            public Image getImage(Object element) {
                // The icon is looked up only when the element itself is an EntityModel; other
                // elements get no image.
                if (element instanceof EntityModel) {
                    return Resources.INSTANCE.getDecoratedIcon((EntityModel) element);
                }
                return null;
            }

            @Override
            public String getText(Object element) {

                // The element is cast to EntityModelContainer without a check, so every row
                // element must be one. A domain topic row takes the shared label provider's text,
                // which appends a process id only for process models.
                EntityModel em = ((EntityModelContainer) element).getEntityModel();
                if (em instanceof DomainTopic) {
                    return labelProvider.getText(element);
                }
                // Other rows are labelled with their host and process ancestors. The separator is
                // always written, so an endpoint on host h1 without a process ancestor reads "h1 :
                // ", and one with neither ancestor reads " : ".
                StringBuilder buffer = new StringBuilder();
                Host host = EntityModelUtils.getHostAncestor(em);
                if (host != null) {
                    buffer.append(host.getName());
                }
                buffer.append(" : ");
                ProcessModel process = EntityModelUtils.getProcessModelAncestor(em);
                if (process != null) {
                    buffer.append(NumberUtils.formatProcessId(process.getProcessId()));
                }

                return buffer.toString();
            }
        });

        TreeViewerColumn partitionColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        partitionColumn.getColumn().setText("Partitions");
        partitionColumn.getColumn().setWidth(350);
        partitionColumn.getColumn().setMoveable(false);
        partitionColumn.getColumn().setAlignment(SWT.LEFT);
        partitionColumn.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                // Elements that are not containers give an empty cell, as do models that are
                // neither a writer nor a reader and writers or readers without builtin topic data.
                if (!(element instanceof EntityModelContainer)) {
                    return "";
                }
                EntityModel em = ((EntityModelContainer) element).getEntityModel();
                PartitionQosPolicy partition = null;

                if (em instanceof DataWriterModel) {
                    DataWriterModel dw = (DataWriterModel) em;
                    Sample<PublicationBuiltinTopicData> bitData = dw.getBuiltinTopicData();
                    if (null != bitData) {
                        partition = bitData.getData().partition;
                    }
                }
                else if (em instanceof DataReaderModel) {
                    DataReaderModel dw = (DataReaderModel) em;
                    Sample<SubscriptionBuiltinTopicData> bitData = dw.getBuiltinTopicData();
                    if (null != bitData) {
                        partition = bitData.getData().partition;
                    }
                }
                if (null == partition) {
                    return "";
                }

                StringBuilder buffer = new StringBuilder();

                // Names are joined with ", ", an empty name shows as "{empty partition}" and an
                // empty name list as "{empty}"; for example, names "A" and "" give "A, {empty
                // partition}".
                if (partition.name.size() != 0) {
                    for (int i = 0; i < partition.name.size(); ++i) {
                        if (i > 0) {
                            buffer.append(", ");
                        }
                        String partitionString = (String) partition.name.get(i);
                        if (partitionString.length() == 0) {
                            buffer.append("{empty partition}");
                        }
                        else {
                            buffer.append(partitionString);
                        }
                    }
                }
                else {
                    buffer.append("{empty}");
                }

                return buffer.toString();
            }
        });
    }
}

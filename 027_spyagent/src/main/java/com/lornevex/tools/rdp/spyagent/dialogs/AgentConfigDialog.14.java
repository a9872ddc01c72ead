package com.lornevex.tools.rdp.spyagent.dialogs;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.ndds.transport.ShmemTransport;
import com.lornevex.ndds.transport.UDPv4Transport;
import com.lornevex.ndds.transport.UDPv6Transport;
import com.lornevex.tools.rdp.spyagent.SpyagentPlugin;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;

public class AgentConfigDialog extends TitleAreaDialog {

    /**
     * Shared by every dialog instance and never reset, so PeerHost ids keep growing across dialogs
     * and only their relative order matters.
     */
    private static int _thePeerHostCount   = 0;

    String[]                          peerLocatorTableColumnLabels     = {
            "Peer Locators", "Participant ID Limit"                       };

    String[]                          propertyColumnLabels             = {
            "Property Name", "Property Value", "Propagate"                };

    /**
     * Holds one DomainSettings per DomainAndIdx; the label providers read the entry for the
     * selected domain.
     */
    private Map<DomainAndIdx, DomainSettings> _theDataModel            =
                                                                             new Hashtable<DomainAndIdx, DomainSettings>();

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    ShmemTransport.Property_t         default_shmem_property;
    UDPv4Transport.Property_t         default_udpv4_property;
    UDPv6Transport.Property_t         default_udpv6_property;

    /**
     * We use a simple ID to help the PeerSorter keep things in the right order.
     */
    class PeerHost implements Cloneable {

        private String peer;
        private int    id;
        private int    maxParticipantIndex;

        PeerHost(String someName) {
            peer = someName;
            // Each new peer takes the next id; the sorter relies on later peers having larger ids.
            id = ++_thePeerHostCount;
            // A peer created from a name alone starts with a participant ID limit of 4.
            maxParticipantIndex = 4;
        }

        PeerHost(String someName, int someValue) {
            peer = someName;
            id = ++_thePeerHostCount;
            maxParticipantIndex = someValue;
        }

        /**
         * The copy gets a fresh id from the shared counter, so it sorts after every existing peer,
         * not in the original's place.
         */
        public PeerHost clone() {
            return new PeerHost(peer, maxParticipantIndex);
        }

        void setPeer(String name) throws Exception {
            peer = name;
        }

        String getPeer() {
            return peer;
        }

        public String toString() {
            return new StringBuilder(String.valueOf(maxParticipantIndex))
                    .append("@").append(peer).toString();
        }

        /**
         * A negative value leaves the old limit in place and only shows the dialog error, so the
         * caller still refreshes the viewer.
         */
        void setMaximumParticipantIndex(int val) {
            if (val < 0) {
                setErrorMessage("Maximum Participant ID must be 0 or greater");
            } else {
                maxParticipantIndex = val;
            }

        }

        int getMaximumParticipantIndex() {
            return maxParticipantIndex;
        }

    }

    class PeerLabelProvider extends LabelProvider implements
            ITableLabelProvider {
        public String getColumnText(Object obj, int index) {
            PeerHost pHost = (PeerHost) obj;
            if (index == 0) {
                return pHost.getPeer();
            } else {
                // The limit column is left blank for this one multicast locator, whatever limit
                // the object holds.
                if (pHost.getPeer()
                        .equals("builtin.udpv4://239.255.0.1")) {
                    return "";
                } else {
                    return Integer.valueOf(
                            pHost.getMaximumParticipantIndex())
                            .toString();
                }
            }
        }

        public Image getColumnImage(Object obj, int index) {
            return null;
        }

        public void dispose() {
        }
    }

    class PeerContentProvider implements IStructuredContentProvider {
        public Object[] getElements(Object inputElement) {
            // The input must be a Set of PeerHost objects; the order it returns is replaced by
            // PeerSorter.
            return ((Set) inputElement).toArray();
        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput,
                                 Object newInput) {
        }
    }

    /**
     * A custom sorter that will allow us to keep the peers
     * in chronological order.
     */
    class PeerSorter extends ViewerSorter {
        public int compare(Viewer viewer, Object e1, Object e2) {
            // Ids come from a counter that only increases, so subtracting them orders peers by
            // creation; the ids stay small enough that the difference cannot overflow.
            return (((PeerHost) e1).id - ((PeerHost) e2).id);
        }
    }

    class PeerCellModifier implements ICellModifier {
        private TableViewer viewer;

        public PeerCellModifier(TableViewer v) {
            viewer = v;
        }

        public boolean canModify(Object element, String property) {
            return true;
        }

        public Object getValue(Object element, String property) {
            PeerHost dObj = (PeerHost) element;

            // Cells are matched by column label, so renaming the first label in
            // peerLocatorTableColumnLabels changes which cell edits the locator.
            if (property.equals(peerLocatorTableColumnLabels[0])) {
                String str = dObj.getPeer();
                return str == null ? "" : str;
            }

            return Integer.valueOf(dObj.getMaximumParticipantIndex())
                    .toString();

        }// getValue

        public void modify(Object element, String property, Object value) {
            if (property.equals(peerLocatorTableColumnLabels[0])) {
                // A null value on the locator column only matters when the peer name is already
                // empty; then the selected locator is removed. Otherwise the edit is dropped and
                // the error check below is skipped.
                if (value == null) {
                    PeerHost dObj = (PeerHost) ((Item) element).getData();

                    // A null value with an empty string indicates a delete
                    if (dObj.peer.length() == 0) {
                        _doLocatorRemove();
                    }

                    return;
                }

                // Only table items carry a PeerHost in their data, so other element types are
                // ignored.
                if (element instanceof Item) {
                    try {
                        PeerHost dObj = (PeerHost) ((Item) element).getData();

                        dObj.setPeer(value.toString());
                        viewer.refresh();

                    } catch (Exception e) {
                        SpyagentPlugin.getLogger().severe(
                                new StringBuilder(
                                        "Detected exception in " +
                                                "PeerCellModifier::modify: ")
                                        .append(e.getMessage()).toString());
                    }
                }
            } else {

                // Set the data model
                PeerHost dObj = (PeerHost) ((Item) element).getData();

                if (value != null) {
                    try {
                        // Text that does not parse leaves the old limit, shows an error and
                        // returns early, so the check below does not clear that message.
                        int val = Integer.parseInt(value.toString());

                        try {
                            dObj.setMaximumParticipantIndex(val);
                            viewer.refresh();
                        } catch (Exception e) {
                            // User message is inside class
                        }
                    } catch (NumberFormatException e) {
                        setErrorMessage("Participant ID limit must be an integer");
                        return;
                    }
                } else {
                    // Clearing the limit cell sets the limit to 0, which is the lowest value
                    // allowed.
                    dObj.setMaximumParticipantIndex(0);
                    viewer.refresh();
                }

            }

            // To make sure the error message gets updated or cleared
            checkRequiredSettings();

        }// modify
    }// class PeerCellModifier

    class shmemLabelProvider extends LabelProvider implements
            ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            String str = element.toString();

            // first column is the title
            if (columnIndex == 0) {
                return str;
            }

            // third column is the default string
            if (columnIndex == 2) {
                if (str.equals("message_size_max")) {
                    // The third column shows the library default kept in default_shmem_property,
                    // not the value for the selected domain.
                    return Integer.valueOf(
                            default_shmem_property.message_size_max)
                            .toString();
                }
                if (str.equals("receive_buffer_size")) {
                    return Integer.valueOf(
                            default_shmem_property.receive_buffer_size)
                            .toString();
                }
                if (str.equals("received_message_count_max")) {
                    return Integer.valueOf(
                            default_shmem_property.received_message_count_max)
                            .toString();
                }
                if (str.equals("address_bit_count")) {
                    return Integer.valueOf(
                            default_shmem_property.address_bit_count)
                            .toString();
                }
                // List properties have no default to show, so their default cell is blank.
                if (str.equals("allow_interfaces_list")) {
                    return "";
                }
                if (str.equals("allow_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("gather_send_buffer_count_max")) {
                    return Integer
                            .valueOf(
                                    default_shmem_property.gather_send_buffer_count_max)
                            .toString();
                }
                if (str.equals("properties_bitmap")) {
                    return Integer.valueOf(
                            default_shmem_property.properties_bitmap)
                            .toString();
                }

                return "";
            }

            // The second column reads the settings of the selected domain; this assumes the data
            // model has an entry for it.
            DomainSettings domainSettings = _theDataModel
                    .get(_getSelectedDomain());

            if (str.equals("allow_interfaces_list") ||
                    str.equals("allow_multicast_interfaces_list") ||
                    str.equals("deny_interfaces_list") ||
                    str.equals("deny_multicast_interfaces_list")) {
                // For list properties the cell shows the property name once a value is set, not
                // the list itself, and stays blank when nothing is set.
                Object val = domainSettings.getShmemMap().get(str);
                if (val == null) {
                    return "";
                }
                return element.toString();

            }

            // second column is where the current property value is shown
            return domainSettings.getShmemMap().get(str).toString();

        }
    }

    class shmemTableContentProvider implements IStructuredContentProvider {

        public Object[] getElements(Object inputElement) {
            // The input is a Set of property names; each element's toString is used as the name
            // for every column.
            return ((Set) inputElement).toArray();

        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput,
                                 Object newInput) {
        }

    }

    class udpv4LabelProvider extends LabelProvider implements
            ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            String str = element.toString();

            // first column is the title
            if (columnIndex == 0) {
                return str;
            }

            // third column is the default string
            if (columnIndex == 2) {
                if (str.equals("message_size_max")) {
                    return Integer.valueOf(
                            default_udpv4_property.message_size_max)
                            .toString();
                }
                // Each branch returns, so the order of these name checks does not matter; unknown
                // names fall through to a blank cell.
                if (str.equals("recv_socket_buffer_size")) {
                    return Integer.valueOf(
                            default_udpv4_property.recv_socket_buffer_size)
                            .toString();
                }
                if (str.equals("unicast_enabled")) {
                    // Boolean settings are stored as ints, and only 1 shows as true; any other
                    // value shows as false.
                    if (default_udpv4_property.unicast_enabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("multicast_enabled")) {
                    if (default_udpv4_property.multicast_enabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("multicast_ttl")) {
                    return Integer.valueOf(
                            default_udpv4_property.multicast_ttl)
                            .toString();
                }

                if (str.equals("multicast_loopback_disabled")) {
                    if (default_udpv4_property.multicast_loopback_disabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("ignore_loopback_interface")) {
                    // The default for this setting is shown as automatic, the same text used for
                    // -1 in the current-value column.
                    return "automatic";
                }

                if (str.equals("send_socket_buffer_size")) {
                    return Integer.valueOf(
                            default_udpv4_property.send_socket_buffer_size)
                            .toString();
                }
                if (str.equals("address_bit_count")) {
                    return Integer.valueOf(
                            default_udpv4_property.address_bit_count)
                            .toString();
                }
                if (str.equals("allow_interfaces_list")) {
                    return "";
                }
                if (str.equals("allow_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("gather_send_buffer_count_max")) {
                    return Integer
                            .valueOf(
                                    default_udpv4_property.gather_send_buffer_count_max)
                            .toString();
                }

                if (str.equals("ignore_nonrunning_interfaces")) {
                    if (default_udpv4_property.ignore_nonrunning_interfaces == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("no_zero_copy")) {
                    if (default_udpv4_property.no_zero_copy == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("properties_bitmap")) {
                    return Integer.valueOf(
                            default_udpv4_property.properties_bitmap)
                            .toString();
                }

                if (str.equals("send_blocking")) {
                    if (default_udpv4_property.send_blocking == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("transport_priority_mapping_high")) {
                    return Integer
                            .valueOf(
                                    default_udpv4_property.transport_priority_mapping_high)
                            .toString();
                }
                if (str.equals("transport_priority_mapping_low")) {
                    return Integer
                            .valueOf(
                                    default_udpv4_property.transport_priority_mapping_low)
                            .toString();
                }
                if (str.equals("transport_priority_mask")) {
                    return "fixme";
                }

                return "";
            }

            DomainSettings domainSettings = _theDataModel
                    .get(_getSelectedDomain());

            // if boolean or pmask return special value
            if (str.equals("unicast_enabled")
                    || str.equals("multicast_enabled")
                    || str.equals("multicast_loopback_disabled")
                    || str.equals("ignore_nonrunning_interfaces")
                    || str.equals("no_zero_copy")
                    || str.equals("send_blocking")) {

                // Map values may be Strings or Integers depending on how they were loaded, so both
                // forms are handled. Only "1" or 1 reads as true.
                Object val = domainSettings.getUdpv4Map().get(str);
                if (val instanceof String) {
                    return ((String) val).equals("1") ? "true" : "false";
                } else if (val instanceof Integer) {
                    return ((Integer) val).intValue() == 1 ? "true" : "false";
                }
                return "";
            }

            if (str.equals("ignore_loopback_interface")) {
                // -1 shows as automatic and 0 as enable; any other value shows as disable. A
                // missing or other-typed value gives a blank cell.
                Object val = domainSettings.getUdpv4Map().get(str);
                if (val instanceof String) {
                    if (((String) val).equals("-1")) {
                        return "automatic";
                    } else if (((String) val).equals("0")) {
                        return "enable";
                    }
                    return "disable";
                } else if (val instanceof Integer) {
                    if (((Integer) val).intValue() == -1) {
                        return "automatic";
                    } else if (((Integer) val).intValue() == 0) {
                        return "enable";
                    }
                    return "disable";
                }
                return "";
            }

            // This setting has no readable form here, so a fixed text is shown instead of the
            // stored value.
            if (str.equals("transport_priority_mask")) {
                return "fixme";
            }

            if (str.equals("allow_interfaces_list") ||
                    str.equals("allow_multicast_interfaces_list") ||
                    str.equals("deny_interfaces_list") ||
                    str.equals("deny_multicast_interfaces_list")) {
                Object val = domainSettings.getUdpv4Map().get(str);
                if (val == null) {
                    return "";
                }
                return element.toString();
            }

            // else it's a String-based property and we return as is
            return domainSettings.getUdpv4Map().get(str).toString();

        }

    }// udpv4LabelProvider

    class udpv4TableContentProvider implements IStructuredContentProvider {

        public Object[] getElements(Object inputElement) {
            return ((Set) inputElement).toArray();

        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput,
                                 Object newInput) {
        }

    }

    class udpv6LabelProvider extends LabelProvider implements
            ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            String str = element.toString();

            // first column is the title
            if (columnIndex == 0) {
                return str;
            }

            // third column is the default string
            if (columnIndex == 2) {
                if (str.equals("message_size_max")) {
                    return Integer.valueOf(
                            default_udpv6_property.message_size_max)
                            .toString();
                }
                if (str.equals("recv_socket_buffer_size")) {
                    return Integer.valueOf(
                            default_udpv6_property.recv_socket_buffer_size)
                            .toString();
                }
                if (str.equals("unicast_enabled")) {
                    if (default_udpv6_property.unicast_enabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("multicast_enabled")) {
                    if (default_udpv6_property.multicast_enabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("multicast_ttl")) {
                    return Integer.valueOf(
                            default_udpv6_property.multicast_ttl).toString();
                }

                if (str.equals("multicast_loopback_disabled")) {
                    if (default_udpv6_property.multicast_loopback_disabled == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("ignore_loopback_interface")) {
                    // Unlike the UDPv4 table, this default is shown capitalised, while the
                    // current-value column uses lower case.
                    return "Automatic";
                }

                if (str.equals("send_socket_buffer_size")) {
                    return Integer.valueOf(
                            default_udpv6_property.send_socket_buffer_size)
                            .toString();
                }
                if (str.equals("address_bit_count")) {
                    return Integer.valueOf(
                            default_udpv6_property.address_bit_count).toString();
                }
                if (str.equals("allow_interfaces_list")) {
                    return "";
                }
                if (str.equals("allow_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_interfaces_list")) {
                    return "";
                }
                if (str.equals("deny_multicast_interfaces_list")) {
                    return "";
                }
                if (str.equals("gather_send_buffer_count_max")) {
                    return Integer
                            .valueOf(
                                    default_udpv6_property.gather_send_buffer_count_max)
                            .toString();
                }

                if (str.equals("ignore_nonrunning_interfaces")) {
                    if (default_udpv6_property.ignore_nonrunning_interfaces == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("no_zero_copy")) {
                    if (default_udpv6_property.no_zero_copy == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("enable_v4mapped")) {
                    if (default_udpv6_property.enable_v4mapped == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("properties_bitmap")) {
                    return Integer.valueOf(
                            default_udpv6_property.properties_bitmap)
                            .toString();
                }

                if (str.equals("send_blocking")) {
                    if (default_udpv6_property.send_blocking == 1) {
                        return "true";
                    } else {
                        return "false";
                    }
                }

                if (str.equals("transport_priority_mapping_high")) {
                    return Integer
                            .valueOf(
                                    default_udpv6_property.transport_priority_mapping_high)
                            .toString();
                }
                if (str.equals("transport_priority_mapping_low")) {
                    return Integer
                            .valueOf(
                                    default_udpv6_property.transport_priority_mapping_low)
                            .toString();
                }
                if (str.equals("transport_priority_mask")) {
                    // The UDPv6 default for the priority mask is shown as 0, while the
                    // current-value column shows fixed text.
                    return "0";
                }

                return "";
            }

            DomainSettings domainSettings = _theDataModel
                    .get(_getSelectedDomain());

            // if boolean or pmask return special value
            if (str.equals("unicast_enabled")
                    || str.equals("multicast_enabled")
                    || str.equals("multicast_loopback_disabled")
                    || str.equals("ignore_nonrunning_interfaces")
                    || str.equals("no_zero_copy")
                    || str.equals("send_blocking")
                    || str.equals("enable_v4mapped")) {

                // Same decoding as the UDPv4 table, with enable_v4mapped added as a boolean.
                Object val = domainSettings.getUdpv6Map().get(str);
                if (val instanceof String) {
                    return ((String) val).equals("1") ? "true" : "false";
                } else if (val instanceof Integer) {
                    return ((Integer) val).intValue() == 1 ? "true" : "false";
                }
                return "";
            }

            if (str.equals("ignore_loopback_interface")) {
                Object val = domainSettings.getUdpv6Map().get(str);
                if (val instanceof String) {
                    if (((String) val).equals("-1")) {
                        return "automatic";
                    } else if (((String) val).equals("0")) {
                        return "enable";
                    }
                    return "disable";
                } else if (val instanceof Integer) {
                    if (((Integer) val).intValue() == -1) {
                        return "automatic";
                    } else if (((Integer) val).intValue() == 0) {
                        return "enable";
                    }
                    return "disable";
                }
                return "";
            }

            if (str.equals("transport_priority_mask")) {
                return "fixme";
            }

            if (str.equals("allow_interfaces_list") ||
                    str.equals("allow_multicast_interfaces_list") ||
                    str.equals("deny_interfaces_list") ||
                    str.equals("deny_multicast_interfaces_list")) {
                Object val = domainSettings.getUdpv6Map().get(str);
                if (val == null) {
                    return "";
                }
                return element.toString();
            }

            // else it's a String-based property and we return as is
            return domainSettings.getUdpv6Map().get(str).toString();

        }

    }// udpv6LabelProvider

    class udpv6TableContentProvider implements IStructuredContentProvider {

        public Object[] getElements(Object inputElement) {
            return ((Set) inputElement).toArray();

        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput,
                                 Object newInput) {
        }

    }

    class PropertyTableLabelProvider extends LabelProvider implements
            ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            Property_t obj = (Property_t) element;

            if (columnIndex == 0) {
                return obj.name;
            } else if (columnIndex == 1) {
                return obj.value;
            } else {
                // Any column past the second shows the propagate flag.
                return obj.propagate ? "true" : "false";
            }
        }

        public void dispose() {
        }
    }

    class PropertyTableContentProvider implements IStructuredContentProvider {

        public Object[] getElements(Object inputElement) {
            // The property table takes an array as input, unlike the transport tables, which take
            // Sets.
            return (Object[]) inputElement;
        }

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput,
                                 Object newInput) {
        }

    }

    class PropertyTableCellModifier implements ICellModifier {

        private TableViewer viewer;

        public PropertyTableCellModifier(TableViewer v) {
            viewer = v;
        }

        public boolean canModify(Object element, String property) {
            return true;
        }

        public Object getValue(Object element, String property) {
            Property_t obj = (Property_t) element;

            if (property.equals(propertyColumnLabels[0])) {
                return obj.name;
            } else if (property.equals(propertyColumnLabels[1])) {
                return obj.value;
            } else {
                return obj.propagate ? "true" : "false";
            }// else
        }

        public void modify(Object element, String property, Object value) {
            // A null edit on the name or value column leaves the property unchanged and only
            // reports that the field must be set; a null propagate edit is dropped with no
            // message.
            if (value == null) {
                if (property.equals(propertyColumnLabels[0])) {
                    setErrorMessage(new StringBuilder(
                            String.valueOf(propertyColumnLabels[0]))
                            .append(" must be set").toString());
                } else if (property.equals(propertyColumnLabels[1])) {
                    setErrorMessage(new StringBuilder(
                            String.valueOf(propertyColumnLabels[1]))
                            .append(" must be set").toString());
                }

                return;
            }

            // The element passed in is the table item, not the Property_t; the item's data holds
            // the property.
            TableItem item = (TableItem) element;
            Property_t obj = (Property_t) ((Item) element).getData();

            if (property.equals(propertyColumnLabels[0])) {
                obj.name = value.toString();
                // The item text is set directly, so this edit does not need a viewer refresh.
                item.setText(0, obj.name);
            } else if (property.equals(propertyColumnLabels[1])) {
                obj.value = value.toString();
                item.setText(1, obj.value);
            } else {
                // The propagate editor gives an Integer index: 0 means false and any other value
                // means true. A value of another type throws ClassCastException.
                if (((Integer) value).intValue() == 0) {

                    obj.propagate = false;
                    item.setText(2, "false");
                } else {
                    obj.propagate = true;
                    item.setText(2, "true");
                }
            }

        }// modify
    }// class PropertyTableCellModifier

    class ValidateTransportPrefix implements IInputValidator {
        /**
         * Validates the String. Returns null for no error, or an error message
         * string
         */
        public String isValid(String newText) {
            // A null, empty or blank prefix is rejected; anything else passes unchecked.
            if ((newText == null) || newText.trim().length() == 0) {
                return "Error: No prefix specified";
            }

            return null;
        }
    }

}

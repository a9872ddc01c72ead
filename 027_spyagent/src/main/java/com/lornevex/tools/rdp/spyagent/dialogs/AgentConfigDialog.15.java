package com.lornevex.tools.rdp.spyagent.dialogs;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.ndds.transport.UDPv4Transport;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

public class AgentConfigDialog extends TitleAreaDialog {
	
	/**
	 * Source of the column-2 default values in the WAN table; it must be set before that table is
	 * drawn.
	 */
	UDPv4Transport.Property_t default_udpv4_property;
	
    /*
     * Settings kept for each domain id and participant index.
     */
    private Map<DomainAndIdx, DomainSettings> _theDataModel =
            new Hashtable<DomainAndIdx, DomainSettings>();
    
    /**
     * Treats the viewer input as a set of row names; every element becomes one row of the WAN
     * table.
     */
    class wanTableContentProvider implements IStructuredContentProvider {

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object[] getElements(Object inputElement) {
			// The viewer input must be a Set; anything else throws a ClassCastException. Row order
			// follows the set's iteration order.
			return ((Set<Object>)inputElement).toArray();
		}
    	
    }
    
    /**
     * Column 0 shows the row name, column 2 a fixed default, and any other column the value stored
     * for the selected domain.
     */
    class wanLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			String name = element.toString();
			
			if (columnIndex == 0) {
				return name;
			} else if (columnIndex == 2) {
				// constant default values driven from property reference
				if (name.equals("message_size_max")){
					// Column 2 shows defaults drawn from default_udpv4_property; a name not listed
					// below falls through to the empty string at the end of the method.
					return new Integer(default_udpv4_property.message_size_max).toString() ;
				} else if (name.equals("recv_socket_buffer_size")){
					return new Integer(default_udpv4_property.recv_socket_buffer_size).toString() ;
				} else if (name.equals("ignore_loopback_interface")){
					return "Automatic";
				} else if (name.equals("send_socket_buffer_size")){
					return new Integer(default_udpv4_property.send_socket_buffer_size).toString() ;
				} else if (name.equals("address_bit_count")){
					return new Integer(default_udpv4_property.address_bit_count).toString() ;
				} else if (name.equals("allow_interfaces_list")){
					return "" ;
				} else if (name.equals("deny_interfaces_list")){
					return "" ;
				} else if (name.equals("gather_send_buffer_count_max")){
					return new Integer(default_udpv4_property.gather_send_buffer_count_max).toString() ;
				} else if (name.equals("ignore_nonrunning_interfaces")){
					return (default_udpv4_property.ignore_nonrunning_interfaces == 1 ? "true" : "false") ;
				} else if (name.equals("no_zero_copy")){
					return (default_udpv4_property.no_zero_copy == 1 ? "true" : "false") ;

				} else if (name.equals("properties_bitmap")){
					return new Integer(default_udpv4_property.properties_bitmap).toString() ;
				} else if (name.equals("send_blocking")){
					return (default_udpv4_property.send_blocking == 1 ? "true" : "false") ;
				} else if (name.equals("transport_priority_mapping_high")){
					return new Integer(default_udpv4_property.transport_priority_mapping_high).toString() ;
				} else if (name.equals("transport_priority_mapping_low")){
					return new Integer(default_udpv4_property.transport_priority_mapping_low).toString() ;
				} else if (name.equals("transport_priority_mask")){
					return "fixme" ;
				} else if (name.equals("recv_decode_buffer_size")){ 
					// The decode buffer default is the same number as message_size_max.
					return new Integer(default_udpv4_property.message_size_max).toString() ;				
					
				} else if (name.equals("port_offset")){
					// 0x90 is shown as the decimal text "144".
					return new Integer(0x90).toString();
				} else if (name.equals("verbosity")){
					return "errors only" ;
				} else if (name.equals("transport_plugin_prefix")){
					return "" ;
				} else if (name.equals("transport_instance_id")){
					return new String("") ;
				} else if (name.equals("interface_address")){
					return new String("") ;
				} else if (name.equals("server")){
					return new String("") ;
				} else if (name.equals("server_port")){
					return new Integer(3478).toString() ;
				} else if (name.equals("aliases")){
					return new String("") ;
				} else if (name.equals("stun_retransmission_interval")){
					return new Integer(100).toString() ;
				} else if (name.equals("stun_number_of_retransmission")){
					return new Integer(7).toString() ;
				} else if (name.equals("stun_liveliness_period")){
					return new Integer(15000).toString() ;
				} 

			} else {

				// ds is not null-checked here, so a selected domain with no entry in _theDataModel
				// throws a NullPointerException on the first map lookup below.
				DomainSettings ds =
					_theDataModel.get(_getSelectedDomain());
				
				// value taken from provided map	
				if (name.equals("ignore_nonrunning_interfaces")||
						name.equals("no_zero_copy")||
						name.equals("send_blocking")) {
					// Map values may be held either as String or as Integer, so each branch below
					// accepts both forms and yields the same label for each.
					Object obj = ds.getWanMap().get(name);
					String value = "";
					if (obj instanceof String) {
						 value = (String)ds.getWanMap().get(name);
						 
						 // Only "1" counts as true; any other string, including "", shows "false".
						 if (value.equals("1")) {
							 value = "true";
						 } else {
							 value = "false";
						 }
						 
					} else if (obj instanceof Integer) {
						Integer integerValue = (Integer)obj; 
						
						if (integerValue.intValue() == 1) {
							 value = "true";
						 } else {
							 value = "false";
						 }
					}

					return value;
				} else if (name.equals("ignore_loopback_interface")) {
					// special logic to convert int to named name
					Object obj = ds.getWanMap().get(name);
					if (obj instanceof String) {
						
						String value = (String)obj;
						
						if (value.equals("-1")) {
							return "automatic";
						} else if (value.equals("0")) {
							return "enable";
						} else {
							return "disable";
						}
					} else if (obj instanceof Integer) {

						Integer integerValue = (Integer)obj;
						if (((Integer)integerValue).intValue() == -1) {
							return "automatic";
						} else if (((Integer)integerValue).intValue() == 0) {
							return "enable";
						} else { 
							return "disable";
						}
					} else {
						return "";
					}
				} else if (name.equals("verbosity")) {
					// special logic to convert int to named name
					Object obj = ds.getWanMap().get(name);
					if (obj instanceof String) {

						String value = (String)ds.getWanMap().get(name);
						
						if (value.equals("-1")) {
							return "silent";
						} else if (value.equals("0")) {
							return "errors only";
						} else if (value.equals("1")) {
							return "errors and warnings";
						} else if (value.equals("2")) {
							return "local status";
						} else {
							return "all messages";
						}
					} else if (obj instanceof Integer) {
						Integer integerValue = (Integer)obj; 

						// equals(-1) autoboxes the literal, so this compares by value just like
						// the String branch above.
						if (((Integer)integerValue).equals(-1)) {
							return "silent";
						} else if (((Integer)integerValue).equals(0)) {
							return "errors only";
						} else if (((Integer)integerValue).equals(1)) {
							return "errors and warnings";
						} else if (((Integer)integerValue).equals(2)) {
							return "local status";
						} else {
							return "all messages";
						}
					} else {
						return "";
					}
				} else if (name.equals("allow_interfaces_list") || name.equals("deny_interfaces_list")) {
					Object obj = ds.getWanMap().get(name);
					if (obj == null) {
						return "";
					}
					// When the key is present, this returns the row name itself, not the value
					// stored in the map.
					return element.toString();
				} else {
				    // anything else is just plain data
					
					Object obj = ds.getWanMap().get(name);
					if (obj == null) {
						return "";
					}
					// Both branches produce the same text; an Integer 42 becomes "42".
					if (obj instanceof Integer) {
						return ((Integer)obj).toString();
					} else {
						return obj.toString();
					}
					
				}
			}
			// Reached only for column 2 when the name matches no default above.
			return "";
		}
    }
    
    /**
     * Same contract as the WAN content provider, applied to the TLS table.
     */
    class wanTlsTableContentProvider implements IStructuredContentProvider {

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object[] getElements(Object inputElement) {
			// The viewer input must be a Set, as in the WAN table; row order follows the set's
			// iteration order.
			return ((Set<Object>)inputElement).toArray();
		}
    	
    }
    
    /**
     * Column 0 shows the row name, column 2 fixed defaults, and any other column the value from
     * the selected domain's TLS map.
     */
    class wanTlsLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			
			// A null row yields an empty cell instead of a NullPointerException from toString.
			if (element == null) {
				return "";
			}
			
			String name = element.toString();
			
			if (columnIndex == 0) {
				return name;
			} else if (columnIndex == 2) {

				// specials for this column
				if (name.equals("tls.verify.verify_depth")){
					return "-1" ;
				} else if (name.equals("tls.verify.verify_peer")) {
					return "0";
				}
			} else {
				// No selected domain yields an empty cell, so the TLS table can render before any
				// domain is chosen.
				DomainAndIdx sel_domain = _getSelectedDomain();
				if (sel_domain == null) {
					return "";
				}
				DomainSettings ds = (DomainSettings)_theDataModel.get(sel_domain);

				if (ds != null) {
					// Assumes every TLS row name has an entry in the TLS map; a missing key throws
					// a NullPointerException.
					return ds.getWanTlsMap().get(name).toString();
				}	
			}
			
			return "";
		}
    }
    
    /**
     * Key of _theDataModel. It does not override equals or hashCode, so lookups match only the
     * same instance, not another object with the same id and index.
     */
    class DomainAndIdx {
    	int domain_id ;
    	int participant_index ;
    	
    	   /**
         * Name used as a label when displaying the domain and index.
         */
    	
    	String name ;

    	/**
    	 * A string descriptor for this domain.
    	 */
    	String	description ;
    	/**
    	 * Whether the index is assigned automatically (given a domain id)
    	 * or explicitly.
    	 */
    	boolean autoIndex = true;
    	

    	DomainAndIdx(int d, int i) {
    		domain_id = d;
    		participant_index = i;
    		// The default label is the domain id alone; for example, domain 5 with index 2 is
    		// labelled "5".
    		name = new String(Integer.valueOf(d).toString());
    		
    	}
    	
    	/**
    	 * The caller supplies the label here; no default is derived from the id.
    	 */
    	DomainAndIdx(int d, int i, String n) {
    		domain_id = d;
    		participant_index = i;
    		name = n ;
    	}
    	
    	public int getId() { return domain_id ;}
    	public int getIndex() { return participant_index ;}

    	/**
    	 * Changing the id does not update name, so a label taken from the id can go stale.
    	 */
    	public void setId(int i) {
    		domain_id = i ;
    	}
    	public void setIndex(int i) {
    		participant_index = i ;
    	}
    	
	   /**
	    * sets a name for this DomainAndIndex so that it may be diplayed in a list
	    * @param name name to assign
	    */
    	public void setName(String name) {this.name = name ;}
    	
	   /**
	    * returns a name associated with this domain and index.
	    * @return name assigned domain and index
	    */
    	public String getName() { return name;} 
    	
    	
	   /**
	    * Sets the description of the domain and index.
	    * @param text description.
	    */
    	public void setDescription(String text) {description = text;}

    	
	   /**
	    * return the description of this domain and index.
	    * @return description
	    */
    	public String getDescription() {return description ;}
    	
    	/**
    	 * set whether this index is automatically or explicitly assigned
    	 * @param state true if the index should be automatically assigned.
    	 */
    	public void setAutoIndex(boolean state) {autoIndex = state ;}
    	
    	/**
    	 * @return true if the index is automatically assigned.
    	 */
    	public boolean getAutoIndex() {return autoIndex ;}
    }
}

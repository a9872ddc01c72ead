package com.lornevex.tools.datamodel;

import com.lornevex.tools.datamodel.qos.EntityInfo;
import com.lornevex.tools.datamodel.qos.EntityQos;
import com.lornevex.tools.utils.BinaryConverter;
import com.lornevex.tools.utils.XMLSerializable;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.w3c.dom.Element;

/**
 * Base for entities identified by a GUID; the GUID prefix splits into HostId, AppId and
 * InstanceId, 4 bytes each, followed by the entity id.
 */
public abstract class DDSEntity extends ModelEntity implements XMLSerializable  {

	protected static final String XMLTAG_NAME_ENTITYINFO = "entityInfo";
	
    public final Guid theGuid;
    private EntityInfo entityInfo;
    
    public boolean busy = false;
    
    public DDSEntity(EntityType entityType, Guid guid) {
    	super(entityType, guid);
    	this.theGuid = guid;
    	// Reference comparison with GUID_UNKNOWN; only that exact instance is treated as unknown.
    	if ((theGuid == null) || (theGuid==Guid.GUID_UNKNOWN)) {
    		this.theDescription = new StringBuffer(entityType.toString()).append(" (unknown GUID)").toString();
    	} else {
    		// Prefix bytes 0-3, 4-7 and 8-11 are shown as hex for HostId, AppId and InstanceId.
    		this.theDescription = new StringBuffer(entityType.toString()).append(": HostId=").append(
    				BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 0, 4)).append(
    				",AppId=").append(BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 4, 4)).append(","
					).append(
							"InstanceId=").append(BinaryConverter.convertByteArrayToHexString(guid.prefixOctets, 8, 4)).append(",EntityId=").append(
					BinaryConverter.convertByteArrayToHexString(guid.entityOctets)).toString();
    	}
        theName = getTypeShortName(entityType);
    }
    /**
     * utility method to set the entityInfo
     * @param entityInfo the EntityInfo object with the updated info
     */
    public void setEntityInfo(final EntityInfo entityInfo){
    	this.entityInfo = entityInfo;
    }
    /**
     * utility method to get the entityInfo
     * @return the EntityInfo object with the latest data.
     */
    public EntityInfo getEntityInfo(){
      return entityInfo;
    }
    
    /*****
     * @return the new Qos; null if no new Qos
     */
    public EntityInfo getNewEntityInfo(){
        // Subclasses that track QoS changes override these; the base class always returns null.
        return null;
    }
    
    /*****
     * @return the prev Qos; null if no prevQos
     */
    public EntityInfo getPrevEntityInfo(){
    	return null;
    }
    
    
    /*****
     * @return the current Qos
     */
    public EntityQos getQos(){
    	return null;
    }
    
    /*****
     * 
     * @return
     *      represents extensionQos for an entity, if available.
     */
    public EntityQos getExtensionQos(){
    	return null;
    }
    
    /*****
     * informs the Entity that the newQos values can be merged with prevQos
     */
    public void clearNewQos(){}
    
    public void setPrevQos(){}
    
    /*****
     * sets the prevQos to null 
     */
    public void clearPrevQos(){}
    
    public String getDescription(int format) {
    	switch (format) {
    	case 0: {
    		InetAddress theAddress=null;
			try {
				// The host id is turned into 8 hex digits and then into 4 bytes, which makes an
				// IPv4 address.
				theAddress = InetAddress.getByAddress(BinaryConverter.convertHexStringToByteArray(BinaryConverter.convertUint32ToHexString(theGuid.hostId,false)));
			} catch (UnknownHostException e) {
				// address stays null
			}
    		// If getByAddress threw, theAddress is still null and this line throws
    		// NullPointerException.
    		return new StringBuffer(getTypeShortName(this.theType)).append(
    				" ( HostId=").append(theAddress.getHostAddress()).append(
    						",AppId=").append(theGuid.appId).append(",InstanceId=").append(
    								theGuid.instanceId).append(",EntityId=").append(theGuid.entityId).append(",Status=").append((isDisposed()?"Disposed":"Active")+" )").toString();
    	}
    	case 1: {
    		return new StringBuffer(getTypeShortName(this.theType)).append(
    				" ( HostId=").append(BinaryConverter.convertByteArrayToHexString(theGuid.prefixOctets, 0, 4)).append(
    						",AppId=").append(BinaryConverter.convertByteArrayToHexString(theGuid.prefixOctets, 4, 4)).append(","
    								).append(
    										"InstanceId=").append(BinaryConverter.convertByteArrayToHexString(theGuid.prefixOctets, 8, 4)).append(",EntityId=").append(
    												BinaryConverter.convertByteArrayToHexString(theGuid.entityOctets)).append(",Status=").append((isDisposed()?"Disposed":"Active")+" )").toString();
    	}
    	// Only formats 0 and 1 are defined; any other format returns null.
    	default: {
    		return null;
    	}
    	}
    }
    /**
     * returns true if that entity has been disposed else false
     * 
     */
    public boolean isDisposed() {
    	// An entity with no entity info is reported as active.
    	if (entityInfo != null)
    		return entityInfo.getCurrentState().equals("Disposed");
    	else 
    		return false;
    }

    /**
     * internally returns the EntityInfo object in XML format.
     * This can be used to store the data model or
     * transmit the datamodel.
     * See XMLSerializable for more description of this operation.
     * @param prefix
     *     A sequence of whitespaces to be appended in front of all output lines.
     *     This is typically used to support indenting attributes.
     * @return
     *     The XML-serialized representation of this DDSEntity object.
     */
    public String serializeToXML(String prefix){
        
        if (entityInfo == null){
            // Writes a comment in place of the element, so reading this back finds no entityInfo
            // element for the entity.
            return prefix+"<!-- No entity info available -->\n";
        }
        
        StringBuffer sb = new StringBuffer();
           
        sb.append(prefix).append('<')
           .append(XMLTAG_NAME_ENTITYINFO)
           .append(' ')
           .append(entityInfo.getPropertiesAsXMLAttributes())
           .append("/>\n");
        
        return sb.toString();
    }
    
    /**
     * updates the current entity with data stored in the specified XML element
     * the XML element will be interpreted as containing the EntityInfo information.  
     * @param rootElement
     *     The XML representation of this entity.
     */
    protected void deserializeFromXML(Element rootElement) throws Exception{
        // Replaces any existing entity info with the parsed one.
        this.entityInfo = EntityInfo.deserializeFromXML(rootElement);
    }
    
}

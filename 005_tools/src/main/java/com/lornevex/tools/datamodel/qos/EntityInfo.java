/*
 * Holds one entity's sampled status as a flat set of public fields, most of them inherited from
 * EntityEvent, and moves those fields between memory and XML. getPropertiesAsXMLAttributes writes
 * them as single-quoted attributes. deserializeFromXML builds a new object from those attributes,
 * and deserializeFromXml refills an existing one. mergeInfo and setState fold a newer event into a
 * record that is kept, moving local_time into local_time_previous so that getLastUpdateTime can
 * report the gap between updates. Subclasses such as GroupInfo extend both the attribute list and
 * the merge, and they call these methods before adding their own fields.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.tools.datamodel.Guid;
import com.lornevex.tools.utils.BinaryConverter;
import com.lornevex.tools.utils.XMLDomUtilities;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Element;

/**
 * Adds status, state tracking and opaque user data to the fields EntityEvent supplies. The two
 * constructors differ only in the domain they pass up.
 */
public class EntityInfo extends EntityEvent {
    /**
     * GroupInfo.serializeToXML uses this as the element name, so every group record is written as
     * an entityInfo element.
     */
    public static final String XMLTAG_NAME = "entityInfo";

    /** STATES ******************************************************************************* */
    public final static int STATE_UNDEFINED = 0;
    /**
     * getCurrentState maps these five values to display names. Any other value is shown as
     * "Unknown (n)".
     */
    public final static int STATE_ACTIVE = 1;
    public final static int STATE_RESUMED = 2;
    public final static int STATE_INACTIVE = 3;
    public final static int STATE_DISPOSED = 4;

    /** Constants used in Dataspace ************************************************************* */
    public static final int DDS_NEW_VIEW_STATE = 0;
    public static final int DDS_NOT_NEW_VIEW_STATE = 1;
    public static final int DDS_ALIVE_INSTANCE_STATE = 0;
    public static final int DDS_NOT_ALIVE_DISPOSED_INSTANCE_STATE =1;
    public static final int DDS_NOT_ALIVE_NO_WRITERS_INSTANCE_STATE =2;
    public static final int DDS_READ_SAMPLE_STATE = 0;
    public static final int DDS_NOT_READ_SAMPLE_STATE = 1;

    /** STATUS *********************************************************************************** */
    public int  status;

    /** STATE CHANGE INFO ************************************************************************ */
    public int  state_changes =0;
    /**
     * A new record starts out active. The constructors set it to active again after super runs.
     */
    public int  state = STATE_ACTIVE;

    /** USER DATA ******************************************************************************** */
    public byte[]  user_data;

    /**
     * Builds the attribute list for one XML element: each value is wrapped in single quotes and no
     * value is escaped, so a quote in any appended value breaks the element.
     */
    public String getPropertiesAsXMLAttributes() {
        // Each attribute is written as its name, an opening quote and the value. The closing quote
        // comes at the start of the next append, which is why the first append has no leading
        // quote.
        StringBuffer sb = new StringBuffer();

        sb.append("domainid='").append(domainid);
        sb.append("' key_value_0='").append(key_value_0);
        sb.append("' key_value_1='").append(key_value_1);
        sb.append("' key_value_2='").append(key_value_2);
        sb.append("' key_value_3='").append(key_value_3);
        sb.append("' sample_state='").append(sample_state);
        sb.append("' view_state='").append(view_state);
        sb.append("' instance_state='").append(instance_state);
        sb.append("' source_timestamp_sec='").append(source_timestamp_sec);
        sb.append("' source_timestamp_nanosec='").append(source_timestamp_nanosec);
        sb.append("' instance_handle_guid_host_id='").append(instance_handle_guid_host_id);
        sb.append("' instance_handle_guid_app_id='").append(instance_handle_guid_app_id);
        sb.append("' instance_handle_guid_instance_id='").append(instance_handle_guid_instance_id);
        sb.append("' instance_handle_guid_object_id='").append(instance_handle_guid_object_id);
        sb.append("' publication_handle_guid_host_id='").append(publication_handle_guid_host_id);
        sb.append("' publication_handle_guid_app_id='").append(publication_handle_guid_app_id);
        sb.append("' publication_handle_guid_instance_id='").append(publication_handle_guid_instance_id);
        sb.append("' publication_handle_guid_object_id='").append(publication_handle_guid_object_id);
        sb.append("' disposed_generation_count='").append(disposed_generation_count);
        sb.append("' no_writers_generation_count='").append(no_writers_generation_count);
        sb.append("' sample_rank='").append(sample_rank);
        sb.append("' generation_rank='").append(generation_rank);
        sb.append("' absolute_generation_rank='").append(absolute_generation_rank);
        sb.append("' valid_data='").append(valid_data);
        sb.append("' local_time_previous='").append(local_time_previous);
        sb.append("' local_time='").append(local_time);
        sb.append("' status='").append(status);
        sb.append("' state_changes='").append(state_changes);
        sb.append("' state='").append(state);
        // user_data goes out as a hex string. Both XML readers turn it back into bytes with
        // convertHexStringToByteArray.
        sb.append("' user_data='").append(
                    BinaryConverter.convertByteArrayToHexString(user_data)).append("'");
        // The guid is written through its string form, while both readers parse it as hex. A round
        // trip therefore depends on that string being hex that convertHexStringToByteArray
        // accepts.
        sb.append(" guid='").append(guid).append('\'');

        return sb.toString();
    }

    public byte[] getUserData() { return user_data; }

    /**
     * Reads every attribute that getPropertiesAsXMLAttributes writes, including the four
     * publication handle ids, into a fresh object. The object is built with domain -1, and
     * domainid is then overwritten from the element. Any exception from the XML helpers
     * propagates, and no partly filled object is returned.
     */
    public static EntityInfo deserializeFromXML(Element elem) throws Exception {
        EntityInfo retVal = new EntityInfo();

        retVal.domainid = XMLDomUtilities.getAttributeAsInt(elem, "domainid");
        retVal.key_value_0 = XMLDomUtilities.getAttributeAsInt(elem, "key_value_0");
        retVal.key_value_1 = XMLDomUtilities.getAttributeAsInt(elem, "key_value_1");
        retVal.key_value_2 = XMLDomUtilities.getAttributeAsInt(elem, "key_value_2");
        retVal.key_value_3 = XMLDomUtilities.getAttributeAsInt(elem, "key_value_3");
        retVal.sample_state = XMLDomUtilities.getAttributeAsInt(elem, "sample_state");
        retVal.view_state = XMLDomUtilities.getAttributeAsInt(elem, "view_state");
        retVal.instance_state = XMLDomUtilities.getAttributeAsInt(elem, "instance_state");
        retVal.source_timestamp_sec = XMLDomUtilities.getAttributeAsInt(elem, "source_timestamp_sec");
        retVal.source_timestamp_nanosec = XMLDomUtilities.getAttributeAsInt(elem, "source_timestamp_nanosec");
        retVal.instance_handle_guid_host_id = XMLDomUtilities.getAttributeAsInt(elem, "instance_handle_guid_host_id");
        retVal.instance_handle_guid_app_id = XMLDomUtilities.getAttributeAsInt(elem, "instance_handle_guid_app_id");
        retVal.instance_handle_guid_instance_id = XMLDomUtilities.getAttributeAsInt(elem, "instance_handle_guid_instance_id");
        retVal.instance_handle_guid_object_id = XMLDomUtilities.getAttributeAsInt(elem, "instance_handle_guid_object_id");
        retVal.publication_handle_guid_host_id = XMLDomUtilities.getAttributeAsInt(elem, "publication_handle_guid_host_id");
        retVal.publication_handle_guid_app_id = XMLDomUtilities.getAttributeAsInt(elem, "publication_handle_guid_app_id");
        retVal.publication_handle_guid_instance_id = XMLDomUtilities.getAttributeAsInt(elem, "publication_handle_guid_instance_id");
        retVal.publication_handle_guid_object_id = XMLDomUtilities.getAttributeAsInt(elem, "publication_handle_guid_object_id");
        retVal.disposed_generation_count = XMLDomUtilities.getAttributeAsInt(elem, "disposed_generation_count");
        retVal.no_writers_generation_count = XMLDomUtilities.getAttributeAsInt(elem, "no_writers_generation_count");
        retVal.sample_rank = XMLDomUtilities.getAttributeAsInt(elem, "sample_rank");
        retVal.generation_rank = XMLDomUtilities.getAttributeAsInt(elem, "generation_rank");
        retVal.absolute_generation_rank = XMLDomUtilities.getAttributeAsInt(elem, "absolute_generation_rank");
        retVal.valid_data = XMLDomUtilities.getAttributeAsInt(elem, "valid_data");
        // The two local times are read as long, which matches their use as millisecond values in
        // getLastUpdateTime.
        retVal.local_time_previous = XMLDomUtilities.getAttributeAsLong(elem, "local_time_previous");
        retVal.local_time = XMLDomUtilities.getAttributeAsLong(elem, "local_time");
        retVal.status = XMLDomUtilities.getAttributeAsInt(elem, "status");
        retVal.state_changes = XMLDomUtilities.getAttributeAsInt(elem, "state_changes");
        retVal.state = XMLDomUtilities.getAttributeAsInt(elem, "state");
        String guidString = XMLDomUtilities.getAttributeAsString(elem, "guid");
        // The guid is rebuilt from the hex bytes of its attribute.
        retVal.guid = new Guid(BinaryConverter.convertHexStringToByteArray(guidString), false);
        String userDataString = XMLDomUtilities.getAttributeAsString(elem, "user_data");
        retVal.user_data = BinaryConverter.convertHexStringToByteArray(userDataString);

        return retVal;
    }

    public int getDomainId() {
        return domainid;
    }

    /**
     * The four key values serve as the host, app, instance and object ids, in that order. For
     * example, key_value_2 is returned by getInstanceId.
     */
    public int getHostId() {
        return key_value_0;
    }

    public int getAppId() {
        return key_value_1;
    }

    public int getInstanceId() {
        return key_value_2;
    }

    public int getObjectId() {
        return key_value_3;
    }

    public String getCurrentState( ) {
        if ( state == STATE_UNDEFINED )
            return "Undefined";
        else if ( state == STATE_ACTIVE )
            return "Active";
        else if ( state == STATE_DISPOSED )
            return "Disposed";
        else if ( state == STATE_INACTIVE )
            return "Inactive";
        else if ( state == STATE_RESUMED )
            return "Resumed";
        else
            return "Unknown (" + state + ")";
    }

    /**
     * The delta is the time between the last two updates, as recorded by mergeInfo or setState.
     * For example, with local_time_previous 1000 and local_time 3500 the text ends in "( +2500
     * msec )". A record that has never been merged keeps whatever the two times held, so the delta
     * can be the whole of local_time.
     */
    public String getLastUpdateTime( ) {
        long delta = local_time - local_time_previous;

        Date date = new Date(local_time);

        // "kk" gives the hour of the day as 1 to 24, not 0 to 23. A new formatter is made on each
        // call, and it uses the default time zone.
        SimpleDateFormat f = new SimpleDateFormat("MMM-dd-yyyy kk:mm:ss");
        return(f.format(date) +" ( +"+delta+" msec )");
    }

    public String getNumberOfStateChanges( ) {
        // state_changes is an int, and here it is widened to long only to format it.
        return(Long.toString(state_changes));
    }

    // =============================== Non API specific methods =========================================


    public EntityInfo( int domain ) {
        super(domain); state = STATE_ACTIVE;
    }


    public EntityInfo() {
        super(-1); state = STATE_ACTIVE;
    }


    /**
     * Only local_time is taken from newInfo. state_changes is not counted here, and none of the
     * other fields change.
     */
    public void setState(int state, EntityEvent newInfo ) {
        this.state = state;
        local_time_previous = local_time;
        local_time = newInfo.local_time;
    }

    /**
     * mergeInfo is virtual, so a GroupInfo passed here also gets its group fields merged.
     */
    public void updateState(EntityInfo newInfo) { mergeInfo(newInfo); }
    /**
     * Copies the sample and handle fields from a newer report. domainid, the key values, guid,
     * status, state and state_changes are left as they are, so the record keeps its identity.
     */
    public void mergeInfo(EntityInfo newInfo ) {

        sample_state = newInfo.sample_state;
        view_state = newInfo.view_state;
        instance_state = newInfo.instance_state;
        source_timestamp_sec = newInfo.source_timestamp_sec;
        source_timestamp_nanosec = newInfo.source_timestamp_nanosec;
        instance_handle_guid_host_id = newInfo.instance_handle_guid_host_id;
        instance_handle_guid_app_id = newInfo.instance_handle_guid_app_id;
        instance_handle_guid_instance_id = newInfo.instance_handle_guid_instance_id;
        instance_handle_guid_object_id = newInfo.instance_handle_guid_object_id;
        publication_handle_guid_host_id = newInfo.publication_handle_guid_host_id;
        publication_handle_guid_app_id = newInfo.publication_handle_guid_app_id;
        publication_handle_guid_instance_id = newInfo.publication_handle_guid_instance_id;
        publication_handle_guid_object_id = newInfo.publication_handle_guid_object_id;
        disposed_generation_count = newInfo.disposed_generation_count;
        no_writers_generation_count = newInfo.no_writers_generation_count;
        sample_rank = newInfo.sample_rank;
        generation_rank = newInfo.generation_rank;
        absolute_generation_rank = newInfo.absolute_generation_rank;
        valid_data = newInfo.valid_data;
        // The array reference is shared with newInfo, not copied.
        user_data = newInfo.user_data;

        // The shift has to happen before the assignment, or the previous time would be lost and
        // the delta in getLastUpdateTime would be zero.
        local_time_previous = local_time;
        local_time = newInfo.local_time;
    }

    public EntityQos getQos() { return null; }


    /**
     * Fills this object in place. Unlike deserializeFromXML it leaves the publication handle
     * fields unchanged, so they keep whatever value they had.
     */
    public void deserializeFromXml( Element elem ) throws Exception {
        // Reads the same attributes, in the same order, as deserializeFromXML.
        // GroupInfo.deserializeFromXml calls this first and then reads its own attributes from the
        // same element.
        domainid = XMLDomUtilities.getAttributeAsInt(elem, "domainid");
        key_value_0 = XMLDomUtilities.getAttributeAsInt(elem, "key_value_0");
        key_value_1 = XMLDomUtilities.getAttributeAsInt(elem, "key_value_1");
        key_value_2 = XMLDomUtilities.getAttributeAsInt(elem, "key_value_2");
        key_value_3 = XMLDomUtilities.getAttributeAsInt(elem, "key_value_3");
        sample_state = XMLDomUtilities.getAttributeAsInt(elem, "sample_state");
        view_state = XMLDomUtilities.getAttributeAsInt(elem, "view_state");
        instance_state = XMLDomUtilities.getAttributeAsInt(elem, "instance_state");
        source_timestamp_sec = XMLDomUtilities.getAttributeAsInt(elem, "source_timestamp_sec");
        source_timestamp_nanosec = XMLDomUtilities.getAttributeAsInt(elem, "source_timestamp_nanosec");
        instance_handle_guid_host_id = XMLDomUtilities.getAttributeAsInt(elem, "instance_handle_guid_host_id");
        instance_handle_guid_app_id = XMLDomUtilities.getAttributeAsInt(elem, "instance_handle_guid_app_id");
        instance_handle_guid_instance_id = XMLDomUtilities.getAttributeAsInt(elem, "instance_handle_guid_instance_id");
        instance_handle_guid_object_id = XMLDomUtilities.getAttributeAsInt(elem, "instance_handle_guid_object_id");
        disposed_generation_count = XMLDomUtilities.getAttributeAsInt(elem, "disposed_generation_count");
        no_writers_generation_count = XMLDomUtilities.getAttributeAsInt(elem, "no_writers_generation_count");
        sample_rank = XMLDomUtilities.getAttributeAsInt(elem, "sample_rank");
        generation_rank = XMLDomUtilities.getAttributeAsInt(elem, "generation_rank");
        absolute_generation_rank = XMLDomUtilities.getAttributeAsInt(elem, "absolute_generation_rank");
        valid_data = XMLDomUtilities.getAttributeAsInt(elem, "valid_data");
        local_time_previous = XMLDomUtilities.getAttributeAsLong(elem, "local_time_previous");
        local_time = XMLDomUtilities.getAttributeAsLong(elem, "local_time");
        status = XMLDomUtilities.getAttributeAsInt(elem, "status");
        state_changes = XMLDomUtilities.getAttributeAsInt(elem, "state_changes");
        state = XMLDomUtilities.getAttributeAsInt(elem, "state");
        String guidString = XMLDomUtilities.getAttributeAsString(elem, "guid");
        guid = new Guid(BinaryConverter.convertHexStringToByteArray(guidString), false);
        String userDataString = XMLDomUtilities.getAttributeAsString(elem, "user_data");
        user_data = BinaryConverter.convertHexStringToByteArray(userDataString);
    }

}

/*
 * Holds five discovery settings (enabled transports, multicast receive addresses, metatraffic
 * transport priority, initial peers and accept-unknown-peers) as typed fields indexed by the int
 * constants. Each constructor calls create() to build the array, optionally sets every value from
 * its arguments, then links each field back to this object.
 */
package com.lornevex.tools.datamodel.qos;

public class DiscoveryQos extends Qos
{
    public static final int ENABLED_TRANSPORTS            = 0;
    public static final int MUTICAST_RECEIVE_ADDRESSES    = 1;
    public static final int METATRAFFIC_TRANSPORT_PRIORITY= 2;
    public static final int INITIAL_PEERS                 = 3;
    public static final int ACCEPT_UNKNOWN_PEERS          = 4;
    
    private static final int LASTQOS = 5;

    //==================================================================//
    public void create() 
    {
        // Replaces any earlier array with new, empty fields, so calling create() again after
        // construction discards the stored values and the parent links.
        _field = new QosField[LASTQOS];
        
        // Three of the slots hold string sequences, one holds an integer and one holds a boolean.
        _field[ENABLED_TRANSPORTS] =
            new StringSeqField("enabled_transports");
        _field[MUTICAST_RECEIVE_ADDRESSES] =
            new StringSeqField("multicase_receive_addresses");
        _field[METATRAFFIC_TRANSPORT_PRIORITY] =
            new IntegerField("metatraffic_transport_priority");
        _field[INITIAL_PEERS] =
            new StringSeqField("initial_peers");
        _field[ACCEPT_UNKNOWN_PEERS] =
            new BooleanField("accept_unknown_peers");

    }
    
    //==================================================================//
    public DiscoveryQos()
    {
        create();
        setQosFieldParent();
    }

    //==================================================================//
    public DiscoveryQos(
        int participant_index,
        com.lornevex.dds.infrastructure.StringSeq enabled_transports,
        InetAddressSeq multicast_receive_addresses,
        int metatraffic_transport_priority,
        com.lornevex.dds.infrastructure.StringSeq initial_peers,
        boolean accept_unknown_peers) 
    {
        // Must come first, because the setValue calls below index into the new array.
        create();
        
        _field[ENABLED_TRANSPORTS].setValue(enabled_transports);
        _field[MUTICAST_RECEIVE_ADDRESSES].setValue (multicast_receive_addresses);
        _field[METATRAFFIC_TRANSPORT_PRIORITY].setValue(metatraffic_transport_priority);
        _field[INITIAL_PEERS].setValue(initial_peers);
        _field[ACCEPT_UNKNOWN_PEERS].setValue(accept_unknown_peers);

        // Runs after all values are set; every one of the five slots is filled by create().
        setQosFieldParent();
    }

    //==================================================================//
    @Override
    public String getName()
    {
        return "DiscoveryQos";
    }

    //==================================================================//
    @Override
    public boolean isMutable()
    {
        return false;
    }

    //==================================================================//
    private void setQosFieldParent()
    {
        for (int i = 0; i < LASTQOS; ++i)
        {
            _field[i].setParent(this);
        }
    }
}

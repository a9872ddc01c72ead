/*
 * Builds a publisher's qos list as three indexed slots, presentation, partition and group data,
 * either from a PublisherInfo's fields or from each qos type's no-argument constructor.
 */
package com.lornevex.tools.datamodel.qos;

public class PublisherQos extends EntityQos {
	
	public static final int PRESENTATIONQOS = 0;
	public static final int PARTITIONQOS = 1;
	public static final int GROUPDATAQOS = 2;
	public static final int LASTQOS = 3;
 
    /****************************************************************************
     * Constructor with entity info argument.
     * 
     * 
     * @param info the publisher info whose values initialize the qos.
     ***************************************************************************/
	public PublisherQos(EntityInfo info) {	
		// Throws ClassCastException unless info is a PublisherInfo.
		PublisherInfo pinfo = (PublisherInfo) info;
		// LASTQOS sizes the array, so a new slot needs its own index below a raised LASTQOS.
		_qos = new Qos[LASTQOS];
		_qos[PRESENTATIONQOS] = new PresentationQos(  pinfo.presentation_access_scope,
				  pinfo.presentation_coherent_access, pinfo.presentation_ordered_access);
        _qos[PARTITIONQOS] = new PartitionQos( pinfo.partition_string);
        _qos[GROUPDATAQOS] = new GroupDataQos( pinfo.getUserData());

    }

	public PublisherQos() {	
		_qos = new Qos[LASTQOS];
		_qos[PRESENTATIONQOS] = new PresentationQos();
        _qos[PARTITIONQOS] = new PartitionQos();
        _qos[GROUPDATAQOS] = new GroupDataQos();
    }
}

/*
 * Records a data writer's handle, host, addresses, process and the publication and participant
 * names, all read once from a DataWriterModel in the constructor, and also keeps the model for
 * getDataWriterModel. The getters replace a null name with "" and a null address list with an
 * empty list. WriterProperty supplies the display label for each of these properties.
 */
package com.lornevex.tools.console.visualization.descriptors;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.publication.builtin.PublicationBuiltinTopicData;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.utils.NumberUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

public class WriterDescriptor {
	
	public enum WriterProperty {
		PUBLICATION_HANDLE("Publication Handle"),
		PUBLICATION_NAME("Publication Name"),
		PARTICIPANT_NAME("Participant Name"),
		PROCESS("Process"),
		HOST_NAME("Host Name"),
		IP_ADDRESSES("IP Addresses");
		
		private String description;
		
		private WriterProperty(String description) {
			this.description = description;
		}
		
		public String getDescription() {
			return description;
		}
		
		@Override
		public String toString() {
			return description;
		}
		
		
		/**
		 * Returns the labels in declaration order, six in all, with "Publication Handle" first.
		 */
		public static String[] stringValues() {
			String[] sv = new String[WriterProperty.values().length];
			int i = 0;
			for(WriterProperty p : WriterProperty.values()) {
				sv[i++] = p.toString();
			}
			return sv;
		}
	}
	
	private final InstanceHandle_t publicationHandle;

	private final String hostName;
	private final List<InetAddress> inetAddresses;
	
	private final BigInteger processId;
	private final String processName;

	private final String publicationName;
	private final String participantName;
	
	private DataWriterModel dataWriterModel;

	/**
	 * The model's host, process and participant must be present. Both builtin topic data objects
	 * must hold the cast types, or construction fails with an exception.
	 */
	public WriterDescriptor(DataWriterModel dataWriterModel) {
		publicationHandle = dataWriterModel.getInstanceHandle();

		hostName = dataWriterModel.getHost().getName();
		inetAddresses = dataWriterModel.getHost().getAllInetAddresses();

		processId = dataWriterModel.getProcess().getProcessId();
		processName = dataWriterModel.getProcess().getName();

		publicationName = ((PublicationBuiltinTopicData) dataWriterModel
				.getBuiltinTopicData().getData()).publication_name.name;
		participantName = ((ParticipantBuiltinTopicData) dataWriterModel
				.getDomainParticipant().getBuiltinTopicData().getData()).participant_name.name;

		this.dataWriterModel = dataWriterModel;
	}
	
	public DataWriterModel getDataWriterModel() {
		return dataWriterModel;
	}
	
	public InstanceHandle_t getPublicationHandle() {
		return publicationHandle;
	}
	
	public String getHostName() {
		if (hostName == null) {
			return "";
		}
		return hostName;
	}

	public List<InetAddress> getInetAddresses() {
		if (inetAddresses == null) {
			return Collections.emptyList();
		}
		return inetAddresses;
	}

	public BigInteger getProcessId() {
		return processId;
	}

	public String getProcessName() {
		return processName;
	}

	public String getProcess() {
		// Produces "name : id", with the id formatted by NumberUtils.formatProcessId.
		return processName + " : " + NumberUtils.formatProcessId(processId);
	}

	public String getPublicationName() {
		if (publicationName == null) {
			return "";
		}
		return publicationName;
	}

	public String getParticipantName() {
		if (participantName == null) {
			return "";
		}
		return participantName;
	}

}

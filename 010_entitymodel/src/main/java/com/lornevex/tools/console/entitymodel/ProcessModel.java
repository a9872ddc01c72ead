package com.lornevex.tools.console.entitymodel;

import ca.odell.glazedlists.EventList;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.tools.console.entitymodel.license.LicenseInfo;

import java.math.BigInteger;
import java.util.Date;
import java.util.Set;
import java.util.SortedSet;

/**
 * The model of a process running on a host.
 */
public interface ProcessModel extends EntityModel, HostMember, ProcessMember {

	/**
	 * Each name matches a getter below, e.g. "executableFilepath" for getExecutableFilepath().
	 */
	public static final String EXECUTABLE_CREATION_DATE_PROPERTY_NAME = "executableCreationDate";

	public static final String EXECUTION_TIMESTAMP_PROPERTY_NAME = "executionTimestamp";

	public static final String EXECUTABLE_FILEPATH_PROPERTY_NAME = "executableFilepath";

	public static final String RTI_ARCHITECTURE_PROPERTY_NAME = "rtiArchitecture";

	public static final String USER_NAME_PROPERTY_NAME = "userName";

	/**
	 * The connected ids form a sorted set, so adding a domain id twice leaves one entry.
	 */
	public static final String CONNECTED_DOMAIN_IDS_PROPERTY_NAME = "connectedDomainIds";

	/**
	 * A ProcessModel under a Host is counted as a process by EntityModelMetrics, and one that is
	 * also an RtiService is counted as a service too.
	 */
	public static final String LICENSE_INFO_PROPERTY_NAME = "licenseInfo";

	/**
	 * @return A sorted set of all DDS domain ids the process has
	 * a participant in.
	 */
	public SortedSet<Integer> getConnectedDomainIds();

	/**
	 * Add a connected domain.
	 *
	 * @param domainId
	 * The domain id to add to the process.
	 */
	public void addConnectedDomainId(int domainId);

	/**
	 * @return The process id of the process.
	 */
	public BigInteger getProcessId();

	/**
	 * @return Information about the license discovered for this process.
	 */
	public LicenseInfo getLicenseInfo();

	/**
	 * @return The capabilities possible for any process.
	 */
	public Set<ProcessCapability> getAllPossibleCapabilities();

	/**
	 * @return The particular capabilities of this process.
	 */
	public EventList<ProcessCapability> getCapabilities();

	/**
	 * @return The distributed logger model for this process.
	 */
	public DistributedLoggerModel getDistributedLoggerModel();

	/**
	 * @return The security logger model for this process.
	 */
	public SecurityLoggerModel getSecurityLoggerModel();

	/**
	 * @return <code>true</code>, if this process is a Connext Micro application.
	 */
	public boolean isRtiConnextMicro();

	/**
	 * @return The resource statistics for this process.
	 */
	public ProcessResourceStatistics getResourceStatistics();

	/**
	 * @return The product version of this process.
	 */
	public ProductVersion_t getProductVersion();

	/**
	 * @return The executable creation date for this process.
	 */
	public Date getExecutableCreationDate();

	/**
	 * @return The execution timestamp for this process.
	 */
	public Date getExecutionTimestamp();

	/**
	 * @return The executable filepath for this process.
	 */
	public String getExecutableFilepath();

	/**
	 * @return The RTI_architecture for this process.
	 */
	public String getRtiArchitecture();

	/**
	 * @return The user name for this process.
	 */
	public String getUserName();
}

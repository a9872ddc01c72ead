package com.lornevex.tools.console.graph.systemview.sidepanel;

import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.util.Resources;

/**
 * Struct to query and store meta-data of an EntityKind
 * Used to render this information in the Side Panel
 */
public class CountingMetrics
{
	private final EntityKind kind;
	/**
	 * Count is fixed at construction, since no setter is shown.
	 */
	private int count;

	/**
	 * Creates a CountingMetric for a given {@link EntityKind}
	 *
	 * @param kind  kind of entity being counted
	 * @param count number of entities of that kind
	 */
	public CountingMetrics(EntityKind kind, int count)
	{
		this.kind = kind;
		this.count = count;
	}

	/**
	 * Returns the kind of entity that's counting
	 * @return the counted entity kind
	 */
	public EntityKind getKind()
	{
		return this.kind;
	}

	/**
	 * Returns the number of entities stored of an specific type
	 * @return the amount of this saved entity
	 */
	public int getCount()
	{
		return this.count;
	}

	/**
	 * Returns the SVG code of the icon for the EntityKind
	 *
	 * @return the SVG code of the related icon if exists, null otherwise
	 */
	public String getIconImageSvgCode()
	{
		String iconImagePath = null;
		// Every service-like kind shares one generic icon, so adding a new service kind needs a
		// case here or it falls to default and gets no icon.
		switch (this.kind)
		{
		case HOST:
			iconImagePath = "host.png";
			break;
		case WEB_INTEGRATION_SERVICE:
		case OBSERVABILITY_COLLECTOR_SERVICE:
		case QUEUING_SERVICE:
		case PERSISTENCE_SERVICE:
		case REPLAY_SERVICE:
		case RECORDING_SERVICE:
		case ROUTING_SERVICE:
		case RECORDING_SESSION:
		case REAL_TIME_CONNECT:
			iconImagePath = "rtiservice.png";
			break;
		case PROCESS:
			iconImagePath = "running_process.png";
			break;
		case DOMAIN:
			iconImagePath = "domain.png";
			break;
		case DOMAIN_PARTICIPANT:
			iconImagePath = "participant.png";
			break;
		case DOMAIN_TOPIC:
			iconImagePath = "domaintopic.png";
			break;
		case PUBLISHER:
			iconImagePath = "publisher.png";
			break;
		case SUBSCRIBER:
			iconImagePath = "subscriber.png";
			break;
		case DATA_WRITER:
			iconImagePath = "datawriter.png";
			break;
		case DATA_READER:
			iconImagePath = "datareader.png";
			break;
		default:
			iconImagePath = null;
			break;
		}
		// Only the kinds mapped above reach the resource lookup; any other kind returns null
		// without touching Resources.
		if (iconImagePath != null)
		{
			return Resources.INSTANCE.getIconSvgString(iconImagePath);
		}
		return iconImagePath;
	}

}

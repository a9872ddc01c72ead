package com.lornevex.tools.rdp.ddsmodel;

/**
 * This class is used to describe an alternative view of the Tree Model which
 * contains all the DDS entities. This Tree structure is structured in the
 * following way: 1. Root Element 2. Other levels corresponding to the structure
 * description
 * 
 */

public class ViewTreeStructure {

	/**
	 * Predefined Tree-Structure indicating a Host-based alternative view.
	 */
	public static final String HOST_BASED_TREE_LAYOUT = "Host-based";

	/**
	 * Predefined Tree-Structure indicating a Topic-based alternative view.
	 */
	public static final String TOPIC_BASED_TREE_LAYOUT = "Topic-based";

	/**
	 * Predefined Tree-Structure indicating a DomainID-based alternative view.
	 */
	public static final String DOMAINID_BASED_TREE_LAYOUT = "DomainId-based";

	/**
	 * Describes the types of entities used in the Tree-Structure. Not all the
	 * possible entities are present here: Data and Types are removed from this
	 * list.
	 */
	public enum ViewEntityType {
		/**
		 * PubSub stands for both Publisher and Subscriber levels, and DataRW for both DataReader
		 * and DataWriter levels.
		 */
		Undefined, Host, Application, DomainParticipant, PubSub, DataRW, Topic, DomainId
	};

	/**
	 * Predefined Tree-Structure describing the structure used for the
	 * Host-based tree Only the corresponding PREDEFINED object should be used
	 * instead
	 */
	public static final ViewTreeStructure PREDEFINED_HOST = new ViewTreeStructure(
			HOST_BASED_TREE_LAYOUT, new ViewEntityType[] {
					ViewEntityType.Host, ViewEntityType.DomainId,
					ViewEntityType.DomainParticipant, ViewEntityType.PubSub,
					ViewEntityType.DataRW });

	/**
	 * Predefined Tree-Structure describing the structure used for the
	 * Topic-based tree Only the corresponding PREDEFINED object should be used
	 * instead
	 */
	public static final ViewTreeStructure PREDEFINED_TOPIC = new ViewTreeStructure(
			TOPIC_BASED_TREE_LAYOUT, new ViewEntityType[] {
					ViewEntityType.Topic, ViewEntityType.DomainId,
					ViewEntityType.Host, ViewEntityType.DomainParticipant,
					ViewEntityType.PubSub, ViewEntityType.DataRW });

	/**
	 * Predefined Tree-Structure describing the structure used for the
	 * DomainID-based tree Only the corresponding PREDEFINED object should be
	 * used instead
	 */
	public static final ViewTreeStructure PREDEFINED_DOMAINID = new ViewTreeStructure(
			DOMAINID_BASED_TREE_LAYOUT, new ViewEntityType[] {
					ViewEntityType.DomainId, ViewEntityType.Host,
					ViewEntityType.DomainParticipant, ViewEntityType.PubSub,
					ViewEntityType.DataRW });

	/**
	 * Predefined Tree-Structure describing the structure used for the default
	 * snapshot trees Only the corresponding PREDEFINED object should be used
	 * instead
	 */
	public static final ViewTreeStructure PREDEFINED_SNAPSHOT = PREDEFINED_DOMAINID;

	/**
	 * Name of the Predefined Tree-Structure: used to identify it among others
	 */
	public final String theName;

	/**
	 * Description of the Tree structure: each item correspond to one level. The
	 * first one corresponds to the first level after the Root object.
	 */
	public final ViewEntityType[] theTreeDescription;

	/**
	 * The array is kept without copying, so later changes to it change this structure; index 0 is
	 * the first level below the root.
	 */
	public ViewTreeStructure(String name, ViewEntityType[] treeDescription) {

		theName = name;
		theTreeDescription = treeDescription;
	}

	public String serializeToXML(String indent) {

		String indent1 = indent + "  ";

		StringBuffer buf = new StringBuffer();

		// The name is written without XML escaping.
		buf.append(indent).append("<view_tree_structure name='").append(theName)
				.append("'>\n");

		// Levels are written in order, so the element order in the output matches the tree levels
		// from the root down.
		for (int i = 0; i < theTreeDescription.length; ++i) {
			buf.append(indent1).append("<view_type id='").append(
					theTreeDescription[i]).append("' />\n");
		}

		buf.append(indent).append("</view_tree_structure>\n");

		return buf.toString();
	}

}

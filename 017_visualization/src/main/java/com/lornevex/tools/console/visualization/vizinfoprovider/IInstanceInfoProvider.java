/*
 * A topic provider narrowed to one instance through an InstanceDescriptor.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;

public interface IInstanceInfoProvider extends ITopicInfoProvider {

	InstanceDescriptor getInstanceDescriptor ();
}

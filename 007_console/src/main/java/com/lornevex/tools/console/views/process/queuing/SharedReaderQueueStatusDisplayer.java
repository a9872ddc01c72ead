/*
 * Callback the queue graph invokes on click to show a queue's status.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;

public interface SharedReaderQueueStatusDisplayer {

	void display(SharedReaderQueue srq);

}

// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

public interface PublisherListener extends DataWriterListener {
}

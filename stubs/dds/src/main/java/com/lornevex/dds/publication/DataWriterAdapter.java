// Stand-in for the DDS middleware API (publication side); written from the callers, not the real library.
package com.lornevex.dds.publication;

public class DataWriterAdapter implements DataWriterListener {
}

// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public class DataReaderAdapter implements DataReaderListener {
}

/*
 * Decides, through passes, whether a single storable is accepted; each implementation supplies the
 * test.
 */
package com.lornevex.tools.historianservice;

public interface StorableFilter<TYPE, METADATA> {
	public boolean passes(Storable<TYPE, METADATA> storable);
}

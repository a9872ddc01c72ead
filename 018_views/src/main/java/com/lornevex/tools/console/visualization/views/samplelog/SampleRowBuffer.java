/*
 * Keeps the rows of the sample log in arrival order as a collection and owns the pooled copies of
 * their data. Rows are made by createSampleRow, which copies the caller's sample into pooled
 * objects, and are then added with add. Removing a row returns its copies only if its index is
 * outside the range set by setIndexRangeToRetain. Otherwise the row waits in a second queue and is
 * checked again when the range changes or another row is removed.
 */
package com.lornevex.tools.console.visualization.views.samplelog;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.data.utils.DataUtils;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.cache.ObjectPool;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The copied {@link DynamicData} and {@link SampleInfo} of each row are loaned
 * from pools and returned once the row is removed and its index lies outside
 * the range to retain.
 */
public class SampleRowBuffer implements Collection<SampleRow>, Disposable {

	private final DynamicDataPools dynamicDataPools = new DynamicDataPools();

	private final ObjectPool<SampleInfo> sampleInfoPool = new ObjectPool<SampleInfo>(
			new ObjectPool.InstanceCreator<SampleInfo>() {
				@Override
				public SampleInfo createInstance() {
					return new SampleInfo();
				}
			});

	/**
	 * Live rows, oldest first; removeFirst drops the oldest.
	 */
	private final ArrayDeque<SampleRow> rowBuffer;

	/**
	 * Rows already removed whose index was inside the retained range, so their pooled objects are
	 * still in use.
	 */
	private final ArrayDeque<SampleRow> unreclaimedSampleRows;

	private long externallyReferencedStartIndex;

	private long externallyReferencedEndIndex;

	public SampleRowBuffer() {
		this.rowBuffer = new ArrayDeque<SampleRow>();
		this.unreclaimedSampleRows = new ArrayDeque<SampleRow>();
		// The initial range covers every long index, so until setIndexRangeToRetain is called no
		// removed row is reclaimed.
		this.externallyReferencedStartIndex = Long.MIN_VALUE;
		this.externallyReferencedEndIndex = Long.MAX_VALUE;
	}

	public SampleRow createSampleRow(long index, TopicSettingsModel topicModel,
			Instance instance, DynamicData dynamicData, SampleInfo sampleInfo,
			IFieldSource rootField, List<IValueField> sampleValueFields) {
		// Copies rather than keeps the caller's objects so the row stays valid after the caller
		// reuses them; the lock on the source holds it steady during the copy against other code
		// that locks the same object.
		DynamicData copyData = dynamicDataPools.getLoan(dynamicData.get_type());
		synchronized (dynamicData) {
			copyData.copy_from(dynamicData);
		}
		SampleInfo copyInfo = sampleInfoPool.getLoan();
		copyInfo.copy_from(sampleInfo);

		return new SampleRow(index, topicModel, instance, copyData, copyInfo,
				rootField, sampleValueFields);
	}

	@Override
	public boolean add(SampleRow row) {
		return rowBuffer.add(row);
	}

	/**
	 * Both bounds are inclusive. Narrowing the range at once returns every deferred row that now
	 * falls outside it.
	 */
	public void setIndexRangeToRetain(long startIndex, long endIndex) {
		externallyReferencedStartIndex = startIndex;
		externallyReferencedEndIndex = endIndex;

		reclaimSampleRows();
	}

	private void reclaimSampleRows() {
		Iterator<SampleRow> i = unreclaimedSampleRows.iterator();
		while (i.hasNext()) {
			SampleRow row = i.next();
			boolean reclaimed = reclaimSampleRow(row);
			if (reclaimed) {
				i.remove();
			}
		}
	}

	private boolean reclaimSampleRow(SampleRow row) {
		// With range 100 to 200, rows 100, 150 and 200 stay on hold, while row 99 or 201 is
		// returned to the pools.
		if (row.index >= externallyReferencedStartIndex
				&& row.index <= externallyReferencedEndIndex) {
			return false;
		}

		dynamicDataPools.returnLoan(row.dynamicData);
		sampleInfoPool.returnLoan(row.sampleInfo);

		return true;
	}

	/**
	 * Throws NoSuchElementException when empty, since ArrayDeque.removeFirst does.
	 */
	public SampleRow removeFirst() throws NoSuchElementException {
		SampleRow row = rowBuffer.removeFirst();
		if (row != null) {
			boolean reclaimed = reclaimSampleRow(row);
			if (!reclaimed) {
				unreclaimedSampleRows.add(row);
			}
		}
		return row;
	}

	public SampleRow[] toArray(SampleRow[] array) {
		return rowBuffer.toArray(array);
	}

	@Override
	public int size() {
		return rowBuffer.size();
	}

	@Override
	public void clear() {
		// Clears through removeFirst so each row goes through the same reclaim check.
		while (size() > 0) {
			removeFirst();
		}
	}

	@Override
	public boolean isEmpty() {
		return rowBuffer.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return rowBuffer.contains(o);
	}

	@Override
	public Iterator<SampleRow> iterator() {
		return rowBuffer.iterator();
	}

	@Override
	public Object[] toArray() {
		return rowBuffer.toArray();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		return rowBuffer.toArray(a);
	}

	@Override
	public boolean remove(Object o) {
		boolean success = rowBuffer.remove(o);
		// A removed row is deferred first, then the pass over all deferred rows returns it
		// straight away if its index is outside the range.
		if (success && o instanceof SampleRow) {
			unreclaimedSampleRows.add((SampleRow) o);
		}
		reclaimSampleRows();
		return success;
	}

	@Override
	public void dispose() {
		while (size() > 0) {
			removeFirst();
		}
		// An inverted range, with start above end, matches no index, so every deferred row is
		// returned before the pools are disposed.
		setIndexRangeToRetain(Long.MAX_VALUE, Long.MIN_VALUE);
		dynamicDataPools.dispose();
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return rowBuffer.containsAll(c);
	}

	@Override
	public boolean addAll(Collection<? extends SampleRow> c) {
		return rowBuffer.addAll(c);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		boolean modified = false;
		for (Object o : c) {
			if (remove(o)) {
				modified = true;
			}
		}
		return modified;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		// Collects first and removes afterwards, so rowBuffer is not changed while it is being
		// iterated.
		ArrayDeque<SampleRow> toBeRemoved = new ArrayDeque<SampleRow>();
		for (SampleRow row : rowBuffer) {
			if (!c.contains(row)) {
				toBeRemoved.add(row);
			}
		}
		return removeAll(toBeRemoved);
	}

	/**
	 * Keeps one object pool per TypeCode, made on the first loan of that type; every method
	 * synchronizes on this object so calls from different threads don't race on the map.
	 */
	private static class DynamicDataPools implements Disposable {
		private final Map<TypeCode, ObjectPool<DynamicData>> objectPools = new HashMap<TypeCode, ObjectPool<DynamicData>>();

		public synchronized DynamicData getLoan(final TypeCode typeCode) {
			ObjectPool<DynamicData> objectPool = objectPools.get(typeCode);
			if (objectPool == null) {
				objectPool = new ObjectPool<DynamicData>(
						new ObjectPool.InstanceCreator<DynamicData>() {
							@Override
							public DynamicData createInstance() {
								return new DynamicData(typeCode,
										DataUtils.createDefaultDynamicDataProperty());
							}
						});
				objectPools.put(typeCode, objectPool);
			}
			return objectPool.getLoan();
		}

		public synchronized void returnLoan(DynamicData instance) {
			ObjectPool<DynamicData> objectPool = objectPools.get(instance
					.get_type());
			// An instance whose type has no pool, for example after dispose cleared the map, is
			// not pooled.
			if (objectPool != null) {
				objectPool.returnLoan(instance);
			}
		}

		public synchronized void dispose() {
			for (ObjectPool<DynamicData> objectPool : objectPools.values()) {
				objectPool.dispose();
			}
			objectPools.clear();
		}
	}

}

// Stand-in for the Nebula XYGraph chart library: CircularBuffer, a fixed-capacity ring that drops its
// oldest element when full. Head is the oldest element, tail the newest.
package org.eclipse.nebula.visualization.xygraph.dataprovider;

public class CircularBuffer<T> {

	private Object[] elements;
	private int head;
	private int count;

	public CircularBuffer(int bufferSize) {
		if (bufferSize <= 0) {
			throw new IllegalArgumentException("Buffer size must be positive: " + bufferSize);
		}
		elements = new Object[bufferSize];
	}

	public synchronized void add(T element) {
		int capacity = elements.length;
		elements[(head + count) % capacity] = element;
		if (count < capacity) {
			count++;
		} else {
			head = (head + 1) % capacity;
		}
	}

	/** @param index 0 is the oldest element */
	@SuppressWarnings("unchecked")
	public synchronized T getElement(int index) {
		if (index < 0 || index >= count) {
			throw new IndexOutOfBoundsException(index + " of " + count);
		}
		return (T) elements[(head + index) % elements.length];
	}

	public synchronized T getHead() {
		return count == 0 ? null : getElement(0);
	}

	public synchronized T getTail() {
		return count == 0 ? null : getElement(count - 1);
	}

	public synchronized boolean isEmpty() {
		return count == 0;
	}

	public synchronized int size() {
		return count;
	}

	public synchronized void clear() {
		elements = new Object[elements.length];
		head = 0;
		count = 0;
	}

	/**
	 * Changes the capacity. Without clearing, the newest elements that fit are kept.
	 */
	public synchronized void setBufferSize(int bufferSize, boolean clear) {
		if (bufferSize <= 0) {
			throw new IllegalArgumentException("Buffer size must be positive: " + bufferSize);
		}
		Object[] newElements = new Object[bufferSize];
		int keep = clear ? 0 : Math.min(count, bufferSize);
		for (int i = 0; i < keep; i++) {
			newElements[i] = elements[(head + count - keep + i) % elements.length];
		}
		elements = newElements;
		head = 0;
		count = keep;
	}
}

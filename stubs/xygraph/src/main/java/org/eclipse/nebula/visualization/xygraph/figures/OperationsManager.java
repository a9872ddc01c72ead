// Stand-in for the Nebula XYGraph chart library: the undo/redo history of a graph's zoom and pan steps
// (each step remembers the axis ranges before it).
package org.eclipse.nebula.visualization.xygraph.figures;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.nebula.visualization.xygraph.linearscale.Range;

public class OperationsManager {

	private final Deque<Map<Axis, Range>> undoStack = new ArrayDeque<Map<Axis, Range>>();
	private final Deque<Map<Axis, Range>> redoStack = new ArrayDeque<Map<Axis, Range>>();

	/** Records the ranges the given axes have now, before a step changes them. */
	void addCommand(Iterable<Axis> axes) {
		undoStack.push(snapshot(axes));
		redoStack.clear();
	}

	public void undo() {
		swap(undoStack, redoStack);
	}

	public void redo() {
		swap(redoStack, undoStack);
	}

	private static void swap(Deque<Map<Axis, Range>> from, Deque<Map<Axis, Range>> to) {
		if (from.isEmpty()) {
			return;
		}
		Map<Axis, Range> ranges = from.pop();
		to.push(snapshot(ranges.keySet()));
		for (Map.Entry<Axis, Range> entry : ranges.entrySet()) {
			entry.getKey().setRange(entry.getValue());
		}
	}

	private static Map<Axis, Range> snapshot(Iterable<Axis> axes) {
		Map<Axis, Range> ranges = new LinkedHashMap<Axis, Range>();
		for (Axis axis : axes) {
			ranges.put(axis, axis.getRange());
		}
		return ranges;
	}
}

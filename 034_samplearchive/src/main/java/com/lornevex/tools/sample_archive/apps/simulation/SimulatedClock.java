/*
 * Drives registered listeners through a simulated span of time without waiting in real time. start
 * builds a sorted timeline of the offsets at which each listener is due according to its period.
 * It stamps each offset onto a single wall-clock epoch and calls timeAdvanced on the due listeners
 * in offset order. Finally it calls finish on every listener.
 */
package com.lornevex.tools.sample_archive.apps.simulation;

import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public enum SimulatedClock {
	INSTANCE;

	private static final Logger logger = LogManager.getLogger(SimulatedClock.class);

	public static final Duration_t DEFAULT_DURATION = new Duration_t(100, 0);

	private Duration_t simulationDuration;

	/**
	 * Copy-on-write list, so a listener added while start is iterating does not disturb the
	 * iteration under way.
	 */
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void setDuration(Duration_t duration) {
		if (simulationDuration == null) {
			simulationDuration = new Duration_t();
		}
		simulationDuration.copy_from(duration);
	}

	/**
	 * Falls back to DEFAULT_DURATION when no duration was set. Example: a duration of 100 s and a
	 * listener period of 25 s give offsets 0, 25, 50 and 75 s; 100 is left out because the loop
	 * stops before the duration. Listeners due at the same offset are called in registration
	 * order.
	 */
	public synchronized void start() {
		if (simulationDuration == null) {
			setDuration(DEFAULT_DURATION);
		}

		long durationNanos = TimeUtils.toNanoseconds(simulationDuration);
		/*
		 * Use a TreeMap to keep the delays in sorted order so iteration is sane. Ex: If
		 * listener 1 executes at 1, 2, 3; and listener 2 executes at 5, 10, 15 we have
		 * the map: 1->[1] 2->[1] 3->[1] 5->[2] 10->[2] 15->[2] 0->[1,2]
		 */
		SortedMap<Long, List<Listener>> simulationTimeline = new TreeMap<>();

		// Iterate through the listeners and build the simulation timeline
		listeners.stream().forEach((listener) -> {
			long periodNanos = TimeUnit.NANOSECONDS.convert(listener.getPeriod().getLeft(),
					listener.getPeriod().getRight());
			for (long timeNanos = 0; timeNanos < durationNanos; timeNanos += periodNanos) {
				simulationTimeline.computeIfAbsent(timeNanos, (v) -> new ArrayList<>()).add(listener);
			}
		});
		long simulationEpoch = TimeUtils.toNanoseconds(TimeUtils.now());

		for (Entry<Long, List<Listener>> entry : simulationTimeline.entrySet()) {
			Time_t simulationTime = TimeUtils.fromNanoseconds(simulationEpoch + entry.getKey());

			entry.getValue().stream().forEach((listener) -> {
				// An IOException from one listener is logged, and the rest of the timeline still
				// runs.
				try {
					listener.timeAdvanced(simulationTime);
				} catch (IOException ioe) {
					logger.error("IOException thrown during simulation.", ioe);
				}
			});
		}

		listeners.forEach(Listener::finish);
	}

	public interface Listener {
		public abstract Pair<Long, TimeUnit> getPeriod();

		public abstract void timeAdvanced(Time_t now) throws IOException;

		public abstract void finish();
	}

}

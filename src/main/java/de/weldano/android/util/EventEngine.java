/*
 * Keeps one process-wide map from each EventSource to the list of listeners registered on it. The
 * EventSource constructor registers itself through addEventSource. Its addListener,
 * removeEventListener and fireEvent calls then reach this class with the source itself as the key.
 * A source must be registered before listeners are added or removed, otherwise a RuntimeException
 * is thrown.
 */
package de.weldano.android.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Event Engine maintains the system of event sources and their listeners.
 *
 */
public class EventEngine {
	/**
	 * Created when the class loads, so sources built in other static initializers can register at
	 * once.
	 */
	private static EventEngine instance = new EventEngine();
	
	/**
	 * EventSource does not override equals or hashCode, so each source instance is its own key;
	 * entries are never removed.
	 */
	private Map<EventSource, List<EventListener>> listenersBySource = new HashMap<EventSource, List<EventListener>>();
	
	public static EventEngine getInstance() {
		return instance;
	}
	
	void addEventSource(EventSource source) {
		// Registering the same source again keeps its existing listeners.
		if (!listenersBySource.containsKey(source)) {
			listenersBySource.put (source, new ArrayList<EventListener>());
		}
	}
	
	void fireEvent(EventSource eventSource, EventObject object) {
		List<EventListener> listeners = listenersBySource.get(eventSource);
		// Listeners are called synchronously in the order they were added; they must not add or
		// remove listeners of this source while being notified, because the list is iterated
		// directly.
		for (EventListener listener : listeners) {
			listener.eventFired(eventSource, object);
		}
	}
	
	void addEventListener(EventSource eventSource, EventListener listener) {
		List<EventListener> list = listenersBySource.get(eventSource);
		if (list == null) {
			throw new RuntimeException ("Trying to add an event listener to an unregistered event source");
		}
		// Adding a listener that is already present is a no-op, so it is notified only once per
		// event.
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}
	
	void removeEventListener(EventSource eventSource, EventListener listener) {
		List<EventListener> list = listenersBySource.get(eventSource);
		if (list == null) {
			throw new RuntimeException ("Trying to remove an event listener to an unregistered event source");
		}
		// Removing a listener that is not in the list changes nothing.
		list.remove(listener);
	}

	/**
	 * Empties the listener list but keeps the source registered, so listeners can be added again;
	 * an unknown source is ignored here, unlike in add and remove.
	 */
	public void resetEventSource(EventSource eventSource) {
		List<EventListener> list = listenersBySource.get(eventSource);
		if (list != null) {
			list.clear();
		}
	}
}

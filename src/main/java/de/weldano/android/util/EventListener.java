package de.weldano.android.util;

/**
 * The definition of an event listener, i.e. a class that wants to
 * be noticed or informed about an event.
 *
 */
public interface EventListener extends java.util.EventListener {
	/**
	 * This method is invoked when an event occurs for which this
	 * event listener is registered.
	 * @param source the event source
	 * @param o the event object
	 */
	void eventFired (EventSource source, EventObject o);
}

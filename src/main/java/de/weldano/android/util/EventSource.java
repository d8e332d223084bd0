package de.weldano.android.util;

import java.io.Serializable;

/**
 * All classes from which events can originate must be derived
 * from this class.
 *
 */
public class EventSource implements Serializable {
	/**
	 * Every instance, including subclass singletons, registers itself here, so listeners can be
	 * added right after construction.
	 */
	public EventSource() {
		EventEngine.getInstance().addEventSource(this);
	}

	/**
	 * Invoked by the event source object to fire an event of interest
	 * @param o the event object
	 */
	public void fireEvent (EventObject o) {
		EventEngine.getInstance().fireEvent(this, o);
	}
	
	/**
	 * Invoked by the event source owner to fire an event of interest
	 * @param s - the event object only containing a string
	 */
	public void fireEvent(String s) {
		// Wraps the string in a plain EventObject whose parent is this source.
		fireEvent(new EventObject(this, s));		
	}
	
	/**
	 * Adds an event listener to this event source.
	 * @param listener the listener object to be informed if an event fires.
	 */
	public void addListener (EventListener listener) {
		EventEngine.getInstance().addEventListener(this, listener);
	}
	
	public void removeEventListener (EventListener listener) {
		EventEngine.getInstance().removeEventListener (this, listener);
	}
}

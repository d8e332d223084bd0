package de.weldano.android.util;

/**
 * A generic event that can be fired by an event source.
 * Contains a text message.  Methods to be added as needed.
 *
 */
public class EventObject extends java.util.EventObject {
	private static final long serialVersionUID = 8232881044679638237L;
	
	/**
	 * Text payload given by the firing side; it may be null.
	 */
	private String string;

	public EventObject(Object parent, String string) {
		super (parent);
		this.string = string;
	}
	
	public String getString() {
		return string;
	}
}

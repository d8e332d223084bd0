package de.weldano.android.util;

import android.content.Context;

/**
 * All messages for the main window end up in this Singleton.
 *  
 */
public class MessageSystem extends EventSource {
	/**
	 * Creating this instance runs the constructor, which also subscribes to DungeonEventSource.
	 */
	private static MessageSystem instance = new MessageSystem();
	
	private Context context; 
	
	public static MessageSystem getInstance() {
		return instance;
	}
	
	public MessageSystem() {
		createDefaultListener();
		// Turns each dungeon event into a sentence such as subject name, verb, object name, and
		// fires it as a message from this source.
		DungeonEventSource.getInstance().addListener(new EventListener() {
			@Override
			public void eventFired(EventSource source, EventObject o) {
				// Every event fired through DungeonEventSource must be a DungeonEvent; any other
				// type throws ClassCastException here.
				DungeonEvent event = (DungeonEvent)o;
				
				StringBuilder b = new StringBuilder();
				b.append(event.getSubject().getName());
				b.append(" ");
				b.append(event.getAction().toLocalizedString());
				if (event.getObject() != null) {
					b.append(" ");
					b.append(event.getObject().getName());
				}
				putMessage(b.toString());
				// The additional info goes out as a separate message in parentheses.
				String addInfo = event.getString();
				if (addInfo != null) {
					putMessage("(" + addInfo + ")");
				}
			}
		});
	}
	
	/**
	 * Create some listener that doesn't do anything so that there is always one 
	 */
	private void createDefaultListener() {
		addListener(new EventListener() {
			@Override
			public void eventFired(EventSource source, EventObject o) {
			}
		});			
	}

	/**
	 * For getting localized strings
	 * @param context
	 */
	public void setContext(Context context) {
		// Must be set before either int-key putMessage overload runs, because both resolve the key
		// through this context.
		this.context = context;
	}

	/**
	 * The message has been resolved already, just
	 * push it to all the listeners.
	 * @param messageString
	 */
	private void putMessage(String messageString) {
		fireEvent(messageString);
	}	
	
	/**
	 * The message has not yet been localized.  Some make no sense to be
	 * localized (?)
	 * @param messageString
	 */
	public void putMessageUnlocalized(String messageString) {
		// The text is fired unchanged, exactly like the private putMessage.
		fireEvent(messageString);
	}
		
	/**
	 * Push a message in local language (not the text adventurer language) to the main view.
	 * @param key
	 */
	public void putMessage(int key) {
		putMessage(context.getString(key));
	}
	
	/**
	 * Push a message to the main windows in local language (not the text adventurer language)
	 * The message may have substitutions.
	 * @param key
	 * @param args
	 */
	public void putMessage(int key, Object... args) {
		putMessage(context.getString(key, args));
	}
}

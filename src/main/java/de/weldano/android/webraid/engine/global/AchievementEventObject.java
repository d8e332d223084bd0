/*
 * Event that carries the achievement just reached, so listeners get it together with the source
 * and a message.
 */
package de.weldano.android.webraid.engine.global;

import de.weldano.android.util.EventObject;

public class AchievementEventObject extends EventObject {

	private Achievable achievement;

	public AchievementEventObject(Object parent, String string, Achievable achievement) {
		super(parent, string);
		this.achievement = achievement;
	}
	public Achievable getAchievement() {
		return achievement;
	}

}

/*
 * Turns an animation id into a new animation object. Every call builds a fresh instance, so text
 * and properties set on one displayed entry stay with that entry.
 */
package de.weldano.android.webraid.ui;

import de.weldano.android.webraid.engine.anim.AnimationIds;

/**
 * Liefert fuer Animations-Id die entsprechende Animation
 */
public class AnimationFactory implements AnimationIds {

	/**
	 * Liefert Animation mit der uebergebenen id
	 */
	public static Animation get(int id) {
		Animation a;
		switch (id) {
		case ID_POWERMONGER_ANGELS:
			a = new PowermongerAngelAnimation();
			break;
		case ID_HEARTS:
			a = new ClimbingHeartAnimation();
			break;
		case ID_TELEPORT:
			a = new TeleportAnimation();
			break;
		case ID_ELEMENTS:
			a = new ElementAnimation();
			break;
		// The climbing-text id and any id not matched above both end here, so an unknown id still
		// yields a text animation.
		case ID_CLIMBING_TEXT:
		default:
			a = new ClimbingTextAnimation();
		}
		return a;
	}
	
}

/*
 * Lists the dungeon actions that get reported on screen and gives each one a verb phrase. toString
 * returns a fixed English phrase. toLocalizedString looks the phrase up through
 * Names.getTranslation with a string resource id. MessageSystem puts the localized phrase between
 * the subject's name and the object's name to form a message line.
 */
package de.weldano.android.util;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;

/**
 * What can happen in the dungeon and needs to be put out to the
 * user's screen.
 *
 */
public enum DungeonEventAction {
	/**
	 * Each constant needs a case in both switches below, or it falls through to the default "does"
	 * wording.
	 */
	PICKS_UP, EQUIPS, WIELDS, UNEQUIPS, DROPS, ATTACKS, SLAYS;

	/**
	 * Internal name, not localized
	 */
	@Override
	public String toString() {
		String s;
		// UNEQUIPS reads "takes off" rather than echoing its name; the default branch is reached
		// only by a constant that has no case here.
		switch (this) {
		case PICKS_UP:   s = "picks up"; break;
		case EQUIPS:     s = "equips"; break;  
		case WIELDS:     s = "wields"; break;
		case UNEQUIPS:   s = "takes off"; break;
		case DROPS:      s = "drops"; break;
		case ATTACKS:    s = "attacks"; break;
		case SLAYS:      s = "slays"; break;
		default:         s = "does"; break;
		}
		return s;
	}
		
	/**
	 * public string representation that is localized
	 * @return
	 */
	public String toLocalizedString() {
		String s;
		// Same mapping as toString, but the text comes from string resources, so it follows the
		// app's current language.
		switch (this) {
		case PICKS_UP:   s = Names.getTranslation(R.string.action_picks_up); break;
		case EQUIPS:     s = Names.getTranslation(R.string.action_equips); break;  
		case WIELDS:     s = Names.getTranslation(R.string.action_wields); break;
		case UNEQUIPS:   s = Names.getTranslation(R.string.action_takes_off); break;
		case DROPS:      s = Names.getTranslation(R.string.action_drops); break;
		case ATTACKS:    s = Names.getTranslation(R.string.action_attacks); break;
		case SLAYS:      s = Names.getTranslation(R.string.action_slays); break;
		default:         s = Names.getTranslation(R.string.action_does); break;
		}
		return s;
	}
}

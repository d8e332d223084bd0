/*
 * Defines the achievement categories and converts between them, game kinds and text. get folds
 * game kinds into categories, and parseAchievement reverses toString for the stored lowercase
 * labels. getKindName gives a separate heading for display. KILL, TC and WEBRAID have no game
 * kind, so get never returns them.
 */
package de.weldano.android.webraid.engine.global;

import de.weldano.android.webraid.engine.Kind;

public enum AchievementKind {
	MONSTER, ARMOR, WEAPON, BOW, SPELL, BOOK, TREASURE, TC, KILL, WEBRAID;
	
	/**
	 * Maps a game kind to its achievement kind; kinds without achievements give null.
	 */
	public static AchievementKind get(Kind kind) {
		AchievementKind result = null;
		switch(kind) {
		case ARMOR : 
			result = AchievementKind.ARMOR;
			break;
		case WEAPON : 
			result = AchievementKind.WEAPON;
			break;
		case MONSTER : 
			result = AchievementKind.MONSTER;
			break;
		case NPC :
			result = AchievementKind.MONSTER;
			break;
		case PLAYER :
			result = AchievementKind.MONSTER;
			break;
		case TREASURE :
			result = AchievementKind.TREASURE;
			break;
		case BOOK : 
			result = AchievementKind.BOOK;
			break;
		case BOW : 
			result = AchievementKind.BOW;
			break;
		case SPELL :
			result = AchievementKind.SPELL;
			break;
		default :
			break;
		}
		return result;
	}

	/**
	 * Returns null for any unknown text. An empty string throws StringIndexOutOfBoundsException
	 * from charAt(0), because the first character is read before any comparison.
	 */
	public static AchievementKind parseAchievement(String a) {
		AchievementKind result = null;
		// The first character narrows the candidates, and a full equals check then confirms the
		// label. For example, "bow" reaches 'b', fails "book" and matches BOW.
		switch(a.charAt(0)) {
		case 'm' :
			if (a.equals("monster")) 
				result = MONSTER;
			break;
		case 'a' :
			if ("armor".equals(a)) 
				result = ARMOR;
			break;
		case 'w' :
			if ("weapon".equals(a)) 
				result = WEAPON;
			break;
		case 's' :
			if ("spell".equals(a)) 
				result = SPELL;
			break;
		case 'k' :
			if ("kill".equals(a)) 
				result = KILL;
			break;
		case 't' :
			if ("treasure".equals(a)) 
				result = TREASURE;
			else if ("total clearance".equals(a))
				result = TC;
			break;
		case 'b' :
			if ("book".equals(a)) 
				result = BOOK;
			else if ("bow".equals(a)) 
				result = BOW;
			break;
		case 'r' :
			if ("raid".equals(a)) 
				result = WEBRAID;
			break;
		}
		return result;
	}
	/**
	 * Each label here is parsed back to the same constant by parseAchievement, so the text can
	 * round-trip through storage. For example, TC becomes "total clearance".
	 */
	public String toString() {
		String result = null;
		switch(this) {
		case MONSTER :
			result = "monster";
			break;
		case ARMOR :
			result = "armor";
			break;
		case WEAPON :
			result = "weapon";
			break;
		case BOW :
			result = "bow";
			break;
		case SPELL :
			result = "spell";
			break;
		case BOOK :
			result = "book";
			break;
		case TREASURE :
			result = "treasure";
			break;
		case KILL :
			result = "kill";
			break;
		case TC :
			result = "total clearance";
			break;
		case WEBRAID:
			result = "raid";
			break;
		}
		return result;
	}
	/**
	 * Display headings, separate from the parse labels. For example, SPELL is shown as "Amulets
	 * picked up".
	 */
	public String getKindName() {
		String result = null;
		switch(this) {
		case MONSTER :
			result = "Monsters killed";
			break;
		case ARMOR :
			result = "Armory picked up";
			break;
		case WEAPON :
			result = "Weapons picked up";
			break;
		case BOW :
			result = "Bow";
			break;
		case SPELL :
			result = "Amulets picked up";
			break;
		case BOOK :
			result = "Books picked up";
			break;
		case TREASURE :
			result = "Treasures picked up";
			break;
		case KILL :
			result = "Multiple total clearances";
			break;
		case TC :
			result = "Total clearances";
			break;
		case WEBRAID :
			result = "Web Raid";
			break;
		}
		return result;
	}

}

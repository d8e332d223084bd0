/*
 * Names eight rule-changing effects. The static arrays run parallel to the constants and are
 * indexed by ordinal(). Together they give each effect an activation message, a deactivation
 * message, and a letter pattern that UniverseBendingMgr looks for in an entity's word text.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.R;

/**
 * Used in the dungeon entities to bend the universe. Currently, there are 2
 * bender sets: debugging and regular
 */
public enum UniverseBender {

	INTELLIGENCE_DROWN, 
	BIG_PLAYER, 
	SMALL_PLAYER, 
	NO_HEAL, 
	PLAYER_GHOST, 
	ALL_GHOST,
	MATRIX_MODE, 
	PEACEFUL_MONSTERS;

	public static final int[] activateMessages = { 
		R.string.ubend_on_intelligence,
		R.string.ubend_on_bigplayer, 
		R.string.ubend_on_player_small,
		R.string.ubend_on_no_heal, 
		R.string.ubend_on_player_ghost,
		R.string.ubend_on_all_ghost, 
		R.string.ubend_on_matrix,
		R.string.ubend_on_peace };

	public static final int[] deactivateMessages = {
		R.string.ubend_off_intelligence, 
		R.string.ubend_off_big_player,
		R.string.ubend_off_small_player, 
		R.string.ubend_off_no_heal,
		R.string.ubend_off_player_ghost, 
		R.string.ubend_off_all_ghost,
		R.string.ubend_off_matrix, 
		R.string.ubend_off_peace };

	/**
	 * Reordering the constants or any array entry shifts every pairing, because all lookups go by
	 * ordinal.
	 */
	public static final String[] patterns = {
	"ngl", "ndr", "rch", "chr", "hyp", "ght", "ssn", "nch" };

	public static final String[] patternsDebug = {
		"nd",
		"rs",
		"tz",
		"rz",
		"rr",
		"sl",
		"rt",
		"pl" };
}

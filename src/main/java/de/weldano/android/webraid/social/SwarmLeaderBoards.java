/*
 * Leaderboards with their fixed ids; the ordinal doubles as the slot index in SwarmManager.
 */
package de.weldano.android.webraid.social;

public enum SwarmLeaderBoards {
	Highscore, HighestMonsterLevel, MostMonstersKilled;

	public int getId()
	{
		switch (this) {
			case Highscore: return 237;
			case HighestMonsterLevel: return 238;
			case MostMonstersKilled: return 241;
			default: return 241;
		}
	}
	
	/**
	 * Any id other than 237 or 238 yields MostMonstersKilled, so the result is never null.
	 */
	public static SwarmLeaderBoards getLeaderBoardById(int id) {
		if (id == 237)
			return Highscore;
		else if (id == 238)
			return HighestMonsterLevel;
		else 
			return MostMonstersKilled;
	}
}

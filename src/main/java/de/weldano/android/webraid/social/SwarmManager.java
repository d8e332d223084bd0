/*
 * Keeps the Swarm state that score submission and achievement unlocking need. On login it stores
 * the user and requests the three leaderboards and the achievement map; the callbacks fill
 * leaderBoards and achMap when the answers arrive. Until then submitScore and the unlock methods
 * do nothing, and scores are also dropped while no user is logged in. getInstance lazily creates
 * one shared instance.
 */
package de.weldano.android.webraid.social;

import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActiveUser;
import com.swarmconnect.SwarmLeaderboard;
import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.Map;

public class SwarmManager implements SwarmLoginListener {
	private static SwarmManager instance = null; 
	
	private boolean useSwarm = true;
	private SwarmActiveUser user = null;
	
	/**
	 * Indexed by SwarmLeaderBoards ordinal, so only slots 0 to 2 are ever filled; a slot stays
	 * null until its leaderboard arrives.
	 */
	SwarmLeaderboard[] leaderBoards = new SwarmLeaderboard[5];
	private Map<Integer, SwarmAchievement> achMap = null;
	
	
	/**
	 * Any returned id other than 237 or 238 lands in the MostMonstersKilled slot.
	 */
	private SwarmLeaderboard.GotLeaderboardCB leaderboardCB = new SwarmLeaderboard.GotLeaderboardCB() {
		public void gotLeaderboard(SwarmLeaderboard leaderboard) {
		    if (leaderboard != null){
		    	SwarmLeaderBoards board = SwarmLeaderBoards.getLeaderBoardById(leaderboard.id);
		    	if (board != null) {
		    		int index = board.ordinal();
		    		leaderBoards[index] = leaderboard;
		    	}
		    }
		}			
	};
	
	private SwarmAchievement.GotAchievementsMapCB  achievementsCB;
	
	public SwarmManager() 
	{
		for (int i=0; i < leaderBoards.length; i++) 
			leaderBoards[i] = null;
		achievementsCB = new SwarmAchievement.GotAchievementsMapCB() {
		    public void gotMap(Map<Integer, SwarmAchievement> achievements) {
		        achMap = achievements;
		    }
		};
	}
	
	@Override
	public void loginCanceled() {
		user = null;
	}

	@Override
	public void loginStarted() {
		
	}

	@Override
	public void userLoggedIn(SwarmActiveUser user) {
		this.user = user;
		
		SwarmLeaderboard.getLeaderboardById(SwarmLeaderBoards.Highscore.getId(), leaderboardCB);
		SwarmLeaderboard.getLeaderboardById(SwarmLeaderBoards.HighestMonsterLevel.getId(), leaderboardCB);
		SwarmLeaderboard.getLeaderboardById(SwarmLeaderBoards.MostMonstersKilled.getId(), leaderboardCB);
		
		SwarmAchievement.getAchievementsMap(achievementsCB);
	}

	@Override
	public void userLoggedOut() {
		user = null;
	}
	
	public void submitScore(SwarmLeaderBoards board, float score)
	{
		if (user != null) {
			int index = board.ordinal();
			if (leaderBoards[index] != null)
				leaderBoards[index].submitScore(score);
		}			
	}

	public static SwarmManager getInstance() {
		if (instance == null)
			instance = new SwarmManager();
		return instance;
	}

	public void unlockAchievement(int achievementId) {
		if (achMap == null) return;
		
		SwarmAchievement achievement = achMap.get(achievementId);
		if (achievement != null) {
			if (!achievement.unlocked) {
				achievement.unlock();
			}
		}
	}
	
	public void unlockAchievement(int achievementId, boolean condition)
	{
		if (condition) unlockAchievement(achievementId);
	}
	
	/**
	 * E.g. a goal of 100 unlocks at an actual value of 100 or 120, but not at 99.
	 */
	public void unlockAchievement(int achievementId, int valueToReach, int actualValue)
	{
		if (actualValue >= valueToReach) 
			unlockAchievement(achievementId);
	}

	public void unlockWordAchievement(int achievementId, String targetWord, String actualWord)
	{
		if (targetWord.equalsIgnoreCase(actualWord))
			unlockAchievement(achievementId);
	}
	
	/**
	 * achievementValues must be at least as long as achievementIds; e.g. goals {10, 50} with an
	 * actual value of 30 unlock only the first id.
	 */
	public void unlockAllAchievements(int[] achievementIds, int[] achievementValues, int actualValue)
	{
		for (int i=0; i < achievementIds.length; ++i) {
			if (achievementValues[i] <= actualValue) {
				unlockAchievement(achievementIds[i]);
			}
		}
	}
}

// Stand-in for the Swarm SDK (com.swarmconnect), which is not available: the map holds an
// achievement for each id asked for and keeps its unlock in memory.
package com.swarmconnect;

import java.util.HashMap;
import java.util.Map;

public class SwarmAchievement {

    private static final Map<Integer, SwarmAchievement> achievements = new HashMap<Integer, SwarmAchievement>() {
        @Override
        public SwarmAchievement get(Object id) {
            SwarmAchievement achievement = super.get(id);
            if (achievement == null) {
                achievement = new SwarmAchievement();
                put((Integer) id, achievement);
            }
            return achievement;
        }
    };

    public boolean unlocked;

    public interface GotAchievementsMapCB {
        void gotMap(Map<Integer, SwarmAchievement> achievements);
    }

    public static void getAchievementsMap(GotAchievementsMapCB callback) {
        callback.gotMap(achievements);
    }

    public void unlock() {
        unlocked = true;
    }
}

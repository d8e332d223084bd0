// Stand-in for the Swarm SDK (com.swarmconnect), which is not available: a board keeps the
// scores submitted to it in memory.
package com.swarmconnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SwarmLeaderboard {

    static final Map<Integer, SwarmLeaderboard> boards = new TreeMap<Integer, SwarmLeaderboard>();

    public int id;
    final List<Float> scores = new ArrayList<Float>();

    public interface GotLeaderboardCB {
        void gotLeaderboard(SwarmLeaderboard leaderboard);
    }

    public static void getLeaderboardById(int id, GotLeaderboardCB callback) {
        SwarmLeaderboard board = boards.get(id);
        if (board == null) {
            board = new SwarmLeaderboard();
            board.id = id;
            boards.put(id, board);
        }
        callback.gotLeaderboard(board);
    }

    public void submitScore(float score) {
        scores.add(score);
    }
}

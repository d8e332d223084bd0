// Stand-in for the Swarm SDK (com.swarmconnect), which is not available: init logs a local
// user in at once; showLeaderboards lists the scores kept on this device.
package com.swarmconnect;

import android.app.Activity;
import android.app.AlertDialog;

import com.swarmconnect.delegates.SwarmLoginListener;

public class Swarm {

    public static void init(Activity activity, int appId, String appAuth, SwarmLoginListener listener) {
        listener.loginStarted();
        listener.userLoggedIn(new SwarmActiveUser());
    }

    public static void showLeaderboards() {
        StringBuilder text = new StringBuilder();
        for (SwarmLeaderboard board : SwarmLeaderboard.boards.values()) {
            text.append(board.id).append(": ").append(board.scores).append('\n');
        }
        new AlertDialog.Builder(SwarmActivity.current).setMessage(text).show();
    }
}

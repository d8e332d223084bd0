/*
 * Game-over screen. It shows the player's death description and analysis, adds one death to the
 * stored info of the current page, and offers a restart or the statistics. The dungeon info is
 * written to a private file when the activity pauses. It is read back from the same file when the
 * activity restarts after being stopped, for example when returning from the statistics screen.
 * The file name used in both places must match for that round trip to work.
 */
package de.weldano.android.webraid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.swarmconnect.SwarmActivity;

import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfo;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfoManager;
import de.weldano.android.webraid.engine.entity.Player;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GameOverActivity extends SwarmActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.gameover);

        Button restartButton = (Button)findViewById(R.id.gameover_restart_button);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
            }
        });

        Button statsButton = (Button)findViewById(R.id.gameover_stats_button);
        statsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStatsActivity();
            }
        });
        
        TextView descTv = (TextView) findViewById(R.id.gameover_desc_tv);
        descTv.setText(Player.getDeathDescription(this));

        TextView analysisTv = (TextView) findViewById(R.id.gamover_analysis_tv);
        analysisTv.setText(Player.getInstance().getDeathAnalysis());

        // Looked up by the URL chosen in page selection. It is null when no info is kept for that
        // page, and then no death is counted.
        DungeonInfo info = DungeonInfoManager.getInstance().getDungeonInfo(PageSelectionActivity.getURL());

        if (info != null && savedInstanceState == null) {
            // Counted when the screen first opens, not again when it is recreated.
            info.setDeaths(info.getDeaths() + 1);
        }
    }

    protected void startStatsActivity() {
        Intent i = new Intent(this, StatisticsActivity.class);
        startActivity(i);
    }

    /**
     * CLEAR_TOP finishes the activities above an existing page selection, this one included, so
     * restarting does not stack game-over screens.
     */
    protected void restart() {
        Intent i = new Intent(this, PageSelectionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        saveDungeonInfo();
    }

    /**
     * Writes only when the manager reports a change. An IOException is only logged.
     */
    private void saveDungeonInfo() {
        DungeonInfoManager dm = DungeonInfoManager.getInstance();
        if (dm.isSaveNecessary()) {
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(
                        new BufferedOutputStream(openFileOutput("webraidmobile_dungeoninfo.obj", Context.MODE_PRIVATE)));
                dm.save(oos);
                oos.close();
            }
            catch (IOException e) {
                Log.e("Webraid", "Save dungeon info failed", e);
            }
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        
        loadDungeonInfo();
    }

    /**
     * Any exception, including a missing file, is only logged. No fallback data is set up here.
     */
    private void loadDungeonInfo() {
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(
                    new BufferedInputStream(openFileInput("webraidmobile_dungeoninfo.obj")));
            DungeonInfoManager.getInstance().load(ois);
            ois.close();
        }
        catch (Exception e) {
            Log.e("Webraid", "Load dungeon info failed", e);
        }
    }
}

/*
 * Shows the end-of-game screen after an ascension, with the player's achievement count in two text
 * views. The first creation counts the ascension for the current page's dungeon and submits scores
 * to Swarm leaderboards. A recreated screen skips that step. The new-game button goes back to
 * PageSelectionActivity, and the details button opens AchievementsActivity. Dungeon info is
 * written to a private file in onPause and read back in onRestart; both methods use the same file
 * name.
 */
package de.weldano.android.webraid;

import android.app.Dialog;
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
import de.weldano.android.webraid.engine.global.Achievable;
import de.weldano.android.webraid.engine.global.AchievementKind;
import de.weldano.android.webraid.social.SwarmLeaderBoards;
import de.weldano.android.webraid.social.SwarmManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Good bye.
 *
 */
public class AscensionActivity extends SwarmActivity {

	/**
	 * Id of the highscore dialog; the dismiss button built in onCreateDialog closes the dialog
	 * under this id.
	 */
	private static final int GLOBAL_SCORE_DIALOG = 0;
	private ArrayList<String> scoreStringList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ascension);
		Player player = Player.getInstance();
		// The same achievement count fills both the achievements view and the inventory view.
		int numach = player.getAchievements().size();
		TextView achievementsTv = (TextView)findViewById(R.id.asc_achievements_tv);
		achievementsTv.setText(Integer.toString(numach));
		
		TextView achievementsInvTv = (TextView)findViewById(R.id.asc_achievements_inv_tv);
		achievementsInvTv.setText(Integer.toString(numach));
		
        Button newGameButton = (Button) findViewById(R.id.asc_newgame);
        newGameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// start over
				AscensionActivity.this.restart();
			}
		});
        
        Button detailsButton = (Button) findViewById(R.id.asc_details_button);
        detailsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show more achievement details.
				AscensionActivity.this.showDetails();
			}
		});
        // The ascension is counted and the scores submitted when the screen first opens, not again
        // when it is recreated.
        if (savedInstanceState != null) {
        	return;
        }
        // Dungeon info is keyed by the URL of the page selected for play; when none is recorded,
        // the ascension is not counted.
        DungeonInfo info = DungeonInfoManager.getInstance().getDungeonInfo(PageSelectionActivity.getURL());
        if (info != null) {
        	// The new count reaches storage only later, when onPause calls saveDungeonInfo.
        	info.setAscensions(info.getAscensions()+1);
        }
        
        // The overall score goes to the Highscore board before the per-kind bests.
        int score = player.getWebRaidScore();
        
	    // Report this score!
        SwarmManager.getInstance().submitScore(SwarmLeaderBoards.Highscore, score);
        
        List<Achievable> ach = player.getAchievements();
        // Each board gets the best value among the player's achievements of the matching kind.
        submitHighscore (ach, SwarmLeaderBoards.HighestMonsterLevel, AchievementKind.MONSTER);
	    submitHighscore (ach, SwarmLeaderBoards.MostMonstersKilled, AchievementKind.KILL);
	}


	private void submitHighscore(List<Achievable> ach, SwarmLeaderBoards board, AchievementKind kind) {
	    // Starts below any real value; for example, values 3, 7 and 5 submit 7, while no matching
	    // achievement or only zero values submit nothing because of the test below.
	    int bestValue = -1;
	    for (Achievable a : ach) {
	    	if (a.getKind() == kind) {
	    		int value = a.getValue();
	    		if (bestValue < value) {
	    			bestValue = value;
	    		}
	    	}
	    }
	    if (bestValue > 0) {
	    	SwarmManager.getInstance().submitScore(board, bestValue);
	    }
	}


	protected void restart() {
		Intent intent = new Intent(this, PageSelectionActivity.class);
		// If PageSelectionActivity is already in the back stack, the activities above it, this one
		// included, are finished instead of a new instance being stacked.
		intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	protected void showDetails() {
		Intent intent = new Intent(this, AchievementsActivity.class);
		startActivity(intent);		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The same highscore dialog is built whatever id is passed.
		Dialog d = new Dialog(this);
		d.setContentView(R.layout.highscores);
		d.setTitle(R.string.hs_title);
				
		
        Button b = (Button) d.findViewById(R.id.highscore_dismiss_button);
        b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// close the dialog
				dismissDialog(GLOBAL_SCORE_DIALOG);
			}
		});		
		return d;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}
	
	//---------------------------------------------- Dungeon Info persistence
	
	/**
	 * Save dungeon info in onPause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause writes the ascension count even if the user leaves the app from
		// this screen.
		saveDungeonInfo();
	}
	
    private  void saveDungeonInfo() {
    	// The file is written only when the manager reports unsaved changes, and opening it in
    	// MODE_PRIVATE replaces its previous contents.
    	if (DungeonInfoManager.getInstance().isSaveNecessary()) {
    		try {
    			ObjectOutputStream stream = new ObjectOutputStream(
    					new BufferedOutputStream(
    							openFileOutput("webraidmobile_dungeoninfo.obj",
    									Context.MODE_PRIVATE)));
    			DungeonInfoManager.getInstance().save(stream);
    			stream.close();
    		} catch (IOException e) {
    			// A failed write is only logged, and the activity goes on.
    			Log.e("Webraid", "Save dungeon info failed", e);
    		}
    	}
    }


	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only when the stopped activity becomes visible again, not on first creation, and
		// reloads what onPause saved.
		loadDungeonInfo();
	}


	private void loadDungeonInfo() {
		try {
    		ObjectInputStream stream = new ObjectInputStream(
    			new BufferedInputStream(openFileInput("webraidmobile_dungeoninfo.obj")));
    		DungeonInfoManager.getInstance().load(stream);
    		stream.close();
    	} catch (Exception e) {
    		// Any failure, a missing file included, is only logged, and the screen stays usable.
    		Log.e("Webraid", "Load dungeon info failed", e);
    	}
		
	}

}

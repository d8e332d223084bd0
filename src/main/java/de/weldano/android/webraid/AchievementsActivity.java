package de.weldano.android.webraid;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmActivity;

import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.global.Achievable;
import de.weldano.android.webraid.engine.global.AchievementKind;
import de.weldano.android.webraid.engine.global.AchievementMgr;

import java.util.ArrayList;

/**
 * Activity showing the achievements obtained so far.
 * 
 *
 */
public class AchievementsActivity extends SwarmActivity {
	
	/**
	 * Passed to showDialog. onCreateDialog ignores the id and always builds the star dialog.
	 */
	private static final int DIALOG_DETAILS = 0;
	private Spinner spinner;
	private TextView completionTV;
	private TextView dateTV;
	private TextView wordTV;
	private TextView pageTV;
	private TextView valueTV;
	private ListView list;
	/**
	 * Same order as the spinner entries, so a spinner position indexes this array directly.
	 */
	private AchievementKind[] kinds;
	/**
	 * One row per kind, one flag per star within that kind.
	 */
	private boolean[][] stars;
	private int achievedStars;
	private int totalStars;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements);
		spinner = (Spinner) findViewById(R.id.ach_kind_spinner);
		completionTV = (TextView)findViewById(R.id.ach_completion_tv);
		list = (ListView) findViewById(R.id.ach_list);
		dateTV = (TextView) findViewById(R.id.ach_date_tv);
		wordTV = (TextView) findViewById(R.id.ach_word_tv);
		pageTV = (TextView) findViewById(R.id.ach_page_tv);
		valueTV = (TextView)findViewById(R.id.ach_value_tv);
		
        Button globalScoreButton = (Button) findViewById(R.id.ach_global_score_button);
        globalScoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Got to swarm leaderboard page
				Swarm.showLeaderboards();
			}
		});		
		
		AchievementMgr mgr = AchievementMgr.getInstance();
		
		init(mgr);
	}

	/**
	 * Init the components with the kinds and corresponding achievements
	 * @param mgr
	 */
	private void init(AchievementMgr mgr) {
		kinds = mgr.getKinds();
		String[] stringKinds = mgr.getKindsAsStrings();
		// The spinner strings from getKindsAsStrings must line up by index with getKinds, because
		// the selection handler reads kinds[pos].
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnertextview, stringKinds);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				AchievementKind kind = kinds[pos];
				showKind(kind);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner.setSelection(0);

		
		// With no kinds, the details button and the completion text are left unset.
		if (kinds == null || kinds.length == 0) {
			return;
		}
		// Fills the list and the detail fields for the first kind right away.
		showKind(kinds[0]);
		
        Button b = (Button) findViewById(R.id.ach_details_button);
        b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show game progress
				showGameProgressDialog();
			}
		});
        
        achievedStars = 0;
        totalStars = 0;
        stars = mgr.getStars(Player.getInstance().getName());
        // Every star slot counts toward the total, and set flags count as achieved.
        for (int i=0; i<stars.length; ++i) {
        	for (int j=0; j<stars[i].length; ++j) {
        		++totalStars;
        		if (stars[i][j]) {
        			++achievedStars;
        		}
        	}
        }
        // Integer percent, rounded down; for example, 7 of 30 stars gives 700/30 = 23 %.
        completionTV.setText(Integer.toString(achievedStars*100/totalStars)+" %");
	}
	
	/**
	 * Game Progress consists of stars in each achievement
	 */
	protected void showGameProgressDialog() {
		showDialog(DIALOG_DETAILS);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.achievementstars);
		dialog.setTitle(R.string.star_game_progress);
		return dialog;
	}

	/**
	 * Init all the checkboxes in the dialog before it is displayed
	 * @param id
	 * @param dialog
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
        boolean[][] data = AchievementMgr.getInstance().getStars(Player.getInstance().getName());
        // Rows of data are matched to kinds by enum order here, not by the order of getKinds.
        AchievementKind[] kinds = AchievementKind.values();
        // Stars are matched to checkboxes by position in depth-first layout order. The layout
        // needs at least as many checkboxes as stars, laid out row by row.
        ArrayList<CheckBox> boxes = findAllCheckBoxes(dialog);
        int index = 0;
        for (int type = 0; type < data.length; ++type) {
        	for (int count = 0; count < data[type].length; ++count) {
        		// index runs across all rows, so kind 1 starts right after the last star of kind
        		// 0.
        		CheckBox b = boxes.get(index);
        		b.setChecked(data[type][count]);
        		++index;
        		// Show a text message if the star is clicked
        		b.setOnClickListener(new ShowInfoListener(kinds[type], count));
        	}
        }		
	}

	/**
	 * Recursively find all Checkbox elements below the star root
	 * view of the given dialog.
	 * @param dialog -- the start of the search
	 * @return the array list of checkboxes. 
	 */
	private ArrayList<CheckBox> findAllCheckBoxes(Dialog dialog) {
		ArrayList<CheckBox> result = new ArrayList<CheckBox>();
		// The search starts at the view with id star_root in the dialog layout.
		ViewGroup group = (ViewGroup)dialog.findViewById(R.id.star_root);
		findAllCheckBoxes(group, result);
		return result;
	}
	
	private void findAllCheckBoxes(ViewGroup group, ArrayList<CheckBox> result) {
		int count = group.getChildCount();
		for (int i=0; i<count; ++i) {
			View view = group.getChildAt(i);
			// Containers are searched recursively, so the result keeps depth-first layout order.
			if (view instanceof ViewGroup) {
				findAllCheckBoxes((ViewGroup)view, result);
			} else if (view instanceof CheckBox) {
				result.add((CheckBox)view);
			}
		}
	}

	/**
	 * A listener when a star for a certain acchievement kind and range
	 * (i.e. index of achievable in that kind's list of achievables)
	 *
	 */
	private class ShowInfoListener implements View.OnClickListener, View.OnTouchListener {
		private String info;

		public ShowInfoListener(AchievementKind kind, int index) {
			// The text is looked up once, when the listener is created while the dialog is being
			// prepared.
			info = AchievementMgr.getInstance().getRangeString(kind, index);
		}

		@Override
		public void onClick(View v) {
			CheckBox b = (CheckBox)v;
			// Undoes the toggle caused by the click, so the box keeps showing the stored star
			// state.
			b.setChecked(!b.isChecked());  // work against update from 'dialog'
			Toast t = Toast.makeText(AchievementsActivity.this, info, Toast.LENGTH_SHORT);
			t.show();
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Toast t = Toast.makeText(AchievementsActivity.this, info, Toast.LENGTH_SHORT);
			t.show();
			return true;
		}
		
	}


	/**
	 * The individual achievements data of a certain kind is shown in a list.
	 * But initially the first one is also shown similarly in detail.
	 * @param kind
	 */
	protected void showKind(AchievementKind kind) {
		AchievementMgr mgr = AchievementMgr.getInstance();
		String[] texts = mgr.getAchievementTexts(kind);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simpletextview, texts);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				showDetails(position);
			}
		});
		
		// showDetails(0) needs at least one achievement of this kind.
		list.setSelection(0);
		showDetails(0); // show first item in detail.
	}

	protected void showDetails(int position) {
		AchievementMgr mgr = AchievementMgr.getInstance();
		// The kind comes from the spinner's current position, so it must be the kind this list was
		// built for.
		int index = spinner.getSelectedItemPosition();
		AchievementKind kind = kinds[index];
		// position indexes getAchievements(kind), which must be in the same order as
		// getAchievementTexts(kind) shown in the list.
		Achievable achievement = mgr.getAchievements(kind)[position];
		dateTV.setText(getString(R.string.ach_date_format, achievement.getTime()));
		String word = achievement.getWord();
		// A null word or a null extras value shows a placeholder string instead.
		if (word == null) {
			wordTV.setText(R.string.ach_no_word);
		} else {
			wordTV.setText(word);
		}
		String page = achievement.getExtras();
		if (page == null) {
			pageTV.setText(R.string.ach_no_page);
		} else {
			pageTV.setText(page);
		}
		int value = achievement.getValue();
		valueTV.setText(Integer.toString(value));
	}

}

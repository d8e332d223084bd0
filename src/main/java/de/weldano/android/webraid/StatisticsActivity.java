/*
 * Shows the counters from the GameStatistics singleton once, when the screen is created. It turns
 * total time into hours and minutes and derives average monster and item levels by integer
 * division; the back button closes the screen.
 */
package de.weldano.android.webraid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.weldano.android.webraid.engine.global.GameStatistics;

/**
 * Shows the play counters that GameStatistics keeps across games.
 */
public class StatisticsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics);

        GameStatistics stats = GameStatistics.getInstance();
        // getTimeSpent is in milliseconds, and it is cut down to whole minutes, then split into
        // hours and remaining minutes. For example, 5,430,000 ms gives 90 minutes, shown as 1 hour
        // and 30 minutes.
        long minutes = stats.getTimeSpent() / (60 * 1000);
        setText(R.id.stat_time_tv, getString(R.string.stat_hours, minutes / 60) + " " + getString(R.string.stat_minutes, minutes % 60));
        setText(R.id.stat_steps_tv, Integer.toString(stats.getStepsWalked()));
        setText(R.id.stat_stairs_tv, Integer.toString(stats.getStairsClimbed()));
        setText(R.id.stat_depth_tv, Integer.toString(stats.getDeepestDepth()));
        setText(R.id.stat_died_tv, Integer.toString(stats.getDied()));
        setText(R.id.stat_ascended_tv, Integer.toString(stats.getAscended()));
        setText(R.id.stat_monster_kill_tv, Integer.toString(stats.getMonstersKilled()));
        // The average monster level is the summed levels of killed monsters over the kill count;
        // 25 over 4 kills shows 6.
        setText(R.id.stat_monster_level_tv, Integer.toString(average(stats.getMonstersKilledLevels(), stats.getMonstersKilled())));
        setText(R.id.stat_item_count_tv, Integer.toString(stats.getItemsPickedUp()));
        setText(R.id.stat_item_level_tv, Integer.toString(average(stats.getItemsPickedUpLevels(), stats.getItemsPickedUp())));
        setText(R.id.stat_item_weight_tv, getString(R.string.stat_kg, stats.getItemsPickedUpWeight()));
        setText(R.id.stat_damage_tv, getString(R.string.stat_damage_unit, stats.getDamageTaken()));

        findViewById(R.id.stat_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Integer division truncates the result. A count of zero gives 0 rather than throwing
     * ArithmeticException.
     */
    private static int average(int sum, int count) {
        return count == 0 ? 0 : sum / count;
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}

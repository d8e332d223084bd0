/*
 * Opening screen that asks whether to play with Swarm or without it, records the choice and moves
 * on to page selection.
 */
package de.weldano.android.webraid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.swarmconnect.SwarmActivity;

public class FirstScreenActivity extends SwarmActivity {

    /**
     * Static, so the choice outlives this activity instance and is visible within the package. It
     * stays true unless the second button is pressed.
     */
    static boolean useSwarm = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.firstscreen);
        
        Button swarmButton = (Button)findViewById(R.id.init_with_swarm_button);
        swarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstScreenActivity.useSwarm = true;
                
                nextActivity();
            }
        });

        Button noSwarmButton = (Button)findViewById(R.id.init_no_swarm_button);
        noSwarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstScreenActivity.useSwarm = false;
                
                nextActivity();
            }
        });
    }

    /**
     * Starts page selection without finishing this screen, so Back returns here.
     */
    protected void nextActivity() {
        Intent i = new Intent(this, PageSelectionActivity.class);
        startActivity(i);
    }
}

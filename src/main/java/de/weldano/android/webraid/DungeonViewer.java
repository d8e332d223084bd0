package de.weldano.android.webraid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import de.weldano.android.webraid.content.ContextTranslator;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultSentence;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGenerator;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.html.HTMLListener;
import de.weldano.android.webraid.engine.html.ProgressLogger;
import de.weldano.android.webraid.engine.html.Scanner;
import de.weldano.android.webraid.ui.DungeonView;

import java.net.URL;
import java.util.ArrayList;

/**
 * Shows the dungeon level generated from the text of a web page.
 */
public class DungeonViewer extends Activity {

    /**
     * What the scan of the page collects; update starts both afresh.
     */
    private ArrayList<Sentence> sentences = new ArrayList<Sentence>();
    private String longestString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dungeonviewer);
        Names.setTranslator(new ContextTranslator(this));
        
        Button button = (Button) findViewById(R.id.DungeonViewerStartButton);
        button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update();
			}
		});
    }

    /**
     * Fetching, scanning and level generation run on a thread of their own; the level is handed
     * to the view on the UI thread.
     */
    protected void update() {
    	final DungeonView dv = (DungeonView) findViewById(R.id.dungeonview);
    	
    	EditText text = (EditText) findViewById(R.id.DungeonViewerURLEditText);
    	String url = text.getText().toString();
    	if (!url.startsWith("http://") && !url.startsWith("https://")) {
    		url = "http://" + url;
    	}
    	sentences.clear();
    	longestString = "";
    	
    	ProgressLogger logger = new ProgressLogger();
    	final Scanner scanner = new Scanner(logger);
    	
    	scanner.addListener(new HTMLListener() {
			@Override
			public boolean linkScanned(String url) {
				return true;
			}

			@Override
			public boolean textScanned(String text) {

				Sentence s = new DefaultSentence(text);
				if (text.length() > longestString.length()) {
					longestString = text;
				}
				sentences.add(s);
				// Returns false as soon as the list holds 100 sentences.
				return sentences.size() < 100;
			}
		});
    	
    	final String page = url;
    	new Thread() {
    		@Override
    		public void run() {
    			try {
    				scanner.scan(new URL(page));

    				// Tracing covers level generation, not the page scan.
    				Debug.startMethodTracing("webraid");
    				final Level level = LevelGenerator.generate(longestString, sentences, new DungeonStatusCallback() {
    					// Only getContext does anything; the dungeon events are ignored in this viewer.
    					@Override
    					public void stairUp(DungeonEntity operator, Level targetLevel) {
    					}

    					@Override
    					public void stairDown(DungeonEntity operator, Level targetLevel) {
    					}

    					@Override
    					public void jumpgate(DungeonEntity operator) {
    					}

    					@Override
    					public void healthChanged(DungeonEntity entity) {
    					}

    					@Override
    					public Context getContext() {
    						return DungeonViewer.this;
    					}

    					@Override
    					public void magicChanged(DungeonEntity entity, Amulet amulet) {
    					}
    				});
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						dv.setLevel(level);
    					}
    				});
    				Debug.stopMethodTracing();

    			} catch (Exception e) {
    				// Any failure, including a malformed URL or a network error, is printed and
    				// told to the user; the view keeps its previous level.
    				e.printStackTrace();
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(DungeonViewer.this, R.string.raid_failed, Toast.LENGTH_LONG).show();
    					}
    				});
    			}
    		}
    	}.start();
    }
}

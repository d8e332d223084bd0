package de.weldano.android.webraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.weldano.android.util.EventListener;
import de.weldano.android.util.EventObject;
import de.weldano.android.util.EventSource;
import de.weldano.android.util.MessageSystem;
import de.weldano.android.util.UpdateLogger;
import de.weldano.android.webraid.content.ContextTranslator;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.DungeonStatusCallbackAdapter;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfo;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfoManager;
import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.global.AchievementMgr;
import de.weldano.android.webraid.engine.global.GameStatistics;
import de.weldano.android.webraid.ui.PinchDetector;
import de.weldano.android.webraid.ui.PinchListener;
import de.weldano.android.webraid.ui.PinchManager;

/**
 * The game screen: shows the level in play in the MainView and turns the player's taps into
 * moves, fights and stair climbs. The monsters act after each move of the player.
 */
public class WebRaidActivity extends Activity {

    /**
     * The dungeon of the raid to start, set by PageSelectionActivity before it starts this
     * activity; each creation of this activity starts a new raid on it.
     */
    static Level dungeon;

    private MainView mainView;
    private GaugeView healthGauge;
    private GaugeView armorGauge;
    private BlockView blockView;
    private TextView scoreView;
    private ArrayAdapter<String> log;
    private PinchDetector pinchDetector;
    private GestureDetector gestureDetector;
    private DungeonStatusCallback callback;

    private EventListener messageListener = new EventListener() {
        @Override
        public void eventFired(EventSource source, EventObject o) {
            log.insert(o.getString(), 0);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webraid);

        mainView = (MainView) findViewById(R.id.mainView);
        healthGauge = (GaugeView) findViewById(R.id.healthGauge);
        armorGauge = (GaugeView) findViewById(R.id.armorGauge);
        blockView = (BlockView) findViewById(R.id.blockView);
        scoreView = (TextView) findViewById(R.id.scoreview);
        log = new ArrayAdapter<String>(this, R.layout.simpletextview);
        ((ListView) findViewById(R.id.logList)).setAdapter(log);

        Names.setTranslator(new ContextTranslator(this));
        MessageSystem.getInstance().setContext(this);
        MessageSystem.getInstance().addListener(messageListener);
        UpdateLogger.logVersionUpdate(this);

        callback = new DungeonStatusCallbackAdapter(this) {
            @Override
            public void healthChanged(DungeonEntity entity) {
                updateStatus();
            }

            @Override
            public void stairDown(DungeonEntity entity, Level destination) {
                Player.getInstance().setGoneDown();
                changeLevel(destination);
            }

            @Override
            public void stairUp(DungeonEntity entity, Level destination) {
                if (destination != null) {
                    changeLevel(destination);
                } else if (Player.getInstance().isGoneDown()) {
                    ascend();
                }
            }

            @Override
            public void magicChanged(DungeonEntity actor, Amulet amulet) {
                mainView.changeMagicForAllMonsters(amulet);
            }
        };
        Player player = Player.getInstance();
        player.reset();
        player.setCallback(callback);
        player.addPlayerListener(new EventListener() {
            @Override
            public void eventFired(EventSource source, EventObject o) {
                updateStatus();
            }
        });
        UniverseBendingMgr.getInstance().reset();

        mainView.setDensityFactor(getResources().getDisplayMetrics().density);
        mainView.setLevel(dungeon);
        dungeon.getContent().placePlayer();
        int monsters = dungeon.getContent().getMonsterCount();
        player.updateTotalClearance(monsters, monsters, PageSelectionActivity.getURL());

        pinchDetector = PinchManager.getDetector(this, new PinchListener() {
            @Override
            public boolean onScaleBegin() {
                return true;
            }

            @Override
            public boolean onScale(float delta) {
                mainView.setPinchDelta(delta);
                return true;
            }

            @Override
            public void onScaleEnd(float factor) {
                mainView.setPinch(factor);
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap((int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mainView.scrollView(distanceX, distanceY, e2.getDownTime());
                return true;
            }
        });
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pinchDetector.onTouchEvent(event);
                if (!pinchDetector.isInProgress()) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });

        findViewById(R.id.waitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.playerHeal();
                afterAction();
            }
        });
        findViewById(R.id.stairbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractLevelContent content = mainView.getLevel().getContent();
                content.getBackgroundAt(content.getPlayerX(), content.getPlayerY()).operate(Player.getInstance(), callback);
            }
        });
        findViewById(R.id.magicbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WebRaidActivity.this, MagicaActivity.class));
            }
        });
        updateStatus();
    }

    /**
     * A tap next to the player moves or attacks one step, a tap farther away walks there.
     */
    private void tap(int x, int y) {
        int[] target = new int[2];
        mainView.getDungeonPoint(x, y, target);
        AbstractLevelContent content = mainView.getLevel().getContent();
        int dx = Math.abs(target[0] - content.getPlayerX());
        int dy = Math.abs(target[1] - content.getPlayerY());
        if (dx <= 1 && dy <= 1) {
            mainView.movePlayerIntoDirection(target[0], target[1]);
            mainView.monsterAction();
            GameStatistics.getInstance().stepWalked();
        } else {
            mainView.moveToCoordinates(target[0], target[1]);
        }
        afterAction();
    }

    private void changeLevel(Level destination) {
        Player player = Player.getInstance();
        int oldMonsters = mainView.getLevel().getContent().getMonsterCount();
        mainView.setLevel(destination);
        destination.getContent().placePlayer();
        GameStatistics.getInstance().stairClimbed();
        GameStatistics.getInstance().levelEntered(destination.getDepth());
        player.updateTotalClearance(oldMonsters, destination.getContent().getMonsterCount(), PageSelectionActivity.getURL());
        DungeonInfo info = DungeonInfoManager.getInstance().getDungeonInfo(PageSelectionActivity.getURL());
        if (info != null && destination.getDepth() > info.getDepth()) {
            info.setDepth(destination.getDepth());
        }
        updateStatus();
    }

    /**
     * Ends the raid when the player died in the last action.
     */
    void afterAction() {
        Player player = Player.getInstance();
        if (!player.isAlive()) {
            player.analyzeDeath(mainView.getLevel().getContent());
            startActivity(new Intent(this, GameOverActivity.class));
            finish();
        }
        updateStatus();
    }

    private void ascend() {
        Player player = Player.getInstance();
        player.createMultiKillAchievement(PageSelectionActivity.getURL());
        player.createWebRaidAchievement(PageSelectionActivity.getURL());
        GameStatistics.getInstance().ascended();
        AchievementMgr.getInstance().addAchievables(player.getAchievements());
        startActivity(new Intent(this, AscensionActivity.class));
        finish();
    }

    private void updateStatus() {
        Player player = Player.getInstance();
        healthGauge.setBarMaximum(100);
        healthGauge.setBarValue(player.getConditionInPercent());
        armorGauge.setBarMaximum(100);
        armorGauge.setBarValue(player.getArmorConditionInPercent());
        blockView.invalidate();
        scoreView.setText(Integer.toString(player.getWebRaidScore()));
        mainView.invalidate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mm_zoom_in || id == R.id.mm_zoom_out) {
            mainView.zoom(id == R.id.mm_zoom_in);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("webraid", Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameStatistics.getInstance().startStatistics(getPrefs());
        AchievementMgr.getInstance().onRestart(this);
        mainView.onResume(getPrefs());
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameStatistics.getInstance().stopStatistics(getPrefs());
        AchievementMgr.getInstance().onPause(this);
        mainView.onPause(getPrefs());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageSystem.getInstance().removeEventListener(messageListener);
    }
}

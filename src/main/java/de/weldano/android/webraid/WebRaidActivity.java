/*
 * Runs one raid on the level left in the static dungeon field. It resets the Player and
 * UniverseBendingMgr singletons, places the player, and routes pinches to zoom, single taps to
 * tap, long presses to showInfo and scrolls to the view. Every player action goes through MainView
 * and ends in afterAction. That method sends a dead player to GameOverActivity and redraws the
 * gauges, score and map. Stair use comes back through the DungeonStatusCallback: a destination
 * level goes to changeLevel, and climbing up from the top after having gone down calls ascend.
 * GameStatistics and AchievementMgr are started on resume and stopped on pause.
 */
package de.weldano.android.webraid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import de.weldano.android.webraid.engine.LevelInfoModel;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.background.Block;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfo;
import de.weldano.android.webraid.engine.dungeoninfo.DungeonInfoManager;
import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.Book;
import de.weldano.android.webraid.engine.entity.Bow;
import de.weldano.android.webraid.engine.entity.BowKind;
import de.weldano.android.webraid.engine.entity.Creature;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Grease;
import de.weldano.android.webraid.engine.entity.Monster;
import de.weldano.android.webraid.engine.entity.OffensiveEntity;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.UsableDungeonEntity;
import de.weldano.android.webraid.engine.entity.Weapon;
import de.weldano.android.webraid.engine.entity.WeaponKind;
import de.weldano.android.webraid.engine.entity.WearableDungeonEntity;
import de.weldano.android.webraid.engine.entity.spell.Magica;
import de.weldano.android.webraid.engine.global.AchievementMgr;
import de.weldano.android.webraid.engine.global.GameStatistics;
import de.weldano.android.webraid.ui.PinchDetector;
import de.weldano.android.webraid.ui.PinchListener;
import de.weldano.android.webraid.ui.PinchManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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
    /**
     * Receives every MessageSystem message, newest at the top.
     */
    private ArrayAdapter<String> log;
    private PinchDetector pinchDetector;
    private GestureDetector gestureDetector;
    /**
     * This one callback is given to the Player and to each background operate call, so stair,
     * health and magic events all reach this screen.
     */
    private DungeonStatusCallback callback;

    /**
     * Each message is inserted at position 0, so the log list shows the newest first. The listener
     * is added in onCreate and removed in onDestroy.
     */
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
        // Both gauges use a maximum of 100 because updateStatus feeds them percentages.
        healthGauge.setBarMaximum(100);
        armorGauge.setBarMaximum(100);
        blockView = (BlockView) findViewById(R.id.blockView);
        scoreView = (TextView) findViewById(R.id.scoreview);
        log = new ArrayAdapter<String>(this, R.layout.simpletextview);
        ((ListView) findViewById(R.id.logList)).setAdapter(log);

        Names.setTranslator(new ContextTranslator(this));
        MessageSystem.getInstance().setContext(this);
        MessageSystem.getInstance().addListener(messageListener);
        UpdateLogger.logVersionUpdate(this);

        // stairDown always changes level. stairUp changes level when there is a destination,
        // ascends when there is none and the player has been down, and otherwise does nothing.
        callback = new DungeonStatusCallbackAdapter(this) {
            @Override
            public void healthChanged(DungeonEntity entity) {
                updateStatus();
            }

            @Override
            public void stairDown(DungeonEntity entity, Level destination) {
                // Setting gone-down here is what later lets stairUp with no destination end the
                // raid as an ascension.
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
        // The player singleton is reset before the callback and listener are attached, so each
        // creation starts a fresh player.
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
        // The player is placed on the first level. Its monster count is passed as both the old and
        // the new count, under the page key that PageSelectionActivity set.
        dungeon.getContent().placePlayer();
        int monsters = dungeon.getContent().getMonsterCount();
        player.updateTotalClearance(monsters, monsters, PageSelectionActivity.getURL());

        // During a pinch, onScale passes the running delta for display, and onScaleEnd hands the
        // final factor to the view.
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
            public void onLongPress(MotionEvent e) {
                showInfo((int) e.getX(), (int) e.getY());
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
                // The pinch detector sees every event, and gestures are checked only when no pinch
                // is in progress. This keeps a two-finger zoom from also counting as a tap or
                // scroll. Returning true keeps the rest of the gesture coming to this listener.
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
                // Waiting heals the player and counts as an action, so afterAction still checks
                // for death.
                mainView.playerHeal();
                afterAction();
            }
        });
        findViewById(R.id.stairbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractLevelContent content = mainView.getLevel().getContent();
                // Operates the background under the player. Stair changes come back through the
                // callback as stairUp or stairDown.
                content.getBackgroundAt(content.getPlayerX(), content.getPlayerY()).operate(Player.getInstance(), callback);
            }
        });
        findViewById(R.id.magicbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WebRaidActivity.this, MagicaActivity.class));
            }
        });
        findViewById(R.id.inventoryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInventory();
            }
        });
        findViewById(R.id.informationbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info button opens the options menu, which holds zoom, name, trash, level
                // info and belts.
                openOptionsMenu();
            }
        });
        updateStatus();
    }

    /**
     * A tap next to the player moves or attacks one step, a tap farther away walks there.
     */
    private void tap(int x, int y) {
        // The screen point becomes a dungeon cell. If it is within one cell of the player in both
        // axes, including the player's own cell, the player steps there, monsters act and a step
        // is counted. Otherwise the player walks toward it. With the player at (5,5), a tap on
        // (6,4) steps, and a tap on (7,5) walks.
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
        // Every tap ends with the death check and a redraw.
        afterAction();
    }

    private void changeLevel(Level destination) {
        Player player = Player.getInstance();
        // The old monster count is read before setLevel, because afterwards getLevel returns the
        // destination.
        int oldMonsters = mainView.getLevel().getContent().getMonsterCount();
        mainView.setLevel(destination);
        destination.getContent().placePlayer();
        GameStatistics.getInstance().stairClimbed();
        GameStatistics.getInstance().levelEntered(destination.getDepth());
        player.updateTotalClearance(oldMonsters, destination.getContent().getMonsterCount(), PageSelectionActivity.getURL());
        DungeonInfo info = DungeonInfoManager.getInstance().getDungeonInfo(PageSelectionActivity.getURL());
        // The recorded depth only grows. With 3 recorded, entering depth 4 sets 4, and going back
        // up to 2 leaves 4.
        if (info != null && destination.getDepth() > info.getDepth()) {
            info.setDepth(destination.getDepth());
        }
        updateStatus();
    }

    /**
     * An ordinary action; a death here is analysed as a normal death, not a suicide.
     */
    void afterAction() {
        afterAction(false);
    }

    /**
     * Ends the raid when the player died in the last action; a spell of the player's that killed
     * the player is analysed as a suicide.
     */
    private void afterAction(boolean spell) {
        Player player = Player.getInstance();
        if (!player.isAlive()) {
            if (spell) {
                player.analyzeSuicide(mainView.getLevel().getContent());
            } else {
                player.analyzeDeath(mainView.getLevel().getContent());
            }
            // The game-over screen replaces this one. updateStatus below still runs on the
            // finishing activity's views.
            startActivity(new Intent(this, GameOverActivity.class));
            finish();
        }
        updateStatus();
    }

    private void ascend() {
        Player player = Player.getInstance();
        // Both achievements are made for the current page key before they are added to
        // AchievementMgr.
        player.createMultiKillAchievement(PageSelectionActivity.getURL());
        player.createWebRaidAchievement(PageSelectionActivity.getURL());
        GameStatistics.getInstance().ascended();
        AchievementMgr.getInstance().addAchievables(player.getAchievements());
        startActivity(new Intent(this, AscensionActivity.class));
        finish();
    }

    /**
     * The gauges take percentages on their 0 to 100 scale. The block view and map are invalidated
     * so they redraw with the new state.
     */
    private void updateStatus() {
        Player player = Player.getInstance();
        healthGauge.setBarValue(player.getConditionInPercent());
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
        // Both zoom items share one call, and the flag is true only for zoom in.
        if (id == R.id.mm_zoom_in || id == R.id.mm_zoom_out) {
            mainView.zoom(id == R.id.mm_zoom_in);
        } else if (id == R.id.mm_set_name) {
            showPlayerName();
        } else if (id == R.id.mm_remove_trash) {
            showTrash();
        } else if (id == R.id.infomenu_levelinfo) {
            showLevelInfo();
        } else if (id == R.id.infomenu_beltinfo) {
            showBelts();
        } else {
            // Unhandled ids go to the superclass, and its result is returned.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The dialog is already showing when this returns, so callers fill in the views of a visible
     * dialog.
     */
    private Dialog openDialog(int layoutId, CharSequence title) {
        Dialog d = new Dialog(this);
        d.setContentView(layoutId);
        d.setTitle(title);
        d.show();
        return d;
    }

    private static void setText(Dialog d, int id, Object text) {
        ((TextView) d.findViewById(id)).setText(String.valueOf(text));
    }

    /**
     * The names are added in list order, so an adapter position is also the index into that list.
     */
    private ArrayAdapter<String> names(List<? extends DungeonEntity> entities, int layoutId) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, layoutId);
        for (DungeonEntity entity : entities) {
            adapter.add(entity.getName());
        }
        return adapter;
    }

    /**
     * The player's items; the first button wields, wears, reads or applies the chosen item by its
     * kind, the others take it off or drop it. Each action closes the inventory.
     */
    private void showInventory() {
        // The inventory is copied into a list so that the handlers below can index it by the
        // positions the list view reports.
        final List<UsableDungeonEntity> items = new ArrayList<UsableDungeonEntity>();
        Iterator<UsableDungeonEntity> iter = Player.getInstance().getInventory().getIterator();
        while (iter.hasNext()) {
            items.add(iter.next());
        }
        final Dialog d = openDialog(R.layout.simpleinventory, getString(R.string.inventory));
        final ListView list = (ListView) d.findViewById(R.id.simpleInvList);
        list.setAdapter(names(items, android.R.layout.simple_list_item_single_choice));
        final Button use = (Button) d.findViewById(R.id.simpleInvWieldWearButton);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsableDungeonEntity item = items.get(position);
                // This only relabels the first button: OffensiveEntity reads wield,
                // WearableDungeonEntity wear, Book cast, and anything else apply. The action
                // itself is chosen below by the item's class.
                use.setText(item instanceof OffensiveEntity ? R.string.simple_inv_wield : item instanceof WearableDungeonEntity
                        ? R.string.simple_inv_wear : item instanceof Book ? R.string.simple_inv_cast : R.string.simple_inv_apply);
            }
        });
        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = list.getCheckedItemPosition();
                // With nothing checked, the click does nothing and the inventory stays open.
                if (position < 0) {
                    return;
                }
                d.dismiss();
                UsableDungeonEntity item = items.get(position);
                Player player = Player.getInstance();
                // Drop and Remove are chosen by button id. The first button checks Weapon, Bow,
                // WearableDungeonEntity, Book and Grease in that order; any other item gets no
                // action but still goes through afterAction.
                if (v.getId() == R.id.simpleInvDropButton) {
                    player.dropObject(item);
                } else if (v.getId() == R.id.simpleInvRemoveButton) {
                    // Remove takes off only a wearable item that is worn now; any other item is
                    // left alone.
                    if (item instanceof WearableDungeonEntity && player.getInventory().containsWorn((WearableDungeonEntity) item)) {
                        player.takeOffArmor((WearableDungeonEntity) item);
                    }
                } else if (item instanceof Weapon) {
                    player.wieldWeapon((Weapon) item);
                } else if (item instanceof Bow) {
                    player.wieldBow((Bow) item);
                } else if (item instanceof WearableDungeonEntity) {
                    // A non-null result is the worn item that conflicts, and it is reported by
                    // name.
                    WearableDungeonEntity conflict = player.wearArmor((WearableDungeonEntity) item);
                    if (conflict != null) {
                        MessageSystem.getInstance().putMessage(R.string.simple_inv_conflict, conflict.getName());
                    }
                } else if (item instanceof Book) {
                    Magica magica = player.getMagica();
                    // The book is read only if the player's Magica allows it; otherwise the
                    // missing element is reported.
                    if (((Book) item).canBeRead(magica)) {
                        ((Book) item).read(mainView.getLevel().getContent(), magica);
                    } else {
                        MessageSystem.getInstance().putMessage(R.string.readbook_missing, ((Book) item).getMissingElement(magica));
                    }
                } else if (item instanceof Grease) {
                    // Grease opens the target dialog. afterAction below runs right away, and again
                    // once a target is picked.
                    showApplyTargets((Grease) item, items);
                }
                // Any Book choice, even one that could not be read, counts a death as a suicide.
                afterAction(item instanceof Book);
            }
        };
        use.setOnClickListener(action);
        d.findViewById(R.id.simpleInvRemoveButton).setOnClickListener(action);
        d.findViewById(R.id.simpleInvDropButton).setOnClickListener(action);
    }

    /**
     * The items the grease can be applied to; a tap applies it.
     */
    private void showApplyTargets(final Grease grease, List<UsableDungeonEntity> items) {
        final List<UsableDungeonEntity> targets = new ArrayList<UsableDungeonEntity>();
        for (UsableDungeonEntity item : items) {
            // The grease itself and the items it cannot be applied to are left out of the targets.
            if (item != grease && grease.isApplicable(item)) {
                targets.add(item);
            }
        }
        final Dialog d = openDialog(R.layout.selectapplytarget, getString(R.string.selapp_title));
        ListView list = (ListView) d.findViewById(R.id.selectapply_list);
        list.setAdapter(names(targets, R.layout.simpletextview));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                d.dismiss();
                grease.apply(targets.get(position));
                afterAction();
            }
        });
    }

    private void showTrash() {
        final List<UsableDungeonEntity> trash = Player.getInstance().getInventory().getTrash();
        // With no trash, only a message is shown and no dialog opens.
        if (trash.isEmpty()) {
            MessageSystem.getInstance().putMessage(R.string.remove_trash_no_trash);
            return;
        }
        final Dialog d = openDialog(R.layout.trashdialog, getString(R.string.remove_trash_dialog_title));
        final ListView list = (ListView) d.findViewById(R.id.remove_trash_listview);
        list.setAdapter(names(trash, android.R.layout.simple_list_item_multiple_choice));
        d.findViewById(R.id.remove_trash_drop_selected_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                // Positions in the multiple-choice list match indexes in trash, since the adapter
                // was built from it. Only checked entries are dropped.
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < trash.size(); i++) {
                    if (checked.get(i)) {
                        Player.getInstance().dropObject(trash.get(i));
                    }
                }
                afterAction();
            }
        });
    }

    /**
     * A long press shows the thing at that place, or else the place itself.
     */
    private void showInfo(int x, int y) {
        int[] target = new int[2];
        mainView.getDungeonPoint(x, y, target);
        AbstractLevelContent content = mainView.getLevel().getContent();
        // An entity at the cell takes precedence over the background there. A cell with neither
        // shows nothing.
        DungeonEntity entity = content.getEntityAt(target[0], target[1]);
        if (entity != null) {
            showEntityInfo(entity);
        } else if (content.getBackgroundAt(target[0], target[1]) != null) {
            showBackgroundInfo(target[0], target[1]);
        }
    }

    private void showEntityInfo(final DungeonEntity entity) {
        final Dialog d = openDialog(R.layout.entityinfo, entity.getName());
        setText(d, R.id.ev_race_tv, getString(entity.getClassNameId()));
        setText(d, R.id.ev_description_tv, getString(entity.getClassDescriptionId()));
        setText(d, R.id.ev_level_tv, entity.getWord().getValue());
        // A Creature shows its own weight, and any other entity is read as a UsableDungeonEntity.
        // The weight is rounded to a whole number.
        setText(d, R.id.ev_weight_tv, Math.round(entity instanceof Creature ? ((Creature) entity).getWeight()
                : ((UsableDungeonEntity) entity).getWeight()));
        if (entity instanceof UsableDungeonEntity) {
            setText(d, R.id.ev_quality_desc_tv, ((UsableDungeonEntity) entity).getSkillFactorName());
            // The skill factor is shown with two decimals; 1.456 appears as 1.46.
            setText(d, R.id.ev_quality_tv, String.format("%.2f", ((UsableDungeonEntity) entity).getSkillFactor()));
        } else {
            d.findViewById(R.id.ev_quality_row).setVisibility(View.GONE);
        }
        ((ElementView) d.findViewById(R.id.ev_element_view)).setElementValues(entity.getWord().getElementCount());
        View shoot = d.findViewById(R.id.ev_shoot_button);
        // The shoot button shows only for monsters. Shooting is followed by the monsters' turn and
        // the death check.
        shoot.setVisibility(entity instanceof Monster ? View.VISIBLE : View.GONE);
        shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                mainView.getLevel().getContent().shoot(Player.getInstance(), entity);
                mainView.monsterAction();
                afterAction();
            }
        });
    }

    private void showBackgroundInfo(final int x, final int y) {
        final AbstractLevelContent content = mainView.getLevel().getContent();
        final Background background = content.getBackgroundAt(x, y);
        final Dialog d = openDialog(R.layout.backgroundinfo, getString(R.string.background));
        setText(d, R.id.bginfo_description, background.getDescription());
        setText(d, R.id.bginfo_walknowalk, getString(background.canBeWalkedOn() ? R.string.bginfo_walk : R.string.bginfo_nowalk));
        d.findViewById(R.id.bginfo_usebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                // Using a background from this dialog operates it with the same callback as the
                // stair button.
                background.operate(Player.getInstance(), callback);
            }
        });
        d.findViewById(R.id.bginfo_blockbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                Player player = Player.getInstance();
                // Placing a block needs at least one block in stock. It replaces the background at
                // that cell with a new Block and uses up one block.
                if (player.getBlocks() == 0) {
                    MessageSystem.getInstance().putMessage(R.string.warning_no_blocks);
                } else {
                    content.setBackgroundAt(x, y, new Block());
                    player.decreaseBlocks();
                }
                updateStatus();
            }
        });
    }

    /**
     * Returns "-" for a missing entity, so the level info shows a dash where a category has no
     * best entity.
     */
    private static String nameOf(DungeonEntity entity) {
        return entity == null ? "-" : entity.getName();
    }

    private void showLevelInfo() {
        Level level = mainView.getLevel();
        LevelInfoModel model = new LevelInfoModel(level.getContent());
        Dialog d = openDialog(R.layout.levelinfodialog, getString(R.string.mo_title));
        ((DungeonDepthView) d.findViewById(R.id.dungeonDepthView1)).setBarParameters(dungeon.getDepthBelow() + 1, level.getDepth());
        setText(d, R.id.mo_tv_monster_count, model.getNumMonsters());
        setText(d, R.id.mo_tv_monster_levels, model.getMinMonsterLevel() + " - " + model.getMaxMonsterLevel());
        setText(d, R.id.mo_tv_monster, nameOf(model.getMaxMonster()));
        setText(d, R.id.mo_tv_weapon_count, model.getNumWeapons());
        setText(d, R.id.mo_tv_weapon, nameOf(model.getMaxWeapon()));
        setText(d, R.id.mo_tv_armor_count, model.getNumArmor());
        setText(d, R.id.mo_tv_armor, nameOf(model.getMaxArmor()));
        setText(d, R.id.mo_tv_amulet_count, model.getNumAmulets());
        setText(d, R.id.mo_tv_amulet, nameOf(model.getMaxAmulet()));
        setText(d, R.id.mo_tv_treasure_count, model.getNumTreasures());
        setText(d, R.id.mo_tv_treasure, nameOf(model.getMaxTreasure()));
        setText(d, R.id.mo_tv_book_count, model.getNumBooks());
        setText(d, R.id.mo_tv_book, nameOf(model.getMaxBook()));
    }

    /**
     * The belt the player has earned with each kind of weapon and bow, in the order of the kinds.
     */
    private void showBelts() {
        final Dialog d = openDialog(R.layout.beltoverview, getString(R.string.beltoverviewtitle));
        // There are seven weapon image ids, then seven bow image ids. Position i gets the belt for
        // the i-th entry of WeaponKind values followed by BowKind values, so this order must match
        // the enums' order.
        int[] ids = {R.id.belt_katana_iv, R.id.belt_broadsword_iv, R.id.belt_longsword_iv, R.id.belt_scimitar_iv,
                R.id.belt_axe_iv, R.id.belt_hammer_iv, R.id.belt_sword_iv, R.id.belt_self_bow_iv, R.id.belt_straight_bow_iv,
                R.id.belt_compound_bow_iv, R.id.belt_composite_bow_iv, R.id.belt_recurve_bow_iv, R.id.belt_reflex_bow_iv,
                R.id.belt_longbow_iv};
        List<Enum> kinds = new ArrayList<Enum>(Arrays.asList(WeaponKind.values()));
        kinds.addAll(Arrays.asList(BowKind.values()));
        for (int i = 0; i < ids.length; i++) {
            ((ImageView) d.findViewById(ids[i])).setImageResource(Player.getInstance().getSkillBelt(kinds.get(i)));
        }
        d.findViewById(R.id.beltbackbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }

    private void showPlayerName() {
        // The field starts with the current name. Only OK stores the edited text; closing the
        // dialog any other way keeps the old name.
        final Dialog d = openDialog(R.layout.playernamedialog, getString(R.string.playernamedialog_title));
        final EditText edit = (EditText) d.findViewById(R.id.playernamedialog_edittext);
        edit.setText(Player.getInstance().getName());
        d.findViewById(R.id.playernamedialog_okaybutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                Player.getInstance().setPlayerName(edit.getText().toString());
            }
        });
    }

    /**
     * The private "webraid" preferences are shared by the statistics, the achievements' pause and
     * resume, and the map view's settings.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("webraid", Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics restart counting on each resume, and the current level's depth is counted as
        // entered again.
        GameStatistics.getInstance().startStatistics(getPrefs());
        GameStatistics.getInstance().levelEntered(mainView.getLevel().getDepth());
        AchievementMgr.getInstance().onRestart(this);
        mainView.onResume(getPrefs());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the statistics on pause mirrors startStatistics in onResume, using the same
        // preferences.
        GameStatistics.getInstance().stopStatistics(getPrefs());
        AchievementMgr.getInstance().onPause(this);
        mainView.onPause(getPrefs());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton MessageSystem would otherwise keep posting into this destroyed activity's
        // log adapter.
        MessageSystem.getInstance().removeEventListener(messageListener);
    }
}

/*
 * Robolectric tests that start the game on a generated test dungeon and reach each dialog of the
 * game screen the way a player does: through the inventory button, menu items and long presses on
 * cells. The helpers always work on the dialog shown last, so each step opens a dialog and then
 * reads or clicks views inside it. The player comes from Player.getInstance(), and the tests
 * change its inventory, blocks and name directly. Results are checked against player and level
 * state and against the newest line of the message log.
 */
package de.weldano.android.webraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.background.Block;
import de.weldano.android.webraid.engine.background.Stairs;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultWord;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGeneratorTest;
import de.weldano.android.webraid.engine.entity.Armor;
import de.weldano.android.webraid.engine.entity.Book;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Grease;
import de.weldano.android.webraid.engine.entity.Monster;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.UsableDungeonEntity;
import de.weldano.android.webraid.engine.entity.Weapon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The dialogs of the game screen, reached as a player reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {
    private WebRaidActivity activity;
    private MainView mainView;
    /**
     * Fetched once per test instance; startGame resets only the block count, so the tests do not
     * depend on the block count an earlier test left behind.
     */
    private Player player = Player.getInstance();

    @Before
    public void startGame() {
        // Set before the activity is built so that the game screen opens on this freshly generated
        // level.
        WebRaidActivity.dungeon = LevelGeneratorTest.generateForTests();
        activity = Robolectric.buildActivity(WebRaidActivity.class).setup().get();
        mainView = (MainView) activity.findViewById(R.id.mainView);
        // The block test expects the first placement to fail, so every test starts with zero
        // blocks.
        player.setBlocks(0);
    }

    /**
     * Null both when no dialog was ever shown and when the latest one is dismissed; the belt test
     * relies on the second case.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View view(int id) {
        // Needs a showing dialog; with none, dialog() is null and this throws, so it is only
        // called right after an action that opens one.
        return dialog().findViewById(id);
    }

    private void select(int listId, int position) {
        ListView list = (ListView) view(listId);
        // Builds a fresh row view for the click and passes the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private String lastMessage() {
        // The newest line is at index 0, since new log lines are added at the front of the list.
        return GameScreenTest.log(activity).get(0);
    }

    /** A word of the kind whose items Inventory sorts by word kind. */
    private static DefaultWord word(Kind kind, String rest) {
        // Tries 'a' + rest, then 'b' + rest and so on, and returns the first word whose kind
        // matches, with no other limit on the loop.
        for (char c = 'a'; ; c++) {
            DefaultWord word = new DefaultWord(c + rest);
            if (word.getKind() == kind) {
                return word;
            }
        }
    }

    private <T extends UsableDungeonEntity> T carry(T item) {
        // Fails at once if the pickup is refused, so later inventory positions match the order of
        // the carry calls.
        assertTrue(player.pickupObject(item));
        return item;
    }

    private int[] stairsDown() {
        AbstractLevelContent content = mainView.getLevel().getContent();
        // Scans column by column and returns the first stairs that do not lead up.
        for (int x = 0; x < content.getXSize(); x++) {
            for (int y = 0; y < content.getYSize(); y++) {
                if (content.getBackgroundAt(x, y) instanceof Stairs && !((Stairs) content.getBackgroundAt(x, y)).isUpward()) {
                    return new int[] {x, y};
                }
            }
        }
        throw new AssertionError("no stairs down");
    }

    /** Opens the inventory, chooses the item at the position and presses the button. */
    private void act(int position, int buttonId) {
        // The inventory is reopened for every action, so positions refer to the list as it is
        // after the previous action.
        activity.findViewById(R.id.inventoryButton).performClick();
        select(R.id.simpleInvList, position);
        view(buttonId).performClick();
    }

    @Test
    public void inventoryWieldsWearsTakesOffAndDrops() {
        Weapon weapon = carry(new Weapon(new DefaultWord("sword"), null));
        Armor shield = carry(new Armor(new DefaultWord("shield"), null));
        Armor helmet = carry(new Armor(new DefaultWord("helmet"), null));
        // Positions follow pickup order (sword 0, shield 1, helmet 2), and wielding or wearing an
        // item keeps it at its position.
        act(0, R.id.simpleInvWieldWearButton);
        assertSame(weapon, player.getInventory().getWieldedWeapon());
        act(1, R.id.simpleInvWieldWearButton);
        assertTrue(player.getInventory().containsWorn(shield));
        // The helmet is refused because of the worn shield, and the message names the shield as
        // the conflict.
        act(2, R.id.simpleInvWieldWearButton);
        assertEquals(activity.getString(R.string.simple_inv_conflict, shield.getName()), lastMessage());
        assertFalse(player.getInventory().containsWorn(helmet));
        // The shield is still at position 1 after being worn, so the same position takes it off.
        act(1, R.id.simpleInvRemoveButton);
        assertFalse(player.getInventory().containsWorn(shield));
        act(0, R.id.simpleInvDropButton);
        assertFalse(player.getInventory().contains(weapon));
    }

    @Test
    public void armorWornTwiceThenTakenOffEndsItsBender() {
        carry(new Armor(new DefaultWord("knight"), null));
        // The same armor is worn twice before it is taken off once; afterwards no bender may
        // remain active.
        act(0, R.id.simpleInvWieldWearButton);
        act(0, R.id.simpleInvWieldWearButton);
        act(0, R.id.simpleInvRemoveButton);
        for (UniverseBender bender : UniverseBender.values()) {
            assertFalse(UniverseBendingMgr.getInstance().isBenderActive(bender));
        }
        // A new armor that was never carried must not count as worn.
        assertFalse(player.getInventory().containsWorn(new Armor(new DefaultWord("boot"), null)));
    }

    @Test
    public void aBookThatCannotBeReadTellsTheMissingElement() {
        Book book = carry(new Book(new DefaultWord("encyclopaedia"), null));
        // For a book, the wield/wear button reads it; when reading fails, the message names the
        // element that getMissingElement finds for the player's magica.
        act(0, R.id.simpleInvWieldWearButton);
        assertEquals(activity.getString(R.string.readbook_missing, book.getMissingElement(player.getMagica())), lastMessage());
    }

    @Test
    public void greaseIsOfferedForTheOtherItemsAndAppliedOnce() {
        Weapon weapon = carry(new Weapon(new DefaultWord("sword"), null));
        Grease grease = carry(new Grease(new DefaultWord("greasemonkey"), null));
        // Grease sits at position 1 after the sword; its wield/wear button opens a list of targets
        // instead of acting at once.
        act(1, R.id.simpleInvWieldWearButton);
        ListView targets = (ListView) view(R.id.selectapply_list);
        // Only the sword is offered, so the grease is not listed as a target for itself.
        assertEquals(1, targets.getCount());
        assertEquals(weapon.getName(), targets.getAdapter().getItem(0));
        select(R.id.selectapply_list, 0);
        assertTrue(grease.isConsumed());
        // Applying the grease consumes it and sets the weapon's grease level to the value of the
        // grease's word.
        assertEquals(grease.getWord().getValue(), weapon.getGreaseLevel());

        // Pressing the same button again shows an empty target list.
        act(1, R.id.simpleInvWieldWearButton);
        assertEquals(0, ((ListView) view(R.id.selectapply_list)).getCount());
    }

    @Test
    public void trashIsListedAndTheChosenDropped() {
        // Nothing has been picked up in this test yet, so the menu item only logs that there is no
        // trash.
        shadowOf(activity).clickMenuItem(R.id.mm_remove_trash);
        assertEquals(activity.getString(R.string.remove_trash_no_trash), lastMessage());

        // Both words are made to be of weapon kind; the trash list is expected to put the weak one
        // first.
        Weapon strong = carry(new Weapon(word(Kind.WEAPON, "upercalifragilistic"), null));
        Weapon weak = carry(new Weapon(word(Kind.WEAPON, "word"), null));
        shadowOf(activity).clickMenuItem(R.id.mm_remove_trash);
        ListView list = (ListView) view(R.id.remove_trash_listview);
        assertEquals(weak.getName(), list.getAdapter().getItem(0));
        select(R.id.remove_trash_listview, 0);
        // Choosing a row only marks it; the drop button removes it, and the other weapon stays.
        view(R.id.remove_trash_drop_selected_button).performClick();
        assertFalse(player.getInventory().contains(weak));
        assertTrue(player.getInventory().contains(strong));
    }

    @Test
    public void longPressOnAMonsterShowsItAndShoots() {
        AbstractLevelContent content = mainView.getLevel().getContent();
        // Uses the first monster in entity order; a long press on its cell opens the entity
        // dialog.
        for (DungeonEntity entity : content.getAllEntities()) {
            if (entity instanceof Monster) {
                int[] at = new int[2];
                content.getLocation(entity, at);
                GameScreenTest.tap(activity, at[0], at[1], true);
                assertEquals(activity.getString(entity.getClassNameId()), ((TextView) view(R.id.ev_race_tv)).getText());
                assertEquals(View.VISIBLE, view(R.id.ev_shoot_button).getVisibility());
                view(R.id.ev_shoot_button).performClick();
                List<String> log = GameScreenTest.log(activity);
                // Either message is accepted: nothing has been wielded in this test, or the
                // generated level may hide the monster from the player.
                assertTrue(log.contains(activity.getString(R.string.shoot_not_wielded, player.getName()))
                        || log.contains(activity.getString(R.string.shoot_msg_cant_see, player.getName(), entity.getName())));
                return;
            }
        }
        // Reached only when the generated level holds no monster.
        throw new AssertionError("no monster");
    }

    @Test
    public void aBlockIsPlacedOnlyWhileThePlayerHasOne() {
        AbstractLevelContent content = mainView.getLevel().getContent();
        // A free, walkable cell next to the player, so the place-info dialog offers a block there.
        int[] at = GameScreenTest.freeNeighbour(content, content.getPlayerX(), content.getPlayerY());
        GameScreenTest.tap(activity, at[0], at[1], true);
        view(R.id.bginfo_blockbutton).performClick();
        // With zero blocks (set in startGame), the block button only warns and leaves the cell and
        // the count unchanged.
        assertEquals(activity.getString(R.string.warning_no_blocks), lastMessage());
        assertFalse(content.getBackgroundAt(at[0], at[1]) instanceof Block);
        assertEquals(0, player.getBlocks());

        // With 2 blocks the cell is reported as walkable, and placing a block there turns it into
        // a Block and leaves 2 - 1 = 1.
        player.setBlocks(2);
        GameScreenTest.tap(activity, at[0], at[1], true);
        assertEquals(activity.getString(R.string.bginfo_walk), ((TextView) view(R.id.bginfo_walknowalk)).getText());
        view(R.id.bginfo_blockbutton).performClick();
        assertTrue(content.getBackgroundAt(at[0], at[1]) instanceof Block);
        assertEquals(1, player.getBlocks());
    }

    @Test
    public void theStairsDownAreUsedFromThePlaceInfo() {
        int[] at = stairsDown();
        // A long press on the stairs opens the place info, whose use button goes from depth 1 to
        // depth 2.
        GameScreenTest.tap(activity, at[0], at[1], true);
        view(R.id.bginfo_usebutton).performClick();
        assertEquals(2, mainView.getLevel().getDepth());
    }

    @Test
    public void levelInfoAndBeltsFromTheMenu() {
        shadowOf(activity).clickMenuItem(R.id.infomenu_levelinfo);
        // Counts the Monster instances among all entities; the level info shows that count as
        // plain text.
        int monsters = 0;
        for (DungeonEntity entity : mainView.getLevel().getContent().getAllEntities()) {
            monsters += entity instanceof Monster ? 1 : 0;
        }
        assertEquals(Integer.toString(monsters), ((TextView) view(R.id.mo_tv_monster_count)).getText());

        shadowOf(activity).clickMenuItem(R.id.infomenu_beltinfo);
        // Compares the resource id the katana belt image was created from, not the pixels.
        assertEquals(R.drawable.beltwhite, shadowOf(((ImageView) view(R.id.belt_katana_iv)).getDrawable()).getCreatedFromResId());
        view(R.id.beltbackbutton).performClick();
        assertNull(dialog());
    }

    @Test
    public void theNameSetsTheDifficulty() {
        // The name is set through the dialog; a long press on the player's own cell then opens a
        // dialog titled with that name.
        shadowOf(activity).clickMenuItem(R.id.mm_set_name);
        ((TextView) view(R.id.playernamedialog_edittext)).setText("Zoe");
        view(R.id.playernamedialog_okaybutton).performClick();
        assertEquals("Zoe", player.getName());
        GameScreenTest.tap(activity, mainView.getLevel().getContent().getPlayerX(), mainView.getLevel().getContent().getPlayerY(), true);
        assertEquals("Zoe", shadowOf(dialog()).getTitle());
        // The newest log line contains the difficulty text chosen from the value of a DefaultWord
        // built from the name.
        assertTrue(lastMessage().contains(activity.getString(Player.getDifficultyResId(new DefaultWord("Zoe").getValue()))));
    }
}

/*
 * Tests magic abilities through the achievements they unlock, and one spell through the animation
 * it starts. getAchievementsMap hands over one shared static map whose get creates a missing
 * entry, so each test resets the unlocked flags it checks before acting. The achievement tests log
 * a user in on SwarmManager first.
 */
package de.weldano.android.webraid.engine.entity.spell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmActiveUser;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.content.ContextTranslator;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.anim.AnimListener;
import de.weldano.android.webraid.engine.anim.AnimationIds;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultWord;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.Weapon;
import de.weldano.android.webraid.engine.entity.WildBeast;
import de.weldano.android.webraid.social.SwarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Magica abilities and the spells of the books.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellTest {

	@Test
	public void abilitySumGrowsByTheIncreaseOnly() {
		SwarmManager.getInstance().userLoggedIn(new SwarmActiveUser());
		List<Map<Integer, SwarmAchievement>> maps = new ArrayList<Map<Integer, SwarmAchievement>>();
		SwarmAchievement.getAchievementsMap(maps::add);
		// The callback runs at once with the single shared map, so it is the only element in the
		// list.
		Map<Integer, SwarmAchievement> achievements = maps.get(0);
		achievements.get(2839).unlocked = false;
		achievements.get(2851).unlocked = false;
		DefaultWord word = new DefaultWord("fire and water");
		// Sums the per-element letter counts of the word, so 30f / letters shares 30 out over
		// those letters.
		int letters = 0;
		for (int count : word.getElementCount())
			letters += count;
		// The sum grows by 9: past 5 (2839), short of 10 (2851); the whole new abilities add up to more.
		new DefaultMagica().updateAbility(word, 30f / letters, 1);
		assertTrue(achievements.get(2839).unlocked);
		assertFalse(achievements.get(2851).unlocked);
	}

	@Test
	public void elementRipperStartsTheElementAnimation() {
		Context app = RuntimeEnvironment.getApplication();
		Names.setTranslator(new ContextTranslator(app));
		MessageSystem.getInstance().setContext(app);
		Player player = Player.getInstance();
		player.reset();
		Weapon sword = new Weapon(new DefaultWord("sword"), null);
		player.pickupObject(sword);
		player.wieldWeapon(sword);
		// One-element array so the lambda can write to it; it stays -1 if no animation reaches the
		// listener.
		final int[] id = { -1 };
		AnimListener listener = (anim, positions, entities, backgrounds, props) -> id[0] = anim;
		// Registered just before the rip and removed in finally, so a failing rip does not leave
		// the listener on the shared scheduler.
		AnimationScheduler.getInstance().registerListener(listener);
		try {
			ElementRipper ripper = new ElementRipper();
			ripper.setLevel(10);
			ripper.rip(new DungeonEntity[] { new WildBeast(new DefaultWord("rat"), null) });
		} finally {
			AnimationScheduler.getInstance().unregisterListener(listener);
		}
		// Holds the id of the last animation the listener saw.
		assertEquals(AnimationIds.ID_ELEMENTS, id[0]);
	}

	@Test
	public void countSumKeepsTheCountsOfElementsTheWordLacks() {
		SwarmManager.getInstance().userLoggedIn(new SwarmActiveUser());
		List<Map<Integer, SwarmAchievement>> maps = new ArrayList<Map<Integer, SwarmAchievement>>();
		SwarmAchievement.getAchievementsMap(maps::add);
		SwarmAchievement twenty = maps.get(0).get(2855);
		twenty.unlocked = false;
		DefaultMagica magica = new DefaultMagica();
		// Every element gets ability 30 before any count is added.
		for (Element element : Element.values())
			magica.incAbility(element, 30);
		magica.addCount(Element.WOOD, 15);
		// The wood stays in the sum when a word without a's is taken off or put on.
		magica.subtractCount(new DefaultWord("fire"), 1);
		magica.addCount(Element.FIRE, 5);
		assertTrue(twenty.unlocked);
		// Reset so the second assert sees only an unlock caused by the steps after it.
		twenty.unlocked = false;
		magica.subtractCount(new DefaultWord("fire"), 1);
		magica.addCount(new DefaultWord("e"));
		assertTrue(twenty.unlocked);
	}
}

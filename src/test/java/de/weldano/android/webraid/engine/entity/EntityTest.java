/*
 * Checks three entity behaviours under Robolectric: a bow shot still hurts a target of higher
 * level, a death analysis leaves the grease on a wielded weapon, and colour naming picks the
 * nearest hue that holds names. Before each test, translations() gives Names and MessageSystem the
 * test application's context.
 */
package de.weldano.android.webraid.engine.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.content.ColorNames;
import de.weldano.android.webraid.content.ContextTranslator;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultWord;
import de.weldano.android.webraid.engine.dungeongeneration.LevelGeneratorTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shots, fights and the look back at a death.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityTest {

	@Before
	public void translations() {
		Context app = RuntimeEnvironment.getApplication();
		Names.setTranslator(new ContextTranslator(app));
		MessageSystem.getInstance().setContext(app);
	}

	@Test
	public void bowHurtsATargetAboveTheShootersLevels() {
		WildBeast archer = new WildBeast(new DefaultWord("rat"), null);
		Bow bow = new Bow(new DefaultWord("long"), null);
		archer.pickupObject(bow);
		archer.wieldBow(bow);
		WildBeast target = new WildBeast(new DefaultWord("ancient mountain troll"), null);
		// Guards the premise: the archer's level plus the bow's is below the target's. Without it
		// the shot would not test a stronger target.
		assertTrue(archer.getLevel() + bow.getLevel() < target.getLevel());
		for (int i = 0; i < 3; i++)
			archer.hasWaited();
		archer.shoot(target);
		assertTrue(target.getConditionInPercent() < 100);
	}

	@Test
	public void deathAnalysisLeavesTheGreaseOnTheWeapon() {
		Player player = Player.getInstance();
		// Player is a singleton shared by all tests, so reset clears whatever earlier tests left
		// on it before the sword is picked up and wielded.
		player.reset();
		Weapon sword = new Weapon(new DefaultWord("sword"), null);
		player.pickupObject(sword);
		player.wieldWeapon(sword);
		// The grease is applied after wielding, and setDeath later runs with a generated level's
		// content, 0 and a null last argument; the level read afterwards must still be exactly 10.
		sword.applyGrease(10);
		AbstractLevelContent content = LevelGeneratorTest.generateForTests().getContent();
		new DeathAnalyzer().setDeath(player, new WildBeast(new DefaultWord("wolf"), null), content, 0, null);
		assertEquals(10, sword.getGreaseLevel());
	}

	@Test
	public void colourNameComesFromTheNearestFilledHue() {
		// Hue 1 holds no name; hue 0 holds Fire engine red (saturation 92) and Light salmon pink (40).
		assertEquals("Fire engine red", ColorNames.getInstance().getClosestName(206, 19, 16));
	}
}

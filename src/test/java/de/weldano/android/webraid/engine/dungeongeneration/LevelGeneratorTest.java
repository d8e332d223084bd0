/*
 * Builds dungeons from sentences through LevelGenerator.generate. The tests check the letter
 * distributor, the root level's backgrounds and entities, and that a page without any letter from
 * a to z gives no level. LevelContentTest reuses generateForTests(). That method sets the Names
 * translator and the MessageSystem context before it generates, so callers need no other setup.
 */
package de.weldano.android.webraid.engine.dungeongeneration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.content.ContextTranslator;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.DungeonStatusCallbackAdapter;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.background.Stairs;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * From the sentences of a page to the levels of a dungeon.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelGeneratorTest {
	/**
	 * Six sentences of lowercase letters, spaces and commas, so every character of the page falls
	 * within a to z or punctuation.
	 */
	public static final String[] PAGE = {
		"the brave warrior walked into the dark forest with a sword and a shield",
		"a hungry wolf waited behind the old stone wall near the river",
		"the wizard read an ancient book about fire, water, metal and wood",
		"golden treasure lies hidden deep inside the mountain caves",
		"seven dwarves marched through the valley singing their loud songs",
		"an old dragon guarded the bridge over the black river of the north"
	};

	/**
	 * Generates the dungeon of PAGE, seeded with its longest sentence as the game does.
	 */
	public static Level generateForTests() {
		Context app = RuntimeEnvironment.getApplication();
		Names.setTranslator(new ContextTranslator(app));
		MessageSystem.getInstance().setContext(app);
		ArrayList<Sentence> sentences = new ArrayList<Sentence>();
		String seed = "";
		for (String text : PAGE) {
			sentences.add(new DefaultSentence(text));
			// The strict > keeps the earlier sentence when two are equally long.
			if (text.length() > seed.length())
				seed = text;
		}
		return LevelGenerator.generate(seed, sentences, new DungeonStatusCallbackAdapter(app));
	}

	@Test
	public void everyLetterGetsASlotAndZeroWeightSlotsStayEmpty() {
		// Every letter must map to a slot with a positive weight, so slots with weight 0 are never
		// chosen. The distributor shared by AbstractLevelContent must also give every letter a
		// slot.
		float[] weights = { 0.45f, 0.14f, 0.09f, 0.10f, 0.050000012f, 0, 0, 0, 0.08f, 0.09f, 0f };
		EnglishLetterDistributor distributor = new EnglishLetterDistributor(weights);
		for (char c = 'a'; c <= 'z'; c++) {
			int slot = distributor.getSlot(c);
			assertNotEquals("letter " + c, -1, slot);
			assertTrue("letter " + c, weights[slot] > 0);
			assertNotEquals(-1, AbstractLevelContent.getDistributor().getSlot(c));
		}
	}

	@Test
	public void sentencesGiveALevelWithContent() {
		Level root = generateForTests();
		assertNotNull(root);
		assertFalse(root.getChildren().isEmpty());
		AbstractLevelContent content = root.getContent();
		int walkable = 0;
		boolean stairsUp = false;
		for (int x = 0; x < content.getXSize(); x++) {
			for (int y = 0; y < content.getYSize(); y++) {
				Background b = content.getBackgroundAt(x, y);
				assertNotNull(b);
				if (b.canBeWalkedOn())
					walkable++;
				if (b instanceof Stairs && ((Stairs) b).isUpward())
					stairsUp = true;
			}
		}
		assertTrue(walkable > 0);
		assertTrue(stairsUp);
		DungeonEntity[] entities = content.getAllEntities();
		assertTrue(entities.length > 0);
		for (DungeonEntity entity : entities) {
			Kind kind = entity.getWord().getKind();
			// Generated content holds no player, NPC or arrow entities.
			assertTrue(kind != Kind.PLAYER && kind != Kind.NPC && kind != Kind.ARROW);
		}
	}

	@Test
	public void sentencesWithoutLettersAToZGiveNoLevel() throws InterruptedException {
		final ArrayList<Sentence> sentences = new ArrayList<Sentence>();
		// Accented letters and ß only, none of them within a to z.
		sentences.add(new DefaultSentence("\u00e9\u00e8\u00e0 \u00fc\u00df\u00e4 \u00f6\u00e4\u00fc \u00ff\u00e7\u00f1"));
		final Context app = RuntimeEnvironment.getApplication();
		Names.setTranslator(new ContextTranslator(app));
		final Level[] root = new Level[1];
		// Generation runs on a daemon thread that is given 10 seconds. A run that has not ended
		// fails on isAlive() instead of hanging the build, and as a daemon the thread does not
		// keep the JVM alive. The array carries the result out of the lambda.
		Thread generation = new Thread(() -> root[0] = LevelGenerator.generate(sentences.get(0).getText(), sentences,
				new DungeonStatusCallbackAdapter(app)));
		generation.setDaemon(true);
		generation.start();
		generation.join(10000);
		assertFalse(generation.isAlive());
		assertNull(root[0]);
	}
}

/*
 * Checks DefaultLevelDesign, which pairs a drawable with a string resource for the passage, the
 * room and the wall. Before the tests, a translator is installed that turns any id into "text "
 * plus the id, so descriptions can be compared with resource ids without Android resources and
 * without a Robolectric runner. The tests cover walkability and graphics, designs that share
 * graphics or texts, and reading a saved design back.
 */
package de.weldano.android.webraid.engine.dungeongeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.content.Translator;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.background.StandardBackground;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The backgrounds of a level design.
 */
public class DefaultLevelDesignTest {

	/**
	 * The translator in Names is static, so it is set once before any test of the class runs.
	 */
	@BeforeClass
	public static void translateIdsToText() {
		Names.setTranslator(new Translator() {
			@Override
			public String getTranslation(int id) {
				return "text " + id;
			}

			@Override
			public String getTranslation(int id, Object... args) {
				return "text " + id;
			}
		});
	}

	@Test
	public void passageAndRoomAreWalkableTheWallIsNot() {
		// The constructor takes its pairs in the order passage, room, wall, each a drawable
		// followed by a string.
		LevelDesign design = new DefaultLevelDesign(R.drawable.ice2, R.string.bg_an_icy_passage,
				R.drawable.brightwater, R.string.bg_water_flows_over_the_marble_floor,
				R.drawable.blueshinybrick, R.string.bg_a_wall_of_wet_blue_bricks);
		Background passage = design.getPassageLevelObject();
		Background room = design.getRoomLevelObject();
		Background wall = design.getWallLevelObject();
		// Stairs are only placed on a walkable StandardBackground.
		assertTrue(passage instanceof StandardBackground && passage.canBeWalkedOn());
		assertTrue(room instanceof StandardBackground && room.canBeWalkedOn());
		assertFalse(wall.canBeWalkedOn());
		assertEquals(R.drawable.ice2, passage.getGfxKey());
		assertEquals(R.drawable.brightwater, room.getGfxKey());
		assertEquals(R.drawable.blueshinybrick, wall.getGfxKey());
		assertEquals("text " + R.string.bg_a_wall_of_wet_blue_bricks, wall.getDescription());
	}

	@Test
	public void sharedGraphicsOrDescriptionsKeepTheirOwnBackgrounds() {
		// Earth and mud share the same wall drawable but not the same text, and their walls must
		// still describe themselves differently. Fog uses one text throughout and one drawable for
		// both passage and wall, yet its passage and wall stay separate objects with different
		// walkability.
		LevelDesign earth = new DefaultLevelDesign(R.drawable.smallrubble, R.string.bg_a_rubble_path,
				R.drawable.grass, R.string.bg_grass_floor, R.drawable.oldredbrick, R.string.bg_old_brick_wall);
		LevelDesign mud = new DefaultLevelDesign(R.drawable.mud, R.string.bg_wet_muddy_floor,
				R.drawable.pinkbrownmarble, R.string.bg_brown_marble_floor,
				R.drawable.oldredbrick, R.string.bg_muddy_old_brick_wall);
		assertNotEquals(earth.getWallLevelObject().getDescription(), mud.getWallLevelObject().getDescription());
		LevelDesign fog = new DefaultLevelDesign(R.drawable.fog1, R.string.bg_thick_fog,
				R.drawable.fog2, R.string.bg_thick_fog, R.drawable.fog1, R.string.bg_thick_fog);
		assertEquals(R.drawable.fog2, fog.getRoomLevelObject().getGfxKey());
		assertNotSame(fog.getPassageLevelObject(), fog.getWallLevelObject());
		assertTrue(fog.getPassageLevelObject().canBeWalkedOn());
		assertFalse(fog.getWallLevelObject().canBeWalkedOn());
	}

	@Test
	public void savedDesignReadsBackTheSameBackgrounds() throws Exception {
		LevelDesign design = new DefaultLevelDesign(R.drawable.linen, R.string.bg_linen_carpet,
				R.drawable.brightbrownroughcloth, R.string.bg_wooden_floor,
				R.drawable.woodbrick, R.string.bg_a_wall_of_wooden_bricks);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		design.saveToStream(out);
		out.close();
		// A design made with the empty constructor is filled by readFromStream. assertSame
		// requires the very Background instances of the saved design, so reading back must hand
		// out shared objects rather than new copies.
		LevelDesign read = new DefaultLevelDesign();
		read.readFromStream(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertSame(design.getPassageLevelObject(), read.getPassageLevelObject());
		assertSame(design.getRoomLevelObject(), read.getRoomLevelObject());
		assertSame(design.getWallLevelObject(), read.getWallLevelObject());
	}
}

/*
 * Keeps one lazily built shared instance holding a design per element and a few designs for
 * element pairs, and picks one for a word from its element counts. Pair designs are keyed by
 * OR-ing the two elements' bit keys, so the pair's order does not matter. getDesign looks for the
 * two largest counts and tries a pair design when they are close. Otherwise it falls back to the
 * largest element's design, or to the earth design when no count is positive.
 */
package de.weldano.android.webraid.engine.dungeongeneration;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.Element;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages the design for a level
 */
public class LevelDesignManager {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static LevelDesignManager instance;
	private LevelDesign[] designs;
	/**
	 * Pair designs keyed by the OR of two element bit keys; a pair with no entry here falls back
	 * to a single-element design.
	 */
	private Map<Integer, LevelDesign> combinedDesigns = new HashMap<Integer, LevelDesign>();
	
	private LevelDesignManager() {
		designs = new LevelDesign[Element.values().length];
		
		designs[Element.WATER.ordinal()] = new DefaultLevelDesign(
				R.drawable.ice2, R.string.bg_an_icy_passage,
				R.drawable.brightwater, R.string.bg_water_flows_over_the_marble_floor,
				R.drawable.blueshinybrick, R.string.bg_a_wall_of_wet_blue_bricks);

		designs[Element.FIRE.ordinal()] = new DefaultLevelDesign(
				R.drawable.ash2, R.string.bg_thick_layers_of_ash,
				R.drawable.orangefloor, R.string.bg_fire_colored_floor,
				R.drawable.firesf2, R.string.bg_a_wall_of_pure_fire);
		
		designs[Element.METAL.ordinal()] = new DefaultLevelDesign(
				R.drawable.metaldots, R.string.bg_metal_rivets_cover_the_floor,
				R.drawable.metalfloor, R.string.bg_a_floor_of_cold_metal,
				R.drawable.verticalmetal, R.string.bg_impenetrable_steel_wall);

		designs[Element.WOOD.ordinal()] = new DefaultLevelDesign(
				R.drawable.linen, R.string.bg_linen_carpet,
				R.drawable.brightbrownroughcloth, R.string.bg_wooden_floor,
				R.drawable.woodbrick, R.string.bg_a_wall_of_wooden_bricks);
		
		designs[Element.EARTH.ordinal()] = new DefaultLevelDesign(
				R.drawable.smallrubble, R.string.bg_a_rubble_path,
				R.drawable.grass, R.string.bg_grass_floor,
				R.drawable.oldredbrick, R.string.bg_old_brick_wall);
		
		// Combined ones
		Integer key;
		
		// Because OR is commutative, a lookup with the elements in either order produces this same
		// key.
		key = Element.WATER.getBitKey() | Element.EARTH.getBitKey();
		LevelDesign waterEarthDesign = new DefaultLevelDesign(
				R.drawable.mud, R.string.bg_wet_muddy_floor,
				R.drawable.pinkbrownmarble, R.string.bg_brown_marble_floor,
				R.drawable.oldredbrick, R.string.bg_muddy_old_brick_wall);
		combinedDesigns.put(key, waterEarthDesign);
		
		key = Element.WATER.getBitKey() | Element.METAL.getBitKey();
		LevelDesign waterMetalDesign = new DefaultLevelDesign(
				R.drawable.grayrust, R.string.bg_rusty_metal_floor,
				R.drawable.metalassembly, R.string.bg_rusty_metal_assembly,
				R.drawable.corrugatedsharp, R.string.bg_a_wall_of_corrugated_metal);
		combinedDesigns.put(key, waterMetalDesign);
		
		key = Element.FIRE.getBitKey() | Element.EARTH.getBitKey();
		LevelDesign fireEarthDesign = new DefaultLevelDesign(
				R.drawable.brownrock, R.string.bg_a_path_of_solidified_lava,
				R.drawable.blackmarble, R.string.bg_tiles_of_black_lava_stone,
				R.drawable.lavacracks, R.string.bg_a_stream_of_lava_blocks_the_path);
		combinedDesigns.put(key, fireEarthDesign);
		
		key = Element.FIRE.getBitKey() | Element.WATER.getBitKey();
		LevelDesign fireWaterDesign = new DefaultLevelDesign(
				R.drawable.fog1, R.string.bg_thick_fog,
				R.drawable.fog2, R.string.bg_thick_fog,
				R.drawable.foggywall, R.string.bg_you_can_barely_make_out_a_wall_through_that_fog);
		combinedDesigns.put(key, fireWaterDesign);
		
		key = Element.WOOD.getBitKey() | Element.EARTH.getBitKey();
		LevelDesign woodEarthDesign = new DefaultLevelDesign(
				R.drawable.grass2, R.string.bg_thick_green_grass,
				R.drawable.leaves2, R.string.bg_a_carpet_of_leaves,
				R.drawable.trees, R.string.bg_an_inpenetrable_array_of_trees);
		combinedDesigns.put(key, woodEarthDesign);
	}
	
	public static LevelDesignManager getInstance() {
		if(instance == null)
			instance = new LevelDesignManager();
		return instance;
	}
	
	/**
	 * Find and return a dungeon design
	 * 
	 * For a single dominating elements, we obviously return the
	 * design for that element. For two very dominating elements,
	 * we return a combined style. For all others, just return a
	 * design, so choose a spread one, or just some.
	 * @param word The word the level is named after. 
	 * @return The default or a design.
	 */
	public LevelDesign getDesign(Word word) {
		Element[] elements = Element.values();
		int[] count = word.getElementCount();
		// Find largest and second largest
		int maxI = -1;
		// Starting at 0 means only positive counts are picked. Ties keep the lowest index, and
		// with no positive count maxI stays -1.
		int maxVal = 0;
		for(int i = 0; i < count.length; i++) {
			if(count[i] > maxVal) {
				maxVal = count[i];
				maxI = i;
			}
		}
		// Rinse and repeat
		int nextI = -1;
		// Same search with the winner excluded, so equal top counts give maxI the lower index and
		// nextI the higher one.
		int nextMaxVal = 0;
		for(int i = 0; i < count.length; i++) {
			if(count[i] > nextMaxVal && i != maxI) {
				nextMaxVal = count[i];
				nextI = i;
			}
		}
		// Close means the top two differ by less than 2: counts 3 and 2 try a pair design, 4 and 2
		// do not. nextMaxVal > 0 also guarantees maxI and nextI are both valid indices.
		if(nextMaxVal > 0 && maxVal - nextMaxVal < 2) { // Special check for really double values
			// Use a combined bit key
			int key = elements[maxI].getBitKey() | elements[nextI].getBitKey();
			Integer keyInt = key;
			LevelDesign design = combinedDesigns.get(keyInt);
			if(design != null)
				return design;
		}
		// Reached when no pair applied or the pair has no design; maxI is -1 only when every count
		// is zero or less.
		if(maxI != -1)
			return designs[maxI];
		else
			return designs[Element.EARTH.ordinal()];
	}
}

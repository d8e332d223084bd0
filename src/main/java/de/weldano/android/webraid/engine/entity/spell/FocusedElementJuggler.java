/*
 * Collects the entities on the up to eight cells around the player, skipping the player's own cell
 * and empty cells. It passes them as an array to the inherited juggle, whose return value becomes
 * the spell's result.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.util.ArrayList;

/**
 * Juggles elements of the adjacent dungeon entities
 */
public class FocusedElementJuggler extends ElementJuggler {
	
	public FocusedElementJuggler(){}
	
	protected int getDescriptionResId(){
		return R.string.spell_focusedelementjuggler_d;
	}
	
	protected int getNameResId(){
		return R.string.spell_focusedelementjuggler_n;
	}

	public float castSpell(AbstractLevelContent content, int quantity, float quality) {
		ArrayList<DungeonEntity> entities = new ArrayList<DungeonEntity>();
		int px = content.getPlayerX();
		int py = content.getPlayerY();
		for (int x=px-1; x<=px+1; x++) {
			for (int y=py-1; y<=py+1; y++) {
				// This condition skips only the centre cell, so all eight neighbours, diagonals
				// included, are queried.
				if (x != px || y != py) {
					DungeonEntity ent = content.getEntityAt(x, y);
					if (ent != null) {
						entities.add(ent);
					}
				}
			}
		}
		DungeonEntity entarray[] = new DungeonEntity[entities.size()];
		entities.toArray(entarray);
		return juggle(entarray);
	}
	

}

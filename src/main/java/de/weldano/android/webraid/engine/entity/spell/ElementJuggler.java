/*
 * Spell that calls swapExtremeElements on every non-player entity whose word value is at most four
 * times the spell level, and animates each one. It returns 0.2 wear per affected entity, capped at
 * 1. Only the entity list is taken from the content; abilityCount and usageFactor do not enter the
 * result.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;

public class ElementJuggler extends AbstractBookSpell {

    private final static int FACTOR = 4;
    
    @Override
    public float castSpell(AbstractLevelContent content, int abilityCount, float usageFactor) {
        DungeonEntity[] affected = content.getAllEntities();
        return juggle(affected);
    }

    protected float juggle(DungeonEntity[] affected) {
        AnimationScheduler sched = AnimationScheduler.getInstance();
        sched.createAnimationSet(4);
        
        float result = 0;
        Player p = Player.getInstance();
        for (int i = 0; i < affected.length; i++) {
            DungeonEntity entity = affected[i];
            
            // Example: at level 3, word values up to 12 are juggled and 13 is skipped; the player
            // is always skipped.
            if (entity.getWord().getValue() > level * FACTOR || entity == p) {
                continue;
            }
            
            result += 0.2f;
            entity.swapExtremeElements();
        
            sched.addAnimationToSet(entity);
            
        }
        
        sched.closeAnimationSet();
        if (result > 1) {
            result = 1;
        }
        return result;
    }

    @Override
    protected int getDescriptionResId() {
        return R.string.spell_elementjuggler_d;
    }

    @Override
    protected int getNameResId() {
        return R.string.spell_elementjuggler_n;
    }
    
}

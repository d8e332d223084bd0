/*
 * Template for healing spells. Each entity accepted by isAffected is healed by a percentage that
 * rises with healing level, abilityCount and usageFactor and falls with distance from the player.
 * Every healed entity joins one animation set. The summed factors, capped at 1, are returned as
 * wear.
 */
package de.weldano.android.webraid.engine.entity.spell;

import android.graphics.Color;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.anim.AnimationProperties;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

public abstract class AbstractHealingSpell extends AbstractBookSpell {

    private final static int ANIM_COLOR = Color.rgb(0, 128, 200);

    @Override
    public float castSpell(AbstractLevelContent content, int abilityCount, float usageFactor) {
        float result = 0;

        AnimationScheduler sched = AnimationScheduler.getInstance();
        sched.createAnimationSet(2);
        sched.setProperties(new AnimationProperties(getAnimText(), 2, ANIM_COLOR, true));

        DungeonEntity[] allEntities = content.getAllEntities();
        for (int i = 0; i < allEntities.length; i++) {
            DungeonEntity entity = allEntities[i];
            
            if (isAffected(entity)) {

                // Uses the same player distance as DestructionWave; it is clamped to 1, so the
                // player itself (distance 0) and adjacent entities get the full factor and there
                // is no division by zero.
                float dist = DestructionWave.getWaveDistance(entity, content, abilityCount);
                if (dist < 1) {
                    dist = 1;
                }

                float factor = 0.3f * getHealingLevel() * abilityCount * usageFactor / dist;
                // Example: healing level 2, abilityCount 1, usageFactor 1 and distance 3 give
                // factor 0.2, so 100 * 0.2 + 0.5 = 20.5 heals 20 percent and adds 0.2 wear.
                int pointsTohealInPercent = (int)(0.5f + 100 * factor);
                
                entity.heal(pointsTohealInPercent);

                sched.addAnimationToSet(entity);
                result += factor;
            }

        }
        sched.closeAnimationSet();

        if (result > 1) {
            result = 1;
        }
        
        return result;
    }

    protected abstract String getAnimText();

    protected abstract int getHealingLevel();

    protected abstract boolean isAffected(DungeonEntity entity);
    
}

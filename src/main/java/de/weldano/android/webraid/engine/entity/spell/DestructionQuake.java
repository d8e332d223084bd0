/*
 * Destroy spell that affects every entity, the player included, with damage that grows with spell
 * level above 3 and with abilityCount. When the cast yields positive wear, it also burns the level
 * background.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

public class DestructionQuake extends AbstractDestroySpell {

    private final static float DAMAGE_FACTOR = 0.25f;
    
    @Override
    public float castSpell(AbstractLevelContent content, int abilityCount, float usageFactor) {
        float result = super.castSpell(content, abilityCount, usageFactor);
        
        // Wear is positive only when at least one entity was hit and monsters are not peaceful;
        // the peaceful -1 skips the burn.
        if (result > 0) {
            content.burnBackground(false);        
        }
        
        return result;
    }

    @Override
    protected boolean isAffected(DungeonEntity entity, AbstractLevelContent content) {
        return true;
    }

    @Override
    protected int determineDamage(DungeonEntity entity, AbstractLevelContent content, int abilityCount) {
        // Example: level 5 and abilityCount 2 give 0.25 * 2 * 2 * 100 = 100 percent; level 3
        // rounds 0.5 down to 0, and below level 3 the result is negative.
        return (int)(0.5 + DAMAGE_FACTOR * (level - 3) * abilityCount * 100);
    }

    @Override
    protected int getDescriptionResId() {
        return R.string.spell_destructionquake_d;
    }

    @Override
    protected int getNameResId() {
        return R.string.spell_destructionquake_n;
    }

    @Override
    protected String getAnimText() {
        return Names.getTranslation(R.string.spell_anim_destroyquake);        
    }

}

/*
 * Destroy spell that hits only Monster entities, each with a fixed damage of ten million. That
 * value is scaled by usageFactor like the others, and it dwarfs the level-based formulas of the
 * other destroy spells. The player and other non-monster entities are untouched.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Monster;

public class Apocalypse extends AbstractDestroySpell implements BookSpell {

    @Override
    protected boolean isAffected(DungeonEntity entity, AbstractLevelContent content) {
        return (entity instanceof Monster);
    }

    @Override
    protected int determineDamage(DungeonEntity entity, AbstractLevelContent content, int abilityCount) {
        // Even with usageFactor 0.5, the value passed to reduceCondition is 5,000,000.
        return 10 * 1000 * 1000;
    }

    @Override
    protected int getDescriptionResId() {
        return R.string.spell_apocalypse_d;
    }

    @Override
    protected int getNameResId() {
        return R.string.spell_apocalypse_n;
    }

    @Override
    protected String getAnimText() {
        return Names.getTranslation(R.string.spell_anim_apocalypse);
    }
}

/*
 * Base for book spells: it stores the level given to setLevel for subclass formulas and builds
 * name and description by translating the resource ids each subclass supplies. The level stays 0
 * until setLevel runs.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.content.Names;

public abstract class AbstractBookSpell implements BookSpell {

    protected int level;

    @Override
    public void setLevel(int level) {
        this.level = level;
    }
    

    @Override
    public String getName() {
        return Names.getTranslation(getNameResId());
    }
    
    @Override
    public String getDescription() {
        return Names.getTranslation(getDescriptionResId());
    }

    protected abstract int getDescriptionResId();

    protected abstract int getNameResId();

    
}

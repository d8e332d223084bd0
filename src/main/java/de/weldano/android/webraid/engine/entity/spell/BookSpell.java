package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.engine.AbstractLevelContent;

/**
 * Interface to be implemented by all spells that can be cast with a book.
 *
 */
public interface BookSpell {

    /**
     * @return
     *              the 'wear' caused by this magic in percent normalized to 1
     */
    float castSpell(AbstractLevelContent content, int abilityCount, float usageFactor);

    /**
     * @return
     *              spell name as it is used in the book.
     */
    String getName();
    
    /**
     * 
     * @return
     *              a short description to be used in the book side bar.
     */
    String getDescription();

    /**
     * Spells in this package read the level while casting. Until it is set it stays 0.
     */
    void setLevel(int level);
    
}

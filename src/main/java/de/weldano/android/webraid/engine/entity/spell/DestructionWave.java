/*
 * Destroy spell that hits every entity except the player, with damage that falls off with
 * straight-line distance from the player. When the cast yields positive wear, it draws a burn wave
 * around the player. getWaveDistance is package-visible, and AbstractHealingSpell uses it for its
 * own falloff.
 */
package de.weldano.android.webraid.engine.entity.spell;

import android.util.FloatMath;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;

public class DestructionWave extends AbstractDestroySpell {

    private final static float DAMAGE_FACTOR = 0.3f;

    // Kind of a 'call by reference' to avoid creating an int[] for every check. 
    private static int[] coordinates = new int[2];
    
    @Override
    public float castSpell(AbstractLevelContent content, int abilityCount, float usageFactor) {
        float result = super.castSpell(content, abilityCount, usageFactor);
        
        if (result > 0) {
            // visual effect around the player
            Player p = Player.getInstance();
            content.burnBackgroundWaveAround(p);        
        }

        return result;
    }
    
    @Override
    protected boolean isAffected(DungeonEntity entity, AbstractLevelContent content) {
        return !(entity instanceof Player);
    }

    @Override
    protected int determineDamage(DungeonEntity entity, AbstractLevelContent content, int abilityCount) {
        int result = 0;
        
        float dist = getWaveDistance(entity, content, abilityCount);
        // An entity standing on the player's position (distance 0) takes no damage rather than
        // dividing by zero.
        if (dist != 0) {
            // Example: level 8 gives damage level 3; with abilityCount 2 at distance 4, 0.3 * 3 *
            // 2 / 4 = 0.45, so 45 percent.
            float factor = DAMAGE_FACTOR * getDamageLevel() * abilityCount / dist;
            result = (int)(0.5 + 100 * factor);
        }
        return result;
    }

    /**
     * Euclidean distance in tiles between the player and the entity, with the entity's position
     * read into the shared coordinates buffer.
     */
    static float getWaveDistance(DungeonEntity entity, AbstractLevelContent content, int abilityCount) {
        int x = content.getPlayerX();
        int y = content.getPlayerY();

        content.getLocation(entity, coordinates);

        int dx = x - coordinates[0];
        int dy = y - coordinates[1];

        return FloatMath.sqrt(dx*dx + dy*dy);
    }

    protected int getDamageLevel() {
        // Damage level is the spell level minus 5, so a level 5 spell deals nothing and lower
        // levels give negative values.
        return level - 5;
    }

    @Override
    protected int getDescriptionResId() {
        return R.string.spell_destructionwave_d;
    }

    @Override
    protected int getNameResId() {
        return R.string.spell_destructionwave_n;
    }

    @Override
    protected String getAnimText() {
        return Names.getTranslation(R.string.spell_anim_destroyorneutronwave);
    }

}

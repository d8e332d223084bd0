/*
 * A monster that carries one attack-the-player behavior, gated by two traits read from its Word
 * when it is built. The behavior is applicable by default. A beast that judges the player and is
 * above level 15 may hold back when the player looks too strong. A territorial beast attacks only
 * while the cached distance to the player is below its level. When the behavior applies, act hands
 * off to the inherited fight routine, passing the shared cache, content and position.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.util.DungeonEvent;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class WildBeast extends Monster {

    /**
     * Trait mask passed to word.getCharacterProperty to derive hasTerritory; how the mask is
     * matched is decided inside Word.
     */
    private static final int[] charPropTerritory = { 0,0,0,0,0,0,0,0,0,1 };
    private static final int[] charPropJudgesPlayer = { 0,0,1,0,1,0,0,0,0,0 };
    /**
     * Returned as-is by getBehaviors; the behavior is an inner class, so it reads this beast's
     * level, position and trait flags directly.
     */
    private Behavior[] behaviors = {
        new AttackPlayerBehavior(),
    };
    
    private boolean hasTerritory;
    private boolean judgesPlayer;
    
    public WildBeast(Word word, DungeonStatusCallback statCall) {
        super(word, statCall, CreatureCharacter.WildBeast);
        // Both traits are set only here, so they reflect the word the beast was constructed with.
        hasTerritory = word.getCharacterProperty(charPropTerritory);
        judgesPlayer = word.getCharacterProperty(charPropJudgesPlayer);
    }
    
    private class AttackPlayerBehavior extends AbstractBehavior {

        private static final int TERRITORY_PER_LEVEL = 1;
        private static final int LEVEL_NEEDED_FOR_RATIONAL_JUDGEMENT = 15;
        
        private static final int FACTOR_FOR_ATTACK = 2;
        
        @Override
        public boolean isApplicable() {
            boolean result = true;
            int myLevel = getLevel();

            UniverseBendingMgr ubMgr = UniverseBendingMgr.getInstance();
            
            // Judgement applies only to judging beasts of level 16 and up, because the comparison
            // is strict; the condition is passed through bendBooleanToFalse with the
            // INTELLIGENCE_DROWN bender before it is used.
            if (ubMgr.bendBooleanToFalse(judgesPlayer && myLevel > LEVEL_NEEDED_FOR_RATIONAL_JUDGEMENT, UniverseBender.INTELLIGENCE_DROWN)) {
                int playerStrength = Player.getInstance().getLevel();
                // Example: a player of level 20 wearing 2 items has strength 40; a level 19 beast
                // (19 * 2 = 38 < 40) backs off, while a level 20 beast (40 is not below 40) still
                // attacks.
                playerStrength += Player.getInstance().inventory.getWornSize() * 10;
                
                if (myLevel * FACTOR_FOR_ATTACK < playerStrength) {
                    result = false;
                }
            }

            if (result && hasTerritory) {
                // Distance is looked up in the cache under the key "PLAYER"; with
                // TERRITORY_PER_LEVEL at 1, a level 5 beast attacks only at distances 0 to 4.
                int distanceToPlayer = cache.get("PLAYER", myX, myY);
                result = (distanceToPlayer < myLevel * TERRITORY_PER_LEVEL);
            }
            return result;
        }

        @Override
        public void act() {
            actFightPlayer(cache, content, myX, myY);
        }
        
    }
    
    @Override
    public int getClassNameId() {
        return R.string.ent_wildbeast;
    }

    @Override
    public int getClassDescriptionId() {
        return R.string.ev_desc_wildbeast;
    }

    @Override
    protected Behavior[] getBehaviors() {
        return behaviors;
    }

    @Override
    protected void dungeonEventFired(DungeonEvent event) {
    }
}

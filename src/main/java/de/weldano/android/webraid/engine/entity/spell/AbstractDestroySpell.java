/*
 * Template for damage spells. Unless the PEACEFUL_MONSTERS bender is active, it collects every
 * entity that isAffected accepts into one animation set, then damages those entities and removes
 * any whose condition drops to zero. The animation and the damage cover the same entities only if
 * isAffected answers the same way on both passes. Subclasses supply the targets, the damage and
 * the animation text. With peaceful monsters, the player gets one of three messages instead, and
 * the cast returns -1.
 */
package de.weldano.android.webraid.engine.entity.spell;

import android.graphics.Color;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.anim.AnimationProperties;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.entity.Creature;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.social.AchievementIds;
import de.weldano.android.webraid.social.SwarmManager;

public abstract class AbstractDestroySpell extends AbstractBookSpell {

    private final static int ANIM_COLOR = Color.rgb(255, 20, 70);
    
    @Override
    public float castSpell(AbstractLevelContent content, int abilityCount, float usageFactor) {
        // Wear grows by 0.2 per affected entity and is capped at 1 below, so five or more targets
        // give full wear.
        float result = 0;
        
        UniverseBendingMgr ubMgr = UniverseBendingMgr.getInstance();
        boolean peaceful = ubMgr.isBenderActive(UniverseBender.PEACEFUL_MONSTERS);
        
        if (!peaceful) {
            
            // Fetched once; entities removed by damage() remain in this local array, but each one
            // is visited only once per loop.
            DungeonEntity[] allEntities = content.getAllEntities();
            
            // Prepare and draw animation
            AnimationScheduler sched = AnimationScheduler.getInstance();
            sched.createAnimationSet(0);
            sched.setProperties(new AnimationProperties(getAnimText(), 2, ANIM_COLOR, true));
            for (int i = 0; i < allEntities.length; i++) {
                DungeonEntity entity = allEntities[i];
                if (isAffected(entity, content)) {
                    sched.addAnimationToSet(entity);
                }
            }
            sched.closeAnimationSet();
            
            // Now apply
            for (int i = 0; i < allEntities.length; i++) {
                DungeonEntity entity = allEntities[i];

                if (isAffected(entity, content)) {
                    // The subclass damage is documented as percent; usageFactor scales it and the
                    // int cast truncates, e.g. 45 * 0.5 = 22.5 becomes 22.
                    int damage = (int)(determineDamage(entity, content, abilityCount) * usageFactor);
                    
                    damage(entity, content, damage);

                    result += 0.2;
                }
                                
            }
            if (result > 1) {
                result = 1;
            }

        } else {

            // The message is chosen from the player's word value modulo 3, e.g. 7 gives 1
            // (peaceful words); a negative value gives a negative remainder and falls to the
            // default case.
            int num = Player.getInstance().getWord().getValue() % 3;
            switch(num) {
            case 0:
                MessageSystem.getInstance().putMessage(R.string.msg_prays, Player.getInstance().getName());
                break;
            case 1:
                MessageSystem.getInstance().putMessage(R.string.msg_shouts_peaceful_words, Player.getInstance().getName());
                break;
            default:
                MessageSystem.getInstance().putMessage(R.string.msg_magic_flowers, Player.getInstance().getName());
                break;
            }
            // The negative result separates the peaceful outcome from a cast that hit nothing,
            // which returns 0.
            result = -1;

        }
        return result;
    }


    /**
     * Applies the damage and, once the condition is at or below 0 percent, unlocks the VOLDEMORT
     * achievement for any kill, including the player's own. It then removes the player through
     * removePlayer, sends creatures through cleanupBody and kill statistics, and removes anything
     * else directly.
     */
    private void damage(DungeonEntity entity, AbstractLevelContent content, int damage) {
        entity.reduceCondition(damage);

        if (entity.getConditionInPercent() <= 0) {
            
            SwarmManager.getInstance().unlockAchievement(AchievementIds.VOLDEMORT);            

            if (entity instanceof Player) {
                content.removePlayer();
            } else {
                if (entity instanceof Creature) {
                    content.cleanupBody((Creature)entity);
                    Player.getInstance().updateStatisticsAfterKill((Creature)entity);
                } else {
                    content.removeDungeonEntity(entity);
                }
            }
        }
        
    }
    
    protected abstract String getAnimText();

    protected abstract boolean isAffected(DungeonEntity entity, AbstractLevelContent content);    

    /**
     * @return
     *              damage in percent
     */
    protected abstract int determineDamage(DungeonEntity entity, AbstractLevelContent content, int abilityCount);

}

/*
 * Spell that merges the two entities the content reports as closest to the player. The second
 * loses its current condition, is removed, and its word text is appended to the first through
 * addWordText. Both are animated before the change. A merge returns full wear of 1; if either slot
 * stays null, the player gets a failure message and wear is 0.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;

public class ElementMeltdown extends AbstractBookSpell {

    @Override
    public float castSpell(AbstractLevelContent content, int abilityCount, float usageFactor) {
        float result;
        // Filled in place by content.getTwoClosestEntities; a null slot means no entity was found
        // for it.
        DungeonEntity[] twoClosestEntities = new DungeonEntity[2];
        determineTwoClosestEntities(content, content.getPlayerX(), content.getPlayerY(), twoClosestEntities);
        DungeonEntity first = twoClosestEntities[0];
        DungeonEntity second = twoClosestEntities[1];
        
        if (first != null && second != null) {
            AnimationScheduler sched = AnimationScheduler.getInstance();
            sched.createAnimationSet(4);
            sched.addAnimationToSet(first);
            sched.addAnimationToSet(second);
            sched.closeAnimationSet();
            
            // The text is read before removal so it can still be handed to the first entity
            // afterwards.
            String text = second.getWord().getText();
            // Condition is reduced by its own current percentage before the entity leaves the
            // level.
            second.reduceCondition(second.getConditionInPercent());
            content.removeDungeonEntity(second);
            first.addWordText(text);

            result = 1;
        } else {
            MessageSystem.getInstance().putMessage(R.string.spell_msg_meltdown_fail, Player.getInstance().getName());
            result = 0;
        }
        
        return result;
    }

    /**
     * Thin wrapper over the content's own two-closest search, taking the player position passed
     * in.
     */
    private void determineTwoClosestEntities(AbstractLevelContent content, int tx, int ty, DungeonEntity[] result) {
        content.getTwoClosestEntities(tx, ty, result);
    }

    @Override
    protected int getDescriptionResId() {
        return R.string.spell_elementmeltdown_d;
    }

    @Override
    protected int getNameResId() {
        return R.string.spell_elementmeltdown_n;
    }

}

package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

/**
 * Coward creature: Tries to avoid fights and flees from the player.
 *
 */
public class Coward extends Monster {

   /**
    * A single set of ten weights, passed to the name's getCharacterProperty to decide
    * veryCowardly.
    */
   private final static int[] charPropVeryScared = new int[] {0,0,0,1,0,0,0,0,0,0};
   
   // True if the coward runs away even when the player is far away.
   private boolean veryCowardly;

   // Behaviors of coward.
   private Behavior[] behavior = new Behavior[] {
      new UnequipBehavior(),
      new EquipBehavior(),
      new FightAttackingPlayerBehavior(),
      new RunAwayBehavior()
   };

   /**
    * Constructor.
    */
   public Coward (Word name, DungeonStatusCallback statusCallback) {
      super (name, statusCallback, CreatureCharacter.Coward);
      // These assignments come after super(), so they replace whatever Monster's constructor set.
      fightIfAttacked = false;
      runIfAttacked = true;
      veryCowardly = name.getCharacterProperty (charPropVeryScared);
   }

   @Override
   protected Behavior[] getBehaviors() {
      return behavior;
   }
   
   /**
    * Runs away from the player.
    */
   private class RunAwayBehavior extends AbstractBehavior {
      
      private final static int COWARD_DISTANCE_LIMIT = 5;
      
      public boolean isApplicable() {
         // Very cowardly creatures always run; others only when the player is near.
         if (!veryCowardly && cache.get ("PLAYER", myX, myY) >= COWARD_DISTANCE_LIMIT) {
            return false;
         }
         return true;
      }
      
      public void act() {
         
         // Move one step away from the player.
         cache.getCoordinatesInDirectionOf ("PLAYER", myX, myY, 
               true, level.getContent().getDungeonValidationCallback(), coordinates);
         // -1 means no step away was found, so the coward stays put.
         if (coordinates[0] != -1) {
            content.moveEntity (Coward.this, myX, myY, coordinates[0], coordinates[1]);
         }
      }
   }
   
   public int getClassNameId() {
      return R.string.ent_coward;
   }
   
   public int getClassDescriptionId() {
      return R.string.ev_desc_coward;
   }
}

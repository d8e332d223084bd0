package de.weldano.android.webraid.engine.entity;

import de.weldano.android.util.DungeonEvent;
import de.weldano.android.util.DungeonEventAction;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.behavior.AbstractBehavior;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

/**
 * A creature that likes to pick up items from the dungeon. Fights the last
 * creature that picked up an item.
 */
public class Collector extends Monster {

   /**
    * Each array holds ten weights and is passed to the name's getCharacterProperty, which yields
    * one of the flags below.
    */
   private final static int[] charPropMessie = new int[]{1,0,0,2,0,0,1,0,0,0};
   private final static int[] charPropCollectsArmor = new int[]{0,0,2,0,0,0,0,0,1,0};
   private final static int[] charPropCollectsWeapons = new int[]{1,0,0,0,1,0,0,0,2,0};
   private final static int[] charPropCollectsTreasure = new int[]{2,0,0,0,1,0,0,0,0,0};
   private final static int[] charPropCollectsAmulets = new int[]{0,0,0,0,0,1,0,0,0,1};
      
   // True if this creature really likes to pick up items.
   private boolean messie;
   
   // True if this creature can pick up armor. Influenced by word character.
   private boolean collectsArmor;
   
   // True if this creature likes to pick up weapons.
   private boolean collectsWeapons;
   
   // True if this creature likes to pick up treasure.
   private boolean collectsTreasure;
   
   // True if this creature likes to pick up amulets.
   private boolean collectsAmulets;

   // Last creature that has picked up an item.
   private Creature lastPicker;

   // Behaviors
   private Behavior[] behaviors = new Behavior[] {
      new UnequipBehavior(),
      new EquipBehavior(),
      new CollectBehavior(),
      new FightLastPicker()
   };
   
   /**
    * Constructor.
    */
   public Collector (Word name, DungeonStatusCallback statusCallback) {
      // The flags are set after super() returns, so they are read from the name only once, when
      // the collector is built.
      super (name, statusCallback, CreatureCharacter.Collector);
      messie = name.getCharacterProperty (charPropMessie);
      
      collectsArmor = name.getCharacterProperty (charPropCollectsArmor);
      collectsWeapons = name.getCharacterProperty (charPropCollectsWeapons);
      collectsTreasure = name.getCharacterProperty (charPropCollectsTreasure);
      collectsAmulets = name.getCharacterProperty (charPropCollectsAmulets);
   }
   
   /**
    * Override to get information about whether other creatures are picking up items.
    */
   @Override
   protected void dungeonEventFired (DungeonEvent event) {
      super.dungeonEventFired (event);
      // The cast assumes every PICKS_UP event has a Creature as its subject; any other subject
      // would throw ClassCastException.
      if (event.getAction() == DungeonEventAction.PICKS_UP) {
         Creature theLastPicker = (Creature) event.getSubject();
         // The collector's own pickups are ignored so it never picks itself as a target.
         // lastPicker stays null until another creature picks something up.
         if (theLastPicker != this) {
            this.lastPicker = theLastPicker;
         }
      }
   }
   
   protected Behavior[] getBehaviors() {
      return behaviors;
   }

   /**
    * Moves towards the nearest item of a kind the collector collects.
    */
   private class CollectBehavior extends AbstractBehavior {
      
      // CACHE KEY: What the collector wants to take.
      String key = null;
      
      /**
       * Computes key as well as applicability; act() moves towards whatever key the last call
       * chose.
       */
      public boolean isApplicable() {
         
         // If we want to collect weapons, look for a weapon otherwise use a
         // very high number.
         int distToWeapon = (Integer.MAX_VALUE);
         if (collectsWeapons == true) {
            distToWeapon = cache.get ("WEAPON", myX, myY);
         }
         
         // Same for armor.
         int distToArmor = (Integer.MAX_VALUE);
         if (collectsArmor == true) {
            distToArmor = cache.get ("ARMOR", myX, myY);
         }
         
         // Same for treasure.
         int distToTreasure = (Integer.MAX_VALUE);
         if (collectsTreasure == true) {
            distToTreasure = cache.get ("TREASURE", myX, myY);
         }
         
         // Same for amulets.
         int distToAmulet = (Integer.MAX_VALUE);
         if (collectsAmulets == true) {
            distToAmulet = cache.get ("AMULET", myX, myY);
         }
         
         // On equal distances the first kind in the order weapon, armor, treasure, amulet wins.
         int minDist = Integer.MAX_VALUE;
         key = null;
         if (distToWeapon <= distToArmor && distToWeapon <= distToTreasure &&
               distToWeapon <= distToAmulet) {
            key = "WEAPON";
            minDist = distToWeapon;
         } else if (distToArmor <= distToWeapon && distToArmor <= distToTreasure &&
               distToArmor <= distToAmulet) {
            key = "ARMOR";
            minDist = distToArmor;
         } else if (distToTreasure <= distToWeapon && distToTreasure <= distToArmor &&
               distToTreasure <= distToAmulet) {
            key = "TREASURE";
            minDist = distToTreasure;
         } else {
            key = "AMULET";
            minDist = distToAmulet;
         }
         
         // If no kind is collected, every distance stays Integer.MAX_VALUE and this returns false,
         // even though key is then "WEAPON".
         if (key != null && minDist < Integer.MAX_VALUE) {
            return true;
         }
         return false;
      }
      
      @Override
      public void act() {
         
         // Move one step towards the chosen item.
         cache.getCoordinatesInDirectionOf (key, myX, myY, false, 
               level.getContent().getDungeonValidationCallback(), coordinates);
         // -1 means no step was found, so the collector stays where it is this turn.
         if (coordinates[0] != -1) {
            content.moveEntity (Collector.this, myX, myY, coordinates[0], coordinates[1]);
         }
      }
   }
   
   /**
    * Fight the creature who last picked up an item.
    */
   class FightLastPicker extends AbstractBehavior {
      
      // X, Y coordinates of the last picker. We use a field because we need the
      // coordinates in the two methods.
      private int coordX, coordY;
      
      /**
       * Stores the target's position in fields so act() can reuse it; act() relies on this having
       * run first.
       */
      public boolean isApplicable() {
         content.getLocation (lastPicker, coordinates);
         coordX = coordinates[0];
         coordY = coordinates[1];
         
         // -1 means the last picker has no location in the content, so this behavior is skipped.
         if (coordX == -1) {
            return false;
         }
         return true;
      }
      
      public void act() {
         
         // Adjacent - then fight.
         if (Math.abs (myX - coordX) <= 1 && Math.abs (myY - coordY) <= 1) {
            fight (content, coordX, coordY);
         } else if (lastPicker instanceof Player) {
                  
            // Follow the player.
            cache.getCoordinatesInDirectionOf ("PLAYER", myX, myY, false,
                  level.getContent().getDungeonValidationCallback(), coordinates);
            if (coordinates[0] != -1) {
               content.moveEntity (Collector.this, myX, myY, coordinates[0], coordinates[1]);
            }
         } else {
                     
            // Get closer.
            content.getMoveCoordinatesInDirectionOf (myX, myY, coordX, coordY, false, coordinates);
            content.moveEntity (Collector.this, myX, myY, coordinates[0], coordinates[1]);
         }
      }
   }
   
   public int getClassNameId() {
      return R.string.ent_collector;
   }
   
   public int getClassDescriptionId() {
      return R.string.ev_desc_collector;
   }
}

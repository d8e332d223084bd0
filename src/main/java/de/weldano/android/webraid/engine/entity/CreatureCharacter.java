package de.weldano.android.webraid.engine.entity;

/**
 * Behaviour types of creatures.
 * 
 */
public enum CreatureCharacter {
    /** Simple: just moves and has no targeted walking actions */
    WildBeast,

    /** Attempts to move somewhere and does not care about collisions */
    MadBeast,

    /** Searches weapons to elevate and searches the player to slay */
    Warrior,

    /** Hunts the player, has and uses arrows */
    Hunter,

    /** Stays close to its Hub, isn't shooting but slays the player */
    Guard,

    /** Similar to Guard, but does not stay close to a point any more */
    Collector,

    /**
     * Moves, or tells messages to the player. Does not move in the last
     * movement direction
     */
    Coward,

    /**
     * Similar to the coward: avoids fights
     */
    Peacekeeper,

    /**
     * Follow the player, maybe pick up items in the surrounding
     */
    Follower;
}

/*
 * Receives notices from the dungeon engine about entity health, stair moves up or down to a Level,
 * jumpgates and amulet changes, and supplies the Android Context the engine needs.
 */
package de.weldano.android.webraid.engine;

import android.content.Context;

import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

public interface DungeonStatusCallback {
    void healthChanged(DungeonEntity entity);

    void stairUp(DungeonEntity entity, Level destination);

    void stairDown(DungeonEntity entity, Level destination);

    void jumpgate(DungeonEntity entity);

    Context getContext();
    
    public void magicChanged(DungeonEntity dungeonActor, Amulet oldAmulet);
}

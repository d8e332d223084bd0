package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.entity.DungeonEntity;

public interface GameLoopCallback {
    boolean isRemoved(DungeonEntity entity);

    void animate(DungeonEntity entity, float currX, float currY, int animCounter);

    float[] updateSensorData(float[] lastSensorInputs);

    /**
     * Must fill result with dx, dy, endX, endY in that order, as GameLoop reads them.
     */
    void getNewDirectionsFromCreature(DungeonEntity entity, float currX, float currY, float[] result);
}

/*
 * No-op implementation of DungeonStatusCallback: every event method does nothing, and getContext
 * returns the Context given at construction. A subclass can override only the events it handles
 * and inherit empty bodies for the rest.
 */
package de.weldano.android.webraid.engine;

import android.content.Context;

import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

public class DungeonStatusCallbackAdapter implements DungeonStatusCallback {
    /**
     * Stored as given and returned unchanged by getContext, null included.
     */
    private Context context;

    public DungeonStatusCallbackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void healthChanged(DungeonEntity entity) {
    }

    @Override
    public void stairUp(DungeonEntity entity, Level destination) {
    }

    @Override
    public void stairDown(DungeonEntity entity, Level destination) {
    }

    @Override
    public void jumpgate(DungeonEntity entity) {
    }

    @Override
    public Context getContext() {
        return context;
    }

	/* (non-Javadoc)
     * @see de.weldano.android.webraid.engine.DungeonStatusCallback#magicChanged(de.weldano.android.webraid.engine.entity.DungeonEntity, de.weldano.android.webraid.engine.entity.Amulet)
	 */
	@Override
	public void magicChanged(DungeonEntity actor, Amulet amulet) {
	}

}

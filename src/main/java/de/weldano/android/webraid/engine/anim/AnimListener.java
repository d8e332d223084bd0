package de.weldano.android.webraid.engine.anim;

import android.graphics.Point;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

/**
 * This interface is called when an animation set has been closed. The listener receives the id of the
 * animation set together with all positions, entities and backgrounds to animate
 */
public interface AnimListener
{
	/**
	 * Any of the three arrays may be empty, but the scheduler never calls this with all three
	 * empty. Props may be null.
	 */
	public void animAdded(int id, Point[] positions, DungeonEntity[] entities, Background[] backgrounds, AnimationProperties props);
}

/*
 * Lets code ask for a level's background and entity at a grid position without depending on its
 * concrete class.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

public interface LevelContext
{
	public Background getBackgroundAt ( int x, int y );
	public DungeonEntity getEntityAt ( int topLeftX, int topLeftY );
}

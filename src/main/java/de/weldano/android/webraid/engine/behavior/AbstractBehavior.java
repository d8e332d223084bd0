package de.weldano.android.webraid.engine.behavior;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.MoveCache;
import de.weldano.android.webraid.engine.entity.Monster;

/**
 * Base for the behaviors of monsters. init hands over the monster's position and level before each
 * isApplicable call, so the subclasses read them from these fields.
 */
public abstract class AbstractBehavior implements Behavior {
	protected int myX;
	protected int myY;
	protected Level level;
	protected AbstractLevelContent content;
	protected MoveCache cache;

	/**
	 * The monster itself is reached through the enclosing instance of the subclass.
	 */
	public void init(Monster monster, int x, int y, Level level) {
		this.myX = x;
		this.myY = y;
		this.level = level;
		this.content = level.getContent();
		this.cache = level.getMoveCache();
	}
}

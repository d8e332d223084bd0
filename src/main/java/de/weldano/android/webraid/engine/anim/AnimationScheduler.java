package de.weldano.android.webraid.engine.anim;

import android.graphics.Point;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * This singleton is used to synchronize animations. Every entity or background
 * can register with one animation set. When the animation set is closed, it
 * is handed to all registered listeners at once.
 */
public class AnimationScheduler
{
	/**
	 * Holds the id of the set opened last. It is passed to listeners when that set is closed.
	 */
	private int id;
	private List<AnimListener> listeners;
	private List<DungeonEntity> openEntities;
	private List<Background> openBackgrounds;
	private List<Point> openDungeonCoordinates;
	private AnimationProperties props;
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static AnimationScheduler instance = new AnimationScheduler();
	
	/**
	 * Constructs a animation scheduler. Just creates the list etc.
	 */
	private AnimationScheduler()
	{
		// Listeners are kept across animation sets; init only replaces the per-set lists and
		// properties.
		listeners = new ArrayList<AnimListener>();
		init();
	}
	
	/**
	 * Gets the instance of the AnimationScheduler
	 * @return the instance
	 */
	public static AnimationScheduler getInstance()
	{
		return instance;
	}
	
	/**
	 * Intializes the animation scheduler
	 */
	private void init()
	{
		openEntities = new ArrayList<DungeonEntity>();
		openBackgrounds = new ArrayList<Background>();
		openDungeonCoordinates = new ArrayList<Point>();
		// Properties belong to one set. A new set starts with none until setProperties is called.
		props = null;
	}
	
	/**
	 * Creates a set of animations
	 * @param animId The id of the animation set
	 */
	public void createAnimationSet(int animId)
	{
		this.id = animId;
		// Starting a set discards anything added since the previous createAnimationSet.
		init();
	}
	
	/**
	 * Sets the animation properties for that animation set
	 * @param props properties to use
	 */
	public void setProperties(AnimationProperties props)
	{
		this.props = props;
	}
	
	/**
	 * Gets the animation properties for that animation set
	 * @return props properties to use
	 */
	public AnimationProperties getProperties()
	{
		return this.props;
	}
	
	/**
	 * Adds an entity to the set of animations
	 * @param anim entity to execute animation of
	 */
	public void addAnimationToSet(DungeonEntity anim)
	{
		openEntities.add(anim);
	}
	
	/**
	 * Adds a background to the set of animations
	 * @param anim background to execute animation of
	 */
	public void addAnimationToSet(Background anim)
	{
		openBackgrounds.add(anim);
	}
	
	/**
	 * Adds a position to the set of animation. This makes only sense if the animation is no entity or background animation
	 * @param x x position in dungeon
	 * @param y y position in dungeon
	 */
	public void addAnimationToSet(int x, int y)
	{
		openDungeonCoordinates.add(new Point(x, y));
	}
	
	/**
	 * Closes an animation set and executes it if there are any current animations
	 */
	public void closeAnimationSet()
	{
		// The lists are copied into arrays, so listeners receive arrays rather than the
		// scheduler's own lists.
		DungeonEntity[] entities = new DungeonEntity[openEntities.size()];
		openEntities.toArray(entities);
		Background[] backgrounds = new Background[openBackgrounds.size()];
		openBackgrounds.toArray(backgrounds);
		Point[] points = new Point[openDungeonCoordinates.size()];
		openDungeonCoordinates.toArray(points);
		// A set with nothing added is dropped, and listeners are not called, even if properties
		// were set.
		if (entities.length == 0 && backgrounds.length == 0 && points.length == 0)
			return;
		// Listeners are called one after another in registration order, on the caller's thread.
		for (AnimListener l : listeners)
		{
			l.animAdded(id, points, entities, backgrounds, props);
		}
	}
	
	/**
	 * Registers an animation listener to the scheduler
	 * @param listener The new listener
	 */
	public void registerListener(AnimListener listener)
	{
		// Registering the same listener twice has no effect, so it is notified only once per set.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}
	
	/**
	 * Unregisters an animation listener from the scheduler
	 * @param listener The listener to remove
	 */
	public void unregisterListener(AnimListener listener)
	{
		// Removing a listener that was never registered does nothing.
		listeners.remove(listener);
	}
}

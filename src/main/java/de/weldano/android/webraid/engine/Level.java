/*
 * Builds and holds a tree of dungeon levels, where each Level wraps one generated
 * AbstractLevelContent and owns the levels directly below it. Once the tree is assembled with
 * addChild, connect walks it top-down, adding stairs between each parent and child and recording
 * depth and subtree size. saveToStream and readFromStream write and read the whole tree in
 * pre-order. traverse visits every level in that same order and drives the entity-finding and
 * counting helpers. The sentence and word list serve only during building and are cleared by
 * initTransientInfo.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.dungeongeneration.WordList;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Level
{
	/**
	 * Shared by all levels, so only one cache exists at a time; it is rebuilt whenever it was made
	 * for different content, checked by identity.
	 */
	private static MoveCache moveCache = null;
	
	private ArrayList<Level> children = new ArrayList<Level>();
	private transient Sentence sentence;
	private transient WordList creepsAndStuff;
	AbstractLevelContent content;
	private int depth;
	private int descendants;


	/**
	 * Left empty for readFromStream, which fills content and children from the stream.
	 */
	public Level()
	{
	}

	
	public Level(Sentence sentence, WordList creepsAndStuff, DungeonStatusCallback dungeonstatus) throws PatheticSentenceException
	{
		this.sentence = sentence;
		this.creepsAndStuff = creepsAndStuff;
		buildLevel(dungeonstatus);
	}

	
	private void buildLevel(DungeonStatusCallback dungeonstatus) throws PatheticSentenceException
	{
		content = AbstractLevelContent.generate(sentence, creepsAndStuff, dungeonstatus);
		content.build();
	}

	
	public ArrayList<Level> getChildren()
	{
		return children;
	}
	

	public void addChild(Level level)
	{
		children.add(level);
	}

	
	public MoveCache getMoveCache()
	{
		if ( moveCache == null || moveCache.getLevel() != content )
			moveCache = new MoveCache(content);
		return moveCache;
	}
	

	/**
	 * True only when this level's content and every descendant's content are raided; a leaf needs
	 * only its own.
	 */
	public boolean isRaided()
	{
		if ( !content.isRaided() )
			return false;
		
		for ( Level l : children )
			if ( !l.isRaided() )
				return false;
		
		return true;
	}

	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("level(");
		boolean first = true;
		for ( Level l : children )
		{
			if ( first )
				first = false;
			else
				sb.append(", ");
			sb.append(l.toString());
		}
		sb.append(")");
		return sb.toString();
	}
	
	
	/**
	 * Call after every addChild, since only children present now get stairs. descendants counts
	 * this level plus all below it: a root with two leaf children ends at 3. Stairs are added
	 * before the child recurses.
	 */
	public void connect(int level) throws PatheticSentenceException
	{
		this.depth = level;
		this.descendants = 1;
		for ( Level child : children )
		{
			content.addStairdown(child);
			child.addStairup(this);
			child.connect(level+1);
			descendants += child.getDescendants();
		}
	}
	
	
	/**
	 * Counts edges along the longest path down: a leaf gives 0 and a parent of leaves gives 1. It
	 * is recomputed on each call, unlike depth.
	 */
	public int getDepthBelow()
	{
		int d = 0;
		
		for ( Level child : children )
		{
			int childsDepth = child.getDepthBelow() + 1;
			if ( childsDepth > d )
				d = childsDepth;
		}
		
		return d;
	}


	public void populate(int howMany) throws PatheticSentenceException
	{
		content.populate(howMany);
	}


	public int getDescendants()
	{
		return descendants;
	}


	public int getDepth()
	{
		return depth;
	}


	private void addStairup(Level levelAbove) throws PatheticSentenceException
	{
		content.addStairup(levelAbove);
	}


	public AbstractLevelContent getContent()
	{
		return content;
	}


	public void placeWordRandomly(Word word) throws PatheticSentenceException
	{
		content.placeWordRandomly(word);
	}


	public void initTransientInfo(DungeonStatusCallback dungeonstatus)
	{
		content.initTransientInfo(dungeonstatus);
		this.sentence = null;
		this.creepsAndStuff = null;
	}


	/**
	 * Layout: depth, descendants, content, child count, then each child recursively;
	 * readFromStream must read in exactly this order.
	 */
	public void saveToStream(ObjectOutputStream oos) throws IOException
	{
		oos.writeInt(depth);
		oos.writeInt(descendants);
		
		content.saveToStream(oos);
		
		oos.writeInt(children.size());
		
		for ( Level child : children )
		{
			child.saveToStream(oos);
		}
	}


	public void readFromStream(ObjectInputStream ois) throws IOException
	{
		depth = ois.readInt();
		descendants = ois.readInt();
		
		// Loaded content builds nothing, so the level comes only from the stream and is not
		// regenerated from a sentence.
		content = new LoadedLevelContent();
		
		content.readFromStream(ois);
		
		int childCount = ois.readInt();
		
		for ( int i=0; i<childCount; i++ )
		{
			Level child = new Level();
			child.readFromStream(ois);
			children.add(child);
		}
	}
	
	
	public static interface LevelCallback
	{
		public void run ( Level level );
	}
	
	/**
	 * Returns null when no level in the tree reports any entity.
	 */
	public DungeonEntity getHighestEntity()
	{
		HighestEntityFinderCallback heac = new HighestEntityFinderCallback();
		this.traverse(heac);
		return heac.getHighest();
	}
	
	
	public int getAllMonsterCount()
	{
		EntityCountCallback ecc = new EntityCountCallback(true);
		this.traverse(ecc);
		return ecc.getCount();
	}

	public int getAllItemCount()
	{
		EntityCountCallback ecc = new EntityCountCallback(false);
		this.traverse(ecc);
		return ecc.getCount();
	}

	
	
	/**
	 * Pre-order: the callback sees a parent before any of its children.
	 */
	public void traverse ( LevelCallback callback )
	{
		callback.run(this);
		
		for ( Level level : children )
			level.traverse(callback);
	}


	private static class HighestEntityFinderCallback implements LevelCallback
	{
		private DungeonEntity highest = null;
		
		@Override
		public void run(Level level)
		{
			AbstractLevelContent content = level.getContent();
			DungeonEntity de = content.getHighestEntity();
			if ( de == null )
				return;
			// The current best is replaced only when isHigherThan returns true, so for equal
			// entities the first one found is kept.
			if ( highest == null || isHigher(de, highest) )
				highest = de;
		}
		
		private boolean isHigher(DungeonEntity thisEntity, DungeonEntity anotherEntity)
		{
			return thisEntity.isHigherThan(anotherEntity);
		}

		
		public DungeonEntity getHighest()
		{
			return highest;
		}
	}

	private static class EntityCountCallback implements LevelCallback
	{
		private int count;
		private boolean monster;
		
		/**
		 * true counts monsters, false counts items.
		 */
		public EntityCountCallback(boolean b)
		{
			this.monster = b;
		}

		public int getCount()
		{
			return count;
		}

		@Override
		public void run(Level level)
		{
			AbstractLevelContent content = level.getContent();
			if ( monster )
				count += content.getMonsterCount();
			else
				count += content.getItemCount();
		}
	}
}

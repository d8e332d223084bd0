/*
 * Summarises one level's entities for display. The constructor scans every grid cell once and
 * sorts each entity by class into monsters, weapons, armor, amulets, treasures or books. For each
 * group it keeps a count, the highest word value and the entity holding that value. All results
 * are fixed at construction, and the getters only return them.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.Armor;
import de.weldano.android.webraid.engine.entity.Book;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Monster;
import de.weldano.android.webraid.engine.entity.Treasure;
import de.weldano.android.webraid.engine.entity.Weapon;

public class LevelInfoModel
{
	private int numMonsters = 0;
	/**
	 * Starts at MAX_VALUE so the first monster always lowers it; init resets it to 0 if no monster
	 * is found.
	 */
	private int minMonsterLevel = Integer.MAX_VALUE;
	/**
	 * Maxima start at 0 and use a strict >, so an entity of value 0 or less is counted but never
	 * becomes a max entity. On ties, the first found in scan order wins.
	 */
	private int maxMonsterLevel = 0;
	private DungeonEntity maxMonster = null;
	private int numWeapons = 0;
	private int maxWeaponLevel = 0;
	private DungeonEntity maxWeapon = null;
	private int numArmor = 0;
	private int maxArmorLevel = 0;
	private DungeonEntity maxArmor = null;
	private int numAmulets = 0;
	private int maxAmuletLevel = 0;
	private DungeonEntity maxAmulet = null;
	private int numTreasures = 0;
	private int maxTreasureLevel = 0;
	private DungeonEntity maxTreasure = null;
	private int numBooks = 0;
	private int maxBookLevel = 0;
	private DungeonEntity maxBook = null;
	
	

	private AbstractLevelContent content;

	public LevelInfoModel(AbstractLevelContent content)
	{
		this.content = content;
		
		init();
	}

	private void init()
	{
		int xmax = content.getXSize();
		int ymax = content.getYSize();
		
		for ( int x=0; x<xmax; x++ )
		{
			for ( int y=0; y<ymax; y++ )
			{
				// Scans column by column: x in the outer loop, y in the inner one.
				DungeonEntity entity = content.getEntityAt(x,y);
				if ( entity == null )
					continue;
				
				int level = entity.getWord().getValue();
				
				// The instanceof chain is checked in order, so an entity matching several classes
				// counts only in the first group; entities of any other class are skipped.
				if ( entity instanceof Monster )
				{
					numMonsters++;
					if ( level < minMonsterLevel )
						minMonsterLevel = level;
					if ( level > maxMonsterLevel )
					{
						maxMonsterLevel = level;
						maxMonster = entity;
					}
				}
				else if ( entity instanceof Weapon )
				{
					numWeapons ++;
					if ( level > maxWeaponLevel )
					{
						maxWeaponLevel = level;
						maxWeapon = entity;
					}
				}
				else if ( entity instanceof Armor )
				{
					numArmor ++;
					if ( level > maxArmorLevel )
					{
						maxArmorLevel = level;
						maxArmor = entity;
					}
				}
				else if ( entity instanceof Amulet )
				{
					numAmulets ++;
					if ( level > maxAmuletLevel )
					{
						maxAmuletLevel = level;
						maxAmulet = entity;
					}
				}
				else if ( entity instanceof Treasure )
				{
					numTreasures ++;
					if ( level > maxTreasureLevel )
					{
						maxTreasureLevel = level;
						maxTreasure = entity;
					}
				}
				else if ( entity instanceof Book )
				{
					numBooks ++;
					if ( level > maxBookLevel )
					{
						maxBookLevel = level;
						maxBook = entity;
					}
				}
					
			}
		}
		
		// With no monsters, the minimum is reported as 0 instead of MAX_VALUE.
		if ( minMonsterLevel == Integer.MAX_VALUE )
			minMonsterLevel = 0;
	}

	public int getNumMonsters()
	{
		return numMonsters;
	}

	public int getMinMonsterLevel()
	{
		return minMonsterLevel;
	}

	public int getMaxMonsterLevel()
	{
		return maxMonsterLevel;
	}
	
	
	/**
	 * Null when no monster has a value above 0.
	 */
	public DungeonEntity getMaxMonster()
	{
		return maxMonster;
	}
	
	
	public int getNumWeapons()
	{
		return numWeapons;
	}
	
	
	public int getMaxWeaponLevel()
	{
		return maxWeaponLevel;
	}
	
	
	public DungeonEntity getMaxWeapon()
	{
		return maxWeapon;
	}

	
	public int getNumArmor()
	{
		return numArmor;
	}
	
	
	public int getMaxArmorLevel()
	{
		return maxArmorLevel;
	}
	
	
	public DungeonEntity getMaxArmor()
	{
		return maxArmor;
	}

	
	public int getNumAmulets()
	{
		return numAmulets;
	}
	
	
	public int getMaxAmuletLevel()
	{
		return maxAmuletLevel;
	}
	
	
	public DungeonEntity getMaxAmulet()
	{
		return maxAmulet;
	}

	
	public int getNumTreasures()
	{
		return numTreasures;
	}
	
	
	public int getMaxTreasureLevel()
	{
		return maxTreasureLevel;
	}
	
	
	public DungeonEntity getMaxTreasure()
	{
		return maxTreasure;
	}

	
	public int getNumBooks()
	{
		return numBooks;
	}
	
	
	public int getMaxBookLevel()
	{
		return maxBookLevel;
	}
	
	
	public DungeonEntity getMaxBook()
	{
		return maxBook;
	}
}

/*
 * A usable entity drawn in yellow that weighs nothing and is named by its word's plain name. Its
 * inherited skill factor is labeled as goldsmith skill and mapped to one of five quality words.
 */
package de.weldano.android.webraid.engine.entity;

import android.graphics.Color;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Treasure extends UsableDungeonEntity
{

	@Override
	public float getWeight()
	{
		// Overrides the weight derived from letters, so the letter weight factors never affect a
		// treasure's reported weight.
		return 0;
	}
	
	public Treasure(Word word, DungeonStatusCallback callback)
	{
		super(word, callback);
	}
	
	public int getColor()
	{
		return Color.YELLOW;
	}
	
	@Override
	public String toString()
	{
		return getName();
	}
	
	@Override
	public int getClassDescriptionId()
	{
		return R.string.ev_desc_treasure;
	}
	
	@Override
	public String getSkillFactorName()
	{
		return Names.getTranslation(R.string.treasure_goldsmith_skill);
	}
	
	@Override
	public String getSkillPrefix()
	{
		float f = getSkillFactor();
		
		// Example: a skill factor of 1.0 falls in the good band, 0.6 in the basic band, and 2.0 or
		// more is masterful.
		return f < 0.5 ? Names.getTranslation(R.string.treasure_minimal) : 
			f < 0.75 ? Names.getTranslation(R.string.treasure_basic) : 
			f < 1.5 ? Names.getTranslation(R.string.treasure_good) : 
			f < 2 ? Names.getTranslation(R.string.treasure_high) : Names.getTranslation(R.string.treasure_masterful);
	}
	
	@Override
	public String getWeightPrefix()
	{
		// Fixed text instead of the inherited ratio-based label; that label would always say
		// featherlike here, because the weight is 0.
		return "Light";
	}
	
	@Override
	public int getClassNameId()
	{
		return R.string.ent_treasure;
	}
	
	@Override
	public String getName()
	{
		return getPlainName();
	}
}

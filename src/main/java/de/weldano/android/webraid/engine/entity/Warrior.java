/*
 * A monster of the warrior character that decides from its word whether it uses armor. When the
 * intelligence-drowning bender is active, it equips neither armor nor weapons. Its four behaviors
 * are built once and returned on every getBehaviors call.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.behavior.Behavior;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Warrior extends Monster
{

	/**
	 * Property masks passed to Word.getCharacterProperty; each has a single nonzero position.
	 */
	private static final int[] charPropUsesArmor = new int[] {0,1,0,0,0,0,0,0,0,0}; 
	private static final int[] charPropHitAndRun = new int[] {0,0,0,0,0,0,0,0,1,0}; 

	private boolean usesArmor;
	private boolean hitAndRun;
	private Behavior[] behaviors;

	public Warrior(Word word, DungeonStatusCallback callback)
	{
		super(word, callback, CreatureCharacter.Warrior);
		
		usesArmor = word.getCharacterProperty(charPropUsesArmor);
		hitAndRun = word.getCharacterProperty(charPropHitAndRun);
		UniverseBendingMgr bendMgr = UniverseBendingMgr.getInstance();
		boolean dumb = bendMgr.isBenderActive(UniverseBender.INTELLIGENCE_DROWN);
		// The bender only blocks equipping; the unblocked usesArmor value still goes to
		// SearchForEquipmentBehavior below.
		equipsArmor = usesArmor && !dumb;
		equipsWeapons = !dumb;
		
		// A fixed array in this order: equip, unequip, search for equipment, fight player.
		behaviors = new Behavior[4];
		behaviors[0] = new EquipBehavior();
		behaviors[1] = new UnequipBehavior();
		behaviors[2] = new SearchForEquipmentBehavior(usesArmor);
		behaviors[3] = new FightPlayerBehavior();
	}

	@Override
	protected Behavior[] getBehaviors()
	{
		return behaviors;
	}
	
	@Override
	public int getClassDescriptionId()
	{
		return R.string.ev_desc_warrior;
	}
	
	@Override
	public int getClassNameId()
	{
		return R.string.ent_warrior;
	}
}

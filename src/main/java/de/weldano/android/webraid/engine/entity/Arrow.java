package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.ArrowWord;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Arrow extends UsableDungeonEntity {
	
	private static Word theword = new ArrowWord();
	
	public Arrow(Word word, DungeonStatusCallback callback) {
		// The word argument is ignored; every arrow shares the single static ArrowWord.
		super(theword, callback);
	}
	
	public Arrow() {
		super(theword, null);
	}
	
	@Override
    public int getClassDescriptionId() {
		return R.string.ev_desc_arrow;
	}
	
	@Override
    public int getClassNameId() {
	    return R.string.ent_arrow;
    }

	/**
	 * Picking up an arrow means (a)
	 * 	if a Monster picks it up, it's sticked in its skin;
	 * (b) if the Player picks it up, it's added to his quiver.
	 * In every case the arrow is removed from the picker's inventory.
	 */
	@Override
	public void pickupAction(Creature picker) {
		// A monster that picks up an arrow gets it stuck in it; a player adds one arrow to the
		// quiver.
		if (picker instanceof Monster) {
			picker.stickPlayerArrow();
		} else if (picker instanceof Player) {
			Player player = (Player)picker;
			player.addArrowsToQuiver(1);
		}
        // Removal happens for every picker type, including creatures that are neither Monster nor
        // Player.
        picker.getInventory().remove(this);
	}
	
	@Override
	public String getSkillFactorName() {
		return Names.getTranslation(R.string.arrow_skill);
	}
	
	@Override
	public String getSkillPrefix() {
		return Names.getTranslation(R.string.arrow_theskill);
	}

}

/*
 * Base for every dungeon entity built from a Word: it tracks a condition percentage from 0 to 100,
 * caches a display name derived from the word and level, and notifies the status callback when
 * health changes. createEntity and createMonster map a word's kind and creature character to the
 * concrete subclass. saveToStream writes the word text, the bender flag and the condition in that
 * order. The callback is transient, so after deserialisation initTransientInfo must supply it
 * before health changes are reported again.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.UniverseBender;
import de.weldano.android.webraid.engine.UniverseBendingMgr;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Baseclass for all kinds of dungeon entities.
 * Responsible for conditions
 */

public abstract class AbstractDungeonEntity implements DungeonEntity {
	/**
	 * Not serialised; null until a callback is passed in, and every notification checks for null
	 * first.
	 */
	protected transient DungeonStatusCallback callback;
	protected Word word = null;
	protected boolean isUniverseBender = false;
	/**
	 * Kept in the range 0 to 100 by reduceCondition and heal(int).
	 */
	protected int condition = 100; // The condition of the entity in percent
	/**
	 * Lazily built cache for getPlainName; it is cleared whenever the word is changed so that the
	 * name is rebuilt.
	 */
	private String name = null;
	/**
	 * Minimumvalue for the level where you get a special name, describing what you killed
	 */
	public static final int MINIMUM_VALUE_FOR_UNIQUE_NAME = 19;
	
	private static int healQuotient = 16;

	
	public AbstractDungeonEntity(Word word, DungeonStatusCallback callback) {
		this.word = word;
		isUniverseBender = UniverseBendingMgr.getInstance().isUniverseBender(this);
		this.callback = callback;
		
	}
	
	/**
	 * Restores the transient callback, for example after the entity has been read back from a
	 * stream.
	 */
	public void initTransientInfo(DungeonStatusCallback cb) {
		this.callback = cb;
	}

	public void reset() {
		condition = 100;
	}
	
	
	public Word getWord() {
		return word;
	}

	/**
	 * A comparison based on the types and their level of the two entities
	 */
	public int compareTo(DungeonEntity o) {
		Word thisWord = getWord();
		Word otherWord = o.getWord();
		// Kind decides first; the word comparison only breaks ties between entities of the same
		// kind.
		int retval = thisWord.getKind().compareTo(otherWord.getKind());
		if (retval == 0) {
			retval = thisWord.compareTo(otherWord);
			if (retval == 0) {
				// Also equal for all combinations
				retval = 0;
			}
		}
		return retval;
	}


	/**
	 * As default the plain name
	 */
	public String getName() {
		return getPlainName();
	}
	
	protected String getPlainName() {
		if (name == null) {
			// Below level 19 the name alone is used; from 19 on, the name is combined with a
			// monster name through the entity_name resource.
			if (getLevel() < MINIMUM_VALUE_FOR_UNIQUE_NAME) {
				name = Names.getName(this);
			} else {
				name = Names.getTranslation(R.string.entity_name, Names.getName(this), Names.getMonsterName(word));
			}
		}
		return name;
	}

	public String getDescription() {
		StringBuilder builder = new StringBuilder();
		builder.append(getName());
		// At full condition the percentage is omitted, giving for example "X lv7"; at 92 percent
		// it gives "X (92%) lv7".
		if (condition < 100) {
			builder.append(" (");
			builder.append(condition);
			builder.append("%)");
		}
		builder.append(" lv");
		builder.append(word.getValue());
		
		return builder.toString();
	}

	public String getImageKey() {

		return Names.getNameWord(this);
	}

	public boolean isPlayer() {
		return false;
	}


	/**
	 * @return The condition in percent, for example 92%.
	 */
	public int getConditionInPercent() {
		return condition;
	}

	public void heal() {
		if (!UniverseBendingMgr.getInstance().isBenderActive(UniverseBender.NO_HEAL)) {
			if (condition < 100) {
				// Heals one sixteenth of the missing condition and at least 1 point: 50 gives
				// 50/16=3, so 53; 99 gives 1/16=0, raised to 1, so 100. It does nothing while the
				// NO_HEAL bender is active.
				int remaining = 100 - condition;
				int healDelta = remaining / healQuotient;
				healDelta = (healDelta == 0) ? 1 : healDelta;
				condition += healDelta;
				if (callback != null) callback.healthChanged(this);
			}
		}
	}

	
	public double[] gatherWeightedElements() {
		int[] counts = word.getElementCount();
		Element [] elements = Element.values();
		double [] result = new double[elements.length];
		for (int i = 0; i < result.length; i++) {
			int count = counts[i];
			// Element counts are scaled by condition, so a count of 4 at 75 percent becomes 3.0;
			// counts must hold at least one entry per Element value.
			result[i] = (double) count * getConditionInPercent() / 100.0;
		}
		return result;
	}
	
	public void reduceCondition(int p) {
		if (p > 0) {
			condition -= p;
			if (condition < 0) condition = 0;
		}
		// The callback is notified even when p is zero or negative and condition is unchanged.
		if (callback != null) callback.healthChanged(this);
	}
	
	public void heal(int p) {
		if (p > 0) {
			condition += p;
			if (condition > 100) condition = 100;
		}
		if (callback != null) callback.healthChanged(this);
	}

	public boolean isUniverseBender() {
		return isUniverseBender;
	}

	public int getElementColor() {
		return 0;
	}

	public int getLevel() {
		return getWord().getValue();
	}
	
	/**
	 * SPELL words become Amulets, PLAYER ignores the word, and any unlisted kind returns null.
	 */
	public static DungeonEntity createEntity(Word word, DungeonStatusCallback callback) {
		DungeonEntity entity = null;
		Kind kind = word.getKind();
		switch (kind) {
		case MONSTER:
			entity = createMonster(word, callback);
			break;
		case ARMOR:
			entity = new Armor(word, callback);
			break;
		case WEAPON:
			entity = new Weapon(word, callback);
			break;
		case SPELL:
			entity = new Amulet(word, callback);
			break;
		case TREASURE:
			entity = new Treasure(word, callback);
			break;
		case PLAYER:
			entity = new Player(callback);
			break;
		case BOOK:
			entity = new Book(word, callback);
			break;
		case BOW:
			entity = new Bow(word, callback);
			break;
		default:
			// Nothing to do.
		}
		return entity;
	}
	
	private static DungeonEntity createMonster(Word word, DungeonStatusCallback callback) {
		DungeonEntity entity;
		CreatureCharacter character = word.getCharacter();
		switch (character) {
		case WildBeast:
			entity = new WildBeast(word, callback);
			break;
		case MadBeast:
			entity = new MadBeast(word, callback);
			break;
		case Warrior:
			entity = new Warrior(word, callback);
			break;
		case Hunter:
			entity = new Hunter(word, callback);
			break;
		case Guard:
			entity = new Guard(word, callback);
			break;
		case Collector:
			entity = new Collector(word, callback);
			break;
		case Coward:
			entity = new Coward(word, callback);
			break;
		case Peacekeeper:
			entity = new Peacekeeper(word, callback);
			break;
		case Follower:
			entity = new Follower(word, callback);
			break;
		default:
			entity = null;
			break;
		}
		return entity;
	}

	public void saveToStream(ObjectOutputStream stream) throws IOException{
		stream.writeUTF(word.getText());
		stream.writeBoolean(isUniverseBender);
		stream.writeInt(condition);
	}

	
	public void pickupAction(Creature picker) {
	}


	public boolean isHigherThan(DungeonEntity the_enemy) {
		int thisLevel = word.getValue();
		int enemyLevel = the_enemy.getWord().getValue();
		// Strictly greater: equal levels return false.
		return thisLevel > enemyLevel;
	}


	public void swapExtremeElements() {
		word.swapExtremeElements();
		// Each word mutation clears the cached name so that getPlainName derives it again from the
		// changed word.
		name = null;
	}
	
	public void ripElement(int which) {
		word.ripElement(which);
		name = null;
	}
	
	public void addWordText(String text) {
		word.addText(text);
		name = null;
	}
}

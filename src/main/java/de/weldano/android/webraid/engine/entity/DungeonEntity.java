package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Shared contract for everything placed in a dungeon. Entities are Comparable to one another and
 * Serializable. State that is not serialized has to be rebuilt with initTransientInfo before use,
 * and writing goes through saveToStream.
 */
public interface DungeonEntity extends Comparable<DungeonEntity>, Serializable {

	/**
	 * Adds some text that describes this object.
	 */
	void addWordText(String string);

	/**
	 * Returns the weighted elements of this object.
	 */
	double[] gatherWeightedElements();

	/**
	 * Returns the resource id of a localized string that further describes the class of this object.
	 */
	int getClassDescriptionId();

	/**
	 * Returns the resource id of a localized string that names the class of this object.
	 */
	int getClassNameId();

	/**
	 * Returns the present condition of the entity in percent.
	 */
	int getConditionInPercent();

	/**
	 * Returns the color associated with the elements of this entity.
	 */
	int getElementColor();

	/**
	 * Returns the common name of this thing.
	 */
	String getName();

	/**
	 * Returns the word that this dungeon entity is representing.
	 */
	Word getWord();

	/**
	 * Heals this entity.
	 */
	void heal();

	/**
	 * Heals this entity by the given amount.
	 */
	void heal(int amount);

	/**
	 * Initializes the transient information of this dungeon entity.
	 */
	void initTransientInfo(DungeonStatusCallback callback);

	/**
	 * Tests if this entity ranks higher than the other.
	 */
	boolean isHigherThan(DungeonEntity otherEntity);

	/**
	 * Reduces the condition by the value of the passed parameter.
	 */
	void reduceCondition(int value);

	/**
	 * Rips an element from this object.
	 * @param index
	 *          The index of the element that should be ripped.
	 */
	void ripElement(int index);

	/**
	 * Saves this object into the passed stream.
	 *
	 * @throws IOException
	 */
	void saveToStream(ObjectOutputStream objectOutputStream) throws IOException;

	/**
	 * Swaps the extreme elements of this object.
	 */
	void swapExtremeElements();
}

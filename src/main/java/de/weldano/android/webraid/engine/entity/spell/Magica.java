package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

/**
 * Counts and abilities kept per Element; the word-based checks and updates take the number of
 * casts alongside the word.
 */
public interface Magica {

	public void reset();

	public void addCount(Word word);
	
	public void subtractCount(Word word, int iterationCount);
	
	public int getCount(Element element);

	public void addCount(Element element, int count);
	
	public void removeCount(Element element, int count);

	public void incAbility(Element element, float inc);
	
	public void juggle();
	
	public boolean isPossible(Word word, int times);

	public Element getMissingElement(Word word, int iterationCount);

	public float getAbility(Element element);

	public boolean isAble(Word word, int times);
	
	public void updateAbility(Word word, float efficiency, int iterationCount);

}

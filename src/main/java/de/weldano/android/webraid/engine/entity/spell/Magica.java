package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

/**
 * Counts and abilities kept per Element; the word-based checks and updates take the spell level
 * alongside the word.
 */
public interface Magica {

	public void reset();

	public void addCount(Word word);
	
	public void subtractCount(Word word, int spellLevel);
	
	public int getCount(Element element);

	public void addCount(Element element, int count);
	
	public void removeCount(Element element, int count);

	public void incAbility(Element element, float ability);
	
	public void juggle();
	
	public boolean isPossible(Word word, int spellLevel);

	public Element getMissingElement(Word word, int spellLevel);

	public float getAbility(Element element);

	public boolean isAble(Word word, int spellLevel);
	
	public void updateAbility(Word word, float ability, int spellLevel);

}

/*
 * Seven weapon kinds, each with a sharpness value; a kind's weight factor is the reciprocal of its
 * sharpness, so sharper kinds weigh less. The kind for a word comes from Names.getWeaponKind.
 */
package de.weldano.android.webraid.engine.entity;

import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public enum WeaponKind
{
	Katana, Broadsword, Longsword, Scimitar, Axe, Hammer, Sword;
	
	public float getSharpness()
	{
		switch (this)
		{
		case Katana : return 1.5f;
		case Longsword : return 1.2f;
		case Scimitar : return 0.9f;
		case Axe : return 0.7f;
		case Hammer : return 0.6f;
		case Sword : return 1.3f;
		}
		// Broadsword has no case, so it gets sharpness 1 and weight factor 1.
		return 1;
	}
	
	public float getWeight()
	{
		return 1/getSharpness();
	}

	public static WeaponKind get(Word word)
	{
		return Names.getWeaponKind(word);
	}
}

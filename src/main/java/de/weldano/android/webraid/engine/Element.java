/*
 * Five elements keyed by the vowels A, E, I, O and U, with mappings to and from those letters,
 * plus English and localized names, display colors and a bit flag per element. getNames and
 * getLocalizedNames build their arrays once and cache them in static fields, so later calls return
 * the same array instance. Localized names come from Names.getTranslation with string resources.
 */
package de.weldano.android.webraid.engine;

import android.graphics.Color;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;

public enum Element {
	WOOD, FIRE, WATER, METAL, EARTH;
	private static String names[] = null;
	private static String localizedNames[] = null;
	
	/**
	 * Case-insensitive, so 'e' and 'E' both give FIRE; any other character, 'Y' included, gives
	 * null, which callers must handle.
	 */
	public static Element getElement(char c) {
		Element result;
		switch (Character.toUpperCase(c)) {
		case 'A':	result = WOOD;		break;
		case 'E':	result = FIRE;		break;
		case 'I': 	result = WATER;		break;
		case 'O':	result = METAL;		break;
		case 'U':	result = EARTH;		break;
		default: 	result = null;		break;
		}
		return result;
	}

	public char getChar() {
		int code;
		switch (this) {
		case WOOD:	code = 'A';	break;
		case FIRE:	code = 'E';	break;
		case WATER:	code = 'I';	break;
		case METAL: code = 'O';	break;
		case EARTH: code = 'U';	break;
		default: code = '?'; break;
		}
		return (char) code;
	}

	/**
	 * Maps an index to a vowel in declaration order (0 -> 'A' up to 3 -> 'O'); every other value,
	 * including 4, negatives and larger numbers, gives 'U', so getElement(getChar(n)) never
	 * returns null.
	 */
	public static char getChar(int n) {
		int code;
		switch (n) {
		case 0:		code = 'A';		break;
		case 1:		code = 'E';		break;
		case 2:		code = 'I';		break;
		case 3:		code = 'O';		break;
		default:	code = 'U';		break;
		}
		return (char) code;
	}

	
	@Override
	public String toString() {
		String name;
		switch (this) {
		case WOOD:	name = "wood";	break;
		case FIRE:	name = "fire";	break;
		case WATER:	name = "water";	break;
		case METAL: name = "metal"; break;
		case EARTH: name = "earth"; break;
		default: throw new RuntimeException("Enum violation: Element");
		}
		return name;
	}
	
	public static String[] getNames() {
		if (names == null) {
			Element[] elements = Element.values();
			String[] result = new String[elements.length];
			for (int i = 0; i < elements.length; i++) result[i] = elements[i].toString();
			names = result;
		}
		return names;
	}
	
	/**
	 * Cached after the first call, so it keeps the texts that Names.getTranslation returned at
	 * that time.
	 */
	public static String[] getLocalizedNames() {
		if (localizedNames == null) {
			Element[] elements = Element.values();
			String[] result = new String[elements.length];
			for (int i = 0; i < elements.length; i++) result[i] = elements[i].toLocalizedString();
			localizedNames = result;
		}
		return localizedNames;
	}
	
    public String toLocalizedString() {
    	String name;
    	switch (this) {
    	case WOOD:	name = Names.getTranslation(R.string.element_wood);	break;
    	case FIRE:	name = Names.getTranslation(R.string.element_fire);	break;
    	case WATER:	name = Names.getTranslation(R.string.element_water);	break;
    	case METAL: name = Names.getTranslation(R.string.element_metal); break;
    	case EARTH: name = Names.getTranslation(R.string.element_earth); break;
    	default: throw new RuntimeException("Enum violation: Element");
    	}
    	return name;
    }
    
	public int getColor() {
		int color;
		switch (this) {
		case WOOD:	color = Color.rgb(139,  88,  60);	break;
		case FIRE:	color = Color.rgb(206, 179,  25);	break;
		case WATER:	color = Color.rgb( 37,  86, 139);	break; //darkish
		case METAL: color = Color.rgb(157, 170, 183); 	break;
		case EARTH: color = Color.rgb( 25, 206,  30);	break;
    	default: throw new RuntimeException("Enum violation: Element");
		}

		return color;
	}

	
	/**
	 * The keys are distinct powers of two, so several elements can be ORed into one mask, e.g.
	 * WOOD|FIRE = 0x03. The values do not follow declaration order: WATER is 0x10, METAL 0x08,
	 * EARTH 0x04.
	 */
	public int getBitKey() {
		int key;
		switch (this) {
		case WOOD:	key = 0x01;		break;
		case FIRE:	key = 0x02;		break;
		case WATER:	key = 0x10;		break;
		case METAL:	key = 0x08;		break;
		case EARTH:	key = 0x04;		break;
		default:	key = 0;		break;
		}
		
		return key;
	}
}

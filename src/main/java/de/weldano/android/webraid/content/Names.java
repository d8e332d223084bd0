/*
 * Builds display names for dungeon entities. Items get a translated kind name plus a closest
 * colour name, and weapons also get a material derived from their weight. Other entities are named
 * from how often each element ordinal (0 to 4) appears in their word, using fixed English and
 * German tables. Monsters can also get seeded random syllable names. simpleGetName routes by the
 * word's kind. The element path sorts the counts, picks a table by how the top counts tie, and
 * indexes it by ordinals and count. All resource text goes through the static translator, and the
 * German tables are chosen through isGerman, which only getName sets.
 */
package de.weldano.android.webraid.content;

import android.graphics.Color;
import android.util.Log;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.Kind;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.entity.Bow;
import de.weldano.android.webraid.engine.entity.BowKind;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Weapon;
import de.weldano.android.webraid.engine.entity.WeaponKind;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public class Names {

	/**
	 * Suffixes appended to element-derived names when the kind passed in is an item kind; they are
	 * always English, even when a German table supplied the name.
	 */
	private static final String APPENDIX_WEAPON = " Blade";
	private static final String APPENDIX_ARMOR = " Armor";
	private static final String APPENDIX_SPELL = " Amulet";
	private static final String APPENDIX_TREASURE = " Treasure";
	private static final String APPENDIX_BOOK = " Spellbook";

	/**
	 * Upper bounds, inclusive, on a weapon's quality weight for each material, checked from
	 * lightest to heaviest by getWeaponMaterial.
	 */
	private static final float MAX_WEIGHT_DRAGON_BONE_WEAPON = 0.6f;
	private static final float MAX_WEIGHT_MITHRIL_WEAPON = 1.0f;
	private static final float MAX_WEIGHT_STEEL_WEAPON = 1.3f;
	private static final float MAX_WEIGHT_IRON_WEAPON = 1.7f;
	private static final float MAX_WEIGHT_BRONZE_WEAPON = 2.0f;

	/**
	 * Shared by every lookup in this class and dereferenced without a check, so setTranslator must
	 * run before any naming method, or the call fails with a NullPointerException.
	 */
	private static Translator translator;

	public static void setTranslator(Translator t) {
		translator = t;
	}

	/**
	 * Fixes the language once from the default locale on the first call, then returns the coloured
	 * name. isGerman stays false for calls made before this one, including getNameWord,
	 * getTreasureName and getMonsterName.
	 */
	public static String getName(DungeonEntity entity) {
		if (! languageDetermined) {
			isGerman = (Locale.getDefault()).getLanguage().equalsIgnoreCase("de");
			languageDetermined = true;
		}
		return simpleGetName(entity,true);
	}
	

	/**
	 * Same routing as getName but without the colour and material wording, and it does not set the
	 * language flag.
	 */
	public static String getNameWord(DungeonEntity entity) {
		return simpleGetName(entity, false);
	}

	/**
	 * For item kinds, withColor decides whether the closest colour name is merged in. ARROW always
	 * gets a plain translated name, and every other kind falls through to the element-count
	 * naming.
	 */
	private static String simpleGetName(DungeonEntity entity, boolean withColor) {	
		Word word = entity.getWord();
		switch (word.getKind()) {
		case ARMOR:
			return getArmorName(entity, withColor);
		case WEAPON:
			return getWeaponName(entity, withColor);
		case SPELL:
			return getSpellName(entity, withColor);
		case TREASURE:
			return getTreasureName(entity, withColor);
		case BOOK:
			return getBookName(entity, withColor);
		case BOW:
			return getBowName(entity, withColor);
		case ARROW:
			return getTranslation(R.string.ent_arrow);
		default:
			return getNameByElements(entity);
		}

	}
	
	/**
	 * Paired by position with weaponResIds. getTypeByLetter and getWeaponKind only test the first
	 * six letters, so the last entry is reached only as the fallback.
	 */
	private static final char[] weaponChars = { 'k', 'b', 'l', 'd', 'y', 'h', 's' };
	private static final int[] weaponResIds = { R.string.weapon_katana, R.string.weapon_broadsword, R.string.weapon_longsword, R.string.weapon_scimitar, R.string.weapon_axe, R.string.weapon_hammer, R.string.weapon_sword };
	
	/**
	 * Eight letters paired with seven resource ids. Only the first seven letters are tested, so
	 * the last letter is never read, and the seventh letter and the fallback both map to the last
	 * id.
	 */
	private static final char[] bowChars = { 'l', 'f', 's', 'x', 'p', 'c', 'r', 'l' };
	private static final int[] bowResIds = { R.string.bow_kind_self_bow, R.string.bow_kind_straight_bow, R.string.bow_kind_compound_bow, R.string.bow_kind_composite_bow, R.string.bow_kind_recurve_bow, R.string.bow_kind_reflex_bow, R.string.bow_kind_longbow};

	/**
	 * The entity is cast to Weapon, so a WEAPON-kind word must belong to a Weapon. With colour,
	 * the type, the closest colour name and the material fill the weapon_color_name format in that
	 * order.
	 */
	private static String getWeaponName(DungeonEntity entity, boolean withColor) {
		Word word = entity.getWord();
		int c = ColorNames.getMergedColor(word);
		String weaponType = getTypeByLetter(word.getText(),weaponChars,weaponResIds);
		String material = getWeaponMaterial(((Weapon)entity).getQualityWeight());
		if (withColor) {
			weaponType = getTranslation(
					R.string.weapon_color_name, 
					weaponType , 
					ColorNames.getInstance().getClosestName(Color.red(c),
							Color.green(c), Color.blue(c)), 
							material);
		}
		return weaponType;
	}
	
	/**
	 * Bows get a type and a colour but no material, so they use the two-argument entity_color_name
	 * format.
	 */
	private static String getBowName(DungeonEntity entity, boolean withColor) {
		Word word = entity.getWord();
		int c = ColorNames.getMergedColor(word);
		String bowType = getTypeByLetter(word.getText(),bowChars,bowResIds);
		if (withColor) {
			bowType = getTranslation(
					R.string.entity_color_name, bowType, ColorNames
					.getInstance().getClosestName(Color.red(c), Color.green(c),
							Color.blue(c)));
		}
		return bowType;
	}


	/**
	 * Lighter weapons get rarer materials. For example, 0.5 gives dragon bone, 1.2 passes the
	 * mithril bound of 1.0 and gives steel, and anything above 2.0 falls to stone.
	 */
	private static String getWeaponMaterial(float weight) {
		if (weight <= MAX_WEIGHT_DRAGON_BONE_WEAPON) {
			return translator.getTranslation(R.string.material_dragonbone);
		} else 	if (weight <= MAX_WEIGHT_MITHRIL_WEAPON) {
			return translator.getTranslation(R.string.material_mithril);
		} else	if (weight <= MAX_WEIGHT_STEEL_WEAPON) {
			return translator.getTranslation(R.string.material_steel);
		} else	if (weight <= MAX_WEIGHT_IRON_WEAPON) {
			return translator.getTranslation(R.string.material_iron);
		} else	if (weight <= MAX_WEIGHT_BRONZE_WEAPON) {
			return translator.getTranslation(R.string.material_bronze);
		} else {
			return translator.getTranslation(R.string.material_stone);
		}
	}

	public static String getUncoloredWeaponName(Word word) {
		return getTypeByLetter(word.getText(),weaponChars,weaponResIds);
	}
	
	/**
	 * Returns the enum constant at the same position as the first matching letter, so the
	 * WeaponKind declaration order must follow weaponChars. A word with none of the first six
	 * letters defaults to Sword.
	 */
	public static WeaponKind getWeaponKind(Word word) {
		String text = word.getText();
		for (int  i = 0; i < weaponChars.length - 1; i ++) {
			if (text.indexOf(weaponChars[i]) != -1) {
				return WeaponKind.values()[i];
			}
		}
		return WeaponKind.Sword;
	}
	
	/**
	 * Maps the first matching bow letter to the BowKind constant at that position, so BowKind's
	 * declaration order must follow bowChars. Without a match it returns LONGBOW.
	 */
	public static BowKind getBowKind(Word word) {
		String text = word.getText();
		for (int  i = 0; i < bowChars.length - 1; i ++) {
			if (text.indexOf(bowChars[i]) != -1) {
				return BowKind.values()[i];
			}
		}
		return BowKind.LONGBOW;
	}
	
	/**
	 * The letter order, not the word order, decides the result. For example, the text "blade"
	 * contains 'b', 'l' and 'd', but 'b' is tested before the others, so it returns the broadsword
	 * string. The last letter in chars is never tested and is covered by the fallback to the last
	 * resource id.
	 */
	private static String getTypeByLetter(String text,char[] chars, int[] resIds) {
		for (int  i = 0; i < chars.length - 1; i ++) {
			if (text.indexOf(chars[i]) != -1) {
				return translator.getTranslation(resIds[i]);
			}
		}
		return translator.getTranslation(resIds[resIds.length - 1]);
	}

	/**
	 * Armor has a single translated name; only the colour varies, taken from the word's merged
	 * colour.
	 */
	private static String getArmorName(DungeonEntity entity, boolean withColor) {
		Word word = entity.getWord();
		String armorString = getTranslation(R.string.ent_armor);
		if (withColor) {
			int c = ColorNames.getMergedColor(word);
			armorString = getTranslation(R.string.entity_color_name,armorString,ColorNames.getInstance().getClosestName(Color.red(c),Color.green(c),Color.blue(c)));
		}
		return armorString;
	}

	/**
	 * SPELL entities are named as amulets, optionally prefixed by the closest colour name.
	 */
	private static String getSpellName(DungeonEntity entity, boolean withColor) {
		Word word = entity.getWord();
		String amuletString = getTranslation(R.string.ent_amulet);
		if (withColor) {
			int c = ColorNames.getMergedColor(word);
			amuletString = getTranslation(R.string.entity_color_name,amuletString,ColorNames.getInstance().getClosestName(Color.red(c),Color.green(c),Color.blue(c)));
		}
		return amuletString;
	}

	/**
	 * Books use the same colour format as armor and amulets over the translated book name.
	 */
	private static String getBookName(DungeonEntity entity, boolean withColor) {
		Word word = entity.getWord();
		String armorString = getTranslation(R.string.ent_book);
		if (withColor) {
			int c = ColorNames.getMergedColor(word);
			armorString = getTranslation(R.string.entity_color_name,armorString,ColorNames.getInstance().getClosestName(Color.red(c),Color.green(c),Color.blue(c)));
		}
		return armorString;
	}


	/**
	 * Names an entity from its element counts. A group of tied elements at the top count picks one
	 * of the tie tables; a top count exactly one above the next count picks the main/secondary
	 * table.
	 */
	private static String getNameByElements(DungeonEntity entity) {
		Word word = entity.getWord();
		Kind kind = word.getKind();
		int[] elCount = word.getElementCount();

		// The comparator puts larger counts first, so firstKey is always the highest count.
		// Elements with equal counts share one list.
		SortedMap<Integer,List<Element>> sorted = new TreeMap<Integer,List<Element>>(new Comparator<Integer>() {
			@Override
			public int compare(Integer n1, Integer n2) {
				return n2 - n1; // descending order
			}
		});
		// Each ordinal is added in ascending order, so every list is in ordinal order. The map
		// size is the number of distinct count values.
		for (int i = 0; i < elCount.length; i++) {
			Element el = Element.values()[i];
			Integer num = elCount[i];
			List<Element> values = sorted.get(num);
			if (values == null) {
				values = new ArrayList<Element>();
				sorted.put(num, values);
			}
			values.add(el);
		}		
		// A size of 1 means every element has the same count. For example, counts {1,1,1,1,1} give
		// one key, 1, with all five elements, which leads to fiveOneKindName.
		int numDifferent = sorted.size();
		String s;
		switch (numDifferent) {
		case 0: 
			// no elements
			s = "Incredibly Insignificant Monster";
			break; // shouldn't happen ever
		case 1:
			Integer key = sorted.firstKey();
			if (key == 0) {
				s = "Insignificant Creep";
			} else {
				s = oneKindName(key, sorted.get(key), kind);
			}
			break;
		// Removing the top key makes firstKey return the second-highest count.
		default: // a main element and something
			Integer key1 = sorted.firstKey();
			List<Element> val1 = sorted.get(key1);
			sorted.remove(key1);
			Integer key2 = sorted.firstKey();
			List<Element> val2 = sorted.get(key2);
			// A two-element name needs the top count to lead by exactly one and be at least 2. For
			// example, counts {0,2,1,0,0} give key1=2 and key2=1, so ordinal 1 is the main element
			// and ordinal 2 the secondary. Counts {3,1,...} fail the test and are named after the
			// top group alone.
			if (key1 - 1 == key2 && key1 > 1) {
				s = twoKindName(key1, val1, key2, val2, kind);
			} else {
				// more than 2 kinds but overall number too small for each
				s = oneKindName(key1, val1, kind); 
			}
		}

		return s;
	}


	/**
	 * Only the count of the main element (key1) is passed on as the tier. The secondary element
	 * only selects the column block.
	 */
	private static String twoKindName(Integer key1, List<Element> val1,
			Integer key2, List<Element> val2, Kind kind) {
		String s;
		// If several elements tie at the top here, the lowest ordinal wins as the main element,
		// and getSmallestValue picks the lowest ordinal among the tied secondaries.
		Element main = val1.get(0);
		Element second = getSmallestValue(val2);
		switch (kind) {
		case ARMOR:
			s =	offsetName2dim(main.ordinal(),second.ordinal(),key1,(isGerman ? secondaryMonsterNames_de : secondaryMonsterNames), false) + APPENDIX_ARMOR;
			break;
		case WEAPON:
			s =	offsetName2dim(main.ordinal(),second.ordinal(),key1,(isGerman ? secondaryMonsterNames_de : secondaryMonsterNames), false) + APPENDIX_WEAPON;
			break;
		case SPELL:
			s =	offsetName2dim(main.ordinal(),second.ordinal(),key1,(isGerman ? secondaryMonsterNames_de : secondaryMonsterNames), false) + APPENDIX_SPELL;
			break;
		case TREASURE:
			s =	offsetName2dim(main.ordinal(),second.ordinal(),key1,(isGerman ? secondaryMonsterNames_de : secondaryMonsterNames), false) + APPENDIX_TREASURE;
			break;
		default:
			s =	offsetName2dim(main.ordinal(),second.ordinal(),key1,(isGerman ? secondaryMonsterNames_de : secondaryMonsterNames), false);
			break;
		}
		return s;
	}

	/**
	 * A TreeSet orders enum constants by ordinal, so its first element is the lowest ordinal. An
	 * empty list yields null.
	 */
	private static Element getSmallestValue(List<Element> l) {
		if (l.size() == 0) {
			return null;
		} else if (l.size() == 1) {
			return l.get(0);
		} else {
			Set<Element> s = new TreeSet<Element>(l);
			return s.iterator().next();
		}
	}


	/**
	 * Chooses the table by how many elements tie at the top count: one element uses its own row,
	 * two use the pair table, three and four use tables keyed by the missing ordinals, and five
	 * use the all-equal table.
	 */
	private static String oneKindName(Integer key, List<Element> list, Kind kind) {
		String s;
		int numberOfElementsWithEqualNumber = list.size();
		switch (numberOfElementsWithEqualNumber) {
		case 1: 
			s = oneOneKindName(key, list.get(0), kind);
			break;
		case 2: 
			s = twoOneKindName(key, list.get(0), list.get(1), kind);
			break;
		case 3: 
			s = threeOneKindName(key, list.get(0), list.get(1), list.get(2), kind);
			break;
		case 4: 
			s = fourOneKindName(key, list.get(0), list.get(1), list.get(2), list.get(3), kind);
			break;
		case 5: 
			s = fiveOneKindName(key, kind);
			break;
		default:	
			s = "Magic Monster +Beasty"; // this should never happen
			break;
		}

		return s;
	}


	/**
	 * For example, a single element of ordinal 1 with count 3 reads index 1*4+2 = 6 of the
	 * one-element table.
	 */
	private static String oneOneKindName(Integer key, Element element, Kind kind) {
		String s;
		switch (kind) {
		case ARMOR:		
			s = offsetName(element.ordinal(), key, (isGerman ? oneOneMonsterNames_de : oneOneMonsterNames)) + APPENDIX_ARMOR;
			break;
		case WEAPON:
			s = offsetName(element.ordinal(), key, (isGerman ? oneOneMonsterNames_de : oneOneMonsterNames)) + APPENDIX_WEAPON;
			break;
		case SPELL:
			s = offsetName(element.ordinal(), key, (isGerman ? oneOneMonsterNames_de : oneOneMonsterNames)) + APPENDIX_SPELL;
			break;
		case TREASURE:
			s = offsetName(element.ordinal(), key, (isGerman ? oneOneMonsterNames_de : oneOneMonsterNames)) + APPENDIX_TREASURE;
			break;
		default:
			s =	offsetName(element.ordinal(), key, (isGerman ? oneOneMonsterNames_de : oneOneMonsterNames));
		}
		return s;
	}

	/**
	 * Passes ordered=true, so the pair is looked up with the lower ordinal as the row whatever
	 * order the elements came in.
	 */
	private static String twoOneKindName(Integer key, Element element,
			Element element2, Kind kind) {
		String s;
		switch (kind) {
		case ARMOR:
			s = offsetName2dim(element.ordinal(),element2.ordinal(),key, (isGerman ? twoEqMonsterNames_de : twoEqMonsterNames), true) + APPENDIX_ARMOR;
			break;
		case WEAPON:
			s = offsetName2dim(element.ordinal(),element2.ordinal(),key, (isGerman ? twoEqMonsterNames_de : twoEqMonsterNames), true) + APPENDIX_WEAPON;
			break;
		case SPELL:
			s = offsetName2dim(element.ordinal(),element2.ordinal(),key, (isGerman ? twoEqMonsterNames_de : twoEqMonsterNames), true) + APPENDIX_SPELL;
			break;
		case TREASURE: // treasure
			s = offsetName2dim(element.ordinal(),element2.ordinal(),key, (isGerman ? twoEqMonsterNames_de : twoEqMonsterNames), true) + APPENDIX_TREASURE;
			break;
		default:
			s = offsetName2dim(element.ordinal(),element2.ordinal(),key, (isGerman ? twoEqMonsterNames_de : twoEqMonsterNames), true);
			break;
		}
		return s;
	}

	/**
	 * Each row holds blocks of four names, one block per offset element, and count 1 to 4 picks
	 * the slot in the block. For example, ordinals 0 and 1 with count 2 and ordered=true read
	 * names[0][5]. When ordered is false, ordinal1 must be the row, as in the main/secondary
	 * table.
	 */
	private static String offsetName2dim(int ordinal1, int ordinal2, int count, String[][] names, boolean ordered) {
		int ordinal;
		int offset;

		if (ordered) {
			ordinal = Math.min(ordinal1, ordinal2);
			offset = Math.max(ordinal1,ordinal2);
		} else {
			ordinal = ordinal1;
			offset = ordinal2;
		}
		String s;
		// Counts above 4 reuse the fourth-tier name with a prefix. For example, count 7 gives
		// prefix index 2 before names[ordinal][offset*4+3].
		if (count <= 4) {
			s =	names[ordinal][offset * 4 + count - 1];
		} else {
			int add = count - 5;
			// The cap uses the English array's length for both languages, so superAttributes and
			// superAttributes_de must keep the same length.
			if (add >= superAttributes.length) {
				add = superAttributes.length - 1;
			}
			s = (isGerman ? superAttributes_de[add] : superAttributes[add]) + " " + names[ordinal][offset*4+3];
		}
		return s;
	}


	/**
	 * Three tied elements are named after the two ordinals that are absent, via the two-missing
	 * table.
	 */
	private static String threeOneKindName(Integer key, Element element,
			Element element2, Element element3, Kind kind) {
		String s;
		switch (kind) {
		case ARMOR:
			s = offsetName2miss(element.ordinal(),element2.ordinal(),element3.ordinal(),key, (isGerman ? twoMissingMonsters_de : twoMissingMonsters)) + APPENDIX_ARMOR;
			break;
		case WEAPON:
			s = offsetName2miss(element.ordinal(),element2.ordinal(),element3.ordinal(),key, (isGerman ? twoMissingMonsters_de : twoMissingMonsters)) + APPENDIX_WEAPON;
			break;
		case SPELL:
			s = offsetName2miss(element.ordinal(),element2.ordinal(),element3.ordinal(),key, (isGerman ? twoMissingMonsters_de : twoMissingMonsters)) + APPENDIX_SPELL;
			break;
		case TREASURE:
			s = offsetName2miss(element.ordinal(),element2.ordinal(),element3.ordinal(),key, (isGerman ? twoMissingMonsters_de : twoMissingMonsters)) + APPENDIX_TREASURE;
			break;
		default:
			s = offsetName2miss(element.ordinal(),element2.ordinal(),element3.ordinal(),key, (isGerman ? twoMissingMonsters_de : twoMissingMonsters));
		}
		return s;
	}

	/**
	 * Finds the two ordinals in 0 to 4 that are not among the three given, testing 1, 2, 3, 4 and
	 * then 0, and stopping once two are found. The three ordinals must be distinct and within 0 to
	 * 4 for two to be found.
	 */
	private static String offsetName2miss(int ordinal1, int ordinal2, int ordinal3, int count, String[][] names) {
		int missing1 = -1;
		int missing2 = -1;
		if (ordinal1 != 1 && ordinal2 != 1 && ordinal3 != 1) {
			missing1 = 1;
		}
		if (ordinal1 != 2 && ordinal2 != 2 && ordinal3 != 2) {
			if (missing1 == -1) {
				missing1 = 2;
			} else {
				missing2 = 2;
			}
		}
		if (missing2 == -1) {
			if (ordinal1 != 3 && ordinal2 != 3 && ordinal3 != 3) {
				if (missing1 == -1) {
					missing1 = 3;
				} else {
					missing2 = 3;
				}
			}
		}
		if (missing2 == -1) {
			if (ordinal1 != 4 && ordinal2 != 4 && ordinal3 != 4) {
				if (missing1 == -1) {
					missing1 = 4;
				} else {
					missing2 = 4;
				}
			}
		}
		if (missing2 == -1) {
			if (ordinal1 != 0 && ordinal2 != 0 && ordinal3 != 0) {
				if (missing1 == -1) {
					missing1 = 0;
				} else {
					missing2 = 0;
				}
			}
		}
		// Row is the smaller missing ordinal and column the larger. For example, given 1, 3 and 4,
		// the missing ordinals are 2 and 0, which reads names[0][2].
		int ordinal = Math.min(missing1, missing2);
		int offset = Math.max(missing1,missing2);
		String s;
		// Here the prefix starts at count 2, not 5. For example, count 2 adds the first super
		// attribute, and counts of 6 or more all use the last one.
		if (count > 1) {
			int num = count -2;
			if (num >= superAttributes.length) {
				num = superAttributes.length - 1;
			}
			s = (isGerman ? superAttributes_de[num] : superAttributes[num]) + " " + names[ordinal][offset];
		} else {
			s = names[ordinal][offset];
		}
		return s;
	}


	/**
	 * Four tied elements are named after the one ordinal that is absent.
	 */
	private static String fourOneKindName(Integer key, Element element,
			Element element2, Element element3, Element element4, Kind kind) {
		String s;
		switch (kind) {
		case ARMOR:
			s = offsetName1miss(element.ordinal(),element2.ordinal(),element3.ordinal(),element4.ordinal(),key, (isGerman ? oneMissingMonsterName_de : oneMissingMonsterName)) + APPENDIX_ARMOR;
			break;
		case WEAPON:
			s = offsetName1miss(element.ordinal(),element2.ordinal(),element3.ordinal(),element4.ordinal(),key, (isGerman ? oneMissingMonsterName_de : oneMissingMonsterName)) + APPENDIX_WEAPON;
			break;
		case SPELL:
			s = offsetName1miss(element.ordinal(),element2.ordinal(),element3.ordinal(),element4.ordinal(),key, (isGerman ? oneMissingMonsterName_de : oneMissingMonsterName)) + APPENDIX_SPELL;
			break;
		case TREASURE:
			s = offsetName1miss(element.ordinal(),element2.ordinal(),element3.ordinal(),element4.ordinal(),key, (isGerman ? oneMissingMonsterName_de : oneMissingMonsterName)) + APPENDIX_TREASURE;
			break;
		default:
			s = offsetName1miss(element.ordinal(),element2.ordinal(),element3.ordinal(),element4.ordinal(),key, (isGerman ? oneMissingMonsterName_de : oneMissingMonsterName));
			break;
		}
		return s;
	}


	/**
	 * Tests 1 to 4 for absence and falls back to 0. For example, ordinals 0, 1, 2 and 4 give
	 * missing = 3 and read names[3].
	 */
	private static String offsetName1miss(int ordinal1, int ordinal2, int ordinal3, int ordinal4, int count, String[] names) {
		int missing;
		if (ordinal1 != 1 && ordinal2 != 1 && ordinal3 != 1 && ordinal4 != 1) {
			missing = 1;
		} else if (ordinal1 != 2 && ordinal2 != 2 && ordinal3 != 2 && ordinal4 != 2) {
			missing = 2;
		} else if (ordinal1 != 3 && ordinal2 != 3 && ordinal3 != 3 && ordinal4 != 3) {
			missing = 3;
		} else if (ordinal1 != 4 && ordinal2 != 4 && ordinal3 != 4 && ordinal4 != 4) {
			missing = 4;
		} else {
			missing = 0;
		}
		
		String s;
		if (count > 1) {
			int num = count -2;
			if (num >= superAttributes.length) {
				num = superAttributes.length - 1;
			}
			s = (isGerman ? superAttributes_de[num] : superAttributes[num]) + " " + names[missing];
		} else {
			s = names[missing];
		}
		return s;
	}


	/**
	 * With all five elements tied, the element list is not needed; only the shared count matters.
	 */
	private static  String fiveOneKindName(Integer key, Kind kind) {
		String s;
		switch (kind) {
		case ARMOR:
			s = offsetNameAllEqual(key,(isGerman ? allEqualMonsterNames_de : allEqualMonsterNames)) + APPENDIX_ARMOR;
			break;
		case WEAPON:
			s = offsetNameAllEqual(key,(isGerman ? allEqualMonsterNames_de : allEqualMonsterNames)) + APPENDIX_WEAPON;
			break;
		case SPELL:
			s = offsetNameAllEqual(key,(isGerman ? allEqualMonsterNames_de : allEqualMonsterNames)) + APPENDIX_SPELL;
			break;
		case TREASURE:
			s = offsetNameAllEqual(key,(isGerman ? allEqualMonsterNames_de : allEqualMonsterNames)) + APPENDIX_TREASURE;
			break;
		default:
			s = offsetNameAllEqual(key, (isGerman ? allEqualMonsterNames_de : allEqualMonsterNames));
			break;
		}
		return s;
	}


	/**
	 * Indexes by count minus one, so counts 1 to 3 map onto the three all-equal names.
	 */
	private static String offsetNameAllEqual(int count, String[] names) {
		return names[count - 1];
	}

	/**
	 * For example, ordinal 2 with count 4 reads index 11, the fourth name in that element's block
	 * of four. Count 5 reads the same slot with the first super attribute prefixed.
	 */
	private static String offsetName(int ordinal, int count, String[] names) {
		String s;
		if (count <= 4) {
			s =	names[ordinal * 4 + count - 1];
		} else {
			int add = count - 5;
			if (add >= superAttributes.length) {
				add = superAttributes.length - 1;
			}
			s = (isGerman ? superAttributes_de[add] : superAttributes[add]) + " " + names[ordinal*4+3];
		}
		return s;
	}

	/**
	 * Prefixes for counts above the highest table tier, from weakest to strongest; callers clamp
	 * their index to the last entry.
	 */
	private static final String[] superAttributes = { 
		"Grand", 
		"Incredible", 
		"Ludicrous", 
		"God-like", 
		"Absolutely stunningly rare and powerful"};

	/**
	 * Same positions as superAttributes.
	 */
	private static final String[] superAttributes_de = { 
		"Doppel-", 
		"Dreifach-", 
		"Vierfach-", 
		"Hammer-", 
		"Wortefindenkeinenausdrücklich-"};

	public static void statistics() {
	}

	
	/**
	 * isGerman is read by every table selector but is only assigned inside getName, guarded by
	 * languageDetermined.
	 */
	private static boolean languageDetermined = false;
	private static boolean isGerman = false;

	/**
	 * Five blocks of four, one block per element ordinal, ordered from weakest to strongest tier
	 * within each block.
	 */
	private static final String[] oneOneMonsterNames = { "Wood Stick", "Wood Elf", "Wood Golem", "Wooden Dragon",
		"Fire Ant", "Fire Fox", "Fire Wolf", "Fire Dragon",
		"Water Melon", "Moray", "Giant Shark", "Water Dragon",
		"Metal Gear", "Hetfield", "Lemmy", "Metal Dragon",
		"Suricate", "Giant Mole", "Lion", "Earth Dragon" };

	private static final String[] oneOneMonsterNames_de = { "Holzstock", "Waldelf", "Waldgolem", "Walddrache",
		"Feuerameise", "Fire Fox", "Feuerwolf", "Feuerdrache",
		"Wassermelone", "Muräne", "Riesenhai", "Wasserdrache",
		"Metal Gear", "Hetfield", "Lemmy", "Metalldrache",
		"Erdmännchen", "Erdwolf", "Löwe", "Erddrache" };

	// second # first_kind # secondary # "spezifischer Name"?
	private static final String[][] twoEqMonsterNames = new String[][] {
		{ null, null,null, null,
			"Burning Stick","Burning House","Burning Golem","Burning Dragon",
			"Rotting Mummy","Decaying Zombie","Rotting Shark","Dragon of Decay",
			"Ork","Ork Warrior","Dark Ork","Ork Dragon",
			"Ent Baby","Ent Warrior","Ent Lord","Ent Dragon"	},
		{ null, null,null, null,
				null,null,null,null,
				"Smothering Ant","Smothering Mummy","Smothering Giant","Smother Dragon",
				"Red Iron Ant","Red Iron Cat","Red Iron Wolf","Red Iron Dragon",
				"Magma Ant","Magma Jaguar","Tephra Golem","Magma Dragon"	},
		{ null, null,null, null,
				null,null,null,null,
				null,null,null,null,
				"Rust Fox","Rust Monster","Rust Giant","Rust Dragon",
				"Swamp Fly","Swamp Beagle","Swamp Monster","Swamp Dragon"	},
		{ null, null,null, null,
				null,null,null,null,
				null,null,null,null,
				null,null,null,null,
				"Ore Worm","Dwarf","Dwarf Lord","Ore Dragon"	}
	};
	
	/**
	 * In both pair tables, the row is the lower ordinal (0 to 3) and the higher ordinal picks the
	 * block of four. Blocks whose higher ordinal is not above the row are null and are never
	 * reached, because ordered lookups always have offset greater than ordinal.
	 */
	private static final String[][] twoEqMonsterNames_de = new String[][] {
		{ null, null,null, null,
			"Brennender Stock","Brennende Hütte","Golem in Flammen","Brennender Drache",
			"Verrottende Mumie","Verwesender Zombie","Müffelhai","Drache der Verwesung",
			"Ork","Orkkrieger","Dunkler Ork","Orkdrache",
			"Entbaby","Entkrieger","+Entkönig","Entdrache"	},
		{ null, null,null, null,
				null,null,null,null,
				"Qualmende Ameise","Qualmende Mumie","Qualmender Riese","Qualmdrache",
				"Rotglühende Ameise","Glüheisenkatze","Eisenglutwolf","Rotglühender Drache",
				"Magmaameise","Magmajaguar","Pyroklastisches Golem","Magmadrache"	},
		{ null, null,null, null,
				null,null,null,null,
				null,null,null,null,
				"Rostfuchs","Rostmonster","Korrosionsriese","Korrosionsdrache",
				"Sumpffliege","Sumpfbeagle","Sumpfkreatur","Sumpfdrache"	},
		{ null, null,null, null,
				null,null,null,null,
				null,null,null,null,
				null,null,null,null,
				"Erzwurm","Zwerg","Zwergenkönig","Erzdrache"	}
	};
	
	// best # 2nd best # worst (not null) # secondary > 4
	private static final String[][] twoMissingMonsters = new String[][] {
			{ null, "Brown Watermetalman", "Earthfire Swordsman", "Laphroaig Monster", "Mad Blacksmith" },
			{ null, null, "Gnarly Lumberjack", "Brown Water Cave Ghoul", "Fierce Water Cave Ghoul" },
			{ null, null, null, "Volcan Tree", "Woodfire Swordsman" },
			{ null, null, null, null, "Chardonnay Beast" }
	};
	
	/**
	 * Like the English two-missing table, row is the smaller missing ordinal and column the
	 * larger, so only cells above the diagonal hold names.
	 */
	private static final String[][] twoMissingMonsters_de = new String[][] {
		{ null, "Brauner Wassermetallmann", "Erdenfeuerschwertkämpfer", "Laphroaig-Monster", "Irrer Waffenschmied" },
		{ null, null, "Knorriger Holzfäller", "Brauner Wasserhöhlentroll", "Fieser Wasserhöhlentroll" },
		{ null, null, null, "Vulkanbaum", "Holzfeuerschwerkämpfer" },
		{ null, null, null, null, "Chardonnay Biest" }
	};
	
	/**
	 * Indexed by the single absent ordinal, 0 to 4.
	 */
	private static final String[] oneMissingMonsterName = { "Giant Lumberjack Beast", "Heatseeking Missile Monster", "Horror of Thirst", "Mother Nature", "Beast Flying never landing" };
	private static final String[] oneMissingMonsterName_de = { "Riesiges Holzfällermonster", "Wärmesuchendes Raketenmonster", "Alptraum des Dursts", "Mutter Natur", "Ewig fliegender Riesengreif" };
	
	/**
	 * Indexed by the shared count minus one.
	 */
	private static final String[] allEqualMonsterNames = { "Dragon of Equilibrium", "Grand Dragon of Equilibrium", "Buddha" };
	private static final String[] allEqualMonsterNames_de = { "Drache des Gleichgewichts", "Hoher Drache des Gleichgewichts", "Buddha" };

	
	/**
	 * Row is the main element's ordinal and the block is the secondary's. The diagonal block is
	 * null because main and secondary differ. Slot 0 of each block is never read, because this
	 * table is reached only with a top count of at least 2.
	 */
	private static final String[][] secondaryMonsterNames = new String[][]
	       	{ 
			{ null,null,null,null,null,"Smouldering House","Smouldering Golem","Smouldering Dragon",null,"Monstera","Giant Walking Ficus","Plant Dragon",null,"Cave Man", "Barbarian","Cave Dragon",null,"Desert Ent","Desert Ent Warrior", "Desert Ent Dragon"},
			{ null,"Black Jaguar","Black Giant","Black Dragon",null,null,null,null ,null,"Smoking Smoking","Smoking Giant","Smoking Dragon",null,"Melting Knight","Melting Giant","Melting Dragon",null,"Walking Lava Lamp","Lava Kobold","Lava Dragon"},
			{ null,"Water Nymph","Giant Beaver","Tarn Dragon",null,"Steam Robot Fighter","Steam Robot Lord","Steam Dragon",null,null,null,null,null,"Primordial Soup Creature","Primordial Soup Monster","Primordial Soup Dragon",null,"Giant Escherichia coli","Giant Hepatovirus", "Coli Dragon"},
			{ null,"Iron Woodpecker","Forest Fighter","Forest Dragon",null,"Heat Snake","Desert Stormer","Heat Dragon", null,"Rusty The Clown","Rusty Giant","Rusty Dragon",null,null,null,null,null,"Blunt Axe Warrior","Warhammer Fighter","Hammer Dragon"},
			{ null,"Mad Lawnmower","Horrible Shrubbery","Garden Dragon",null,"Glowfly With Teeth","Glowfly With Huge Teeth","Glowing Dragon", null,"Mud Crab","Dirt Devil","Mud Dragon",null,"Mine Crawler","Mining Troll","Mine Dragon",null,null,null,null}
	};
	
	private static final String[][] secondaryMonsterNames_de = new String[][]
		{ 
			{ null,null,null,null,null,"Qualmendes Haus","Qualmender Golem","Qualmender Drache",null,"Monstera","Riesenfikus auf Beinen","Pflanzendrache",null,"Höhlenmann", "Barbar","Höhlendrache",null,"Wüstenent","Wüstenent-Krieger", "Wüstenent-Drache"},
			{ null,"Schwarzer Panther","Schwarzer Riese","Schwarzer Drache",null,null,null,null ,null,"Rauchender Raucher","Rauchender Riese","Rauchdrache",null,"Schmelzender Ritter","Schmelzender Riese","Schmelzender Drache",null,"Lavalampe auf Beinen","Lavakobold","Lavadrache"},
			{ null,"Wassernymphe","Riesenbiber","Tümpeldrache",null,"Dampfroboter","Dampfroboterkönig","Dampfdrache",null,null,null,null,null,"Ursuppengeschöpf","Ursuppenmonster","Ursuppendrache",null,"Riesen-Escherichia coli","Riesen-Hepatovirus", "Colidrache"},
			{ null,"Eisenspecht","Waldkämpfer","Walddrache",null,"Hitzeviper","Wüstenkämpfer","Hitzedrache", null,"Rusty der Clown","Rostriese","Rostdrache",null,null,null,null,null,"Kämpfer mit grober Axt","Kriegshammerkämpfer","Hammerdrache"},
			{ null,"Irrer Rasenmäher","Schreckliches Gebüsch","Gartendrache",null,"Bissiges Glühwürmchen","Ziemlich bissiges Glühwürmchen","Leuchtdrache", null,"Schlammkrabbe","Schmutzteufel","Matchdrache",null,"Minenkrabbler","Stollentroll","Minendrache",null,null,null,null}
	};
	
	/**
	 * Syllable pool for getMonsterName; an index is drawn uniformly from the whole array, so
	 * duplicate entries are drawn more often.
	 */
	private static final String[] monstersyllables = new String[] { "Black", "Deep", "Furi", "Death", "Fierce", "War", "Hell",
		"Gold", "Silver", "Wolv", "X", "'N", "'TH", "Brod", "Goth", "Lie",
		"Truth", "Secret", "Mad", "Loki", "Cherno", "Bog", "Thoth", "Rod", "Svarog", "Perun", "Daz", "Ziva", "Sveto", 
		"Zorya", "Belo", "Berstuk", "Ipa", "Juthr", "Sie", "Baba", "Yaga", "Alkonost", "Bukavac", "Nergal", "Mot", "Osiris", "Azrael", "Kisin", 
		"Hel", "Ghede", "Yama", "Wurdiz", "Baldr", "Bragi", "Del", "Lingr", "For", "Seti", "Freyr", "Yngfi", "Heim", "Dall", "Herm", "Othr", "Höthr", 
		"Hae", "Nir", "Lo", "Thurr", "Ki", "Njör", "Thor", "Odin", "Oethr", "Sax", "Noot", "Thor",  "Tyr", "Ullr", "Vali", "Vitharr", "Vili", 
		"Dark", "Fish", "Water", "Pillar", "Stone", "Way", "Mud", "Worm", "Stalak", "Showway", "Strong", "Ice", "Lime", "Stream", "Hole", "Lava", "Karst", 
		"Troglo", "Stygo", "Olm", "Salamander", "Bat", "Vampire", "Cricket", "Spider"  };

	/**
	 * Builds two or three hyphen-joined syllables, possibly repeating one, for example "Deep-Bat"
	 * or "Gold-Ice-Olm".
	 */
	public static String getMonsterName(Word word) {
		int size = monstersyllables.length;
		// Seeding with the word's key makes the same word always produce the same name, since
		// java.util.Random is deterministic for a given seed.
		Random random = new Random(word.getKey());
		int max = 2;
		if (random.nextBoolean()) {
			max = 3;
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < max; i++) {
			if (i > 0) {
				result.append("-");
			}
			int index = random.nextInt(size);
			result.append(monstersyllables[index]);
		}
		return result.toString();
	}

	/**
	 * Indexed by metal*2 + earth, where each flag is 0 or 1. For example, earth only gives index
	 * 1, and metal with earth gives index 3.
	 */
	private static final String[] treasureSubstances = { "Silver", "Gold", "Diamond",
		"Platinum" };
	
	private static final String[] treasureSubstances_de = { "Silber", "Gold", "Diamant",
		"Platin" };

	/**
	 * Indexed by wood*4 + water*2 + fire. For example, fire only gives index 1, and all three give
	 * index 7. The German entries are lower-case because they are joined directly onto the
	 * substance.
	 */
	private static final String[] treasureThings = { "Coin", "Ring", "Cup", "Necklace",
		"Egg", "Brooch", "Vase", "Crown" };
	
	private static final String[] treasureThings_de = { "münze", "ring", "pokal", "halsband",
		"ei", "brosche", "vase", "krone" };

	/**
	 * Indexed by the surplus computed in getTreasureEnhancer, capped at the last entry.
	 */
	private static final String[] treasureEnhancers = { "Plain", "Good", "Nice", "Fine",
		"Beautiful", "Amazing", "Breathtaking", "Mindbogglingly Beautiful" };

	private static final String[] treasureEnhancers_de = { "einfach", "gut", "schön", "fein",
		"beeindruckend", "aussergewöhnlich", "atemberaubend", "augenwässernd schön" };

	/**
	 * The argument order treats index 4 as earth, 3 as metal, 1 as fire, 2 as water and 0 as wood.
	 * Presence of each decides the substance and object, and repeats decide the quality word.
	 */
	public static String getTreasureName(DungeonEntity entity, boolean withColor) {
		Word w = entity.getWord();
		int[] count = w.getElementCount(); // go and look on element.ordinals
		String substance = getTreasureSubstance(count[4], count[3]);
		String thing = getTreasureThing(count[1], count[2], count[0]);
		String enhancer = getTreasureEnhancer(count);

		StringBuilder b = new StringBuilder();
		// English puts the quality word first with spaces. German joins substance and object into
		// one word and appends the quality after a comma, for example "Goldring, schön".
		if (enhancer != null && ! isGerman) {
			b.append(enhancer).append(" ");
		}
		b.append(substance);
		if (! isGerman) {
			b.append(" ");
		}
		b.append(thing);
		if (enhancer != null && isGerman) {
			b.append(", ").append(enhancer);
		}
		
		return b.toString();
	}

	/**
	 * Zero gives the worthless text; any other value is passed as the single format argument.
	 */
	public static String getGreaseName(int value) {
		if (value == 0) {
			return getTranslation(R.string.worthless_grease);
		} else {
			return getTranslation(R.string.magic_grease_name,value);
		}
	}


	private static String getTreasureSubstance(int earth, int metal) {
		int iearth = (earth == 0 ? 0 : 1);
		int imetal = (metal == 0 ? 0 : 1);
		return (isGerman ? treasureSubstances_de : treasureSubstances)[imetal*2+iearth];
	}


	private static String getTreasureThing(int fire, int water,
			int wood) {
		int ifire = (fire == 0 ? 0 : 1);
		int iwater = (water == 0 ? 0 : 1);
		int iwood = (wood == 0 ? 0 : 1);
		return (isGerman ? treasureThings_de : treasureThings)[iwater*2+ifire+iwood*4];
	}


	/**
	 * Each element contributes its count minus one when above one. For example, counts {3,1,0,2,0}
	 * give 2+1 = 3, which is "Fine". Totals of 8 or more clamp to index 7.
	 */
	private static String getTreasureEnhancer(int[] count) {
		int total = 0;
		for (int i = 0; i < count.length; i++) {
			int inum = count[i];
			if (inum > 1) {
				total = total + inum - 1;
			} 
		}
		if (total >= treasureEnhancers.length) {
			total = treasureEnhancers.length - 1;
		}
		return (isGerman ? treasureEnhancers_de : treasureEnhancers)[total];
	}

	public static String getTranslation(int resId) {
		return translator.getTranslation(resId);
	}

	/**
	 * A format string that does not match the arguments is logged and replaced by an error text
	 * carrying the resource id instead of throwing. The single-argument overload above is picked
	 * for calls with no format arguments.
	 */
	public static String getTranslation(int resId, Object ... o) {
		try {
		return translator.getTranslation(resId, o);
		} catch (IllegalFormatException e) {
			Log.e("Webraid", "illegal format", e);
			return "Internal error formatting text " + resId;
		}
	}

	/**
	 * Names a weapon by its stored kind rather than by its word's letters. Sword and any kind not
	 * listed fall to the sword string.
	 */
	public static String getWeaponName(Weapon w) {
		WeaponKind kind = w.getWeaponKind();
		switch (kind) {
		case Katana: 	return translator.getTranslation(R.string.weapon_katana);
		case Broadsword: 	return translator.getTranslation(R.string.weapon_broadsword);
		case Longsword: 	return translator.getTranslation(R.string.weapon_longsword);
		case Scimitar: return translator.getTranslation(R.string.weapon_scimitar);
		case Axe: return translator.getTranslation(R.string.weapon_axe);
		case Hammer: return translator.getTranslation(R.string.weapon_hammer);
		default:
			return translator.getTranslation(R.string.weapon_sword);
		}
	}

	/**
	 * Names a bow by its stored kind. Any kind not listed, including the straight bow, returns the
	 * straight bow string.
	 */
	public static String getBowName(Bow bow) {
		BowKind kind = bow.getBowKind();
		switch (kind) {
		case SELFBOW: 	return translator.getTranslation(R.string.bow_kind_self_bow);
		case COMPOUNDBOW: 	return translator.getTranslation(R.string.bow_kind_compound_bow);
		case COMPOSITEBOW: 	return translator.getTranslation(R.string.bow_kind_composite_bow);
		case RECURVEBOW: return translator.getTranslation(R.string.bow_kind_recurve_bow);
		case REFLEXBOW: return translator.getTranslation(R.string.bow_kind_reflex_bow);
		case LONGBOW: return translator.getTranslation(R.string.bow_kind_longbow);
		default:
			return translator.getTranslation(R.string.bow_kind_straight_bow);
		}
	}
}

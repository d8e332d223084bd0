/*
 * Models a readable spell book. Construction first picks a spell kind from the letters of its
 * word, then a concrete spell for that kind and the item's level. read asks the player's Magica
 * whether the word can be used once, then casts the spell, updates the ability and charges one
 * use. A class-wide counter of successful reads unlocks achievements. canBeRead and
 * getMissingElement let callers run the same checks without casting.
 */
package de.weldano.android.webraid.engine.entity;

import android.util.Log;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.Names;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.Element;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.entity.spell.Apocalypse;
import de.weldano.android.webraid.engine.entity.spell.BookSpell;
import de.weldano.android.webraid.engine.entity.spell.DestructionQuake;
import de.weldano.android.webraid.engine.entity.spell.DestructionWave;
import de.weldano.android.webraid.engine.entity.spell.ElementJuggler;
import de.weldano.android.webraid.engine.entity.spell.ElementMeltdown;
import de.weldano.android.webraid.engine.entity.spell.ElementRipper;
import de.weldano.android.webraid.engine.entity.spell.EmptySpell;
import de.weldano.android.webraid.engine.entity.spell.FocusedElementJuggler;
import de.weldano.android.webraid.engine.entity.spell.FocusedElementRipper;
import de.weldano.android.webraid.engine.entity.spell.FocusedHealingWave;
import de.weldano.android.webraid.engine.entity.spell.FocusedHealthDrain;
import de.weldano.android.webraid.engine.entity.spell.FocusedTeleportation;
import de.weldano.android.webraid.engine.entity.spell.GoldenGlow;
import de.weldano.android.webraid.engine.entity.spell.HealingWave;
import de.weldano.android.webraid.engine.entity.spell.HealthDrain;
import de.weldano.android.webraid.engine.entity.spell.Magica;
import de.weldano.android.webraid.engine.entity.spell.MagicaJuggler;
import de.weldano.android.webraid.engine.entity.spell.NeutronWave;
import de.weldano.android.webraid.engine.entity.spell.TelekineticPushWave;
import de.weldano.android.webraid.engine.entity.spell.Teleportation;
import de.weldano.android.webraid.engine.entity.spell.VictorTheCleaner;
import de.weldano.android.webraid.social.AchievementIds;
import de.weldano.android.webraid.social.SwarmManager;

public class Book extends UsableDungeonEntity {
	
	private static final boolean DEBUG = false;
	protected BookSpell bookSpell;
	protected SpellKind spellKind;
	/**
	 * Static, so every Book shares the count, and it grows only on successful casts; read uses it
	 * to unlock achievements.
	 */
	private static int booksRead = 0;
	
	/**
	 * Indexed by ch - 'a', so it needs exactly 26 entries. As an instance field initializer it is
	 * filled before the constructor body calls determineSpellKind.
	 */
	private SpellKind kindsForChar[] = {
			// a - z
			SpellKind.Nothing, SpellKind.Telekinesis, SpellKind.HealthDrain, SpellKind.HealthDrain, // a-d
			SpellKind.Nothing, SpellKind.Telekinesis, SpellKind.HealthDrain, SpellKind.Healing, // e-h
			SpellKind.Nothing, SpellKind.Destruction, SpellKind.HealthDrain, SpellKind.Healing, // i-l
			SpellKind.Healing, SpellKind.Elementorum, SpellKind.Nothing, SpellKind.HealthDrain, // m-p
			SpellKind.HealthDrain, SpellKind.Destruction, SpellKind.Destruction, SpellKind.Telekinesis, // q-t
			SpellKind.Nothing, SpellKind.HealthDrain, SpellKind.Elementorum, SpellKind.Destruction, // u-x
			SpellKind.Elementorum, SpellKind.HealthDrain}; // y-z

	
	public Book(Word word, DungeonStatusCallback callback) {
		super(word, callback);
		// Order matters: determineSpell switches on spellKind, which determineSpellKind must set
		// first.
		determineSpellKind();
		determineSpell();
	}
	
	/** The determination of the spell "kind" takes into account the frequency of mapped
	 * letters in the word, i.e. the spell kind whose letter occurs most often in the word,
	 * will be used as the kind.
	 */
	private void determineSpellKind() {
		int count[] = new int[SpellKind.values().length];
		// Lower-casing first lets upper-case letters count; digits, spaces and other characters
		// fall outside a-z and are skipped.
		String theWord = word.getText().toLowerCase();
		char ch;
		int i;
		for (i = 0; i < theWord.length(); i++) {
			ch = theWord.charAt(i);
			if (ch >= 'a' && ch <= 'z') {
				SpellKind kind = kindsForChar[ch - 'a'];
				if (kind != SpellKind.Nothing) {
					count[kind.ordinal()]++;
				}
			}
		}
		// The strict comparison keeps the earliest kind in enum order on a tie, and if no mapped
		// letter occurs, index 0 of SpellKind.values() is used. Example: "drop" gives HealthDrain
		// 2 (d, p) and Destruction 1 (r), so HealthDrain wins.
		int maxValue = 0;
		int maxIndex = 0;
		for (i = 0; i < count.length; i++) {
			if (maxValue < count[i]) {
				maxValue = count[i];
				maxIndex = i;
			}
		}
		spellKind = SpellKind.values()[maxIndex];
	}

	private void determineSpell() {
		int level = getLevel();
		// Each kind maps level ranges to spells, and each upper bound is inclusive. For example,
		// Destruction gives DestructionQuake at level 5, NeutronWave at 10 and Apocalypse at 16.
		// HealthDrain and Telekinesis books of level 3 or lower get EmptySpell.
		switch (spellKind) {
		case Destruction:
			if (level <= 5) {
	       		bookSpell = new DestructionQuake();
			} else if (level <= 8) {
				bookSpell = new DestructionWave();
			} else if (level <= 12) {
				bookSpell = new NeutronWave();
			} else if (level <= 15) {
				bookSpell = new VictorTheCleaner();
			} else {
				bookSpell = new Apocalypse();
			}
			break;
		case HealthDrain:
			if (level <= 3) {
				bookSpell = new EmptySpell();
			} else if (level <= 9) {
				bookSpell = new HealthDrain();
			} else {
				bookSpell = new FocusedHealthDrain();
			}
			break;
		case Healing:
			if (level <= 5) {
				bookSpell = new HealingWave();
			} else if (level <= 12) {
				bookSpell = new FocusedHealingWave();
			} else {
				bookSpell = new GoldenGlow();
			}
			break;
		case Telekinesis:
			if (level <= 3) {
				bookSpell = new EmptySpell();
			} else if (level <= 6) {
				bookSpell = new Teleportation();
			} else if (level <= 9) {
				bookSpell = new FocusedTeleportation();
			} else {
				bookSpell = new TelekineticPushWave();
			}
			break;
		case Elementorum:
			if (level <= 5) {
				bookSpell = new ElementJuggler();
			} else if (level <= 7) {
				bookSpell = new FocusedElementJuggler();
			} else if (level <= 9) {
				bookSpell = new MagicaJuggler();
			} else if (level <= 12) {
				bookSpell = new ElementRipper();
			} else if (level <= 14) {
				bookSpell = new FocusedElementRipper();
			} else {
				bookSpell = new ElementMeltdown();
			}
			break;
		case Nothing:
			bookSpell = new EmptySpell();
			break;
		default:
		}
		bookSpell.setLevel(getLevel());
	}
	
	@Override
    public int getClassDescriptionId() {
		return R.string.ev_desc_book;
	}
	
	@Override
    public int getClassNameId() {
		return R.string.ent_book;
	}
	
	/**
	 * Read the book and invoke the spell. One invokation requires one charge of
	 * the word; otherwise, it's not possible to read the book.
	 * @param content The level content the spell is cast in.
	 * @param magica The player's Magica ability. Must not be null.
	 */
	public void read(AbstractLevelContent content, Magica magica) {
		// This message is posted before any check, so it appears even when reading fails.
		MessageSystem.getInstance().putMessage(R.string.msg_read_book);
		try {
			// isAble is checked before isPossible. Failing the first posts the general failure
			// message, and failing the second posts the weak-reader message.
			if (magica.isAble(word, 1)) {
				if (magica.isPossible(word, 1)) {
					float efficiency;
					efficiency = bookSpell.castSpell(content, 1, getSkillFactor());
					// A negative efficiency aborts the read with no charge, no ability update and
					// no increase of the read count.
					if (efficiency < 0) {
						return;
					}
					// The efficiency returned by the cast feeds the ability update before one
					// charge of the word is subtracted.
					magica.updateAbility(word, efficiency, 1);
					magica.subtractCount(word, 1);
					MessageSystem.getInstance().putMessageUnlocalized(bookSpell.getDescription());
					booksRead++;
					// Exact equality means each achievement is requested only on the read that
					// reaches 1, 10 or 50.
					if (booksRead == 50) {
						SwarmManager.getInstance().unlockAchievement(AchievementIds.MASTER_MAGICIAN);
					} else if (booksRead == 10) {
						SwarmManager.getInstance().unlockAchievement(AchievementIds.MAGICIAN);
					} else if (booksRead == 1) {
						SwarmManager.getInstance().unlockAchievement(AchievementIds.JUNIOR_MAGICIAN);
					}
				} else {
					MessageSystem.getInstance().putMessage(R.string.msg_read_book_weak);
				}
			} else {
				MessageSystem.getInstance().putMessage(R.string.msg_read_book_failure);			
			}
		} catch (Exception e) {
			Log.e("Webraid", "Internal Error casting spell", e);
			MessageSystem.getInstance().putMessage(R.string.msg_read_book_failure);
		}
	}

	@Override
	public String toString() {
		// Example: a level 9 book holding two elements yields "SpellName (lv.9, e1, e2)". The name
		// comes from the chosen spell rather than the item.
		StringBuilder b = new StringBuilder(bookSpell.getName());
		b.append(" (lv.");
		b.append(word.getValue());
		b.append(", ");
		String[] pieces = getElementStrings();
		for (int i = 0; i < pieces.length; i++) {
			if (i > 0) {
				b.append(", ");
			}
			b.append(pieces[i]);
		}
		b.append(")");
		return b.toString();
	}
	
    public boolean canBeRead(Magica magica) {
    	// Mirrors the two checks that read performs, so true means read will attempt the cast.
    	return magica.isAble(word, 1) && magica.isPossible(word, 1);
    }

    public String getMissingElement(Magica magica) {
		// Asks Magica which element is lacking for one use of this word and returns that element's
		// localized name.
		Element el = magica.getMissingElement(word, 1);
		return el.toLocalizedString();
    }

    @Override
    public String getSkillFactorName() {
		return Names.getTranslation(R.string.amulet_power);
	}
	
	@Override
	public String getSkillPrefix() {
		// Same thresholds as the armor prefix: below 0.5 is low, below 0.75 okay, below 1.5
		// standard, below 2 strong, otherwise masterful.
		float f = getSkillFactor();
		int id;
		if (f < 0.5) {
			id = R.string.power_low;
		} else if (f < 0.75) {
			id = R.string.power_okay;
		} else if (f < 1.5) {
			id = R.string.power_standard;
		} else if (f < 2) {
			id = R.string.power_strong;
		} else {
			id = R.string.power_masterful;
		}
		return Names.getTranslation(id);
	}
}

/*
 * Named integer ids for achievements, values of the kind SwarmManager.unlockAchievement looks up
 * as keys in its achievement map; a class implementing the interface can use the names
 * unqualified.
 */
package de.weldano.android.webraid.social;

public interface AchievementIds {
	/**
	 * 2833 belongs with the odd values from 2833 to 2855 declared near the end, not with the
	 * consecutive block that follows.
	 */
	public static final int UNIVERSAL_SOLDIER = 2833;
	/**
	 * The values 658 to 691 run consecutively here, one value per constant through
	 * NEAR_DEATH_EXPERIENCE.
	 */
	public static final int SERIOUS_PLAYER = 658;
	public static final int MARATHON_PLAYER = 659;
	public static final int WORD_WITHOUT_VOWELS = 660;
	public static final int WORD_WITHOUT_CONSONANTS = 661;
	public static final int FIVE_OF_A_KIND = 662;
	public static final int ORDERLY = 663;
	public static final int MOST_MISSPELLED = 664;
	public static final int SIX_OF_A_KIND = 665;
	public static final int THE_ULTIMATE_MONSTER = 666;
	public static final int LEARNING = 667;
	public static final int UNDERSTANDING = 668;
	public static final int WEAPON_MASTER = 669;
	public static final int WEAPON_GRANDMASTER = 670;
	public static final int UNIVERSAL_WEAPON_MASTER = 671;
	public static final int UNIVERSAL_WEAPON_GRANDMASTER = 672;
	public static final int CLEANER = 673;
	public static final int BLOODBATH = 674;
	public static final int FIRST_BLOOD = 675;
	public static final int INITIATED = 676;
	public static final int WARRIOR = 677;
	public static final int PREDATOR = 678;
	public static final int MASTER_OF_DEATH = 679;
	public static final int MASTER_OF_MYSTERY = 680;
	public static final int PRICELESS = 681;
	public static final int DUSK = 682;
	public static final int DARKNESS = 683;
	public static final int DEEP_DARKNESS = 684;
	public static final int THE_HEART_OF_DARKNESS = 685;
	public static final int COMBINATOR = 686;
	public static final int COMBIMBINATOR = 687;
	public static final int GREASE_MASTER = 688;
	public static final int GREASE_GRANDMASTER = 689;
	public static final int WOUNDED = 690;
	public static final int NEAR_DEATH_EXPERIENCE = 691;
	/**
	 * The values 770 to 783 follow, but several neighbours are swapped against numeric order, e.g.
	 * INDIAN_WALK 771 comes before CROSSED_THE_BRIDGE 770, so read each value by its name, not by
	 * its position.
	 */
	public static final int INDIAN_WALK = 771;
	public static final int CROSSED_THE_BRIDGE = 770;
	public static final int EARTH_WALK = 773;
	public static final int GERMAN_WALK = 772;
	public static final int COLLECTOR = 775;
	public static final int GATHERER = 774;
	public static final int THE_LIVING_MOMA = 777;
	public static final int SERIOUS_COLLECTOR = 776;
	public static final int EMPIRE_STATE_CLIMBER = 778;
	public static final int BURJ_CLIMBER = 779;
	public static final int BEN_NEVIS_CLIMBER = 780;
	public static final int EVEREST_CLIMBER = 781;
	public static final int DEAD_CAT = 782;
	public static final int THOROUGHLY_DEAD = 783;
	/**
	 * The odd values from 2835 to 2855 are declared out of order, with WEB_RAIDER among them; all
	 * values in this interface are distinct, so each one names a single map entry.
	 */
	public static final int JUNIOR_MAGICIAN = 2835;
	public static final int MAGICIAN = 2837;
	public static final int VOLDEMORT = 2841;
	public static final int WISER_MAGICIAN = 2839;
	public static final int HIGH_WISDOM = 2853;
	public static final int GANDALF = 2855;
	public static final int MASTER_MAGICIAN = 2849;
	public static final int MASTER_LIBRARIAN = 2847;
	public static final int LIBRARIAN = 2845;
	public static final int WONDERFUL_WISDOM = 2851;
	public static final int WEB_RAIDER = 1541;
	public static final int ELEMENT_MASTER = 2843;

}

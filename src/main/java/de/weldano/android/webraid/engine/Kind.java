/*
 * Lists the kinds of dungeon things, gives each a lowercase display name, and maps an integer
 * index back to its constant.
 */
package de.weldano.android.webraid.engine;

public enum Kind
{
	MONSTER, ARMOR, WEAPON, SPELL, TREASURE, NPC, PLAYER, GREASE, BOOK, BOW, ARROW;
	
	@Override
	public String toString()
	{
		switch ( this )
		{
			case MONSTER : return "monster";
			case ARMOR : return "armor";
			case WEAPON : return "weapon";
			case SPELL : return "spell";
			case TREASURE : return "treasure";
			// NPC is shown as "character", not as its constant's name.
			case NPC : return "character";
			case PLAYER : return "player";
			case GREASE : return "grease";
			case BOOK : return "book";
			case BOW : return "bow";
			case ARROW : return "arrow";
			default : throw new RuntimeException ( "enum violation: Kind" );
		}
	}
	
	
	/**
	 * Indexes 0 to 10 follow declaration order; any other value, including a negative one, falls
	 * back to MONSTER instead of throwing.
	 */
	public static Kind getKind ( int ordinal )
	{
		Kind k;
		switch ( ordinal )
		{
			case 0 : k = Kind.MONSTER; break;
			case 1 : k = Kind.ARMOR; break;
			case 2 : k = Kind.WEAPON; break;
			case 3 : k = Kind.SPELL; break;
			case 4 : k = Kind.TREASURE; break;
			case 5 : k = Kind.NPC; break;
			case 6 : k = Kind.PLAYER; break;
			case 7 : k = Kind.GREASE; break;
			case 8 : k = Kind.BOOK; break;
			case 9 : k = Kind.BOW; break;
			case 10 : k = Kind.ARROW; break;
			default : k = Kind.MONSTER; break;
		}
		return k;
	}
}

/*
 * Turns a sentence's text into a repeatable stream of letters and small numbers that drives level
 * generation. A single cursor moves through the text, skipping non-letters and wrapping to the
 * start. Each call consumes input, so the same text and the same order of calls always give the
 * same values.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.dungeongeneration.Sentence;

import java.util.Random;

public class LevelGenome
{
	private String genome;
	private int position;
	private int length;

	
	public LevelGenome(Sentence sentence)
	{
		this.genome = sentence.getText();
		this.position = 0;
		this.length = this.genome.length();
	}
	
	
	public LevelGenome(String text)
	{
		this.genome = text;
		this.position = 0;
		this.length = this.genome.length();
	}


	/**
	 * Shifts in the low byte of each of the next four letters: "abcd" gives the seed 0x61626364.
	 */
	public Random getRandom() throws PatheticSentenceException
	{
		long seed = 0;
		char c1 = next();
		seed = seed*256 | c1&0xff;
		char c2 = next();
		seed = seed*256 | c2&0xff;
		char c3 = next();
		seed = seed*256 | c3&0xff;
		char c4 = next();
		seed = seed*256 | c4&0xff;
		return new Random(seed);
	}


	/**
	 * Only 'a'..'z' count, giving 0..25; other letters are skipped. Throws if a whole round of the
	 * genome holds none.
	 */
	public int get0To25() throws PatheticSentenceException
	{
		int r = -1;
		for ( int i = 0; i < length; i++ )
		{
			char c = next();
			r = c - 'a';
			
			if ( r < 0 || r > 25 )
				continue;
			
			return r;
		}
		throw new PatheticSentenceException();
	}


	public char next() throws PatheticSentenceException
	{
		boolean firstPass = true;
		int initposition = position;
		// Wraps around once; throws if the genome holds no letter at all
		while ( firstPass || position != initposition )
		{
			firstPass = false;
			if ( position >= length )
				position = 0;
			char c = genome.charAt(position);
			
			if ( Character.isLetter(c) )
			{
				position++;
				return c;
			}

			position++;
		}
		throw new PatheticSentenceException();
	}


	/**
	 * Scales 0..25 into 0..maxValue-1: for maxValue 10, 'z' (25) gives 250/26 = 9.
	 */
	public int getValue(int maxValue) throws PatheticSentenceException
	{
		int value = get0To25();
		return maxValue * value / 26;
	}


	/**
	 * Returns the letter rather than its index, and tries at most as many letters as the text is
	 * long before throwing.
	 */
	public char nextatoz() throws PatheticSentenceException
	{
		char c = 'a';
		boolean ok = false;
		for ( int i = 0; i < length && ! ok; i++ )
		{
			c = next();
			if ( c >= 'a' && c <= 'z' )
				ok = true;
		}
		if ( ! ok )
			throw new PatheticSentenceException();
		return c;
	}
	
	
}

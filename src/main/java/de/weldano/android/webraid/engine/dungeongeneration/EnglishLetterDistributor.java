package de.weldano.android.webraid.engine.dungeongeneration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A class that distributes the english letters over a number of slots,
 * according to their frequency
 */
public class EnglishLetterDistributor {
	private static final double EPSILON = 0.000001;
	
	/**
	 * Index i is the letter 'A' + i; values are percentages and are divided by 100 before use.
	 */
	private static final float percentage[] = {
		8.167f, 1.492f, 2.782f, 4.253f, 12.702f, 2.228f, 2.015f, 6.094f, 6.996f, 0.153f, 0.772f, 4.025f, 2.406f, 6.749f,
		7.507f, 1.929f, 0.095f, 5.987f, 6.327f, 9.056f, 2.758f, 0.978f, 2.360f, 0.150f, 1.974f, 0.074f
	};

	private Map<Character, Integer> charToSlot;
	private int slots;
	
	/**
	 * Partitions are fractions meant to sum to 1, one per slot. Each step greedily picks a slot,
	 * then gives it the largest unassigned letter that still fits its remaining space.
	 */
	public EnglishLetterDistributor(float[] partitions) {
		assert sumIsOne(partitions);
		slots = partitions.length;
		ArrayList<Set<Character>> list = new ArrayList<Set<Character>>();
		for(int i = 0; i < partitions.length; i++)
			list.add(new HashSet<Character>());
		
		// Now the funny part begins
		float[] slotSpace = partitions.clone();
		float sum = 1.0f;
		boolean found = true;
		float[] letters = new float[percentage.length];
		for(int i = 0; i < percentage.length; i++)
			letters[i] = percentage[i] / 100;
		// Runs until the letter mass is used up or no slot or letter is left to pick.
		while(sum > EPSILON && found) {
			// Find the slot again
			int openSlot = -1;
			float openSlotValue = -1f;
			for(int i = 0; i < slotSpace.length; i++) {
				// Prefers untouched slots, largest first, so every slot with a weight gets one letter
				// before any gets a second; a slot of weight 0 takes no letter. Exact float equality
				// holds because untouched entries of the clone are never written.
				if(slotSpace[i] > openSlotValue && slotSpace[i] == partitions[i] && partitions[i] > 0) {
					openSlotValue = slotSpace[i];
					openSlot = i;
				}
			}
			// Every slot has a letter now, so take the one with the most space left.
			if(openSlot == -1) {
				// We have filled at least one slot
				// Now we must use a slot that is big enough
				for(int i = 0; i < slotSpace.length; i++) {
					if(slotSpace[i] > openSlotValue) {
						openSlotValue = slotSpace[i];
						openSlot = i;
					}
				}
			}
			// No space left anywhere: unassigned letters get no slot, and getSlot returns -1 for
			// them.
			if(openSlotValue <= EPSILON) {
				found = false;
				continue;
			}
			// Character
			int largestFittingLetter = -1;
			float valueOfLargestFittingLetter = 0f;
			for(int i = 0; i < letters.length; i++) {
				if(letters[i] <= openSlotValue && letters[i] > valueOfLargestFittingLetter) {
					largestFittingLetter = i;
					valueOfLargestFittingLetter = letters[i];
				}
			}
			// Nothing fits, so the largest remaining letter is forced in and the slot's space goes
			// negative.
			if(largestFittingLetter == -1) {
				// Doesn't fit! Argh!
				// Use the biggest
				for(int i = 0; i < letters.length; i++) {
					if(letters[i] > valueOfLargestFittingLetter) {
						largestFittingLetter = i;
						valueOfLargestFittingLetter = letters[i];
					}
				}
			}
			if(largestFittingLetter == -1) {
				found = false;
				System.err.println("not found");
				continue;
			}
			float val = letters[largestFittingLetter];
			slotSpace[openSlot] -= val;
			sum -= val;
			// Zero marks the letter as used; it never passes the strict greater-than checks again.
			letters[largestFittingLetter] = 0;
			Character ch = (char)('A' + largestFittingLetter);
			list.get(openSlot).add(ch);
		}

		charToSlot = new HashMap<Character, Integer>();
		for(int slot = 0; slot < list.size(); slot++) {
			Integer slotInt = slot;
			Set<Character> s = list.get(slot);
			for(Character c : s) {
				charToSlot.put(c, slotInt);
			}
		}
	}

	// Returns the slot of a letter, or -1 if it has none
	public int getSlot(char ch) {
		// Keys are uppercase 'A'..'Z', so lowercase input is folded first.
		Integer slot = charToSlot.get(Character.toUpperCase(ch));
		return slot == null ? -1 : slot;
	}
	
	public static float getLetterProbability(char ch) {
		char upper = Character.toUpperCase(ch);
		int val = upper - 'A';
		// Anything outside A..Z gives 0; 'e' gives 12.702 / 100 = 0.12702.
		return val < 0 || val > 25 ? 0 : percentage[val] / 100;
	}
	
	private static boolean sumIsOne(float[] a) {
		float sum = 0;
		for(int i = 0; i < a.length; i++)
			sum += a[i];
		return Math.abs(sum - 1) <= EPSILON;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Number of slots is ");
		b.append(slots);
		b.append("\n");
		Map<Integer, List<Character>> revMap = new TreeMap<Integer, List<Character>>();
		Integer slot;
		for(Character c : charToSlot.keySet()) {
            slot = charToSlot.get(c);
			List<Character> allC = revMap.get(slot);
			if(allC == null) {
				allC = new ArrayList<Character>();
				revMap.put(slot,allC);
			}
			allC.add(c);
		}
		b.append(revMap.toString());
		return b.toString();
	}
}

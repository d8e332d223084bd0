/*
 * Tracks which universe benders are in force, shared through one static instance. An entity whose
 * word text contains a bender's pattern switches that bender on through entityActivated and off
 * through entityDeactivated. A bender stays active while at least one recorded entity holds it.
 * Holders are counted in benderCount and listed in benderEntities, with activeBenders as the
 * lookup set. Game rules query the state through isBenderActive and the bendBoolean helpers, and
 * reset clears everything.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.social.AchievementIds;
import de.weldano.android.webraid.social.SwarmManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UniverseBendingMgr {
	private static UniverseBendingMgr instance = new UniverseBendingMgr();

	public static UniverseBendingMgr getInstance() {
		return instance;
	}

	private Set<UniverseBender> activeBenders = new HashSet<>();
	private Map<UniverseBender, Integer> benderCount = new HashMap<>();
	private Map<UniverseBender, Set<DungeonEntity>> benderEntities = new HashMap<>();

	public boolean bendBooleanToFalse(boolean original, UniverseBender bender) {
		// Overrides the caller's value with false while the bender is active; otherwise passes the
		// original value through.
		return isBenderActive(bender) ? false : original;
	}

	public boolean bendBooleanToTrue(boolean original, UniverseBender bender) {
		return isBenderActive(bender) ? true : original;
	}

	public boolean isBenderActive(UniverseBender bender) {
		return activeBenders.contains(bender);
	}

	public boolean isUniverseBender(DungeonEntity entity) {
		Set<UniverseBender> s = getUniverseBenders(entity);
		// getUniverseBenders yields null, not an empty set, when nothing matches.
		return s != null && s.size() > 0;
	}

	public void entityActivated(DungeonEntity entity) {
		Set<UniverseBender> s = getUniverseBenders(entity);
		if (s != null) {
			// Each matching bender is recorded, then posts its activation message and unlocks the
			// achievement.
			for (UniverseBender b : s) {
				addUniverseBender(b, entity);
				MessageSystem.getInstance().putMessage(
						UniverseBender.activateMessages[b.ordinal()]);
				SwarmManager.getInstance().unlockAchievement(AchievementIds.MASTER_OF_MYSTERY);
			}
		}
	}

	private Set<UniverseBender> getUniverseBenders(DungeonEntity entity) {
		UniverseBender[] allBenders = UniverseBender.values();
		// Matching uses substrings from patterns, not patternsDebug. For example, a word
		// containing "ngl" yields INTELLIGENCE_DROWN, and one word may match several benders.
		String word = entity.getWord().getText();
		Set<UniverseBender> result = null;
		for (int i = 0; i < allBenders.length; i++) {
			if (isBender(word, allBenders[i])) {
				if (result == null)
					result = new HashSet<>();
				result.add(allBenders[i]);
			}
		}

		return result;
	}

	private boolean isBender(String word, UniverseBender universeBender) {
		return word.contains(UniverseBender.patterns[universeBender.ordinal()]);
	}

	private void addUniverseBender(UniverseBender b, DungeonEntity entity) {
		// An entity already recorded counts once, as entityDeactivated removes it once.
		if (benderEntities.containsKey(b) && benderEntities.get(b).contains(entity))
			return;
		Integer count = benderCount.get(b);
		if (count == null) {
			benderCount.put(b, 1);
			activeBenders.add(b);
		} else
			benderCount.put(b, count + 1);
		Set<DungeonEntity> entities = benderEntities.get(b);
		if (entities == null) {
			entities = new HashSet<>();
			benderEntities.put(b, entities);
		}
		entities.add(entity);
	}

	public void entityDeactivated(DungeonEntity entity) {
		Set<UniverseBender> foundBenders = new HashSet<>();
		Set<UniverseBender> benders = benderEntities.keySet();
		// Benders holding the entity are gathered first and then removed; the entity sets stay in
		// benderEntities even after they empty.
		for (UniverseBender bender : benders) {
			Set<DungeonEntity> s = benderEntities.get(bender);
			if (s.contains(entity))
				foundBenders.add(bender);
		}
		for (UniverseBender bender : foundBenders) {
			removeUniverseBender(bender, entity);
			MessageSystem.getInstance().putMessage(
					UniverseBender.deactivateMessages[bender.ordinal()]);
		}
	}

	private void removeUniverseBender(UniverseBender bender,
			DungeonEntity entity) {
		benderEntities.get(bender).remove(entity);

		Integer count = benderCount.get(bender);
		// Dropping the last holder removes the count entry and deactivates the bender, so a null
		// count in addUniverseBender means the bender is inactive.
		if (count == 1) {
			benderCount.remove(bender);
			activeBenders.remove(bender);
		} else
			benderCount.put(bender, count - 1);
	}

	public void reset() {
		// Replaces the old collections with fresh ones rather than clearing them.
		activeBenders = new HashSet<>();
		benderCount = new HashMap<>();
		benderEntities = new HashMap<>();
	}

}

/*
 * Thread that schedules entity animation by simulated time: entries sit in a TreeSet ordered by
 * timeStamp, and run repeatedly takes the earliest, asks the callback for a new heading when it
 * has reached its target, advances it one step, animates it, updates sensor data and reinserts it
 * unless the callback reports it removed. Access to the set and currTimeStamp is synchronized on
 * the loop, so addEntity can be called from other threads while it runs; run ends once the set is
 * empty.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.util.TreeSet;

public class GameLoop extends Thread {
    private static class GameLoopEntry implements Comparable<GameLoopEntry> {
		DungeonEntity entity;
		float currX;
		float currY;
		float endX;
		float endY;
		float dx;
		float dy;
		int animCounter;
		int timeStamp;
		int timeIncrement;
		float[] lastSensorInputs;

		public GameLoopEntry(DungeonEntity entity, float currX, float currY, int timeIncrement, int timeStamp) {
			super();
			this.entity = entity;
			this.animCounter = 0;
			this.timeIncrement = timeIncrement;
			this.timeStamp = timeStamp;
			
			this.currX = currX;
			this.currY = currY;
			this.endX = currX;
			this.endY = currY;
			this.dx = 0;
			this.dy = 0;
			this.lastSensorInputs = null;
		}
		
		public void increment() {
			animCounter++;
			timeStamp += timeIncrement;
			currX += dx;
			currY += dy;
		}
		
		@Override
		public int compareTo(GameLoopEntry other) {
			// Orders by timeStamp, then entity hashCode, then position (x + 1000*y); because
			// TreeSet uses compareTo, an entry tying on all three with one already present is not
			// added.
			int result;
			if (other.timeStamp != timeStamp)
				result = timeStamp - other.timeStamp;
			else {
				long h1 = entity.hashCode();
				long h2 = other.entity.hashCode();
				if (h2 != h1) 
					if (h1 < h2) result = -1;
					else result = 1;
				else { //same entity; sorting by coordinates and unequal only then
					float diff = currX + currY * 1000 - (other.currX + other.currY * 1000);
					if (diff == 0)
						result = 0;
					else if (diff < 0) result = -1;
					else result = 1;
				}
			}
			return result;
		}
		
		@Override
		public boolean equals(Object o) {
			if (o instanceof GameLoopEntry) {
				int val = compareTo((GameLoopEntry) o);
				return val == 0; 
			}
			return false;
		}
	}
	private static final float DELTA = 0.001f;
	

	
	//Concept: store enemies in TreeSet and always remove item 0, animate, increase counter of item and re-enter
	private TreeSet<GameLoopEntry> entries;
	private GameLoopCallback callback;
	int currTimeStamp = 0;
		
	
	public GameLoop(GameLoopCallback callback) {
		entries = new TreeSet<GameLoopEntry>();
		this.callback = callback;
	}
	
	public void addEntity(DungeonEntity entity, float startX, float startY, int timeIncrement) {
		// New entries start at the current loop time, so they are scheduled alongside the entry
		// being processed and not at time 0.
		GameLoopEntry entry = new GameLoopEntry(entity, startX, startY, timeIncrement, currTimeStamp);
		synchronized (this) {
			entries.add(entry);
		}
	}
	
	@Override
	public void run() {
		boolean hasData;
		synchronized (this) {
			hasData = !entries.isEmpty();
		}
		
		while (hasData) {
			GameLoopEntry entry;
			synchronized(this) {
				entry = entries.first();
				entries.remove(entry);
				currTimeStamp = entry.timeStamp;
			}
			// Being within DELTA of the target counts as arrived; only then is a new heading
			// requested, so dx and dy keep being applied until the target is reached.
			if (	Math.abs(entry.endX - entry.currX) < DELTA
				&& 	Math.abs(entry.endY - entry.currY) < DELTA
			) {
				//new direction
				float[] result = new float[4];
				callback.getNewDirectionsFromCreature(entry.entity, entry.currX, entry.currY, result);
				entry.dx = result[0];
				entry.dy = result[1];
				entry.endX = result[2];
				entry.endY = result[3];
			}
			
			entry.increment();
			callback.animate(entry.entity, entry.currX, entry.currY, entry.animCounter);
			entry.lastSensorInputs = callback.updateSensorData(entry.lastSensorInputs);
			
			boolean isRemoved = callback.isRemoved(entry.entity);

			synchronized (this) {
				if (!isRemoved)
					entries.add(entry);
				
				hasData = !entries.isEmpty();
			}
		}
	}
}

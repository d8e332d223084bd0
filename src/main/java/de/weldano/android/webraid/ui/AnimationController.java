package de.weldano.android.webraid.ui;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;

import de.weldano.android.webraid.engine.anim.AnimationProperties;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Drives all running animations on the Handler's thread. run() takes a snapshot for drawing, and
 * proceed() advances it and reschedules every ANIM_STEP_DELAY ms while entries remain.
 */
public class AnimationController implements Runnable {
	// Eintraege in der aktuell anzuzeigenden Liste
	private static class AnimationEntry {
		private Animation anim;
		private int step;
		private int[] x;
		private int[] y;
		
		/**
		 * Points are copied into parallel x/y arrays; with an empty list the entry matches no
		 * cell. Null props keep the animation's own defaults.
		 */
		public AnimationEntry(int id, ArrayList<Point> points, AnimationProperties props) {
			anim = AnimationFactory.get(id);
			if (props != null)
				anim.setProperties(props);
			step = 0;
			x = new int[points.size()];
			y = new int[points.size()];
			int i = 0;
			for (Point p : points) {
				x[i] = p.x;
				y[i] = p.y;
				i++;
			}
		}
		
		/**
		 * Once step reaches getSteps() the entry is dropped by the next cleanup.
		 */
		public boolean isValid() {
			return step < anim.getSteps();
		}

		public int getStep() {
			return step;
		}

		public boolean isDungeonCoordinateIn(int dungeonX, int dungeonY) {
			for (int i = 0; i < x.length; i++) {
				if (x[i] == dungeonX && y[i] == dungeonY) {
					return true;
				}
			}
			return false;
		}

		public Animation getAnimation() {
			return anim;
		}

		public void proceed() {
			step++;
		}
		
	}

	// enthaelt die Eintraege fuer die Anzeige
	private ArrayList<AnimationEntry> entries = new ArrayList<AnimationEntry>();
	// Callback fuer Anzeigen
	private AnimationCallback callback;
	// Handler fuer Zeit-Spielerei
	private Handler handler;
	// Eigene Liste fuer Anzeige aufgrund der Synchronisation
	private AnimationEntry[] forDrawing;

	// Delay zwischen zwei Anzeigen der Bitmaps
	private static final long ANIM_STEP_DELAY = 100;
	
	public AnimationController(AnimationCallback callback) {
		this.callback = callback;
		this.handler = new Handler();
	}
	
	// Erzeugt die aktuelle Liste fuer die Anzeige und ruft Callback zum Anzeigen
	public void run() {
		// Cleanup and copy run under the lock so addAnimation cannot change the list meanwhile;
		// drawing then uses the copy without locking.
		synchronized (this) {
			cleanup();
			forDrawing = new AnimationEntry[entries.size()];
			entries.toArray(forDrawing);
		}
		callback.doDrawing();
	}

	// Entfernt die Eintraege, bei denen alle Phasen durch sind
	private void cleanup() {
		Iterator<AnimationEntry> iter = entries.iterator();
		while (iter.hasNext()) {
			AnimationEntry entry = iter.next();
			if (!entry.isValid()) {
				iter.remove();
			}
		}
	}
	
	// Wird durch Callback von View zum Weiterschalten aufgerufen
	public void proceed() {
		// Only entries in the last snapshot advance; ones added since start at step 0 on the next
		// run.
		if (forDrawing != null) {
			for (int i = 0; i < forDrawing.length; i++) {
				forDrawing[i].proceed();
			}
			synchronized (this) {
				// The chain stops when nothing is left and addAnimation restarts it. Finished but
				// not yet removed entries still count, so one more run follows.
				if (entries.size() > 0) {
					// One chain only: a run that addAnimation posted meanwhile is replaced.
					handler.removeCallbacks(this);
					handler.postDelayed(this, ANIM_STEP_DELAY);
				}
			}
		}
	}

	// Zeichnet das Animation-Bitmap
	public void perform(AnimationCallback callback, Canvas canvas, int dungeonX, int dungeonY, int gfxX, int gfxY) {
		if (forDrawing != null) {
			for (int i = 0; i < forDrawing.length; i++) {
				AnimationEntry entry = forDrawing[i];
				if (entry.isDungeonCoordinateIn(dungeonX, dungeonY)) {
					int step = entry.getStep();
					Animation anim = entry.getAnimation();
					callback.paintAnimation(canvas, anim, step, gfxX, gfxY);
				}
			}
		}
	}
	
	// Fuegt Animation hinzu und startet das Weiterschalten, falls noch keine lief
	public void addAnimation(int id, ArrayList<Point> points, AnimationProperties props) {
		AnimationEntry entry = new AnimationEntry(id, points, props);
		synchronized (this) {
			// Only an add into an empty list posts, so a single posting chain advances all entries
			// once per interval.
			boolean mustStartWorking = entries.isEmpty();
			entries.add(entry);
			if (mustStartWorking) {
				handler.postDelayed(this, ANIM_STEP_DELAY);
			}
		}
	}
}

package de.weldano.android.webraid.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import de.weldano.android.webraid.engine.anim.AnimationProperties;

/**
 * Basis fuer Animationen eines hochsteigenden Bildes
 */
public abstract class ClimbingImageAnimation implements Animation {

	// Matrix zur Skalierung der Bitmaps
	private static Matrix matrix = null;

	// Paint zum Zeichnen
	private static Paint paint = new Paint();

	// Setzt die Matrix, um die Bitmaps entsprechend skalieren zu koennen
	public static void setMatrix(Matrix m) {
		// Set this before the first bitmap is fetched, because BitmapCache keeps the first scaling
		// per resource.
		matrix = m;
	}

	// Muss in Subklasse implementiert werden
	protected abstract int getResourceKey(int step);
	
	@Override
	public Bitmap getDrawable(int step) {
		return BitmapCache.get(getResourceKey(step), matrix);
	}

	@Override
	public String getText(int step) {
		return null;
	}

	@Override
	public int getXOffset(int step) {
		// Sideways wobble of -2, 0, +2 pixels, repeating every three steps.
		return (step % 3 - 1) * 2;
	}

	@Override
	public int getYOffset(int step) {
		// Rises 2 pixels per step, e.g. 30 pixels up at step 15.
		return -step * 2;
	}

	@Override
	public Paint getTextPaint(int step) {
		return null;
	}

	@Override
	public Paint getDrawablePaint(int step) {
		return paint;
	}

	
	@Override
	public void setProperties(AnimationProperties props) {
		// Wir ignorieren die Properties
	}

	@Override
	public boolean isImportant() {
		// Die Animationen sind nicht wichtig
		return false;
	}
}

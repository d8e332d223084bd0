package de.weldano.android.webraid.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;

import de.weldano.android.webraid.engine.anim.AnimationProperties;

/**
 * Basis fuer verschiedene Animationen
 */
public interface Animation {

	/**
	 * Liefert die Anzahl der Phasen der Animation
	 */
	int getSteps();
	
	/**
	 * Liefert die Bitmap fuer eine bestimmte Phase
	 */
	Bitmap getDrawable(int step);
	
	/**
	 * Liefert den auszugebenden Text
	 */
	String getText(int step);
	
	/**
	 * Liefert den X-Offset fuer die Anzeige 
	 */
	int getXOffset(int step);
	
	/**
	 * Liefert den Y-Offset fuer die Anzeige 
	 */
	int getYOffset(int step);
	
	/**
	 * Liefert den zu benutzenden Paint
	 */
	Paint getTextPaint(int step);

	/**
	 * Liefert den zu benutzenden Paint fuer Drawable
	 */
	Paint getDrawablePaint(int step);
	
	/**
	 * Setzt Eigenschaften fuer die Animation
	 */
	void setProperties(AnimationProperties props);

	/**
	 * Liefert true falls dies eine wichtige Animation ist
	 */
	boolean isImportant();
	
}

package de.weldano.android.webraid.ui;

/**
 * Interface fuer Klasse, die auf Pinch-Events reagiert
 */
public interface PinchListener {
	
	// Wird zu Beginn des Pinchens aufgerufen
	public boolean onScaleBegin();
	
	// Wird waehrend des Pinchens mit dem aktuellen Skalierungsfaktor aufgerufen
	public boolean onScale(float delta);

	// Teilt mit, dass Pinching zu Ende ist
	public void onScaleEnd(float factor);

}

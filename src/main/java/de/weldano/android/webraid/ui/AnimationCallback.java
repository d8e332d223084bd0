package de.weldano.android.webraid.ui;

import android.graphics.Canvas;

/**
 * Callbacks fuer AnimationController
 */
public interface AnimationCallback {

	/* 
	 * Anforderung einer Neuzeichnung
	 */
	void doDrawing();

	/* 
	 * Anfoderung der Paint-Methode einer Animation
	 */
	void paintAnimation(Canvas canvas, Animation anim, int step, int xgfxOffset, int ygfxOffset);
	
}

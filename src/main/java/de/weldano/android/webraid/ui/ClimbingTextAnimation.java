/*
 * Text that rises and wobbles above its point, styled from the properties it is given.
 */
package de.weldano.android.webraid.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

import de.weldano.android.webraid.engine.anim.AnimationProperties;

/**
 * Animation fuer aufsteigenden Text.
 */
public class ClimbingTextAnimation implements Animation {

	// Auszugebender text
	private String text;
	
	// Fester X-Offset zum Zentrieren des Textes
	private int xoff;

	// Style fuer Text
	private Paint paint;

	// True bei wichtigem Element (Kill o.ae.)
	private boolean important;

	/**
	 * Text and paint stay null until setProperties runs, so getText and getTextPaint return null
	 * before that.
	 */
	public ClimbingTextAnimation() {
	}

	/**
	 * Reads props without a null check, so props must not be null here.
	 */
	public void setProperties(AnimationProperties props) {
		text = props.getText();
		paint = new Paint();
		float size = paint.getTextSize();
		int propSize  = props.getSize();
		// The size code scales the default text size: 0 gives 1.5 times, 2 gives twice, 3 gives
		// three times, and any other value, such as 1, keeps the default.
		switch (propSize) {
		case 0:
			size = size * 1.5f;
			break;
		case 2:
			size = size * 2.0f;
			break;
		case 3:
			size = size * 3.0f;
			break;
		}
		paint.setColor(props.getColor());
		paint.setTextSize(size);
		paint.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		int length = text.length();
		// Shifts the text left by about half its width. A 3-character text gives (3/2)*4 = 4 px,
		// and 4 characters give 8 px.
		xoff = (length / 2) * 4;
		important = props.isImportant();
	}
	
	@Override
	public int getSteps() {
		return 10;
	}

	@Override
	public Bitmap getDrawable(int step) {
		return null;
	}

	@Override
	public String getText(int step) {
		return text;
	}

	@Override
	public int getXOffset(int step) {
		// Adds a sideways wobble around the centring shift: steps 0, 1 and 2 give -2, 0 and +2 px,
		// minus xoff.
		return (step % 3 - 1) * 2 - xoff;
	}

	@Override
	public int getYOffset(int step) {
		// The text rises 2 px per step, reaching -18 px at step 9, the last of the 10 steps.
		return -step * 2;
	}

	@Override
	public Paint getTextPaint(int step) {
		return paint;
	}

	@Override
	public Paint getDrawablePaint(int step) {
		return null;
	}

	@Override
	public boolean isImportant() {
		return important;
	}
}

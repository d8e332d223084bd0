/*
 * Bow types, each with a precision that fixes its range.
 */
package de.weldano.android.webraid.engine.entity;

public enum BowKind {
	SELFBOW,
	STRAIGHTBOW,
	COMPOUNDBOW,
	COMPOSITEBOW,
	RECURVEBOW,
	REFLEXBOW,
	LONGBOW;

	public float getPrecision() {
		switch (this) {
			case SELFBOW:
				return 0.5f;
			case STRAIGHTBOW:
				return 0.7f;
			case COMPOUNDBOW:
				return 3f;
			case COMPOSITEBOW:
				return 2f;
			case REFLEXBOW:
				return 1.5f;
			case LONGBOW:
				return 0.333f;
			default:
				return 1f;
		}
	}

	public int getRange() {
		// Range is 10 divided by precision, rounded: 0.5 gives 20, 3 gives 3, and unlisted
		// RECURVEBOW gets 10.
		return (int)(1 / getPrecision() * 10 + 0.5f);
	}
}

/*
 * Inherits the empty spell unchanged, so casting it does nothing.
 */
package de.weldano.android.webraid.engine.entity.spell;

public class TelekineticPushWave extends EmptySpell implements BookSpell {

	public TelekineticPushWave(){}

}

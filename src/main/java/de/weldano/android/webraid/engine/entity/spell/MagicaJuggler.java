/*
 * Delegates to the player singleton's juggleMagica, ignoring the level content, quantity and
 * quality, and always reports an efficiency of 0.5.
 */
package de.weldano.android.webraid.engine.entity.spell;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.entity.Player;

public class MagicaJuggler extends AbstractBookSpell {

	public MagicaJuggler() {}

	public float castSpell(AbstractLevelContent content, int quantity, float quality) {
		Player player = Player.getInstance();
		player.juggleMagica();
		return .5f;
	}

	@Override
	protected int getDescriptionResId() {
		return R.string.spell_magicajuggler_d;
	}

	@Override
	protected int getNameResId() {
		return R.string.spell_magicajuggler_n;
	}
	
}

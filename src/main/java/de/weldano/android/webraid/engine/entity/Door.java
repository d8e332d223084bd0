/*
 * A door entity that supplies only its localized open and close verbs, its class name resource and
 * a description id of 0. All other behaviour comes from ActivatableDungeonEntity.
 */
package de.weldano.android.webraid.engine.entity;

import android.content.Context;
import android.content.res.Resources;

import de.weldano.android.webraid.R;
import de.weldano.android.webraid.content.VerbCase;
import de.weldano.android.webraid.engine.DungeonStatusCallback;
import de.weldano.android.webraid.engine.dungeongeneration.Word;

public class Door extends ActivatableDungeonEntity {

	public Door(Word word, DungeonStatusCallback callback) {
		super(word, callback);
	}

	@Override
	public String getActivationVerb(VerbCase vc) {
		Context context = callback.getContext();
		Resources res = context.getResources();
		String string;
		switch (vc) {
			case INDICATIVE_MALE:
				string = res.getString(R.string.tx_open_indicative_m);
				break;
			case INDICATIVE_FEMALE:
				string = res.getString(R.string.tx_open_indicative_f);
				break;
			// default falls through into INFINITIVE, so every verb case other than the two
			// indicative ones gets the infinitive form.
			default:
			case INFINITIVE:
				string = res.getString(R.string.tx_open_infinitive);
				break;
		}
		return string;
	}

	@Override
	public int getClassNameId() {
		return R.string.ent_door;
	}

	@Override
	public String getDeactivationVerb(VerbCase vc) {
		Context context = callback.getContext();
		Resources res = context.getResources();
		String string;
		switch (vc) {
			case INDICATIVE_MALE:
				string = res.getString(R.string.tx_close_indicative_m);
				break;
			case INDICATIVE_FEMALE:
				string = res.getString(R.string.tx_close_indicative_f);
				break;
			// Same fall-through as for the activation verb: any unlisted case gets the infinitive.
			default:
			case INFINITIVE:
				string = res.getString(R.string.tx_close_infinitive);
				break;
		}
		return string;
	}

	@Override
	public int getClassDescriptionId() {
		// Returns 0 rather than a string resource id.
		return 0;
	}
}

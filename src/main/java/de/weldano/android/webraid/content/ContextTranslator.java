/*
 * Implements Translator by resolving string resource ids through the wrapped Android Context,
 * passing the varargs form's arguments to Context.getString as format values.
 */
package de.weldano.android.webraid.content;

import android.content.Context;

public class ContextTranslator implements Translator {
    private Context context;

    public ContextTranslator(Context context) {
        this.context = context;
    }

    @Override
    public String getTranslation(int id) {
        return context.getString(id);
    }

    @Override
    public String getTranslation(int id, Object... args) {
        return context.getString(id, args);
    }
}

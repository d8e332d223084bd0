package de.weldano.android.webraid.engine;

/**
 * Content restored from a save. Building is empty because readFromStream fills it.
 */
public class LoadedLevelContent extends AbstractLevelContent
{
	@Override
	protected void build() throws PatheticSentenceException
	{
		// Do nothing - this is a dummy
	}
}

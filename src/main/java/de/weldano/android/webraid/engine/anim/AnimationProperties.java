package de.weldano.android.webraid.engine.anim;

/**
 * The properties of an animation set, for example the text that climbs up from a hit creature
 */
public class AnimationProperties
{
	private String text;
	/**
	 * Size class of the text: 0 is one and a half, 2 double and 3 triple the default size.
	 */
	private int size;
	private int color;
	private boolean important;

	public AnimationProperties(String text, int size, int color, boolean important)
	{
		this.text = text;
		this.size = size;
		this.color = color;
		this.important = important;
	}

	public String getText()
	{
		return text;
	}

	public int getSize()
	{
		return size;
	}

	public int getColor()
	{
		return color;
	}

	public boolean isImportant()
	{
		return important;
	}
}

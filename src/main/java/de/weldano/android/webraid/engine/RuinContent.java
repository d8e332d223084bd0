/*
 * Scatters small wall blocks over an open floor. build keeps choosing a genome-driven bar shape
 * into the shared rect and tries up to LIMIT random spots for it. It stops at the first shape that
 * fails on every try. A block goes down only where it and a one-tile ring around it are walkable.
 */
package de.weldano.android.webraid.engine;

import android.graphics.Rect;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.dungeongeneration.WordList;

public class RuinContent extends AbstractLevelContent {
	private static final int LIMIT = 5;
	/**
	 * Scratch shape written by determineRect and read by placeRect; only its size matters, since
	 * left and top stay 0.
	 */
	private transient Rect rect = new Rect();

	public RuinContent(Sentence controlSentence, WordList creepsAndStuff,
			Word biggest, DungeonStatusCallback callback)
			throws PatheticSentenceException {
		super(controlSentence, creepsAndStuff, biggest, callback);
	}

	@Override
	protected void build() throws PatheticSentenceException {
		Background room = design.getRoomLevelObject();
		for (int i = 0; i < background.length; i++) {
			background[i] = room;
		}
		boolean success;
		do {
			determineRect();
			int i = 0;
			success = false;
			while (i < LIMIT && !success) {
				success = placeRect();
				i++;
			}
		} while (success);
	}

	private void determineRect() throws PatheticSentenceException {
		int value = genome.get0To25();
		// Decodes the genome value: the low bit picks the orientation, the next bit a thickness of
		// 1 or 2, and the rest the length. For example, 13 gives a vertical bar 1 wide and 3 long.
		boolean vertical = value % 2 == 1;
		int remainder = value / 2;
		int width = remainder % 2 + 1;
		int length = remainder / 2;
		rect.left = 0;
		rect.top = 0;
		if (vertical) {
			rect.right = width;
			rect.bottom = length;
		} else {
			rect.right = length;
			rect.bottom = width;
		}
	}

	private boolean placeRect() throws PatheticSentenceException {
		int maxx = (xsize - rect.width()) - 2;
		int maxy = (ysize - rect.height()) - 2;
		int startX = genome.getValue(maxx) + 1;
		int startY = genome.getValue(maxy) + 1;
		int x0 = startX - 1;
		int y0 = startY - 1;
		int x1 = startX + rect.width();
		int y1 = startY + rect.height();
		Background b;
		Background wall = design.getWallLevelObject();
		// The scan covers one extra tile on every side; a null or unwalkable tile there rejects
		// the spot.
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++) {
				b = getBackgroundAt(x, y);
				if (b == null || !b.canBeWalkedOn())
					return false;
			}
		for (int x = startX; x < x1; x++)
			for (int y = startY; y < y1; y++)
				setBackgroundAt(x, y, wall);

		return true;
	}

}

/*
 * Lays out a level as a grid of rooms. The whole map is floored, and a wall runs along the top row
 * and the left column. The height is split into genome-chosen bands of at least three tiles, and
 * each band's width is split the same way. Each cell draws only its bottom and right walls, so
 * neighbouring cells share walls and the two borders close the grid. Doors are cut into the shared
 * walls at genome-chosen places.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.dungeongeneration.WordList;

public class RoomsContent extends AbstractLevelContent {
	public RoomsContent(Sentence controlSentence, WordList creepsAndStuff,
			Word biggest, DungeonStatusCallback callback)
			throws PatheticSentenceException {
		super(controlSentence, creepsAndStuff, biggest, callback);
	}

	@Override
	protected void build() throws PatheticSentenceException {
		Background room = design.getRoomLevelObject();
		for (int i = 0; i < background.length; i++)
			background[i] = room;

		drawHorizontal(0, 0, xsize - 1, design.getWallLevelObject());
		drawVertical(0, 0, ysize - 1, design.getWallLevelObject());

		// Room counts come from the genome, offset by 2; for example, a 20-wide map asks
		// getValue(2).
		int xrooms = genome.getValue(xsize / 5 - 2) + 2;
		int yrooms = genome.getValue(ysize / 5 - 2) + 2;

		int[] ypartition = getPartition(ysize, yrooms, 3);
		int ymin = 0;
		for (int y = 0; y < ypartition.length; y++) {
			int currHeight = ypartition[y];
			buildLine(ymin, currHeight, xrooms);
			if (y < ypartition.length - 1) {
				// Between bands, opens the band's bottom wall one tile in from the left and right
				// borders, which gives a vertical passage at each edge.
				setBackgroundAt(1, ymin + currHeight - 1, room);
				setBackgroundAt(xsize - 2, ymin + currHeight - 1, room);
			}
			ymin += currHeight;
		}
	}

	private void buildLine(int y0, int height, int xrooms)
			throws PatheticSentenceException {
		int[] xpartition = getPartition(xsize, xrooms, 3);
		int xmin = 0;
		for (int x = 0; x < xpartition.length; x++) {
			int currWidth = xpartition[x];
			buildRect(xmin, y0, currWidth, height);
			if (x < xpartition.length - 1)
				cutLineVertical(xmin + currWidth - 1, y0 + 1, height - 1);
			xmin += currWidth;
		}

	}

	private void cutLineVertical(int x, int y, int i)
			throws PatheticSentenceException {
		int size = i - 1;
		int value = genome.getValue(size);
		Background b = design.getPassageLevelObject();
		setBackgroundAt(x, y + value, b);
	}

	private void buildRect(int x, int y, int width, int height) {
		Background b = design.getWallLevelObject();
		drawHorizontal(x, y + height - 1, width, b);
		drawVertical(x + width - 1, y, height, b);
	}

	private void drawHorizontal(int x, int y, int width, Background b) {
		for (int xx = x; xx < x + width; xx++)
			setBackgroundAt(xx, y, b);
	}

	private void drawVertical(int x, int y, int height, Background b) {
		for (int yy = y; yy < y + height; yy++)
			setBackgroundAt(x, yy, b);
	}

	private int[] getPartition(int size, int partitions, int minsize)
			throws PatheticSentenceException {
		// Returns null when the parts cannot each get minsize tiles.
		if (minsize * partitions > size)
			return null;

		int[] result = new int[partitions];
		int i;

		for (i = 0; i < partitions; i++)
			result[i] = minsize;

		// Example: size 20, 3 parts and minsize 3 start at {3,3,3} with 11 tiles left. Each part
		// gets genome.getValue(3) more, and whatever is still left goes out one tile at a time to
		// genome-picked indices.
		int toBeDistributed = size - partitions * minsize;
		int fraction = toBeDistributed / partitions;
		for (i = 0; i < partitions; i++) {
			int val = genome.getValue(fraction);
			result[i] += val;
			toBeDistributed -= val;
		}

		while (toBeDistributed > 0) {
			int index = genome.getValue(partitions);
			result[index]++;
			toBeDistributed--;
		}

		return result;
	}
}

package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.dungeongeneration.EnglishLetterDistributor;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.dungeongeneration.WordList;

/**
 * Level carved by a crawler that starts at the centre, steered by genome characters, turning wall
 * squares into passage.
 */
public class CrawlContent extends AbstractLevelContent {
	private static final int COUNTER_MAX = 300; //max number of crawling steps per level

	enum BuildAction {
		MOVE_FORWARD, PLACE_MARK, RETURN_TO_MARK, TURN_LEFT, TURN_RIGHT, BUILD_CAVE
	}

	private static final int MIN_MOVE_FORWARD_STEPS = 8; //absolute minimum number of spaces moved in one MOVE_FORWARD action
	private static final int MAX_MOVE_FORWARD_STEPS = 4; // non-negative maximum number of ADDITIONAL spaces moved in one MOVE_FORWARD action
	private static final int PERCENT = 50; //percent of the level that must be crawled on

	/**
	 * Weights per BuildAction in declaration order; the slot the distributor returns is used as
	 * the action's ordinal.
	 */
	private static final float[] actionProbabilities = {0.2f, // MOVE_FORWARD
		0.2f, // PLACE_MARK
		0.2f, // RETURN_TO_MARK
		0.2f, // TURN_LEFT
		0.19f, // TURN_RIGHT
		0.01f // BUILD_CAVE
		};
	private static EnglishLetterDistributor distributor = new EnglishLetterDistributor(actionProbabilities);
	private static final BuildAction[] values = BuildAction.values();

	//sentence state variables:
	private transient Background room;
	private transient Direction direction;
	private int crawlX;
	private int crawlY;
	private int markX;
	private int markY;
	private int squaresCrawled;


	public CrawlContent(Sentence controlSentence, WordList creepsAndStuff, Word biggest, DungeonStatusCallback callback) throws PatheticSentenceException {
		super(controlSentence, creepsAndStuff, biggest, callback);
		room = design.getPassageLevelObject();
	}

	@Override
	protected void build() throws PatheticSentenceException {
		Background wall = design.getWallLevelObject();
		// Start from solid wall so every square the crawler clears counts as a change.
		for (int i = 0; i < background.length; i++) {
			background[i] = wall;
		}

		squaresCrawled = 0;
		int space = background.length;
		//initializing the crawl variables:
		crawlX = xsize / 2;
		crawlY = ysize / 2;
		markX = -1;
		markY = -1;
		direction = Direction.North;

		//crawling around!
		for (int counter = 0;(space * PERCENT > squaresCrawled * 100) && counter < COUNTER_MAX; counter++) {
			squaresCrawled += performStep();
		}
	}

	/**
	 * performs a step of cave-building
	 * 
	 * @return the number of squares transformed into a room
	 */
	private int performStep() throws PatheticSentenceException {
		int changes = 0;
		char ch = genome.next();
		int act = distributor.getSlot(ch);
		if (act == -1)
			act = 0; //this should happen only when querying for non-alphabetic values and default to MOVE_FORWARD


		BuildAction action = BuildAction.values()[act];
		switch (action) {
			case MOVE_FORWARD: {
				int num = genome.getValue(MAX_MOVE_FORWARD_STEPS + 1) + MIN_MOVE_FORWARD_STEPS;
				int dx = direction.getDX();
				int dy = direction.getDY();
				for (int i = 0; i < num; i++) {
					crawlX += dx;
					crawlY += dy;
					// Clamping keeps the crawler on the grid; pushing against an edge re-clears
					// the same square, which adds nothing.
					if (crawlX < 0)
						crawlX = 0;
					else if (crawlX >= xsize)
						crawlX = xsize -1;
					
					if (crawlY < 0)
						crawlY = 0;
					else if (crawlY >= ysize)
						crawlY = ysize -1;
					
					changes += clear(crawlX, crawlY);
				}
				break;
			}
			case PLACE_MARK:
				markX = crawlX;
				markY = crawlY;
				break;
			case RETURN_TO_MARK:
				// -1 means no mark yet, so a return before any PLACE_MARK leaves the crawler where
				// it is.
				if (markX != -1) {
					crawlX = markX;
					crawlY = markY;
				}
				break;
			case TURN_LEFT:
				direction = direction.turnLeft();
				break;
			case TURN_RIGHT:
				direction = direction.turnRight();
				break;
			case BUILD_CAVE:
				break;
			default:
				break;
			}
		return changes;
	}

	/**
	 * Returns 1 only when a non-walkable square is replaced, so each square adds to squaresCrawled
	 * at most once.
	 */
	private int clear(int crawlX, int crawlY) {
		int changed;
		Background bg = getBackgroundAt(crawlX, crawlY);
		if (!bg.canBeWalkedOn()) {
			setBackgroundAt(crawlX, crawlY, room);
			changed = 1;
		}
		else changed = 0;
		return changed;
	}


	@Override
	public String toString() {
		// One row per line, '_' for walkable and 'X' for not.
		StringBuilder builder = new StringBuilder();
		for (int y = 0; y < ysize; y++) {
			if (y > 0) builder.append("\n");
			for (int x = 0; x < xsize; x++) {
				builder.append(getBackgroundAt(x, y).canBeWalkedOn() ? "_" : "X");
			}
		}
		return builder.toString();
	}
}

package de.weldano.android.webraid.engine;

import de.weldano.android.util.MessageSystem;
import de.weldano.android.webraid.R;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.background.BackgroundLoader;
import de.weldano.android.webraid.engine.background.BurntFloor;
import de.weldano.android.webraid.engine.background.BurntWall;
import de.weldano.android.webraid.engine.background.JumpGate;
import de.weldano.android.webraid.engine.background.LightBurntFloor;
import de.weldano.android.webraid.engine.background.Stairs;
import de.weldano.android.webraid.engine.background.StandardBackground;
import de.weldano.android.webraid.engine.dungeongeneration.EnglishLetterDistributor;
import de.weldano.android.webraid.engine.dungeongeneration.DefaultLevelDesign;
import de.weldano.android.webraid.engine.dungeongeneration.DungeonConstants;
import de.weldano.android.webraid.engine.dungeongeneration.GreaseWord;
import de.weldano.android.webraid.engine.dungeongeneration.LevelDesign;
import de.weldano.android.webraid.engine.dungeongeneration.LevelDesignManager;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.dungeongeneration.WordList;
import de.weldano.android.webraid.engine.entity.AbstractDungeonEntity;
import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.Arrow;
import de.weldano.android.webraid.engine.entity.Bow;
import de.weldano.android.webraid.engine.entity.Creature;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.EntityLoader;
import de.weldano.android.webraid.engine.entity.Grease;
import de.weldano.android.webraid.engine.entity.Hunter;
import de.weldano.android.webraid.engine.entity.Inventory;
import de.weldano.android.webraid.engine.entity.Monster;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.UsableDungeonEntity;
import de.weldano.android.webraid.engine.global.GameStatistics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

public abstract class AbstractLevelContent implements LevelContext, DungeonConstants {

	/**
	 * slot of the letter distributor that places a jump gate instead of an entity.
	 */
	private static final int JUMPGATE_SLOT = 6;

	protected static final int AREA_PER_ITEM = 9;

	/**
	 * One weight per distributor slot; together they add up to 1.
	 */
	private static final float[] probabilities = { 0.45f, 0.14f, 0.09f, 0.10f, 0.050000012f, 0, 0, 0, 0.08f, 0.09f, 0f };
	/**
	 * Shared by all levels.
	 */
	protected static EnglishLetterDistributor distributor = new EnglishLetterDistributor(probabilities);

	private static final int MIN_X_SIZE = 12;
	private static final int MAX_X_SIZE = 30;

	private static final int MIN_Y_SIZE = 12;
	private static final int MAX_Y_SIZE = 30;

	private int playerX = -1;
	private int playerY = -1;

	private HashMap<DungeonEntity, Integer> entityX = new HashMap<DungeonEntity, Integer>();
	private HashMap<DungeonEntity, Integer> entityY = new HashMap<DungeonEntity, Integer>();

	protected Background[] background;
	protected DungeonEntity[] entity;
	private DungeonEntity[] cachedEntities = null;

	protected transient Sentence controlSentence;

	protected transient DungeonStatusCallback callback;

	/**
	 * the words from which the entities of the level are created
	 */
	protected transient WordList creepsAndStuff;

	/**
	 * source of the letters and random numbers derived from the control sentence.
	 */
	protected transient LevelGenome genome;

	protected int xsize;
	protected int ysize;

	protected transient LevelDesign design;

	private transient MoveCache.DungeonValidationCallback validationCallback;

	public AbstractLevelContent() {
	}

	public AbstractLevelContent(Sentence controlSentence, WordList creepsAndStuff, Word bigheart,
			DungeonStatusCallback callback) throws PatheticSentenceException {
		this.controlSentence = controlSentence;
		this.callback = callback;
		this.creepsAndStuff = creepsAndStuff;
		genome = new LevelGenome(controlSentence);
		Random rnd = genome.getRandom();
		// nextInt excludes its bound, so sizes range from 12 to 29 and MAX_X_SIZE itself never
		// occurs.
		xsize = MIN_X_SIZE + rnd.nextInt(MAX_X_SIZE - MIN_X_SIZE);
		ysize = MIN_Y_SIZE + rnd.nextInt(MAX_Y_SIZE - MIN_Y_SIZE);
		initializeArrays();
		design = LevelDesignManager.getInstance().getDesign(bigheart);
		validationCallback = new DefaultDungeonValidationCallback();
	}

	public static EnglishLetterDistributor getDistributor() {
		return distributor;
	}

	/**
	 * allocates the arrays for the Background and the entities for the current {@link #xsize} and {@link #ysize} and
	 * clears the entity cache.
	 */
	private void initializeArrays() {
		int lastOffsetPlusOne = coordToIndex(xsize - 1, ysize - 1) + 1;
		this.background = new Background[lastOffsetPlusOne];
		this.entity = new DungeonEntity[lastOffsetPlusOne];
		cachedEntities = null;
	}

	/**
	 * generates the level content whose type is chosen by the value of the biggest word of the sentence.
	 */
	public static AbstractLevelContent generate(final Sentence sentence, WordList creepsAndStuff,
			DungeonStatusCallback callback) throws PatheticSentenceException {
		Word biggest = sentence.getBiggestWord();
		// Remainders 0 and 1 both produce a maze, so mazes come up twice as often as each other
		// type.
		int number = biggest.getValue() % 6;
		AbstractLevelContent result = null;
		if (number == 0 || number == 1) {
			result = new MazeContent(sentence, creepsAndStuff, biggest, callback);
		} else if (number == 2) {
			result = new CrawlContent(sentence, creepsAndStuff, biggest, callback);
		} else if (number == 3) {
			result = new RuinContent(sentence, creepsAndStuff, biggest, callback);
		} else if (number == 4) {
			result = new RoomsContent(sentence, creepsAndStuff, biggest, callback);
		} else if (number == 5) {
			result = new NethackContent(sentence, creepsAndStuff, biggest, callback);
		}
		return result;
	}

	protected abstract void build() throws PatheticSentenceException;

	/**
	 * @see de.weldano.android.webraid.engine.LevelContext#getBackgroundAt(int, int)
	 */
	@Override
	public Background getBackgroundAt(final int x, final int y) {
		int index = coordToIndex(x, y);
		return (index >= 0 && index < background.length ? background[index] : null);
	}

	/**
	 * returns the array index of the given coordinates, or -1 if they are outside the level.
	 */
	protected int coordToIndex(final int x, final int y) {
		// Cells are stored column by column: index = ysize * x + y. With xsize 12 and ysize 20,
		// (3, 5) maps to 65, and the last cell (11, 19) maps to 239, so the arrays hold xsize *
		// ysize slots.
		return (x >= 0 && y >= 0 && x < xsize && y < ysize ? ysize * x + y : -1);
	}

	/**
	 * @see de.weldano.android.webraid.engine.LevelContext#getEntityAt(int, int)
	 */
	@Override
	public DungeonEntity getEntityAt(final int x, final int y) {
		int index = coordToIndex(x, y);
		return (index >= 0 && index < entity.length ? entity[index] : null);
	}

	/**
	 * @see de.weldano.android.webraid.engine.LevelContext#getAllEntities()
	 */
	public DungeonEntity[] getAllEntities() {
		// The returned array is shared between callers until the next entity change.
		if (cachedEntities == null) {
			ArrayList<DungeonEntity> list = new ArrayList<DungeonEntity>();
			for (int i = 0; i < entity.length; i++) {
				if (entity[i] != null) {
					list.add(entity[i]);
				}
			}
			cachedEntities = new DungeonEntity[list.size()];
			list.toArray(cachedEntities);
		}
		return cachedEntities;
	}

	/**
	 * sets a Background on a given spot.
	 */
	public void setBackgroundAt(final int x, final int y, final Background bg) {
		int index = coordToIndex(x, y);
		// Coordinates outside the level give index -1, so this throws instead of ignoring the
		// write.
		background[index] = bg;
	}

	/**
	 * sets a DungeonEntity on a given spot.
	 */
	public void setEntityAt(final int x, final int y, final DungeonEntity ent) {
		int index = coordToIndex(x, y);
		// Only a null write removes the previous occupant from entityX and entityY. Overwriting
		// with another entity leaves the old one's coordinates in the maps.
		DungeonEntity beforeEnt = entity[index];
		entity[index] = ent;
		if (ent != null) {
			Integer xx = Integer.valueOf(x);
			Integer yy = Integer.valueOf(y);
			entityX.put(ent, xx);
			entityY.put(ent, yy);
		} else {
			entityX.remove(beforeEnt);
			entityY.remove(beforeEnt);
		}
		// The player position is only updated when the player is placed. Clearing the player's
		// cell leaves playerX and playerY as they were, which is why removePlayer resets them.
		if (ent instanceof Player) {
			playerX = x;
			playerY = y;
		}
		// Every change to the entity array must reset this cache, or getAllEntities keeps
		// returning the old array.
		cachedEntities = null;
	}

	/**
	 * removes this entity from the level.
	 */
	public void removeDungeonEntity(final DungeonEntity ent) {
		Integer intx = entityX.get(ent);
		if (intx != null) {
			int x = intx.intValue();
			int y = entityY.get(ent).intValue();
			setEntityAt(x, y, null);
		}
	}

	/**
	 * stores the coordinates of the entity, or -1 and -1 if it is not on the level.
	 */
	public void getLocation(DungeonEntity ent, int[] coordinates) {
		Integer intx = entityX.get(ent);
		if (intx == null) {
			coordinates[0] = -1;
			coordinates[1] = -1;
		} else {
			coordinates[0] = intx.intValue();
			coordinates[1] = entityY.get(ent).intValue();
		}
	}

	/**
	 * @return true if no monster is left on the level.
	 */
	public boolean isRaided() {
		boolean result = true;
		Iterator<DungeonEntity> iter = entityX.keySet().iterator();
		while (iter.hasNext()) {
			DungeonEntity ent = iter.next();
			if (ent instanceof Monster) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Adds a downward stairwell to the given level and places it in this level.
	 * 
	 * @param child
	 *            the level we connect to
	 */
	public void addStairdown(Level child) throws PatheticSentenceException {
		Background stairdown = new Stairs(false, child);
		placeBackground(stairdown);
	}

	/**
	 * Adds an upward stairwell to the given level and places it in this level.
	 * 
	 * @param level
	 *            the level we connect to
	 */
	public void addStairup(Level level) throws PatheticSentenceException {
		Background stairup = new Stairs(true, level);
		placeBackground(stairup);
	}

	private void placeBackground(final Background b) throws PatheticSentenceException {
		boolean found = false;
		// Keeps drawing new start spots from the genome until a walkable StandardBackground is
		// found. Stairs therefore never replace stairs or jump gates, and the only way out without
		// a spot is the genome's exception.
		while (!found) {
			int numx = genome.get0To25();
			int numy = genome.get0To25();
			// Maps a letter 0..25 onto 0..xsize-1. With xsize 20, letter 25 gives 500 / 26 = 19.
			int x = xsize * numx / 26;
			int y = ysize * numy / 26;
			ForgivingSnailIterator iter = new ForgivingSnailIterator(x, y, xsize, ysize);
			while (!found && iter.hasValue()) {
				int xx = iter.getX();
				int yy = iter.getY();
				Background bg = getBackgroundAt(xx, yy);
				if (bg.canBeWalkedOn() && bg instanceof StandardBackground) {
					found = true;
				} else {
					found = false;
				}
				if (found) {
					setBackgroundAt(xx, yy, b);
				} else {
					iter.next();
				}
			}
		}
	}

	/**
	 * @see de.weldano.android.webraid.engine.LevelContext#getXSize()
	 */
	public int getXSize() {
		return xsize;
	}

	/**
	 * @see de.weldano.android.webraid.engine.LevelContext#getYSize()
	 */
	public int getYSize() {
		return ysize;
	}

	/**
	 * places an entity or a jump gate, chosen by the next letter of the genome, at the given spot.
	 * 
	 * @param xcoord
	 *            the x-coordinate of the field to place at
	 * @param ycoord
	 *            the y-coordinate of the field to place at
	 * @return true if the spot has been used
	 */
	protected boolean placeAnyEntity(int xcoord, int ycoord) throws PatheticSentenceException {
		boolean result = false;
		if (getBackgroundAt(xcoord, ycoord).canBeWalkedOn()) {
			char ch = genome.next();
			int slot = distributor.getSlot(ch);
			// Letters the distributor has no slot for are treated as slot 0.
			if (slot == -1) {
				slot = 0;
			}
			// Slots below the number of kinds create the smallest entity of that kind. Higher
			// slots place a jump gate on JUMPGATE_SLOT and nothing on the others, yet still count
			// the spot as used.
			if (slot < Kind.values().length) {
				if (getEntityAt(xcoord, ycoord) == null) {
					Word word = creepsAndStuff.getSmallestEntity(Kind.values()[slot], true);
					if (word != null) {
						DungeonEntity entity = AbstractDungeonEntity.createEntity(word, callback);
						setEntityAt(xcoord, ycoord, entity);
					}
					// The spot counts as used even when no word of that kind was left, so populate
					// does not retry elsewhere.
					result = true;
				}
			} else {
				if (slot == JUMPGATE_SLOT) {
					Background jumpGate = new JumpGate();
					setBackgroundAt(xcoord, ycoord, jumpGate);
				}
				result = true;
			}
		}
		return result;
	}

	public LevelDesign getLevelDesign() {
		return design;
	}

	/**
	 * fills an integer array with the following values:
	 * <ol>
	 * <li>the number of non-null entities in the level</li>
	 * <li>the average value of entities on the level</li>
	 * <li>the smallest entity value on the level</li>
	 * <li>the largest entity value on the level</li>
	 * </ol>
	 * 
	 * @param stats
	 *            the int array with the four values specified above.
	 */
	public void getLevelStatistics(int[] stats) {
		int entCount = 0;
		int minEnt = Integer.MAX_VALUE;
		int maxEnt = 0;
		int sumEnt = 0;
		for (int i = 0; i < entity.length; i++) {
			DungeonEntity ent = entity[i];
			if (ent != null) {
				entCount++;
				int level = ent.getWord().getValue();
				if (minEnt > level) {
					minEnt = level;
				}
				if (maxEnt < level) {
					maxEnt = level;
				}
				sumEnt += level;
			}
		}
		stats[0] = entCount;
		if (entCount > 0) {
			// Integer average. Values 40, 45 and 50 give 135 / 3 = 45. stats needs at least four
			// slots.
			stats[1] = sumEnt / entCount;
			stats[2] = minEnt;
			stats[3] = maxEnt;
		} else {
			stats[1] = 0;
			stats[2] = 0;
			stats[3] = 0;
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < ysize; y++) {
			if (y > 0) {
				sb.append("\n");
			}
			for (int x = 0; x < xsize; x++) {
				Background b = getBackgroundAt(x, y);
				if (b == null) {
					sb.append("!");
				} else if (b.canBeWalkedOn()) {
					sb.append("_");
				} else {
					sb.append("#");
				}
			}
		}
		sb.append("\n\n");
		for (int y = 0; y < ysize; y++) {
			if (y > 0) {
				sb.append("\n");
			}
			for (int x = 0; x < xsize; x++) {
				DungeonEntity e = getEntityAt(x, y);
				if (e == null) {
					sb.append("_");
				} else {
					sb.append(e.getName().charAt(0));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * places count entities, each near a spot chosen by the genome.
	 */
	public void populate(final int count) throws PatheticSentenceException {
		for (int i = 0; i < count; i++) {
			// choose a place
			int randomLetter = genome.get0To25();
			int x = xsize * randomLetter / 26;
			randomLetter = genome.get0To25();
			int y = ysize * randomLetter / 26;
			// Each of the count rounds places at most one thing; a round whose search finds no
			// usable spot is simply skipped.
			SnailIterator iter = new SnailIterator(x, y, xsize, ysize);
			boolean done = false;
			while (!done && iter.hasValue()) {
				int currx = iter.getX();
				int curry = iter.getY();
				if (placeAnyEntity(currx, curry)) {
					done = true;
				} else {
					iter.next();
				}
			}
		}
	}

	/**
	 * places the word as an entity at the level.
	 */
	public void placeWordRandomly(final Word word) throws PatheticSentenceException {
		DungeonEntity entity = AbstractDungeonEntity.createEntity(word, callback);
		placeEntityRandomly(entity);
	}

	/**
	 * places an entity at a random position in the level.
	 */
	private void placeEntityRandomly(DungeonEntity entity) throws PatheticSentenceException {
		int randomLetter = genome.get0To25();
		int x = xsize * randomLetter / 26;
		randomLetter = genome.get0To25();
		int y = ysize * randomLetter / 26;
		placeEntityNearCoordinate(entity, x, y);
	}

	/**
	 * places the entity on the free walkable spot closest to the given coordinates.
	 */
	private void placeEntityNearCoordinate(DungeonEntity entity, int x, int y) {
		// choose a place
		ForgivingSnailIterator iter = new ForgivingSnailIterator(x, y, xsize, ysize);
		boolean done = false;
		while (!done && iter.hasValue()) {
			int currx = iter.getX();
			int curry = iter.getY();
			if (getBackgroundAt(currx, curry).canBeWalkedOn() && getEntityAt(currx, curry) == null) {
				setEntityAt(currx, curry, entity);
				done = true;
			} else {
				iter.next();
			}
		}
	}

	/**
	 * places the player next to the upward stairs of the level, or randomly if there are none.
	 */
	public void placePlayer() {
		Player player = Player.getInstance();
		for (int x = 0; x < xsize; x++) {
			for (int y = 0; y < ysize; y++) {
				Background b = getBackgroundAt(x, y);
				if (b instanceof Stairs && ((Stairs) b).isUpward()) {
					placeEntityNearCoordinate(player, x, y);
					player.applyMagicWeight();
					return;
				}
			}
		}
		// found nothing, so place somewhere...
		try {
			placeEntityRandomly(player);
		} catch (PatheticSentenceException e) {
			// the player stays unplaced then
		}
		player.applyMagicWeight();
	}

	/**
	 * to leave the level.
	 */
	public void removePlayer() {
		removeDungeonEntity(Player.getInstance());
		playerX = -1;
		playerY = -1;
	}

	/**
	 * @see de.weldano.android.webraid.engine.LevelContext#getPlayerX()
	 */
	public int getPlayerX() {
		return playerX;
	}

	/**
	 * @see de.weldano.android.webraid.engine.LevelContext#getPlayerY()
	 */
	public int getPlayerY() {
		return playerY;
	}

	/**
	 * @param who
	 *            the entity for which this check is done. If who is the player and the player ghost bender is active,
	 *            or if the all ghost bender is active, then walls do not block.
	 * @see de.weldano.android.webraid.engine.LevelContext#canBeWalkedOn(int, int, DungeonEntity)
	 */
	public boolean canBeWalkedOn(int x, int y, DungeonEntity who) {
		boolean result = false;
		DungeonEntity entity = getEntityAt(x, y);
		// Only empty spots or spots holding a usable item can be entered.
		if (entity == null || entity instanceof UsableDungeonEntity) {
			Background bg = getBackgroundAt(x, y);
			if (bg != null) {
				UniverseBendingMgr mgr = UniverseBendingMgr.getInstance();
				boolean ghostBender = ((who instanceof Player && mgr
						.isBenderActive(UniverseBender.PLAYER_GHOST)) || mgr
						.isBenderActive(UniverseBender.ALL_GHOST));
				if (ghostBender || bg.canBeWalkedOn()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * lets all monsters act for the time of one player move and then heals the wounded creatures.
	 */
	public void monsterAction(Level level) {
		MoveCache moveCache = level.getMoveCache();
		moveCache.clear();
		// Works on a snapshot because monsters move, kill and die while acting, which changes
		// entityX during the loop.
		DungeonEntity[] entities = new DungeonEntity[entityX.size()];
		int i = 0;
		for (DungeonEntity entity : entityX.keySet()) {
			entities[i] = entity;
			i++;
		}
		// All hunters are set up from their positions before any monster acts, so every hunt
		// starts from the same state of the level.
		Hunter.resetHunt();
		for (i = 0; i < entities.length; i++) {
			DungeonEntity entity = entities[i];
			if (entity instanceof Hunter) {
				int x = entityX.get(entity).intValue();
				int y = entityY.get(entity).intValue();
				((Hunter) entity).setupHunt(level, x, y);
			}
		}

		float playerTime = Player.getInstance().getTimeForOneMove();
		for (i = 0; i < entities.length; i++) {
			DungeonEntity entity = entities[i];
			if (entity instanceof Monster && entity.getConditionInPercent() > 0) {
				Monster m = (Monster) entity;
				m.advanceTime(playerTime);
				// Coordinates are re-read for every action because act may move the monster.
				while (m.isPossibleToMoveAndUpdate()) {
					int x = entityX.get(entity).intValue();
					int y = entityY.get(entity).intValue();
					m.act(level, x, y);
				}
			}
		}
		// Healing runs only after every monster has acted. Dead creatures (0 %) and unhurt ones
		// (100 %) are skipped.
		for (i = 0; i < entities.length; i++) {
			DungeonEntity entity = entities[i];
			if (entity instanceof Creature) {
				Creature c = (Creature) entity;
				int condition = c.getConditionInPercent();
				if (condition < 100 && condition > 0) {
					c.heal();
				}
			}
		}
	}

	public void moveEntity(DungeonEntity entity, final int oldX, final int oldY, final int newX, final int newY) {
		if (!(oldX == newX && oldY == newY)) {
			if (canBeWalkedOn(newX, newY, entity)) {
				DungeonEntity thingy = getEntityAt(newX, newY);
				if (entity instanceof Creature && thingy instanceof UsableDungeonEntity) {
					boolean success = ((Creature) entity).pickupObject((UsableDungeonEntity) thingy);
					if (!success) {
						MessageSystem.getInstance().putMessage(R.string.msg_carries_to_much, entity.getName(),
								thingy.getName());
						// An item that could not be picked up is moved to the nearest free
						// walkable spot so the mover can take its place.
						placeEntityNearCoordinate(thingy, newX, newY);
					} else {
						// A picked-up item leaves the level. Overwriting its spot below would keep
						// it in entityX and entityY.
						removeDungeonEntity(thingy);
					}
				}
				// The player goes through removePlayer so its position fields are reset before it
				// is set again at the new spot.
				if (entity instanceof Player) {
					removePlayer();
				} else {
					setEntityAt(oldX, oldY, null);
				}
				setEntityAt(newX, newY, entity);
			}
		}
	}

	/**
	 * returns the coordinates whereto the given entity should move.
	 * 
	 * @param myX
	 *            my current X coordinate.
	 * @param myY
	 *            my current Y coordinate
	 * @param oppositeDirection
	 *            if true, then my next coordinates will not be computed such that they bring me to the hisX and hisY
	 *            coordinates, but in the opposite direction.
	 * @param result
	 *            an integer array of 2 where the new corrdinates can be stored.
	 */
	public void getMoveCoordinatesInDirectionOf(int myX, int myY, int hisX, int hisY, boolean oppositeDirection,
			int[] result) {
		int diffX = hisX - myX;
		int sgnX;
		if (diffX > 0) {
			sgnX = 1;
		} else if (diffX < 0) {
			sgnX = -1;
		} else {
			sgnX = 0;
		}
		int diffY = hisY - myY;
		int sgnY;
		if (diffY > 0) {
			sgnY = 1;
		} else if (diffY < 0) {
			sgnY = -1;
		} else {
			sgnY = 0;
		}
		if (oppositeDirection) {
			sgnX = -sgnX;
			sgnY = -sgnY;
		}

		// take the first of the diagonal, vertical and horizontal step that can be walked to
		int guessX = myX + sgnX;
		int guessY = myY + sgnY;
		// Tries the diagonal step first, then the step keeping x, then the step keeping y, and
		// stays put if none can be entered.
		if (!canWalkTo(guessX, guessY)) {
			int previousX = guessX;
			guessX = myX;
			if (!canWalkTo(guessX, guessY)) {
				guessX = previousX;
				guessY = myY;
				if (!canWalkTo(guessX, guessY)) {
					guessX = myX;
					guessY = myY; // we couldn't find a valid place to walk.
				}
			}
		}
		result[0] = guessX;
		result[1] = guessY;
	}

	private boolean canWalkTo(int x, int y) {
		boolean result = false;
		int i = coordToIndex(x, y);
		if (i >= 0 && i < entity.length) {
			DungeonEntity ent = entity[i];
			// Unlike canBeWalkedOn, any non-creature entity lets the spot be entered here, and
			// ghost benders are ignored.
			if (ent == null || !(ent instanceof Creature)) {
				Background bg = background[i];
				if (bg != null && bg.canBeWalkedOn()) {
					result = true;
				}
			}
		}
		return result;
	}

	public void changeMagicForAllMonsters(Amulet amulet) {
		Iterator<DungeonEntity> iter = entityX.keySet().iterator();
		while (iter.hasNext()) {
			DungeonEntity entity = iter.next();
			if (entity instanceof Monster) {
				if (amulet == null) {
					((Monster) entity).removeMagic();
				} else {
					int[] elements = amulet.getElementCount();
					((Monster) entity).applyMagic(elements, amulet.getWord().getValue(), amulet.getSkillFactor(), amulet
							.getConditionInPercent());
				}
			}
		}
	}

	public void distributeInventory(Inventory inventory, int stickingArrows, int x, int y) {
		ForgivingSnailIterator locIter = new ForgivingSnailIterator(x, y, xsize, ysize);
		Iterator<UsableDungeonEntity> invIter = inventory.getIterator();
		// One location iterator is shared by all items, so each drop continues the search where
		// the last one ended. Items left once it runs out are not placed.
		while (invIter.hasNext() && locIter.hasValue()) {
			UsableDungeonEntity ent = invIter.next();
			distributeEntity(locIter, ent);
		}
		for (int i = 0; i < stickingArrows; i++) {
			Arrow arrow = new Arrow();
			distributeEntity(locIter, arrow);
		}
	}

	private void distributeEntity(ForgivingSnailIterator locIter, DungeonEntity ent) {
		boolean done = false;
		while (locIter.hasValue() && !done) {
			int ix = locIter.getX();
			int iy = locIter.getY();
			if (getBackgroundAt(ix, iy).canBeWalkedOn() && getEntityAt(ix, iy) == null) {
				done = true;
				setEntityAt(ix, iy, ent);
			} else {
				locIter.next();
			}
		}
	}

	/**
	 * moves the player step by step towards the target coordinates as long as every step keeps a safe distance to the
	 * monsters.
	 * 
	 * @param level
	 *            the level
	 */
	public void moveToCoordinates(int targetX, int targetY, Level level) {
		Background background = getBackgroundAt(targetX, targetY);
		// only move to spots that can be walked on
		if (background != null && background.canBeWalkedOn()) {
			int safeDistance = getSafeDistance();
			MoveCache cache = level.getMoveCache();
			cache.initBackgrounds();
			cache.markMousePosition(targetX, targetY);
			boolean stop = false;
			while (!stop && !(playerX == targetX && playerY == targetY)) {
				int currDist = cache.get("MOUSE_SPECIAL", playerX, playerY);
				int bestX = -1;
				int bestY = -1;
				boolean found = false;
				for (int dx = -1; dx <= 1 && !found; dx++) {
					int newX = playerX + dx;
					if (newX >= 0 && newX < xsize) {
						for (int dy = -1; dy <= 1 && !found; dy++) {
							int newY = playerY + dy;
							if (newY >= 0 && newY < ysize) {
								int newDist = cache.get("MOUSE_SPECIAL", newX, newY);
								// Steps only to a neighbour whose route value is exactly one less
								// than the current spot's and whose creature distance is at least
								// the safe distance. The first match in dx, then dy order wins.
								if (newDist == currDist - 1 && isSafeCoordinate(newX, newY, cache, safeDistance)) {
									found = true;
									bestX = newX;
									bestY = newY;
								}
							}
						}
					}
				}
				if (found) {
					movePlayerAndUpdateMonsters(bestX, bestY, level);
					GameStatistics.getInstance().stepWalked();
				} else {
					// The walk stops at the first spot with no qualifying neighbour, so the player
					// may end short of the target.
					stop = true;
				}
			}
		}
	}

	private int getSafeDistance() {
		float lightestWeight = Float.MAX_VALUE;
		for (DungeonEntity entity : entityX.keySet()) {
			if (entity instanceof Monster) {
				Monster m = (Monster) entity;
				float weight = m.getWeight();
				if (weight < lightestWeight) {
					lightestWeight = weight;
				}
			}
		}
		float playerWeight = Player.getInstance().getWeight() + Player.getInstance().getInventoryWeight();
		// Example: player plus inventory weigh 30 and the lightest monster 12, so 2.5 truncates to
		// 2 and the safe distance is 4. With no monsters lightestWeight stays at Float.MAX_VALUE
		// and the result is 2.
		float speedFactor = playerWeight / lightestWeight;
		int intFactor = (int) speedFactor;
		return intFactor + 2;
	}

	private boolean isSafeCoordinate(int x, int y, MoveCache cache, int distance) {
		return cache.get("CREATURE", x, y) >= distance;
	}

	private void movePlayerAndUpdateMonsters(int x, int y, Level level) {
		movePlayerIntoDirection(x, y);
		monsterAction(level);
	}

	/**
	 * moves the player one step further: direction can either be diagonal: same x/y difference respective to player x/y
	 * or the x or y can be 0.
	 */
	public void movePlayerIntoDirection(int x, int y) {
		int dx = x - playerX;
		int dy = y - playerY;
		if (dx != 0 || dy != 0) {
			int posDX;
			if (dx > 0) {
				posDX = dx;
			} else {
				posDX = -dx;
			}
			int posDY;
			if (dy > 0) {
				posDY = dy;
			} else {
				posDY = -dy;
			}
			int sum = posDX + posDY;
			// Snaps the offset to one of the eight neighbour steps: an axis is dropped when its
			// distance is at most a third of the total. For dx 5, dy 1 the sum is 6, dy*3 = 3 <= 6
			// gives the step (1, 0). For dx 2, dy 2 both are kept and the step is diagonal. For dx
			// 1, dy 2 the step is (0, 1).
			if (posDX * 3 <= sum) {
				dx = 0;
			} else if (dx > 0) {
				dx = 1;
			} else {
				dx = -1;
			}
			if (posDY * 3 <= sum) {
				dy = 0;
			} else if (dy > 0) {
				dy = 1;
			} else {
				dy = -1;
			}
			DungeonEntity oldEntity = getEntityAt(playerX + dx, playerY + dy);
			boolean attack = false;
			// A creature on the target spot is fought instead of moved into. Non-creature entities
			// are walked onto, and moveEntity handles the pickup.
			if (oldEntity != null && oldEntity instanceof Creature) {
				attack = true;
				Player.getInstance().fight((Creature) oldEntity);
				if (!((Creature) oldEntity).isAlive()) {
					cleanupBody((Creature) oldEntity);
				}
			}
			if (!attack) {
				moveEntity(Player.getInstance(), playerX, playerY, playerX + dx, playerY + dy);
				Player.getInstance().doStep();
			}
		}
	}

	/**
	 * removes a dead creature from the level, maybe leaves grease on its spot and drops its inventory and sticking
	 * arrows around it.
	 */
	public void cleanupBody(Creature c) {
		int[] coordinates = new int[2];
		getLocation(c, coordinates);
		// Monster has died.
		removeDungeonEntity(c);
		// The grease is set before the inventory is dropped, so the dropped items go to the spots
		// around it.
		maybePlaceGrease(c, coordinates[0], coordinates[1]);
		distributeInventory(c.getInventory(), c.getStickingArrows(), coordinates[0], coordinates[1]);
	}

	/**
	 * lets the monsters act until the player is healed or the player's spot is no longer safe.
	 */
	public void playerHeal(Level level) {
		Player p = Player.getInstance();
		if (UniverseBendingMgr.getInstance().isBenderActive(UniverseBender.NO_HEAL)) {
			MessageSystem.getInstance().putMessage(R.string.msg_wound_will_never_heal, p.getName());
		} else {
			int safeArea = getSafeDistance();
			MoveCache cache = level.getMoveCache();
			// Lets monsters act until the player is fully healed or the player's spot falls below
			// the safe distance.
			while (p.getConditionInPercent() < 100 && isSafeCoordinate(playerX, playerY, cache, safeArea)) {
				monsterAction(level);
			}
		}
	}

	public MoveCache.DungeonValidationCallback getDungeonValidationCallback() {
		return validationCallback;
	}

	public int getMonsterCount() {
		int count = 0;
		Iterator<DungeonEntity> iter = entityX.keySet().iterator();
		while (iter.hasNext()) {
			DungeonEntity entity = iter.next();
			if (entity instanceof Monster) {
				count++;
			}
		}
		return count;
	}

	public int getItemCount() {
		int count = 0;
		Iterator<DungeonEntity> iter = entityX.keySet().iterator();
		while (iter.hasNext()) {
			DungeonEntity entity = iter.next();
			if (entity instanceof UsableDungeonEntity) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Drops the generation inputs and the validation callback. Neither constructor path sets the
	 * genome for loaded levels, so methods that draw from it only work on freshly generated ones.
	 */
	public void initTransientInfo(DungeonStatusCallback cb) {
		callback = cb;
		for (DungeonEntity entity : entityX.keySet()) {
			entity.initTransientInfo(cb);
		}
		controlSentence = null;
		creepsAndStuff = null;
		validationCallback = null;
	}

	public void maybePlaceGrease(Creature c, int x, int y) {
		Word w = c.getWord();
		// Roughly one word key in three leaves grease.
		if ((w.getKey() % 3) == 0) {
			int[] ec = w.getElementCount();
			GreaseWord gw = new GreaseWord(ec);
			Grease g = new Grease(gw, callback);
			setEntityAt(x, y, g);
			MessageSystem.getInstance().putMessage(R.string.msg_you_find_grease, c);
		}
	}

	/**
	 * Stream layout: sizes, player position, the table of distinct backgrounds, one table index
	 * per cell, one presence flag plus entity per cell, then the design. readFromStream must read
	 * in exactly this order.
	 */
	public void saveToStream(ObjectOutputStream stream) throws IOException {
		stream.writeInt(xsize);
		stream.writeInt(ysize);
		stream.writeInt(playerX);
		stream.writeInt(playerY);

		// save the backgrounds...
		HashSet<Background> set = new HashSet<Background>(); // each distinct Background instance is saved only once
		int i;
		for (i = 0; i < background.length; i++) {
			set.add(background[i]);
		}
		Background[] uniqueBackgrounds = new Background[set.size()];
		set.toArray(uniqueBackgrounds);
		stream.writeInt(uniqueBackgrounds.length);
		for (i = 0; i < uniqueBackgrounds.length; i++) {
			uniqueBackgrounds[i].saveToStream(stream);
		}
		for (i = 0; i < background.length; i++) {
			int index = 0;
			boolean found = false;
			Background current = background[i];
			while (index < uniqueBackgrounds.length && !found) {
				if (uniqueBackgrounds[index] == current) {
					found = true;
					stream.writeInt(index);
				} else {
					index++;
				}
			}
			// normally, !found is impossible
			if (!found) {
				throw new RuntimeException("internal error: couldn't retrieve Background while persisting");
			}
		}
		for (i = 0; i < entity.length; i++) {
			DungeonEntity ent = entity[i];
			if (ent == null) {
				stream.writeBoolean(false);
			} else {
				stream.writeBoolean(true);
				ent.saveToStream(stream);
			}
		}
		design.saveToStream(stream);
	}

	public void readFromStream(ObjectInputStream stream) throws IOException {
		xsize = stream.readInt();
		ysize = stream.readInt();
		playerX = stream.readInt();
		playerY = stream.readInt();
		int bgSetSize = stream.readInt();
		Background[] backgrounds = new Background[bgSetSize];
		int i;
		for (i = 0; i < bgSetSize; i++) {
			backgrounds[i] = BackgroundLoader.load(stream);
		}
		// Sizing needs xsize and ysize from the stream, so this must follow the size reads. It
		// also drops the entity cache.
		initializeArrays();
		for (i = 0; i < background.length; i++) {
			int index = stream.readInt();
			background[i] = backgrounds[index];
		}
		for (i = 0; i < entity.length; i++) {
			entity[i] = EntityLoader.load(stream);
		}
		// initialize the entity coordinates maps
		for (int x = 0; x < xsize; x++) {
			Integer theX = Integer.valueOf(x);
			for (int y = 0; y < ysize; y++) {
				int index = coordToIndex(x, y);
				if (entity[index] != null) {
					this.entityX.put(entity[index], theX);
					this.entityY.put(entity[index], Integer.valueOf(y));
				}
			}
		}
		// Loaded levels always get a DefaultLevelDesign, whatever design type was saved.
		design = new DefaultLevelDesign();
		design.readFromStream(stream);
		cachedEntities = null;
	}

	public DungeonEntity getHighestEntity() {
		DungeonEntity highest = null;
		Iterator<DungeonEntity> iter = entityX.keySet().iterator();
		while (iter.hasNext()) {
			DungeonEntity entity = iter.next();
			if (highest == null || entity.isHigherThan(highest)) {
				highest = entity;
			}
		}
		return highest;
	}

	public boolean teleportEntity(DungeonEntity entity, final int newX, final int newY, boolean hasToBeSafeSpot,
			boolean mayKill) {
		boolean result = false;
		Background background = getBackgroundAt(newX, newY);
		if (background != null && background.canBeWalkedOn()) {
			DungeonEntity other = getEntityAt(newX, newY);
			if (other == null || (mayKill && (other instanceof Monster))) {
				// The 3x3 check includes the destination itself. A monster there makes the spot
				// unsafe, so a kill only happens when hasToBeSafeSpot is false.
				if (hasToBeSafeSpot) {
					for (int x = newX - 1; x <= newX + 1; x++) {
						for (int y = newY - 1; y <= newY + 1; y++) {
							DungeonEntity yetother = getEntityAt(x, y);
							if (yetother != null && yetother instanceof Monster) {
								return result;
							}
						}
					}
				}
				if (other != null) {
					Monster monster = (Monster) other;
					// The kill is credited to the teleported entity, so it has to be a Creature
					// when mayKill lets it land on a monster.
					monster.kill((Creature) entity);
					removeDungeonEntity(monster);
				}
				removeDungeonEntity(entity);
				setEntityAt(newX, newY, entity);
				result = true;
			}
		}
		return result;
	}

	public void getTwoClosestEntities(int x, int y, DungeonEntity[] result) {
		result[0] = null;
		result[1] = null;
		// The 200 x 200 bound is wider than any level; spots outside the level just yield no
		// entity.
		ForgivingSnailIterator iterator = new ForgivingSnailIterator(x, y, 200, 200);
		int kindCount = Kind.values().length;
		DungeonEntity[] firsts = new DungeonEntity[kindCount];
		while (iterator.hasValue()) {
			int theX = iterator.getX();
			int theY = iterator.getY();
			DungeonEntity entity = getEntityAt(theX, theY);
			if (entity != null) {
				if (!(entity instanceof Player)) {
					Kind kind = entity.getWord().getKind();
					int index = kind.ordinal();
					// Returns the first two non-player entities of the same kind met in iterator
					// order from (x, y). Both slots stay null if no kind appears twice.
					if (firsts[index] == null) {
						firsts[index] = entity;
					} else {
						result[0] = firsts[index];
						result[1] = entity;
						return;
					}
				}
			}
			iterator.next();
		}
	}

	public boolean isVisible(int xstart, int ystart, int xend, int yend, DungeonEntity entity) {
		// using Bresenham's algorithm, checking before moving into that direction whether the spot we are moving to may
		// be walked on for this very entity.
		int dx = xend - xstart;
		int dy = yend - ystart;
		int incx;
		if (dx > 0) {
			incx = 1;
		} else if (dx < 0) {
			incx = -1;
		} else {
			incx = 0;
		}
		int incy;
		if (dy > 0) {
			incy = 1;
		} else if (dy < 0) {
			incy = -1;
		} else {
			incy = 0;
		}
		if (dx < 0) {
			dx = -dx;
		}
		if (dy < 0) {
			dy = -dy;
		}
		int pdx;
		int pdy;
		int ddx;
		int ddy;
		int es;
		int el;
		if (dx > dy) {
			pdx = incx;
			pdy = 0;
			ddx = incx;
			ddy = incy;
			es = dy;
			el = dx;
		} else {
			pdx = 0;
			pdy = incy;
			ddx = incx;
			ddy = incy;
			es = dx;
			el = dy;
		}
		int x = xstart;
		int y = ystart;
		int err = el / 2;
		boolean result;
		// Takes exactly el steps from the start, so the start cell is never tested and the last
		// step lands on the end cell. err starts at el / 2 so the minor-axis steps are spread
		// evenly along the line.
		for (int t = 0; t < el; t++) {
			err -= es;
			if (err < 0) {
				err = err + el;
				x += ddx;
				y += ddy;
			} else {
				x += pdx;
				y += pdy;
			}
			if (!canBeWalkedOn(x, y, entity)) {
				// Any blocked cell but the end ends the line of sight, so the target's own
				// occupied cell counts as visible.
				if (x != xend || y != yend) {
					result = false;
					return result;
				}
			}
		}
		result = true;
		return result;
	}

	public void shoot(Creature shooter, DungeonEntity target) {
		if (target instanceof Creature) {
			if (!shooter.canShootArrow()) {
				MessageSystem.getInstance().putMessage(R.string.shoot_msg_cant_shoot, shooter.getName());
			} else {
				Creature targetCreature = (Creature) target;
				int[] coordinates = new int[2];
				getLocation(shooter, coordinates);
				int x0 = coordinates[0];
				int y0 = coordinates[1];
				getLocation(targetCreature, coordinates);
				int x1 = coordinates[0];
				int y1 = coordinates[1];
				if (!isVisible(x0, y0, x1, y1, shooter)) {
					MessageSystem.getInstance().putMessage(R.string.shoot_msg_cant_see, shooter.getName(),
							targetCreature.getName());
				} else {
					Bow bow = shooter.getInventory().getWieldedBow();
					if (bow == null) {
						MessageSystem.getInstance().putMessage(R.string.shoot_not_wielded, shooter.getName());
					} else {
						if (!bow.canShoot(x0, y0, x1, y1)) {
							MessageSystem.getInstance().putMessage(R.string.shoot_too_far, target.getName(),
									bow.getName());
						} else {
							shooter.shoot(targetCreature);
							if (!targetCreature.isAlive()) {
								cleanupBody(targetCreature);
							}
						}
					}
				}
			}
		}
	}

	public void burnBackgroundWaveAround(Creature caster) {
		int x;
		int y;
		if (caster instanceof Player) {
			x = getPlayerX();
			y = getPlayerY();
		} else {
			x = entityX.get(caster).intValue();
			y = entityY.get(caster).intValue();
		}
		ForgivingSnailIterator iter = new ForgivingSnailIterator(x, y, 10, 10);
		// The first 25 spots get deep burns, walls included. The next 35 only have their floors
		// lightly burnt. Only StandardBackground spots change.
		for (int i = 0; i < 60; i++) {
			iter.next();
			int xx = iter.getX();
			int yy = iter.getY();
			Background b = getBackgroundAt(xx, yy);
			if (b instanceof StandardBackground) {
				if (b.canBeWalkedOn()) {
					setBackgroundAt(xx, yy, i < 25 ? BurntFloor.getInstance() : LightBurntFloor.getInstance());
				} else if (i < 25) {
					setBackgroundAt(xx, yy, BurntWall.getInstance());
				}
			}
		}
	}

	public void burnBackground(boolean deepBlack) {
		Background floor;
		if (deepBlack) {
			floor = BurntFloor.getInstance();
		} else {
			floor = LightBurntFloor.getInstance();
		}
		Background wall;
		if (deepBlack) {
			wall = BurntWall.getInstance();
		} else {
			// A light burn leaves walls as they are.
			wall = null;
		}
		for (int x = 0; x < xsize; x++) {
			for (int y = 0; y < ysize; y++) {
				Background b = getBackgroundAt(x, y);
				if (b instanceof StandardBackground) {
					if (b.canBeWalkedOn()) {
						setBackgroundAt(x, y, floor);
					} else if (wall != null) {
						setBackgroundAt(x, y, wall);
					}
				}
			}
		}
	}

	private class DefaultDungeonValidationCallback implements MoveCache.DungeonValidationCallback {

		@Override
		public boolean isValid(int x, int y) {
			DungeonEntity entity = getEntityAt(x, y);
			// spots occupied by monsters are not valid
			return !(entity instanceof Monster);
		}

	}
}

/*
 * Computes, for each kind of dungeon entity, a grid giving the number of steps from every cell to
 * the nearest entity of that kind, using a queue-based breadth-first flood in which diagonal steps
 * count like straight ones. The constructor first builds a walkability grid from the level content
 * and then fills one distance grid per kind. markMousePosition fills a separate grid from a single
 * point. Three parallel arrays act as a ring-buffer queue and exist only while a fill runs.
 * Callers read distances through get, and getCoordinatesInDirectionOf picks the neighbouring cell
 * with the lowest or highest distance.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.Armor;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Monster;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.Treasure;
import de.weldano.android.webraid.engine.entity.Weapon;

import java.util.HashMap;
import java.util.Map;

/**
 * Calculates the distances <strong>from</strong> various objects to all possible coordinates in the dungeon.
 * In opposite to {@link OldMoveCache} this performs a "breadth first" traversal in order to find the NEAREST
 * object of the (e.g.) requested type.
 */
public class MoveCache
{
    /**
     * Lets a caller of getCoordinatesInDirectionOf reject candidate cells; it may be asked about
     * coordinates one step outside the grid, because the scan does not clamp them.
     */
    public static interface DungeonValidationCallback
    {
        boolean isValid(int xCoord, int yCoord);
    }

    /**
     * Keys of the distance grids held in memory. MOUSE_KEY instead selects the separate mouse grid
     * in get and initCache, and those methods compare it by reference.
     */
    public static final String PLAYER_KEY          = "PLAYER";
    public static final String CREATURE_KEY        = "CREATURE";
    public static final String WEAPON_KEY          = "WEAPON";
    public static final String TREASURE_KEY        = "TREASURE";
    public static final String ARMOR_KEY           = "ARMOR";
    public static final String AMULET_KEY          = "AMULET";
    public static final String MOUSE_KEY           = "MOUSE_SPECIAL";

    /**
     * Key under which the walkability grid (0 walkable, 1 blocked) is also stored in memory, where
     * check reads it.
     */
    public static final String LEVEL_KEY           = "LEVEL";
    public static final boolean PERFORMANCE_OPTIMIZED = true;

    /**
     * One grid per key; each cell holds the step count to the nearest source, or Integer.MAX_VALUE
     * where no source reaches it.
     */
    private Map<String, int[][]> memory = new HashMap<String, int[][]>();
    /**
     * Distances from the last marked mouse position; null until markMousePosition runs, and left
     * unchanged by clear.
     */
    private int[][] mouseCache = null;
    /**
     * Walkability grid read by initCache; initBackgrounds sets it, so it must run before any fill.
     */
    private int[][] levelInfo = null;
    /**
     * Parallel arrays forming the ring-buffer queue of (x, y, depth) entries; they are allocated
     * at xsize*ysize*10 entries only for the duration of a fill and set to null afterwards.
     */
    private int[] a_x = null, a_y =null, a_depth = null;
    private int  xsize, ysize;
    /**
     * Write and read positions of the queue; the queue is empty when they are equal.
     */
    private int insertPoint = 0;
    private int pullPoint = 0;

    private AbstractLevelContent content;

    /**
     * Reads the grid size once and builds every grid at once, so the content must already hold its
     * backgrounds and entities.
     */
    public MoveCache(AbstractLevelContent content)
    {
        this.content = content;
        xsize = content.getXSize();
        ysize = content.getYSize();
        createCache();
    }

    public AbstractLevelContent getLevel()
    {
        return content;
    }

    /**
     * The order matters: walkability first, then the queue, then one breadth-first fill per kind.
     * A kind with no entity still gets a grid, filled entirely with MAX_VALUE.
     */
    private void createCache()
    {
        initBackgrounds();
        a_x = new int[xsize * ysize * 10];
        a_y = new int[xsize * ysize * 10];
        a_depth = new int[xsize * ysize * 10];
        initCache(PLAYER_KEY, Player.class, 0, 0);
        initCache(CREATURE_KEY, Monster.class, 0, 0);
        initCache(WEAPON_KEY, Weapon.class, 0, 0);
        initCache(ARMOR_KEY, Armor.class, 0, 0);
        initCache(AMULET_KEY, Amulet.class, 0, 0);
        initCache(TREASURE_KEY, Treasure.class, 0, 0);
        a_x = null;
        a_y = null;
        a_depth = null;
    }

    /**
     * Marks a cell walkable (0) if it holds an entity or its background can be walked on, and
     * blocked (1) otherwise; while the ALL_GHOST bender is active, every cell counts as walkable.
     * Calling it alone does not recompute the existing distance grids.
     */
    public void initBackgrounds()
    {
        UniverseBendingMgr ubmgr = UniverseBendingMgr.getInstance();
        boolean ghostMonster = ubmgr.isBenderActive(UniverseBender.ALL_GHOST);
        int[][] level = new int[xsize][ysize];
        for (int x=0; x < xsize; x++)
        {
            for (int y=0; y < ysize; y++)
            {
                int val = 0;
                DungeonEntity entity = content.getEntityAt(x, y);
                // An occupied cell stays walkable, so the flood can start from entities and spread
                // through them.
                if (entity != null) val = 0;
                else
                {
                    Background back = content.getBackgroundAt(x, y);
                    if (!back.canBeWalkedOn() && !ghostMonster) val = 1;
                }
                level[x][y] = val;
            }
        }

        memory.put(LEVEL_KEY, level);
        this.levelInfo = level;
    }

    /**
     * Fills one grid by breadth-first flood. All sources enter the queue at depth 0; each dequeued
     * entry lowers its cell if its depth is smaller, then queues the walkable neighbours among its
     * eight that are still farther than depth+1. x and y are used only for the mouse fill. A
     * source at (2,2) in open floor gives (3,3) distance 1 and (4,3) distance 2.
     */
    @SuppressWarnings("unchecked")
    private void initCache(String key, Class clazz, final int x, final int y)
    {
        int[][] thisCache = null;
        if (key != MOUSE_KEY)
        {
            thisCache = new int[xsize][ysize];
            for (int xx=0; xx < xsize; xx++)
            {
                for (int yy=0; yy < ysize; yy++)
                {
                    thisCache[xx][yy] = Integer.MAX_VALUE;
                }
            }
            memory.put(key, thisCache);
        }
        else
        {
            mouseCache = new int[xsize][ysize];
            for (int xx=0; xx < xsize; xx++)
            {
                for (int yy=0; yy < ysize; yy++)
                {
                    mouseCache[xx][yy] = Integer.MAX_VALUE;
                }
            }
            thisCache = mouseCache;
        }

        // Resets the ring buffer so that entries from an earlier fill are not replayed.
        insertPoint = 0;
        pullPoint = 0;

        if (key != MOUSE_KEY)
        {
            for (int xx=0; xx < xsize; xx++)
            {
                for (int yy=0; yy < ysize; yy++)
                {
                    DungeonEntity entity = content.getEntityAt(xx, yy);
                    if (entity != null)
                    {
                        // Requires an exact class match, except that any Monster subclass counts
                        // for the Monster grid; a subclass of Weapon, for example, is not a weapon
                        // source. Source cells are queued without checking levelInfo.
                        if (clazz == entity.getClass() || (entity instanceof Monster && clazz == Monster.class))
                        {
                            addCandidate(xx, yy, 0);
                        }
                    }
                }
            }
        }
        else
        {
            // Single source; the mouse cell is queued even if it is blocked.
            addCandidate(x,y, 0);
        }
        while (insertPoint != pullPoint)
        {
            int thisx = a_x[pullPoint];
            int thisy = a_y[pullPoint];
            int depth = a_depth[pullPoint];
            pullPoint++;
            // Wraps the read position back to the start of the ring.
            if (pullPoint == a_x.length) pullPoint = 0;

            // A cell can be queued several times before it is processed; this test drops entries
            // that no longer improve it, so a cell spreads again only when it gets a smaller
            // depth.
            if (thisCache[thisx][thisy] > depth)
            {
                thisCache[thisx][thisy] = depth;
                // keep on spreading
                int alternateDepth = 1 + depth;
                // left
                if (thisx > 0)
                {
                    // Only walkable neighbours are queued, so blocked cells keep MAX_VALUE unless
                    // they are sources.
                    if (levelInfo[thisx - 1][thisy] == 0)
                    {
                        // Checked at enqueue time so that cells already as close or closer stay
                        // out of the queue.
                        if (thisCache[thisx - 1][thisy] > alternateDepth)
                        {
                            addCandidate(thisx - 1, thisy, alternateDepth);
                        }
                    }
                }
                // right
                if (thisx < xsize - 1)
                {
                    if (levelInfo[thisx + 1][thisy] == 0)
                    {
                        if (thisCache[thisx + 1][thisy] > alternateDepth)
                        {
                            addCandidate(thisx + 1, thisy, alternateDepth);
                        }
                    }
                }
                // up
                if (thisy > 0)
                {
                    if (levelInfo[thisx][thisy - 1] == 0)
                    {
                        if (thisCache[thisx][thisy - 1] > alternateDepth)
                        {
                            addCandidate(thisx, thisy - 1, alternateDepth);
                        }
                    }
                }
                // down
                if (thisy < ysize - 1)
                {
                    if (levelInfo[thisx][thisy + 1] == 0)
                    {
                        if (thisCache[thisx][thisy + 1] > alternateDepth)
                        {
                            addCandidate(thisx, thisy + 1, alternateDepth);
                        }
                    }
                }
                // down right
                if (thisx < xsize -1 && thisy < ysize -1)
                {
                    // A diagonal move checks only its target cell, not the two side cells it
                    // passes between.
                    if (levelInfo[thisx + 1][thisy + 1] == 0)
                    {
                        if (thisCache[thisx + 1][thisy + 1] > alternateDepth)
                        {
                            addCandidate(thisx + 1, thisy + 1, alternateDepth);
                        }
                    }
                }
                // down left
                if (thisx > 0 && thisy < ysize -1)
                {
                    if (levelInfo[thisx - 1][thisy + 1] == 0)
                    {
                        if (thisCache[thisx - 1][thisy + 1] > alternateDepth)
                        {
                            addCandidate(thisx - 1, thisy + 1, alternateDepth);
                        }
                    }
                }
                // up right
                if (thisx < xsize -1 && thisy > 0)
                {
                    if (levelInfo[thisx + 1][thisy - 1] == 0)
                    {
                        if (thisCache[thisx + 1][thisy - 1] > alternateDepth)
                        {
                            addCandidate(thisx + 1, thisy - 1, alternateDepth);
                        }
                    }
                }
                // up left
                if (thisx > 0 && thisy > 0)
                {
                    if (levelInfo[thisx - 1][thisy - 1] == 0)
                    {
                        if (thisCache[thisx - 1][thisy - 1] > alternateDepth)
                        {
                            addCandidate(thisx - 1, thisy - 1, alternateDepth);
                        }
                    }
                }
            }
        }

    }

    /**
     * Appends one entry and wraps the write position to 0 at the end of the array.
     */
    private void addCandidate(int x, int y, int depth)
    {
        a_x[insertPoint] = x;
        a_y[insertPoint] = y;
        a_depth[insertPoint] = depth;
        insertPoint++;
        if (insertPoint == a_x.length) insertPoint = 0;
    }

    /**
     * Allocates the queue only for this fill, computes distances from (xCoord, yCoord) into
     * mouseCache, then releases the queue; the coordinates must lie inside the grid.
     */
    public void markMousePosition(int xCoord, int yCoord)
    {
        a_x = new int[xsize * ysize * 10];
        a_y = new int[xsize * ysize * 10];
        a_depth = new int[xsize * ysize * 10];
        initCache(MOUSE_KEY, null, xCoord, yCoord);
        a_x = null;
        a_y = null;
        a_depth = null;
    }

    public int getDistanceToMousePosition(int xCoord, int yCoord)
    {
        // Returns MAX_VALUE until a mouse position has been marked; unlike get, it does not check
        // bounds.
        return mouseCache == null ? Integer.MAX_VALUE : mouseCache[xCoord][yCoord];
    }

    public int get(String id, int x, int y)
    {
        // -1 means no value. Stored distances are never negative, so it remains only for an
        // unknown id or an out-of-range cell, and both cases become MAX_VALUE.
        int result = -1;
        int[][] thisCache = null;
        if (id == MOUSE_KEY) thisCache = mouseCache;
        else thisCache = memory.get(id);

        if (thisCache != null)
        {
            if (x >= 0 && x < xsize && y >= 0 && y < ysize) result = thisCache[x][y];
        }
        if (result == -1) result = Integer.MAX_VALUE;
        return result;
    }

    /**
     * Prints one line per x column, showing each reachable cell as its distance mod 10 (12 prints
     * as 2) and each unreachable cell as *. The mouse grid is not in memory, so it cannot be
     * dumped this way.
     */
    public void dump(String id)
    {
        System.out.println("Begin dump " + id);
        int[][] thisCache = memory.get(id);
        if (thisCache != null)
        {
            for (int x=0; x < xsize; x++)
            {
                for (int y=0; y < ysize; y++)
                {
                    if (thisCache[x][y] < Integer.MAX_VALUE) System.out.print(thisCache[x][y] % 10);
                    else System.out.print("*");
                }
                System.out.println();
            }
            System.out.println("end dump");
        }
        else
        {
            System.out.println("nothing there (probably no " + id + " in the dungeon");
        }
    }

    /**
     * Prints every cell that the walkability grid marks walkable but the named grid never reached;
     * for a kind with no entities, that is every walkable cell.
     */
    public void check(String id)
    {
        int[][] thisCache = memory.get(id);
        if (thisCache != null)
        {
            int[][] m = memory.get(LEVEL_KEY);
            for (int x=0; x < xsize; x++)
            {
                for (int y=0; y < ysize; y++)
                {
                    if (thisCache[x][y] == Integer.MAX_VALUE && m[x][y] == 0)
                    {
                        System.out.println("Dungeon sanity check fail: " + x + "/" + y);
                    }
                }
            }
        }
    }

    /**
     * Drops all grids and rebuilds walkability and distances from the current content, so moved
     * entities are picked up; the mouse grid stays as it was.
     */
    public void clear()
    {
        memory.clear();
        createCache();
    }

    /**
     * Scans the 3x3 block around (x, y), centre included. It skips cells the callback rejects and
     * cells holding MAX_VALUE, and writes the cell with the lowest distance (or the highest, when
     * highestValue is set) into result[0] and result[1]. Ties keep the first cell in scan order, x
     * outer and y inner. Without any candidate the result is (-1, -1). For lowest, 3 at (x-1, y)
     * and 2 at (x, y+1) yields (x, y+1).
     */
    public void getCoordinatesInDirectionOf(String id,
                                               final int x, final int y,
                                               boolean highestValue,
                                               DungeonValidationCallback callback,
                                               int[] result)
    {
        // The start value loses against any finite distance, so the first qualifying cell is
        // always taken.
        int bestOne = highestValue ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        int besti = -1, bestj =-1;
        for (int i=x-1; i < x+2; i++)
        {
            for (int j=y-1; j < y+2; j++)
            {
                if (callback.isValid(i, j))
                {
                    int val = get(id, i, j);
                    if (highestValue)
                    {
                        if (val != Integer.MAX_VALUE && bestOne < val)
                        {
                            bestOne = val;
                            besti = i;
                            bestj = j;
                        }
                    }
                    else if (val != Integer.MAX_VALUE && bestOne > val)
                    {
                        bestOne = val;
                        besti = i;
                        bestj = j;
                    }
                }
            }
        }
        result[0] = besti;
        result[1] = bestj;
    }
}

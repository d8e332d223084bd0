/*
 * Builds the same per-kind distance grids as MoveCache, but fills them by recursive depth-first
 * relaxation with only the four straight moves. createCache builds a walkability grid and resets
 * every kind's grid to MAX_VALUE. It then starts one traversal from each entity's cell, so a grid
 * ends up holding the minimum over all sources of its kind. The mouse grid is rebuilt on demand
 * from levelInfo, and reads go through get, getDistanceToMousePosition and the 3x3 neighbour
 * search.
 */
package de.weldano.android.webraid.engine;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.Armor;
import de.weldano.android.webraid.engine.entity.Creature;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.Treasure;
import de.weldano.android.webraid.engine.entity.Weapon;

import java.util.HashMap;
import java.util.Map;

/**
 * Calculates the distances <strong>from</strong> various objects to all possible coordinates in the dungeon.
 */
public class OldMoveCache
{
    public static final String PLAYER_KEY          = "PLAYER";
    public static final String CREATURE_KEY        = "CREATURE";
    public static final String WEAPON_KEY          = "WEAPON";
    public static final String TREASURE_KEY        = "TREASURE";
    public static final String ARMOR_KEY           = "ARMOR";
    public static final String AMULET_KEY          = "AMULET";

    public static final String LEVEL_KEY           = "LEVEL";
    public static final boolean PERFORMANCE_OPTIMIZED = true;

    /**
     * One grid per entity kind, plus the walkability grid under LEVEL_KEY.
     */
    private Map<String, int[][]> memory = new HashMap<String, int[][]>();
    private int[][] mouseCache = null;
    /**
     * Set once createCache has built the walkability grid; markMousePosition reads it.
     */
    private int[][] levelInfo = null;
    private int  xsize, ysize;

    private AbstractLevelContent content;

    public OldMoveCache(AbstractLevelContent content)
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
     * Walkability here ignores any universe bender: occupied cells are walkable, and other cells
     * follow their background. All kind grids are reset before any traversal starts.
     */
    private void createCache()
    {
        int[][] level = new int[xsize][ysize];
        for (int x=0; x < xsize; x++)
        {
            for (int y=0; y < ysize; y++)
            {
                int val = 0;
                DungeonEntity entity = content.getEntityAt(x, y);
                if (entity != null) val = 0;
                else
                {
                    Background back = content.getBackgroundAt(x, y);
                    if (back.canBeWalkedOn()) val = 0;
                    else val = 1;
                }
                level[x][y] = val;
            }
        }

        memory.put(LEVEL_KEY, level);
        initCache(PLAYER_KEY);
        initCache(CREATURE_KEY);
        initCache(WEAPON_KEY);
        initCache(ARMOR_KEY);
        initCache(TREASURE_KEY);
        initCache(AMULET_KEY);

        this.levelInfo = level;
        for (int x=0; x < xsize; x++)
        {
            for (int y=0; y < ysize; y++)
            {
                DungeonEntity entity = content.getEntityAt(x, y);
                if (entity != null)
                {
                    // In this instanceof chain an entity counts only for the first kind it
                    // matches, and subclasses match too.
                    if (entity instanceof Player)
                    {
                        traverse(memory.get(PLAYER_KEY), x, y, 0, level);
                    }
                    else if (entity instanceof Creature)
                    {
                        traverse(memory.get(CREATURE_KEY), x, y, 0, level);
                    }
                    else if (entity instanceof Weapon)
                    {
                        traverse(memory.get(WEAPON_KEY), x, y, 0, level);
                    }
                    else if (entity instanceof Armor)
                    {
                        traverse(memory.get(ARMOR_KEY), x, y, 0, level);
                    }
                    else if (entity instanceof Treasure)
                    {
                        traverse(memory.get(TREASURE_KEY), x, y, 0, level);
                    }
                    else if (entity instanceof Amulet)
                    {
                        traverse(memory.get(AMULET_KEY), x, y, 0, level);
                    }
                }
            }
        }
    }

    private void initCache(String key)
    {
        int[][] thisCache = new int[xsize][ysize];
        for (int x=0; x < xsize; x++)
        {
            for (int y=0; y < ysize; y++)
            {
                thisCache[x][y] = Integer.MAX_VALUE;
            }
        }
        memory.put(key, thisCache);
    }

    /**
     * Stores depth if it beats the cell's current value, then recurses into each walkable straight
     * neighbour at depth+1. A cell can be overwritten several times as shorter paths arrive. Once
     * every source has been traversed, each cell holds its minimum step count. Without diagonals,
     * a source at (0,0) gives (1,1) the value 2. The recursion depth grows with the path length.
     */
    private void traverse(int[][] distances, int x, int y, int depth, int[][] levelInfo)
    {

        // Ends the recursion at cells that are already as close or closer.
        if (distances[x][y] > depth)
        {
            distances[x][y] = depth;
            // keep on spreading
            int alternateDepth = 1 + depth;
            // left
            if (x > 0)
            {
                if (levelInfo[x - 1][y] == 0)
                {
                    traverse(distances, x - 1, y, alternateDepth, levelInfo);
                }
            }
            // right
            if (x < xsize - 1)
            {
                if (levelInfo[x + 1][y] == 0)
                {
                    traverse(distances, x + 1, y, alternateDepth, levelInfo);
                }
            }
            // up
            if (y > 0)
            {
                if (levelInfo[x][y - 1] == 0)
                {
                    traverse(distances, x, y - 1, alternateDepth, levelInfo);
                }
            }
            // down
            if (y < ysize - 1)
            {
                if (levelInfo[x][y + 1] == 0)
                {
                    traverse(distances, x, y + 1, alternateDepth, levelInfo);
                }
            }
        }
    }

    /**
     * Rebuilds the mouse grid from one point; the start cell gets 0 even if it is blocked. The
     * coordinates must lie inside the grid.
     */
    public void markMousePosition(int xCoord, int yCoord)
    {
        mouseCache = new int[xsize][ysize];
        for (int x=0; x < xsize; x++)
        {
            for (int y=0; y < ysize; y++)
            {
                mouseCache[x][y] = Integer.MAX_VALUE;
            }
        }
        traverse(mouseCache, xCoord, yCoord, 0, this.levelInfo);
    }

    public int getDistanceToMousePosition(int xCoord, int yCoord)
    {
        return mouseCache == null ? Integer.MAX_VALUE : mouseCache[xCoord][yCoord];
    }

    /**
     * The mouse grid is not stored in memory, so it has to be read through
     * getDistanceToMousePosition.
     */
    public int get(String id, int x, int y)
    {
        int result = -1;
        int[][] thisCache = memory.get(id);
        if (thisCache != null)
        {
            if (x >= 0 && x < xsize && y >= 0 && y < ysize) result = thisCache[x][y];
        }
        // Stored distances are never negative, so -1 remains only for an unknown id or an
        // out-of-range cell.
        if (result == -1) result = Integer.MAX_VALUE;
        return result;
    }

    /**
     * Prints one line per x column: each distance mod 10, or * where the cell was never reached.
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
     * Reports walkable cells that the named grid never reached.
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
     * Rebuilds everything from the current content; the mouse grid is left as it was.
     */
    public void clear()
    {
        memory.clear();
        createCache();
    }

    /**
     * Does the same 3x3 scan as MoveCache, but has no validation callback and leaves (0,0) as the
     * result when no cell has a finite value; out-of-range cells read as MAX_VALUE and are
     * skipped.
     */
    public void getCoordinatesInDirectionOf(String id,
                                               final int x, final int y,
                                               boolean highestValue,
                                               int[] result)
    {
        int bestOne = highestValue ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        int besti = 0, bestj =0;
        for (int i=x-1; i < x+2; i++)
        {
            for (int j=y-1; j < y+2; j++)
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
        result[0] = besti;
        result[1] = bestj;
    }
}

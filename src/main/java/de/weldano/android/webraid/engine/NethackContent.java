/*
 * Generates a rooms-and-corridors level from the genome. It places a few room seeds that are not
 * too close together, then grows them as rectangles by random steps until eight growth attempts in
 * a row fail. It paints walls everywhere and floor inside the rooms. Finally it links the rooms
 * with a minimum spanning tree over squared seed distances, carving a stepped corridor for each
 * tree edge. The seed list, room list and distance matrix share indices throughout.
 */
package de.weldano.android.webraid.engine;

import android.graphics.Point;
import android.graphics.Rect;

import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.dungeongeneration.Sentence;
import de.weldano.android.webraid.engine.dungeongeneration.Word;
import de.weldano.android.webraid.engine.dungeongeneration.WordList;

import java.util.ArrayList;

/**
 * Nethack-style level: rooms connected by corridors.<br/>
 */
public class NethackContent extends AbstractLevelContent
{
    /**
     * The growth loop stops after this many failed growth attempts in a row.
     */
    private static final int LIMIT_OF_FAILED_ATTEMPTS = 8;

    public NethackContent(Sentence sentence, WordList creepsAndStuff,
                          Word biggest, DungeonStatusCallback dungeonStatusCallback)
            throws PatheticSentenceException
    {
        super(sentence, creepsAndStuff, biggest, dungeonStatusCallback);
    }

    protected void build() throws PatheticSentenceException
    {
        ArrayList<Point> points = new ArrayList<Point>();
        ArrayList<Rect> rooms = new ArrayList<Rect>();
        // The genome value mod 4 plus 3, so 3 to 6 seed attempts when the value is non-negative.
        int roomCount = (genome.get0To25() % 4) + 3;
        int roomsRealCount = 0;

        // Seeds start at x 1 and y 5; xmax and ymax bound the random part passed to getValue.
        int xmin = 1, ymin= 5, xmax = xsize-2, ymax = ysize-10;

        for (int i=0; i < roomCount; i++)
        {
            int currx = genome.getValue(xmax) + xmin;
            int curry = genome.getValue(ymax) + ymin;
            // A seed within Manhattan distance 3 of an earlier seed is dropped, so there may be
            // fewer rooms than attempts.
            if (!isTooClose(currx, curry, points))
            {
                points.add(new Point(currx, curry));
                // Starts as a 1x1 room; right and bottom are exclusive, as the painting loop below
                // treats them.
                Rect r = new Rect();
                r.left = currx;
                r.right = currx + 1;
                r.top = curry;
                r.bottom = curry+ 1;
                rooms.add(r);
                roomsRealCount++;
            }
        }
        // From here on roomCount is the number of real rooms, matching the sizes of both lists.
        roomCount = roomsRealCount;
        int failCount = 0;
        while (failCount < LIMIT_OF_FAILED_ATTEMPTS)
        {
            int currIndex = genome.getValue(roomCount);
            Rect r = rooms.get(currIndex);
            boolean grow10 = false;
            boolean grow01 = false;
            int val = genome.get0To25();
            // Bit 0 of val selects horizontal growth and bit 1 vertical; if neither is set, both
            // apply. With val 6, 6%2 is 0 and (6/2)%2 is 1, so only vertical; val 4 gives both.
            if (val % 2 == 1) grow10 = true;
            if ((val / 2) % 2 == 1) grow01 = true;
            if (!grow10 && ! grow01)
            {
                grow01 = true;
                grow10 = true;
            }
            // 10 on | off
            // 01 on | off
            // 11

            int currleft = r.left;
            int currright = r.right;
            int currtop = r.top;
            int currbottom = r.bottom;
            if (grow10)
            {
                // Growth adds one cell on each side of an axis, so the seed stays at the room's
                // centre.
                currleft--;
                currright++;
            }
            if (grow01)
            {
                currtop--;
                currbottom++;
            }
            // fail if
            // outside dungeon
            boolean failed = false;
            if (currleft < 0 || currright >= xsize || currtop < 0 || currbottom >= ysize)
            {
                failed = true;
            }
            else
            {
                // full grown room would hit neighbour
                for (int i=0; i < roomCount && !failed; i++)
                {
                    if (i != currIndex)
                    {
                        Rect nbr = rooms.get(i);
                        // The grown rectangle, padded by one cell on every side, must not
                        // intersect any other room, which keeps a wall between rooms.
                        if (nbr.intersects(currleft -1, currtop-1, currright+1, currbottom + 1))
                        {
                            failed = true;
                        }
                    }
                }
            }
            if (failed)
            {
                failCount++;
            }
            else
            {
                // The counter resets on success, so growth ends only after eight consecutive
                // failures.
                failCount = 0;
                r.left = currleft;
                r.right = currright;
                r.top = currtop;
                r.bottom = currbottom;
            }
        }
        Background floor = design.getRoomLevelObject();
        Background wall = design.getWallLevelObject();
        Background corridor = design.getPassageLevelObject();

        // Everything starts as wall, and the room interiors are then painted with floor.
        for (int i=0; i < xsize; i++)
        {
            for (int j=0; j < ysize; j++)
            {
                setBackgroundAt(i, j, wall);
            }
        }
        for (Rect room: rooms)
        {
            // Right and bottom are exclusive; the bounds test keeps painting inside the grid.
            for (int i=room.left; i < room.right; i++)
            {
                for (int j= room.top; j < room.bottom; j++)
                {
                    if (i >= 0 && j >= 0 && i < xsize && j < ysize) setBackgroundAt(i, j, floor);
                }
            }
        }
        // Squared Euclidean distances between seeds keep the arithmetic in integers and preserve
        // the order; seeds (2,5) and (5,9) give 9+16=25.
        int[][] distsquare = new int[roomCount][roomCount];
        int mini = 0, minj = 0;
        int mindist = Integer.MAX_VALUE;

        for (int i=0; i < roomCount; i++)
        {
            Point p1 = points.get(i);
            for (int j=0; j < i; j++)
            {
                Point p2 = points.get(j);
                int dx = p1.x - p2.x;
                int dy = p1.y - p2.y;
                int dist = dx *dx + dy * dy;
                distsquare[i][j] = dist;
                distsquare[j][i] = dist;
                // The closest pair becomes the first edge of the tree.
                if (mindist > dist)
                {
                    mindist = dist;
                    mini = i;
                    minj = j;
                }
            }
            distsquare[i][i] = 0;
        }
        // Prim-style spanning tree: start from the closest pair, then repeatedly attach the
        // nearest unconnected room to any connected one. connectedCount counts them, and
        // roomCount-1 corridors are dug.
        boolean[] connected = new boolean[roomCount];
        // Start cheapest connection
        connected[mini] = true;
        connected[minj] = true;
        int connectedCount = 2;

        connectRooms(points.get(mini), rooms.get(mini), points.get(minj), rooms.get(minj), floor, corridor);
        while (connectedCount < roomCount)
        {
            mindist = Integer.MAX_VALUE;
            for (int i=0; i < roomCount; i++)
            {
                if (connected[i])
                {
                    for (int j=0; j < roomCount; j++)
                    {
                        if (!connected[j])
                        {
                            int currdist = distsquare[i][j];
                            if (currdist < mindist)
                            {
                                mindist = currdist;
                                mini = i;
                                minj = j;
                            }
                        }
                    }
                }
            }
            // Digs the corridor for the chosen pair, then marks the newly joined room as
            // connected.
            connectRooms(points.get(mini), rooms.get(mini),
                    points.get(minj), rooms.get(minj), floor, corridor);
            connected[minj] = true;
            connectedCount++;
        }
    }

    /**
     * Walks from one room's seed toward the other's, one cell per step along the axis with the
     * larger remaining gap, taking x on ties. It carves corridor into every cell that is not
     * already floor, so room interiors stay floor. From (0,0) to (3,1) it steps to (1,0) and
     * (2,0), then the tie dx=1, dy=1 steps x to (3,0), then y to (3,1). The start cell is skipped
     * because it is a seed and already floor.
     */
    private void connectRooms(Point current, Rect currentRoom,
                              Point nearest, Rect nearestRoom,
                              Background floor,
                              Background corr)
    {
        int currx = current.x;
        int curry = current.y;
        int targetx = nearest.x;
        int targety = nearest.y;
        while (currx != targetx || curry != targety)
        {
            int dx = targetx - currx;
            int dy = targety - curry;
            int adx = Math.abs(dx);
            int ady = Math.abs(dy);
            int ddx = 0, ddy = 0;
            if (adx < ady)
            {
                if (dy < 0) ddy = -1;
                else ddy = 1;
            }
            else
            {
                if (dx < 0) ddx = -1;
                else ddx = 1;
            }
            currx += ddx;
            curry += ddy;
            int index = coordToIndex(currx, curry);
            if (this.background[index] == null || this.background[index] != floor)
            {
                setBackgroundAt(currx, curry, corr);
            }
        }
    }

    /**
     * Returns true if any existing seed lies within Manhattan distance 3; (10,10) against (12,11)
     * sums to 3, so it is too close.
     */
    private boolean isTooClose(int currx, int curry, ArrayList<Point> points)
    {
        boolean result = false;
        for (Point pCmp: points)
        {
            int dx = Math.abs(currx - pCmp.x);
            int dy = Math.abs(curry - pCmp.y);
            if (dx + dy < 4)
            {
                result = true;
                break;
            }
        }
        return result;
    }
}

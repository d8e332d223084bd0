/*
 * Walks grid positions in a square spiral outward from a start point. It turns clockwise (up,
 * right, down, left in screen coordinates) with leg lengths 1, 1, 2, 2, 3, 3 and so on. Callers
 * read getX/getY while hasValue is true, then call next. Iteration ends at the first step that
 * leaves the grid.
 */
package de.weldano.android.webraid.engine;

public class SnailIterator {
	private int x;
	private int y;
	private int xsize;
	private int ysize;
	private int dx;
	private int dy;
	private int n;
	private int step;
	private int count;
	private boolean finished;

	public SnailIterator(int x, int y, int xsize, int ysize) {
		this.x = x;
		this.y = y;
		this.xsize = xsize;
		this.ysize = ysize;
		dx = 0;
		dy = -1;
		n = 1;
		step = 0;
		count = 0;
		finished = x < 0 || x >= xsize || y < 0 || y >= ysize;
	}

	public boolean hasValue() {
		return !finished;
	}

	public void next() {
		if (step >= n) {
			turnRight();
			step = 1;
			count++;
			// Every second turn makes the legs one step longer.
			if (count == 2) {
				count = 0;
				n++;
			}
		} else {
			step++;
		}
		x += dx;
		y += dy;
		finished = x < 0 || x >= xsize || y < 0 || y >= ysize;
	}

	private void turnRight() {
		// Rotates (dx,dy) to (-dy,dx): (0,-1) becomes (1,0), then (0,1), then (-1,0).
		int xx = dx;
		int yy = dy;
		if (xx != 0)
			dx = 0;
		else
			dx = -yy;
		if (yy != 0)
			dy = 0;
		else
			dy = xx;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	int getDX() {
		return dx;
	}

	int getDY() {
		return dy;
	}
}

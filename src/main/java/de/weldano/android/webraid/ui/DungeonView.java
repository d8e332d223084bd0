/*
 * Debug view of a level tree. In tree mode each level is a coloured bar, and its children split
 * its width in the row below. In grid mode one level is drawn as coloured cells with entity
 * initials. Every draw rebuilds two parallel lists of hit rectangles and their objects, then swaps
 * them in under a lock. Touches are tested against the lists from the last completed draw: a short
 * touch switches mode, and a touch held over a second opens an info dialog for the touched object.
 */
package de.weldano.android.webraid.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.entity.DungeonEntity;

import java.util.ArrayList;

/**
 * Enthaelt Anzeige fuer das Dungeon.
 */
public class DungeonView extends View {
	/**
	 * Height in px of one tree row. drawLevel also uses it to place entity letters within a cell.
	 */
	private static final int TREE_RECT_HEIGHT = 20;

	/**
	 * Level being shown: the root of the drawn tree in tree mode, or the chosen level in grid
	 * mode.
	 */
	private Level level = null;

	/**
	 * Level passed to setLevel. A short touch in grid mode goes back to it.
	 */
	private Level root = null;

	private boolean treeView = true;

	/**
	 * Stays -1 until the first onDraw, which takes the size from the canvas once and keeps it for
	 * later frames.
	 */
	private int height = -1;

	private int width = -1;

	/**
	 * Index i of this list and of activeObjects describe the same thing: a rectangle and the
	 * Level, entity or background drawn there.
	 */
	private ArrayList<RectF> activeObjectRects = new ArrayList<RectF>();

	private ArrayList<Object> activeObjects = new ArrayList<Object>();

	/**
	 * Time of the last ACTION_DOWN in milliseconds, used to tell a long touch from a short one.
	 */
	long touchTime = 0;

	public DungeonView(Context c, AttributeSet as) {
		super(c, as);

		setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return handleTouch(event);
			}
		});
	}

	/**
	 * On release, the first rectangle holding the point decides the object, which stays null if
	 * nothing was hit. Actions other than down and up return false and so are not consumed.
	 */
	protected boolean handleTouch(MotionEvent event) {
		boolean rc = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			long delta = System.currentTimeMillis() - touchTime;
			float x = event.getX();
			float y = event.getY();
			boolean found = false;
			Object o = null;
			for (int i = 0; i < activeObjectRects.size() && !found; i++) {
				RectF rect = activeObjectRects.get(i);
				if (rect.contains(x, y)) {
					found = true;
					o = activeObjects.get(i);
				}
			}
			// Example: down at 0 ms and up at 1200 ms gives 1200 > 1000, a long touch. Exactly
			// 1000 ms still counts as short.
			if (delta > 1000) {
				handleLongTouch(o);
			} else {
				handleShortTouch(o);
			}
		} else {
			rc = false;
		}
		return rc;
	}

	/**
	 * In tree view the touched object is taken as the level to show as a grid, and a touch beside
	 * every level does nothing; in grid view any short touch returns to the root tree.
	 */
	private void handleShortTouch(Object obj) {
		if (treeView && obj == null) {
			return;
		}
		if (treeView) {
			// In tree mode the lists hold only Level objects, because recDrawTreeView adds nothing
			// else, so the cast holds.
			level = (Level) obj;
			treeView = false;
			invalidate();
		} else {
			level = root;
			treeView = true;
			invalidate();
		}
	}

	/**
	 * A long touch on nothing does nothing. Otherwise tree mode shows level data, and grid mode
	 * picks a dialog by the touched object's type.
	 */
	private void handleLongTouch(Object obj) {
		if (obj != null) {
			if (treeView) {
				showLevelDialog((Level) obj);
			} else {
				if (obj instanceof Background) {
					showBackgroundDialog((Background) obj);
				} else if (obj instanceof DungeonEntity) {
					showEntityDialog((DungeonEntity) obj);
				}

			}
		}
	}

	/**
	 * Message layout: size x/y, then child count / descendants, then the four values
	 * getLevelStatistics writes into the array.
	 */
	private void showLevelDialog(Level l) {
		StringBuilder b = new StringBuilder();
		b.append("Level size=");
		b.append(l.getContent().getXSize());
		b.append("/");
		b.append(l.getContent().getYSize());
		b.append(" c/d ");
		b.append(l.getChildren().size());
		b.append("/");
		b.append(l.getDescendants());
		int[] stats = new int[4];
		l.getContent().getLevelStatistics(stats);
		b.append(" stats ");
		for (int i = 0; i < 4; i++) {
			if (i > 0)
				b.append("/");
			b.append(stats[i]);
		}
		showDialog(b.toString());
	}

	private void showDialog(String string) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(string).setCancelable(true).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showBackgroundDialog(Background obj) {
		showDialog("Background key " + obj.getKey() + " gfx " + obj.getGfxKey()
				+ " desc " + obj.getDescription());
	}

	private void showEntityDialog(DungeonEntity obj) {
		showDialog("Entity kind " + obj.getWord().getKind().name() + " level "
				+ obj.getWord().getValue() + " name " + obj.getName()
				+ " word " + obj.getWord().getText());
	}

	/**
	 * Resets both the shown level and the root but leaves the mode unchanged, so in grid mode the
	 * new level is drawn as a grid.
	 */
	public void setLevel(Level level) {
		this.level = level;
		root = level;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (level != null) {
			if (height == -1) {
				height = canvas.getHeight();
				width = canvas.getWidth();
			}
			if (this.treeView) {
				drawTreeView(canvas);
			} else {
				drawLevel(canvas);
			}
		}
	}

	/**
	 * Paints the background black, then draws from the full width at y = 0. If an exception is
	 * logged, the swap is skipped and touches keep using the previous lists.
	 */
	private void drawTreeView(Canvas canvas) {
		try {
			ArrayList<RectF> newRect = new ArrayList<RectF>();
			ArrayList<Object> newObj = new ArrayList<Object>();

			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			canvas.drawPaint(paint);
			paint.setColor(Color.BLUE);
			recDrawTreeView(canvas, 0, width, 0, level, newRect, newObj, paint);

			synchronized (this) {
				activeObjectRects = newRect;
				activeObjects = newObj;
			}
		} catch (Exception e) {
			Log.e("DUNGEONVIEW", "Error Rendering Level Tree", e);
		}
	}

	/**
	 * Draws one bar per level, depth first, with a new random colour on each draw. The rectangle
	 * is inset 1 px on the left and 2 px on the right and bottom to leave gaps. Child i starts at
	 * x + width*i/num and is width/num wide. Example: width 100 with 7 children gives starts 0,
	 * 14, 28, 42, 57, 71, 85, each 14 wide.
	 */
	private void recDrawTreeView(Canvas canvas, int x, int width, int y,
			Level lev, ArrayList<RectF> newRect, ArrayList<Object> newObj,
			Paint paint) {
		// Rows that would start within one row height of the bottom are neither drawn nor
		// touchable. With height 800, the last row drawn starts at y = 760.
		if (y >= height - TREE_RECT_HEIGHT)
			return;
		int r = (int) (Math.random() * 256);
		int g = (int) (Math.random() * 256);
		int b = (int) (Math.random() * 256);
		paint.setColor(Color.rgb(r, g, b));
		RectF rectF = new RectF(x + 1, y, x + width - 2, y + TREE_RECT_HEIGHT
				- 2);
		canvas.drawRect(rectF, paint);
		newRect.add(rectF);
		newObj.add(lev);
		ArrayList<Level> children = lev.getChildren();
		int num = children.size();
		if (!children.isEmpty()) {
			int i = 0;
			int newWidth = width / num;
			for (Level l : children) {
				int newX = x + (width * i) / num;
				i++;
				recDrawTreeView(canvas, newX, newWidth, y + TREE_RECT_HEIGHT,
						l, newRect, newObj, paint);
			}
		}
	}

	/**
	 * Paints white, leaves a 10 px margin, and colours each cell red when there is no background,
	 * green when it is walkable, and grey otherwise. A zero size throws in the integer division,
	 * and the catch logs it.
	 */
	private void drawLevel(Canvas canvas) {
		try {
			ArrayList<RectF> newRect = new ArrayList<RectF>();
			ArrayList<Object> newObj = new ArrayList<Object>();

			AbstractLevelContent content = level.getContent();

			int xsize = content.getXSize();
			int ysize = content.getYSize();
			Paint paint = new Paint();
			FontMetrics fm = paint.getFontMetrics();
			float fontTop = fm.top;

			paint.setColor(Color.WHITE);
			canvas.drawPaint(paint);
			// These locals hide the fields and are read from the canvas every frame.
			int width = canvas.getWidth() - 10;
			int height = canvas.getHeight() - 10;
			int xdelta = width / xsize;
			int ydelta = height / ysize;

			for (int x = 0; x < xsize; x++) {
				for (int y = 0; y < ysize; y++) {
					// Example: width 470 and xsize 10 give xdelta 47, and cell x = 3 starts at
					// 141.
					int xx = (x * width) / xsize;
					int yy = (y * height) / ysize;

					Background bg = content.getBackgroundAt(x, y);
					DungeonEntity e = content.getEntityAt(x, y);

					if (bg == null) {
						paint.setColor(Color.RED);
						canvas.drawRect(xx, yy, xx + xdelta, yy + ydelta, paint);
					} else {
						if (bg.canBeWalkedOn()) {
							paint.setColor(Color.GREEN);
						} else {
							paint.setColor(Color.GRAY);
						}
						canvas.drawRect(xx, yy, xx + xdelta, yy + ydelta, paint);
					}
					if (e != null) {
						paint.setColor(Color.BLACK);
						// The first letter of the name is drawn twice, first in black shifted 1 px
						// right as a shadow, then in the entity's colour. Since fm.top is
						// negative, the baseline sits within the top of the cell.
						canvas.drawText(
								Character.toString(e.getName().charAt(0)),
								xx + 1, yy + TREE_RECT_HEIGHT + fontTop, paint);
						paint.setColor(e.getElementColor());
						canvas.drawText(
								Character.toString(e.getName().charAt(0)), xx,
								yy + TREE_RECT_HEIGHT + fontTop, paint);
						// Each cell adds one rectangle. Its object is the entity if there is one,
						// otherwise the background, which may be null.
						newRect.add(new RectF(xx, yy, xx + xdelta, yy + ydelta));
						newObj.add(e);
					} else {
						newRect.add(new RectF(xx, yy, xx + xdelta, yy + ydelta));
						newObj.add(bg);
					}

				}
			}

			synchronized (this) {
				activeObjectRects = newRect;
				activeObjects = newObj;
			}
		} catch (Exception e) {
			Log.e("DUNGEONVIEW", "Exception rendering level", e);
		}

	}
}

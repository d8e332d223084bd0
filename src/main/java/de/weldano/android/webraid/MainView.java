package de.weldano.android.webraid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.weldano.android.webraid.engine.AbstractLevelContent;
import de.weldano.android.webraid.engine.Level;
import de.weldano.android.webraid.engine.anim.AnimListener;
import de.weldano.android.webraid.engine.anim.AnimationProperties;
import de.weldano.android.webraid.engine.anim.AnimationScheduler;
import de.weldano.android.webraid.engine.background.Background;
import de.weldano.android.webraid.engine.background.Stairs;
import de.weldano.android.webraid.engine.entity.Amulet;
import de.weldano.android.webraid.engine.entity.Armor;
import de.weldano.android.webraid.engine.entity.Arrow;
import de.weldano.android.webraid.engine.entity.Book;
import de.weldano.android.webraid.engine.entity.Bow;
import de.weldano.android.webraid.engine.entity.CreatureCharacter;
import de.weldano.android.webraid.engine.entity.DungeonEntity;
import de.weldano.android.webraid.engine.entity.Grease;
import de.weldano.android.webraid.engine.entity.Player;
import de.weldano.android.webraid.engine.entity.Treasure;
import de.weldano.android.webraid.engine.entity.Weapon;
import de.weldano.android.webraid.social.AchievementIds;
import de.weldano.android.webraid.social.SwarmManager;
import de.weldano.android.webraid.ui.AnimationCallback;
import de.weldano.android.webraid.ui.AnimationController;
import de.weldano.android.webraid.ui.BitmapCache;
import de.weldano.android.webraid.ui.ClimbingImageAnimation;

import java.util.ArrayList;

/**
 * This class displays the currently loaded dungeon level.<br>
 * It can also scroll, zoom and play animations. The latter is done
 * by the {@link AnimationController}.
 */
public class MainView extends View implements AnimationCallback, AnimListener {

    /**
     * Default height in pixels when no height is specified.
     */
    public final static int DREAM_HEIGHT = 400;

    /**
     * Default width in pixels when no width is specified.
     */
    public final static int DREAM_WIDTH = 400;

    /**
     * The current tile size on display in pixels
     * @see #densityFactor
     */
    public int tileSize = 16;

    /**
     * The screen density factor.<br>
     * The default tile size is multiplied with it, and the bitmap scaling
     * in {@link #init()} is divided by it.
     */
    public float densityFactor = 1;

    /**
     * The display level to show
     */
    private Level level;

    /**
     * The controller that performs animations
     */
    private AnimationController controller;

    /**
     * The paint used for all standard drawing
     */
    private Paint paint;

    /**
     * A paint for shadow lines
     */
    private Paint shadowPaint;

    /**
     * Ratio of the tile size to the 64 pixel tile bitmaps
     * @see #init()
     */
    public float tileCompression = tileSize / 64f;
    /**
     * Used for the current pinch change
     * @see #setPinchDelta(float)
     */
    private float tempCompression = 1f;

    /**
     * This position is used as the center position when drawing the dungeon.<br>
     * It is needed for moving the display by scrolling.
     */
    private int centerX = -1;

    /**
     * @see #centerX
     * @see #onDraw(Canvas)
     */
    private int centerY = -1;

    /**
     * The smallest dungeon x coordinate currently on display
     */
    private int minX = -1;

    /**
     * The smallest dungeon y coordinate currently on display
     */
    private int minY = -1;

    /**
     * Last event when the user moved a finger across the screen.
     * <p>This is used to add left-over scrolling from the previous invokation
     * to the next one, so the player can scroll pixel-wise.
     * </p>
     * @see #scrollView(float, float, long)
     * @see #leftoverX
     * @see #leftoverY
     */
    private long lastEventStartTime = 0;
    private float leftoverX = 0;
    private float leftoverY = 0;

    /**
     * Scales the tile bitmaps to the current tile size
     * @see #init()
     */
    private Matrix matrix;

    /**
     * The clip bounds of the canvas
     * @see #onDraw(Canvas)
     */
    private Rect rect;

    /**
     * Used for spells and similar
     */
    private Animation spellAnimation = null;

    public MainView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor used for inflation
     */
    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor and again after each tile size change. It rebuilds the matrix
     * and paints; the animation controller is made once and keeps its running animations.
     */
    private void init() {

        // enforce a minimum tile size
        if (tileSize < 4) {
            tileSize = 4;
            tileCompression = tileSize / 64f;
        }
        this.matrix = new Matrix();
        this.rect = new Rect();
        this.paint = new Paint();
        // Tile bitmaps are 64 pixels. With tileSize 16 and densityFactor 1 the scale is 0.25. With
        // densityFactor 2 and tileSize 32 it is 0.5 / 2 = 0.25. A pinch in progress scales by its
        // factor too, as tileSize does.
        this.matrix.postScale(tileCompression * tempCompression / densityFactor, tileCompression * tempCompression / densityFactor);
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(Color.argb(128, 50, 50, 50));
        if (this.controller == null) {
            this.controller = new AnimationController(this);
        }
        AnimationScheduler.getInstance().registerListener(this);

        BitmapCache.setResources(getResources());
        // Cleared whenever the matrix is rebuilt, so cache entries match the current scale.
        BitmapCache.clear();
        ClimbingImageAnimation.setMatrix(matrix);
    }

    /**
     * Scroll distances arrive in pixels but the center moves in whole tiles. The remainder is
     * carried over only while eventStartTime stays the same, so a slow drag still moves the view.
     * The int cast truncates toward zero, so negative distances keep a negative remainder. Needs a
     * level to be set.
     */
    protected void scrollView(float distanceX, float distanceY, long eventStartTime) {
        // A new gesture discards the previous remainder instead of adding it.
        if (eventStartTime == lastEventStartTime) {
            distanceX += leftoverX;
            distanceY += leftoverY;
        }
        int deltax = (int) (distanceX / tileSize);
        int deltay = (int) (distanceY / tileSize);

        // calculate left-over pixels to be added during the next event
        lastEventStartTime = eventStartTime;
        // With tileSize 16 and a distance of 40: deltax is 2 and the leftover is 8. A following 10
        // in the same gesture becomes 18, giving 1 more tile and a leftover of 2.
        leftoverX = distanceX - deltax * tileSize;
        leftoverY = distanceY - deltay * tileSize;

        centerX += deltax;
        centerY += deltay;
        // Clamp the center to the level bounds, 0 to size - 1.
        if (centerX < 0) {
            centerX = 0;
        } else if (centerX >= level.getContent().getXSize()) {
            centerX = level.getContent().getXSize() - 1;
        }
        if (centerY < 0) {
            centerY = 0;
        } else if (centerY >= level.getContent().getYSize()) {
            centerY = level.getContent().getYSize() - 1;
        }
        invalidate();
    }

    public void setLevel(Level level) {
        if (this.level != null) {
            // Removes the player from the old level's content before switching.
            this.level.getContent().removePlayer();
        }
        this.level = level;
        // Resets to the -1 sentinel so the next draw recenters on the player in the new level.
        this.centerX = -1;
        this.centerY = -1;

        // achievements
        int depth = level.getDepth();
        // Only the highest reached depth threshold is unlocked per call. Depths below 10 unlock
        // nothing.
        if (depth >= 60) {
            SwarmManager.getInstance().unlockAchievement(AchievementIds.THE_HEART_OF_DARKNESS);
        } else if (depth >= 40) {
            SwarmManager.getInstance().unlockAchievement(AchievementIds.DEEP_DARKNESS);
        } else if (depth >= 20) {
            SwarmManager.getInstance().unlockAchievement(AchievementIds.DARKNESS);
        } else if (depth >= 10) {
            SwarmManager.getInstance().unlockAchievement(AchievementIds.DUSK);
        }

        invalidate();
    }

    /**
     * Returns the level displayed by this view
     */
    public Level getLevel() {
        return level;
    }

    public int getTileSize() {
        return tileSize;
    }

    public void setTileSize(int newTileSize) {
        tileSize = newTileSize;
        tileCompression = tileSize / 64f;
        // A fixed tile size ends any pinch scaling in progress.
        tempCompression = 1;
        BitmapCache.clear();
        init();
        invalidate();
    }

    public void onPause(SharedPreferences prefs) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("TILE_SIZE", tileSize);
        edit.commit();
    }

    public void onResume(SharedPreferences prefs) {
        int ts = prefs.getInt("TILE_SIZE", -1);
        // -1 means no tile size was saved yet, so the current one is kept.
        if (ts != -1) {
            setTileSize(ts);
        }
    }

    /**
     * Called by the user pinching in/out
     * @param zoomlevel
     */
    public void setPinch(float zoomlevel) {
        // Commits a finished pinch. With tileCompression 0.25 and a zoom level of 1.5 it becomes
        // 0.375, and tileSize becomes 24 after truncation.
        tileCompression *= zoomlevel;
        tileSize = (int) (64f * tileCompression);
        tempCompression = 1;
        BitmapCache.clear();
        init();
        invalidate();
    }

    /**
     * Called by the user <i>during</i> pinching in/out
     * <p>
     * The scale as given is multiplied with (not added to) the previous
     * value of <i>this</i>
     * </p>
     * @param zoomLevelSinceLast
     */
    public void setPinchDelta(float zoomLevelSinceLast) {
        // During a pinch the factor accumulates in tempCompression while tileCompression stays
        // unchanged until setPinch. Deltas of 1.2 then 1.25 give 1.5, and with tileCompression
        // 0.25 that is tileSize 24.
        tempCompression *= zoomLevelSinceLast;
        tileSize = (int) (64f * tileCompression * tempCompression);
        BitmapCache.clear();
        init();
        invalidate();
    }

    public void setDensityFactor(float factor) {
        densityFactor = factor;
        // Resets the tile size to 16 density-scaled pixels, dropping any zoom.
        tileSize = (int) (16f * factor);
        tileCompression = tileSize / 64f;
        init();
    }

    public void zoom(boolean in) {
        if (in) {
            // Doubling is allowed below 64, so a pinched size of 40 can become 80.
            if (tileSize < 64) {
                setTileSize(tileSize * 2);
            }
        } else {
            // Halving stops once the size is 8 or less, so 16 becomes 8 but 8 stays.
            if (tileSize > 8) {
                setTileSize(tileSize / 2);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (super.isInEditMode()) {
            return;
        }

        if (level == null) {
            return;
        }

        AbstractLevelContent content = level.getContent();

        int width = getWidth();
        int height = getHeight();

        // A center of -1 (set by setLevel) means no one has scrolled yet, so the view centers on
        // the player.
        if (centerX == -1) {
            centerX = content.getPlayerX();
            centerY = content.getPlayerY();
        }

        canvas.getClipBounds(rect);

        int xNumOfTiles = width / tileSize; // number of tiles that fit horizontally in the view
        int yNumOfTiles = height / tileSize; // number of tiles that fit vertically in the view

        // An odd number of tiles, 2 * delta + 1, is drawn around the center. Width 400 with
        // tileSize 16 gives 25 tiles and a delta of 12. A width of 384 gives 24 fitting tiles but
        // delta 11, so only 23 are drawn.
        int xDelta = (xNumOfTiles - 1) / 2;
        int yDelta = (yNumOfTiles - 1) / 2;

        // set the corresponding coordinates, so a creature can be conveniently picked
        this.minX = centerX - xDelta;
        this.minY = centerY - yDelta;

        int xoff = 0;
        int yoff = 0;

        for (int y = centerY - yDelta; y <= centerY + yDelta; y++) {
            xoff = 0;
            for (int x = centerX - xDelta; x <= centerX + xDelta; x++) {
                int resourceKey;
                Background background = content.getBackgroundAt(x, y);
                if (background != null) {
                    resourceKey = background.getGfxKey();
                    if (background instanceof Stairs) {
                        // We draw the stairs a little differently:
                        // the passage floor is drawn first and the stairs
                        // are drawn on top of it
                        int belowKey = content.getLevelDesign().getPassageLevelObject().getGfxKey();
                        Bitmap bitmap = getBitmapFromCache(belowKey);
                        canvas.drawBitmap(bitmap, xoff * tileSize, yoff * tileSize, paint);
                    }
                } else {
                    // Cells with no background, including those outside the level, show the void
                    // bitmap.
                    resourceKey = R.drawable.thevoid;
                }

                // Order per cell: floor, wall shadow, entity, then animations. Later steps paint
                // over earlier ones.
                Bitmap bitmap = getBitmapFromCache(resourceKey);
                canvas.drawBitmap(bitmap, xoff * tileSize, yoff * tileSize, paint);

                if (background != null && background.canBeWalkedOn()) {
                    // this piece can be walked on
                    // draw border around neighbor walls, as if there were a shadow coming from it
                    drawNeighborWallShadow(content, x, y, xoff, yoff, canvas);
                }

                DungeonEntity entity = content.getEntityAt(x, y);
                if (entity != null) {

                    // First matching type wins, so the order of these checks matters for
                    // subclasses.
                    if (entity instanceof Player) {
                        resourceKey = R.drawable.player;
                    } else if (entity instanceof Weapon) {
                        resourceKey = R.drawable.weapon;
                    } else if (entity instanceof Armor) {
                        resourceKey = R.drawable.armor;
                    } else if (entity instanceof Amulet) {
                        resourceKey = R.drawable.amulet;
                    } else if (entity instanceof Treasure) {
                        resourceKey = R.drawable.treasure;
                    } else if (entity instanceof Book) {
                        resourceKey = R.drawable.book;
                    } else if (entity instanceof Bow) {
                        resourceKey = R.drawable.bow;
                    } else if (entity instanceof Arrow) {
                        resourceKey = R.drawable.arrow;
                    } else if (entity instanceof Grease) {
                        // grease and magic grease
                        if (((Grease) entity).getLevel() > 0) {
                            resourceKey = R.drawable.magicgrease;
                        } else {
                            resourceKey = R.drawable.grease;
                        }
                    } else {

                        // non-player, non-item
                        // draw the creature character-specific picture
                        CreatureCharacter character = entity.getWord().getCharacter();
                        switch (character) {
                            case MadBeast:
                                resourceKey = R.drawable.madbeast;
                                break;
                            case Warrior:
                                resourceKey = R.drawable.warrior;
                                break;
                            case Hunter:
                                resourceKey = R.drawable.hunter;
                                break;
                            case Guard:
                                resourceKey = R.drawable.guard;
                                break;
                            case Collector:
                                resourceKey = R.drawable.collector;
                                break;
                            case Coward:
                                resourceKey = R.drawable.coward;
                                break;
                            case Peacekeeper:
                                resourceKey = R.drawable.peacekeeper;
                                break;
                            case Follower:
                                resourceKey = R.drawable.follower;
                                break;
                            case WildBeast: // fallthrough
                            default:
                                // create the "default" monster
                                resourceKey = R.drawable.wildbeast;
                                break;
                        }
                    }
                    bitmap = getBitmapFromCache(resourceKey);
                    canvas.drawBitmap(bitmap, xoff * tileSize, yoff * tileSize, paint);
                }

                // Animations are painted per cell after the entity, so they appear on top of it.
                controller.perform(this, canvas, x, y, xoff, yoff);
                xoff++;
            }
            yoff++;
        }

        // Advances the animations once per frame, after all cells are drawn.
        controller.proceed();

    }

    private void drawNeighborWallShadow(AbstractLevelContent content, int x, int y, int xoff,
        int yoff, Canvas canvas) {
        // Only the top and left neighbours cast a shadow. A null neighbour, which happens off the
        // level, draws none.
        Background backgroundAbove = content.getBackgroundAt(x, y - 1);
        if (backgroundAbove != null && !backgroundAbove.canBeWalkedOn()) {
            canvas.drawLine(xoff * tileSize, yoff * tileSize, (xoff + 1) * tileSize, yoff
                * tileSize, shadowPaint);
        }
        Background backgroundLeft = content.getBackgroundAt(x - 1, y);
        if (backgroundLeft != null && !backgroundLeft.canBeWalkedOn()) {
            canvas.drawLine(xoff * tileSize, yoff * tileSize, xoff * tileSize, (yoff + 1) * tileSize,
                shadowPaint);
        }
    }

    /**
     * Gets the bitmap for the given resource; the cache is used if available
     */
    private Bitmap getBitmapFromCache(int resourceKey) {
        return BitmapCache.get(resourceKey, matrix);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = DREAM_WIDTH;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED falls back to 400. Otherwise the spec size is used as given, for both
        // AT_MOST and EXACTLY.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = DREAM_HEIGHT;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * This method converts the view point (x,y) to dungeon
     * coordinates by putting them in the out-array.<br>
     * This will be used to determine which creature is being clicked.
     * @see #onDraw(Canvas)
     * @param x The x view coordinate
     * @param y The y view coordinate
     * @param result Result, similar to a <code>return</code> array; must be of size two
     */
    public void getDungeonPoint(int x, int y, int[] result) {
        // Uses minX and minY from the last onDraw. With tileSize 16, view x 40 maps to minX + 2.
        result[0] = x / tileSize + minX;
        result[1] = y / tileSize + minY;
    }

    public void movePlayerIntoDirection(int x, int y) {
        AbstractLevelContent content = level.getContent();
        content.movePlayerIntoDirection(x, y);
        invalidate();
    }

    public void monsterAction() {
        level.getContent().monsterAction(level);
        // The move cache is cleared after the monsters act, so the next turn recomputes it.
        level.getMoveCache().clear();
        invalidate();
    }

    public void changeMagicForAllMonsters(Amulet amulet) {
        level.getContent().changeMagicForAllMonsters(amulet);
    }

    public void moveToCoordinates(int x, int y) {
        level.getContent().moveToCoordinates(x, y, level);
        invalidate();
    }

    public void playerHeal() {
        level.getContent().playerHeal(level);
        invalidate();
    }

    @Override
    public void doDrawing() {
        invalidate();
    }

    @Override
    public void paintAnimation(Canvas canvas, de.weldano.android.webraid.ui.Animation anim, int step,
        int gfxX, int gfxY) {

        // Important animations start the view-wide spell animation once, on their first step. It
        // is loaded lazily and then reused.
        if (step == 0) {
            if (anim.isImportant()) {

                // if not done already, load animation object
                if (spellAnimation == null) {
                    spellAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.magicanim);
                }

                startAnimation(spellAnimation);
            }
        }

        int x = tileSize * gfxX + anim.getXOffset(step);
        int y = tileSize * gfxY + anim.getYOffset(step);

        Paint paint = anim.getTextPaint(step);
        if (paint == null) {
            paint = anim.getDrawablePaint(step);
            // Bitmaps are drawn half a tile above the computed position.
            canvas.drawBitmap(anim.getDrawable(step), x, y - tileSize / 2, paint);
        } else {

            // Paints the text with a white copy offset up-left and a black copy offset down-right
            // for contrast. The animation's paint is changed in place, so its original color is
            // restored for the last pass.
            int color = paint.getColor();
            String textString = anim.getText(step);

            paint.setColor(Color.WHITE);
            canvas.drawText(textString, x - 1, y - 1, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(textString, x + 1, y + 1, paint);

            paint.setColor(color);
            canvas.drawText(textString, x, y, paint);
        }
    }

    @Override
    public void animAdded(int id, Point[] dungeonCoordinates, DungeonEntity[] entities,
        Background[] backgrounds, AnimationProperties props) {

        // Animations arriving before a level is set are dropped.
        if (level == null) {
            return;
        }

        ArrayList<Point> points = new ArrayList<Point>();
        if (dungeonCoordinates != null) {
            for (int i = 0; i < dungeonCoordinates.length; i++) {
                points.add(dungeonCoordinates[i]);
            }
        }

        int[] coordinates = new int[2];
        AbstractLevelContent content = level.getContent();

        if (entities != null) {
            for (int i = 0; i < entities.length; i++) {
                // Entities are resolved to their current location in the level at the time the
                // animation is added.
                content.getLocation(entities[i], coordinates);
                points.add(new Point(coordinates[0], coordinates[1]));
            }
        }

        if (backgrounds != null && backgrounds.length > 0) {
            // Backgrounds are only logged and contribute no points.
            Log.e("Webraid", "backgrounds not supported in animation yet");
        }

        controller.addAnimation(id, points, props);
    }
}

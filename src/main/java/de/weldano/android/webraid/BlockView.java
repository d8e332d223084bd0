/*
 * Draws a column of square blocks, one for each block the player holds, with a "+n" count
 * underneath for blocks that do not fit. The count lives in the Player singleton. setBlocks writes
 * it there and asks for a redraw, while getBlocks and onDraw read it back, so a change made
 * elsewhere in Player appears only on the next draw. Colours come from the BlockView styleable
 * when the view is inflated from XML.
 */
package de.weldano.android.webraid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import de.weldano.android.webraid.engine.entity.Player;

/**
 * Shows the current blocks as a column of cubes with an overflow count.
 */
public class BlockView extends View  {
    
    public static final int DREAM_WIDTH = 15;
    public static final int DREAM_HEIGHT = 100;
    
    private Paint paint = new Paint();
    private Paint bgpaint = new Paint();
    private Rect rect = new Rect();
    
    public BlockView(Context context) {
        super(context);

        init(null);
    }

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public BlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    /**
     * Stores the count in the shared Player instance, not in the view, then invalidates so that
     * onDraw picks it up.
     */
    public void setBlocks(int blocks) {
        Player.getInstance().setBlocks(blocks);
        invalidate();
    }

    public int getBlocks() {
        return Player.getInstance().getBlocks();
    }

    /**
     * Attribute 0 is the block colour and attribute 1 the background. Without attributes, as from
     * the one-argument constructor, both paints keep their defaults. The centre alignment is set
     * in both cases, because the overflow text is drawn at the view's horizontal middle.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BlockView);
            int blockColor = a.getColor(0, Color.BLUE);
            int backgroundColor = a.getColor(1, Color.BLACK);

            paint.setColor(blockColor);
            bgpaint.setColor(backgroundColor);
            a.recycle();
        }
        
        paint.setTextAlign(Align.CENTER);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The bottom 20 pixels are kept free for the overflow text.
        int textSpace = 20;

        int blocks = Player.getInstance().getBlocks();
        
        rect.left = 0;
        rect.top = 0;
        rect.right = getWidth();
        rect.bottom = getHeight();
        canvas.drawRect(rect, bgpaint);
        
        int origBottom = rect.bottom;
        int origLeft = rect.left;
        int origRight = rect.right;
        int origTop = rect.top;
        
        final int height = rect.bottom - rect.top;
        final int width = rect.right - rect.left;
        
        // Each block slot is a square as wide as the view, and the drawn block is half that size,
        // centred in its slot.
        final int cubeSize = width / 2;
        
        final int allCubeHeight = height - textSpace;
        
        // A zero width would divide by zero below, so only the background is drawn then.
        if (width != 0) {
            // Example: width 20 and height 100 leave 80 pixels for blocks, which gives 4 slots.
            // Each block is 10 pixels square and is inset 5 pixels from each side and from the top
            // of its slot.
            final int cubes = allCubeHeight / width;

            final int paintCubes;
            if (blocks < cubes) {
                paintCubes = blocks;
            } else {
                paintCubes = cubes;
            }
            
            rect.left += cubeSize / 2;
            rect.right -= cubeSize / 2;
            
            for (int i = 0; i < paintCubes; i++) {
                rect.top = i * width + origTop + cubeSize / 2;
                rect.bottom = rect.top + cubeSize;
                
                canvas.drawRect(rect, paint);
            }
            
            // With 4 slots and 6 blocks this shows "+2". With 4 or fewer blocks nothing is shown.
            int number = blocks - cubes;
            if (number > 0) {
                String text = "+" + Integer.toString(number);
                canvas.drawText(text, (origLeft + origRight) / 2, origBottom - 10, paint);
            }
        }
    }

    //region Measure
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only UNSPECIFIED falls back to 15 by 100. Both AT_MOST and EXACTLY take the full size
        // the parent offers.
        int widthResult;
        int widthSpecMode    = MeasureSpec.getMode(widthMeasureSpec);
        if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            widthResult = DREAM_WIDTH;
        } else {
            widthResult = MeasureSpec.getSize(widthMeasureSpec);
        }

        int heightResult;
        int heightSpecMode    = MeasureSpec.getMode(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightResult = DREAM_HEIGHT;
        } else {
            heightResult = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(widthResult, heightResult);
    }

    //endregion
    
    /**
     * Set test values.
     */
    public void init() {
        // Writes 5 blocks into the shared Player, so the value changes for every reader of Player,
        // not just this view.
        setBlocks(5);
    }
}

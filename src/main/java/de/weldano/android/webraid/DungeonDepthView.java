/*
 * Draws the dungeon as a filled column with its depth printed at the bottom. The current level is
 * marked by an inset bar in one of depth equal slots, with the level number centred in it.
 * setBarParameters only stores depth and level, and onDraw reads them on the next redraw. While
 * depth is 0, onDraw draws nothing. Colours and text settings come from the DungeonDepthView
 * styleable, so a view built without attributes keeps default paints and a text offset of 0.
 */
package de.weldano.android.webraid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DungeonDepthView extends View {
    
    public static final int DREAM_WIDTH = 15;
    public static final int DREAM_HEIGHT = 100;
    
    /**
     * Inset in pixels of the level bar from the column edges, and the lift of the depth text off
     * the bottom.
     */
    private static final int BORDER = 3;

    private Paint dungeonPaint = new Paint();
    private Paint levelPaint = new Paint();

    private Paint dungeonTextPaint = new Paint();
    private Paint levelTextPaint = new Paint();
    
    private int depth;
    private int level;
    private Rect rect = new Rect();

	private int textHeight;
	
	public DungeonDepthView(Context context) {
        super(context);

        init(null);
    }

    public DungeonDepthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public DungeonDepthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attribute indices: 0 is the column colour and 1 the bar colour. 2 and 3 are the depth
        // and level text colours. 4 and 5 are the level and depth text sizes, each defaulting to
        // 20 pixels.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DungeonDepthView);
            int dungeonColor = a.getColor(0, Color.GRAY);
            int levelColor = a.getColor(1, Color.RED);
            
            dungeonPaint.setColor(dungeonColor);
            levelPaint.setColor(levelColor);
            
            int dungeonTextColor = a.getColor(2, Color.BLACK);
            int levelTextColor = a.getColor(3, Color.WHITE);
            
            dungeonTextPaint.setColor(dungeonTextColor);
            levelTextPaint.setColor(levelTextColor);
            
            dungeonTextPaint.setAntiAlias(true);
            levelTextPaint.setAntiAlias(true);
            
            levelTextPaint.setTextAlign(Align.CENTER);
            dungeonTextPaint.setTextAlign(Align.CENTER);
            
            levelTextPaint.setTextSize(a.getDimension(4, 20));
            dungeonTextPaint.setTextSize(a.getDimension(5, 20));
            
            Rect bounds = new Rect();
            levelTextPaint.getTextBounds("5", 0, 1, bounds);
            textHeight = bounds.height();
            
            FontMetrics fm = levelTextPaint.getFontMetrics();
            // The ascent is negative, so onDraw subtracting half of it moves the level number's
            // baseline below the slot middle by half the glyph height.
            textHeight = (int) fm.ascent;
            a.recycle();
        }
    }

    /**
     * Only stores the values. Nothing is invalidated here, so they show on the next draw.
     */
    public void setBarParameters(int dungeonDepth, int currentLevel) {
        this.depth = dungeonDepth;
        this.level = currentLevel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Sample values for the layout editor, which has no game running to supply them.
        if (isInEditMode()) {
            level = 5;
            depth = 8;
        }
        
        // Guards the divisions by depth below.
        if (depth == 0) {
            return;
        }
        
        // The canvas clip bounds, rather than getWidth and getHeight, give the column area.
        canvas.getClipBounds(rect);
        
        canvas.drawRect(rect, dungeonPaint);
        canvas.drawText(Integer.toString(depth), rect.left + rect.width() / 2, rect.bottom - BORDER, dungeonTextPaint);
        
        // Level is 1-based and level 1 is the top slot. Multiplying before dividing keeps rounding
        // to one step. Example: height 160, depth 8, level 5 gives yoff 80 and slotHeight 20; the bar
        // spans 83 to 97 with BORDER 3.
        int yoff = (level - 1) * rect.height() / depth;
        int slotHeight = rect.height() / depth;
        
        canvas.drawRect(rect.left + BORDER, rect.top + yoff + BORDER, rect.right - BORDER, rect.top + yoff + slotHeight - BORDER, levelPaint);
        // Example: a slot from 80 to 100 has its middle at 90. With an ascent of -18 the baseline
        // lands at 99, so the digit sits centred in the slot.
        canvas.drawText(Integer.toString(level), rect.left + rect.width() / 2, rect.top + yoff + slotHeight / 2 - textHeight / 2, levelTextPaint);
    }

    //region Measure
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only UNSPECIFIED falls back to 15 by 100. Otherwise the parent's size is taken as given.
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
}

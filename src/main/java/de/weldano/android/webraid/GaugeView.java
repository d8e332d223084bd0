/*
 * Draws a vertical gauge that fills from the bottom in proportion to current over maximum, with
 * the rest in the background colour. setBarMaximum and setBarValue clamp their input, and only a
 * changed value triggers a redraw. Both start at 100, so the gauge is full until set.
 */
package de.weldano.android.webraid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the current status in terms of a gauge.
 */
public class GaugeView extends View {
    
    public static final int DREAM_WIDTH = 15;
    public static final int DREAM_HEIGHT = 100;
    
    private Paint paint = new Paint();
    private Paint bgpaint = new Paint();
    
    private int maximum = 100;
    private int current = 100;
    
    private Rect rect = new Rect();

    public GaugeView(Context context) {
        super(context);

        init(null);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public GaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GaugeView);
            int gaugeColor = a.getColor(0, Color.BLUE);
            int backgroundColor = a.getColor(1, Color.BLACK);

            paint.setColor(gaugeColor);
            bgpaint.setColor(backgroundColor);
            a.recycle();
        }
    }

    /**
     * Also forces the background to black, replacing any colour set from XML.
     */
    public void setBarColor(int barColor) {
        paint.setColor(barColor);
        bgpaint.setColor(Color.BLACK);
    }
    
    /**
     * Values below 1 become 1, which keeps the division in onDraw defined. Neither the current
     * value nor the display is updated here, so the new maximum takes effect on the next draw.
     */
    public void setBarMaximum(int maximum) {
        this.maximum  = maximum < 1 ? 1 : maximum;
    }
    
    /**
     * Clamps to the range 0 to maximum, so the maximum has to be set first or the value is cut to
     * the old one. Skipping an unchanged value avoids needless redraws.
     */
    public void setBarValue(int value) {
        if (value < 0) {
            value = 0;
        } else if (value > maximum) {
            value = maximum;
        }
        
        if (current != value) {
            current = value;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        rect.top = 0;
        rect.left = 0;
        rect.right = getWidth();
        rect.bottom = getHeight();
 
        int origBottom = rect.bottom;
        
        final int height = rect.bottom - rect.top;
        
        // Multiplying first keeps precision. Example: current 30, maximum 100 and height 200 give
        // 60, so the background covers 0 to 140 and the bar covers 140 to 200.
        final int gaugeHeight = current * height / maximum;
        rect.bottom = height - gaugeHeight;
        
        // The upper part is drawn first, then the same rect is reused for the filled part below
        // it.
        canvas.drawRect(rect, bgpaint);
        
        rect.top = rect.bottom;
        rect.bottom = origBottom;
        canvas.drawRect(rect, paint);
    }

    //region Measure
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only UNSPECIFIED falls back to 15 by 100.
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

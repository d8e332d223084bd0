/*
 * Draws a pie chart of five element values, each slice filled with a repeating texture decoded
 * from a drawable. setElementValues keeps the array and its total and requests a redraw. onDraw
 * then turns running totals into arc angles and pairs value i with texture i. Until values with a
 * non-zero total are set, a plain grey disc is drawn instead.
 */
package de.weldano.android.webraid;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ElementView extends View {
    
    public static final int DREAM_WIDTH = 100;
    public static final int DREAM_HEIGHT = 100;

    private Paint paint = new Paint();
    private Paint bgpaint = new Paint();
    
    private int[] values;
	private int valueSum;
	private Paint[] elementPaints;
	
	/**
	 * Texture order, matched by index to both the paint array and the values array.
	 */
	private int[] ids = new int[] {R.drawable.wood, R.drawable.fire, R.drawable.water, R.drawable.metal, R.drawable.grasshi};
    
    private Rect rect = new Rect();

	private RectF rectF = new RectF();
    
    public ElementView(Context context) {
        super(context);

        init(null);
    }

    public ElementView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public ElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    /**
     * Decodes all five bitmaps when the view is built. The attributes are not read.
     */
    private void init(AttributeSet attrs) {
    	elementPaints = new Paint[5];
    	
    	for (int i = 0; i < elementPaints.length; i++) {
    		elementPaints[i] = new Paint();

    		elementPaints[i].setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), ids[i]), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		}
    }

    /**
     * Keeps the caller's array and sums it once, so onDraw does not recompute the total.
     */
    public void setElementValues(int[] values) {
    	this.values = values;
    	
    	valueSum = 0;
    	for (int i = 0; i < values.length; i++) {
			valueSum += values[i];
		}
    	invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The chart fills the clip bounds, so an area that is not square gives an oval.
        canvas.getClipBounds(rect);
 
        // Editor preview with values 1, 0, 2, 1, 0 and a total of 4.
        if (isInEditMode()) {
        	this.values = new int[5];
        	values[0] = 1;
        	values[2] = 2;
        	values[3] = 1;
        	valueSum = 4;
        }
        
        int sum = 0;
        int lastAngle = 0;

        rectF.top = rect.top;
        rectF.left = rect.left;
        rectF.bottom = rect.bottom;
        rectF.right = rect.right;
        // A zero total would divide by zero in the angle calculation. This branch also avoids
        // touching values before any have been set.
        if (valueSum == 0) {
    		Paint simplePaint = new Paint();
    		simplePaint.setColor(Color.GRAY);
			canvas.drawArc(rectF, 0, 360, true, simplePaint);
        } else {
        	for (int i = 0; i < values.length; i++) {
				sum += values[i];
				// Angles come from the running sum, so rounding does not build up and the last
				// slice ends at exactly 360. With the preview values the slice ends are 90, 90,
				// 270, 360 and 360, so zero values give empty slices. Angle 0 is at three o'clock
				// and the arcs run clockwise.
				int angle = sum * 360 / valueSum;
				
				canvas.drawArc(rectF, lastAngle, angle - lastAngle, true, elementPaints[i]);
				
				lastAngle = angle;
			}
        }
    }
    
    //region Measure
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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

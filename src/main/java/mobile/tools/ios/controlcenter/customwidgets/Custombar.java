/*
 * Vertical seek bar built on a standard SeekBar. Measurement swaps width and height, drawing
 * rotates the canvas a quarter turn, and touches map the vertical position to progress, with the
 * top as maximum.
 */
package mobile.tools.ios.controlcenter.customwidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class Custombar extends SeekBar {

    public Custombar(Context context) {
        super(context);
    }

    public Custombar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Custombar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and then shifting by the height stands the horizontal track
        // upright inside the view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        // Specs are passed swapped so the base class measures a horizontal bar, and the measured
        // result is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float y = event.getY();

                // Example with max 100 and height 200: a touch at y 50 gives 25, which is inverted
                // below to 75. setProgress clamps touches above or below the bar into 0 to max.
                int progress = (int) (getMax() * y / getHeight());

                progress= getMax()-progress;

                setProgress(progress);
                Log.i("Progress",getProgress()+"");
                onSizeChanged(getWidth(), getHeight(), 0, 0);

                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }
}

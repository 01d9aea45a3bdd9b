/*
 * Each public factory creates a view, builds its layout params through frameParams or
 * relativeParams, and attaches them with place. The caller must add the view to a parent of the
 * matching type. The frame factories return RelativeLayout params anchored to the parent's top or
 * bottom edge. The other factories return FrameLayout params placed by gravity plus margins.
 */
package mobile.tools.ios.controlcenter.splashexit.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Builds the launch screen's views in code. Frames go into a RelativeLayout, the views inside them
 * into a FrameLayout; x and y are margins in pixels, width and height sizes in pixels.
 */
public class Util {

    /**
     * With NO_GRAVITY nothing centres the frame, so it sits at its left margin.
     */
    public static FrameLayout createFrameTop(Context context, int x, int y, int width, int height) {
        return createFrameTop(context, x, y, width, height, Gravity.NO_GRAVITY);
    }

    public static FrameLayout createFrameTop(Context context, int x, int y, int width, int height, int gravity) {
        return place(new FrameLayout(context), relativeParams(x, y, 0, width, height, RelativeLayout.ALIGN_PARENT_TOP, gravity));
    }

    /**
     * Here y becomes the bottom margin, measured up from the parent's bottom edge, not a top
     * margin.
     */
    public static FrameLayout createFrameBottomGravity(Context context, int x, int y, int width, int height, int gravity) {
        return place(new FrameLayout(context), relativeParams(x, 0, y, width, height, RelativeLayout.ALIGN_PARENT_BOTTOM, gravity));
    }

    public static ImageView createImageViewGravity(Context context, int x, int y, int width, int height, int gravity) {
        return place(new ImageView(context), frameParams(x, y, 0, width, height, gravity));
    }

    public static ImageView createImageViewLeftTOP(Context context, int x, int y, int width, int height) {
        return place(new ImageView(context), frameParams(x, y, 0, width, height, Gravity.LEFT | Gravity.TOP));
    }

    public static ImageView createImageViewRightTOP(Context context, int x, int y, int width, int height) {
        // For a right-aligned image x becomes the right margin; x = 20 puts the image 20 px in
        // from the parent's right edge.
        return place(new ImageView(context), frameParams(0, y, x, width, height, Gravity.RIGHT | Gravity.TOP));
    }

    public static LinearLayout createLinearLayoutCenter(Context context, int x, int y, int width, int height) {
        return place(new LinearLayout(context), frameParams(x, y, 0, width, height, Gravity.CENTER));
    }

    public static RecyclerView createRecyclerViewGravity(Context context, int x, int y, int width, int height, int gravity) {
        return place(new RecyclerView(context), frameParams(x, y, 0, width, height, gravity));
    }

    /**
     * Generic so each caller gets its concrete view type back without a cast.
     */
    private static <T extends View> T place(T view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        return view;
    }

    private static FrameLayout.LayoutParams frameParams(int left, int top, int right, int width, int height, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        // The bottom margin is always 0 here; vertical placement comes from the gravity and the
        // top margin.
        params.setMargins(left, top, right, 0);
        return params;
    }

    /**
     * A RelativeLayout has no per-child gravity: a horizontally centred gravity becomes
     * CENTER_HORIZONTAL, the vertical place comes from the rule.
     */
    private static RelativeLayout.LayoutParams relativeParams(int left, int top, int bottom, int width, int height, int rule, int gravity) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The right margin stays 0, so for frames x is always a left margin.
        params.setMargins(left, top, 0, bottom);
        params.addRule(rule);
        // Only the horizontal bits are compared: Gravity.CENTER contains CENTER_HORIZONTAL and so
        // centres, while LEFT or NO_GRAVITY adds no rule.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }
}

// Stand-in for android.support.animation.DynamicAnimation (support-dynamic-animation, not served
// by any registry). Plain: an animation of one view property that, once started, sets the
// property straight to its end value; nothing moves frame by frame.
package android.support.animation;

import android.view.View;

public abstract class DynamicAnimation {

    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setTranslationX(value);
        }
    };

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setTranslationY(value);
        }
    };

    final View mTarget;
    final ViewProperty mProperty;

    DynamicAnimation(View target, ViewProperty property) {
        mTarget = target;
        mProperty = property;
    }

    public DynamicAnimation setStartValue(float startValue) {
        return this;
    }

    public DynamicAnimation setStartVelocity(float startVelocity) {
        return this;
    }

    public abstract void start();

    public abstract static class ViewProperty {

        public abstract void setValue(View view, float value);
    }
}

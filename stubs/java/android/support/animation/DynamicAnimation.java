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

        @Override
        public float getValue(View view) {
            return view.getTranslationX();
        }
    };

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setTranslationY(value);
        }

        @Override
        public float getValue(View view) {
            return view.getTranslationY();
        }
    };

    final View mTarget;
    final ViewProperty mProperty;
    float mValue;
    float mVelocity;

    DynamicAnimation(View target, ViewProperty property) {
        mTarget = target;
        mProperty = property;
        mValue = property.getValue(target);
    }

    public DynamicAnimation setStartValue(float startValue) {
        mValue = startValue;
        return this;
    }

    public DynamicAnimation setStartVelocity(float startVelocity) {
        mVelocity = startVelocity;
        return this;
    }

    public abstract void start();

    public abstract static class ViewProperty {

        public abstract void setValue(View view, float value);

        public abstract float getValue(View view);
    }
}

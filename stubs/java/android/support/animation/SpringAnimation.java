// Stand-in for android.support.animation.SpringAnimation (support-dynamic-animation, not served
// by any registry). Plain: start puts the view property straight at the spring's final position.
package android.support.animation;

import android.view.View;

public final class SpringAnimation extends DynamicAnimation {

    private float mFinalPosition;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        mFinalPosition = finalPosition;
    }

    public void animateToFinalPosition(float finalPosition) {
        mFinalPosition = finalPosition;
        start();
    }

    @Override
    public void start() {
        mProperty.setValue(mTarget, mFinalPosition);
    }
}

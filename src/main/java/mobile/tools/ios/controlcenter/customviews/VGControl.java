/*
 * Relative layout that, when constructed, gives itself layout params filling its parent in both
 * width and height.
 */
package mobile.tools.ios.controlcenter.customviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControl extends RelativeLayout {


    public VGControl(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    }
}

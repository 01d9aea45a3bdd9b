/*
 * Relative layout that, when constructed, gives itself layout params filling its parent's width
 * while its height wraps its content.
 */
package mobile.tools.ios.controlcenter.customviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControlDown extends RelativeLayout {


    public VGControlDown(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}

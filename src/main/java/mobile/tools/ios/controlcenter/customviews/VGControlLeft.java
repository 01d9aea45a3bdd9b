/*
 * Relative layout that, when constructed, gives itself layout params whose width wraps its content
 * while its height fills its parent.
 */
package mobile.tools.ios.controlcenter.customviews;

import android.content.Context;
import android.widget.RelativeLayout;

public class VGControlLeft extends RelativeLayout {


    public VGControlLeft(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
}

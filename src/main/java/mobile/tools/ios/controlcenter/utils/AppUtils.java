/*
 * Converts dp to whole pixels by the system display density, dropping the fraction: 180 dp at
 * density 2.625 gives 472.
 */
package mobile.tools.ios.controlcenter.utils;

import android.content.res.Resources;

public class AppUtils {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

/*
 * Tests of PermissionDialogActivity: the PERMISSION_TYPE extra of its starting intent picks which
 * header and message the dialog shows, and its two buttons either open a settings screen or only
 * close. open() builds the activity, checks the combined text, and returns the latest dialog so
 * that a test can click one of its buttons.
 */
package mobile.tools.ios.controlcenter.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.utils.PermissionDialogActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** PermissionDialogActivity's texts and buttons. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
    Application app = RuntimeEnvironment.getApplication();
    Activity a;

    /**
     * The header and message are shown together in tv_upgrade_account, so the expected text is
     * their plain concatenation.
     */
    Dialog open(Intent i, String head, String msg) {
        a = Robolectric.buildActivity(PermissionDialogActivity.class, i).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(head + msg, ((TextView) d.findViewById(R.id.tv_upgrade_account)).getText().toString());
        return d;
    }

    @Test
    public void accessibilityTypeGrantOpensSettingsAndCloses() {
        // As the panel opens it (ControlCenterService.gotoAccessibility).
        Intent i = new Intent(app, PermissionDialogActivity.class).putExtra("PERMISSION_TYPE", 2);
        // Type 2 shows the usage-access strings, and the upgrade button is clicked at once.
        open(i, app.getString(R.string.usage_access), app.getString(R.string.usage_access_msg))
                .findViewById(R.id.btn_upgrade).performClick();
        // Work posted by the click runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // After opening accessibility settings, the activity finishes.
        assertTrue(a.isFinishing());
    }

    @Test
    public void deviceAdminTextForType1AndWithoutExtras() {
        int[] buttons = {R.id.btn_upgrade, R.id.btn_cancel};
        // Type 1 and a null intent, which has no extras, both show the device-admin text.
        Intent[] intents = {new Intent().putExtra("PERMISSION_TYPE", 1), null};
        for (int k = 0; k < 2; k++) {
            // The first pass clicks upgrade and the second clicks cancel.
            open(intents[k], app.getString(R.string.device_admin_header), app.getString(R.string.msg_device_admin))
                    .findViewById(buttons[k]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Neither button starts an activity for these types; each only finishes.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(a.isFinishing());
        }
    }
}

/*
 * Hosts a permission prompt dialog and finishes itself once that dialog closes. onCreate picks the
 * prompt type from the PERMISSION_TYPE extra and passes it to show_PopUp_PermissionAccess. That
 * method fills the bold header and message, wires the two buttons so either one dismisses, and
 * sizes the dialog to the visible screen.
 */
package mobile.tools.ios.controlcenter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobile.tools.ios.controlcenter.R;

public class PermissionDialogActivity extends Activity {

    /**
     * Any exception while building the dialog is dropped and no dialog is shown.
     */
    private void show_PopUp_PermissionAccess(final Activity activity, final int permissionType) {
        try {
            // Filled with the area of the window not covered by system bars; its width later sets
            // the dialog width.
            final Rect rectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside taps cannot close the dialog, so it ends only through the
            // two buttons.
            dialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View dialogView = inflater.inflate(R.layout.permission_dialog, null);

            TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_upgrade_account);

            String head = "";
            String message = "";
            // Type 1 uses the device-admin strings and type 2 the usage-access strings; any other
            // value leaves both empty, so the text view shows nothing.
            if (permissionType == 1) {
                head = activity.getResources().getString(R.string.device_admin_header);
                message = activity.getResources().getString(R.string.msg_device_admin);
            } else if (permissionType == 2) {
                head = activity.getResources().getString(R.string.usage_access);
                message = activity.getResources().getString(R.string.usage_access_msg);
            }

            int tvHdLength = head.length();
            Spannable word = new SpannableString(head + message);

            // Bolds only the header part of the joined text: with a 12-character head, characters
            // 0 through 11 are bold and the message stays normal.
            word.setSpan(new StyleSpan(Typeface.BOLD), 0, tvHdLength, 0);
            tvMessage.setText(word);

            TextView tvHeader = (TextView) dialogView.findViewById(R.id.tv_header);
            tvHeader.setVisibility(View.VISIBLE);
            TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);
            TextView btnUpgrade = (TextView) dialogView.findViewById(R.id.btn_upgrade);

            TextView tvBattery = (TextView) dialogView.findViewById(R.id.tv_battery);

            btnUpgrade.setText(activity.getResources().getString(R.string.grant));
            LinearLayout buttonsLayout = (LinearLayout) dialogView.findViewById(R.id.buttons_layout);
            buttonsLayout.setPadding(20, 0, 20, 25);
            tvBattery.setVisibility(View.VISIBLE);
            // Both buttons dismiss, so every way out of the dialog ends here and finishes the
            // activity.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnUpgrade.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Only type 2 opens a settings screen, the accessibility settings; for type 1
                    // the grant button only closes the dialog and the activity.
                    if (permissionType == 2) {
                        // If no activity handles the intent, the exception is caught and nothing
                        // more happens.
                        try {
                            Intent accessiblityService = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            accessiblityService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(accessiblityService);
                            Toast.makeText(PermissionDialogActivity.this, "Turn on accessibility for Control Center IOS11  to use", Toast.LENGTH_SHORT).show();
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            });
            dialog.setContentView(dialogView);
            Window dialogWindow = dialog.getWindow();
            // 95 percent of the visible width, truncated: a 1080-pixel frame gives 1026.
            int width = (int) (rectangle.width() * 0.95);
            dialogWindow.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        int permissionType = 0;
        // Without any extras the type defaults to 1; with extras that lack the key, getInt returns
        // 0 and the dialog shows empty text.
        if (intent.getExtras() != null) {
            permissionType = intent.getExtras().getInt("PERMISSION_TYPE");
        }else {
            permissionType = 1;
        }
        show_PopUp_PermissionAccess(this, permissionType);
    }
}

/*
 * Installs three launcher apps in Robolectric's package manager, then drives
 * AddFavrateAppsActivity and AllAppsActivity as a user would. A slot tap starts the list for a
 * result, an icon tap in the list saves the pick, and the result is handed back to the slot
 * screen. The asserts check which preference key holds each pick and which icon the slot then
 * shows. IMG and ROW share one index, so s names the same slot in both.
 */
package mobile.tools.ios.controlcenter.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.adapter.FavrateAppsAdapte;
import mobile.tools.ios.controlcenter.objectutils.AppObject;
import mobile.tools.ios.controlcenter.screeens.AddFavrateAppsActivity;
import mobile.tools.ios.controlcenter.screeens.AllAppsActivity;
import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** Favourite slots, the app list and the pick. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    static final String[] PKG = {"com.example.notes", "com.example.maps", "com.example.chat"};
    static final String[] NAME = {"Notes", "Maps", "Chat"};
    /**
     * Eight slots in screen order; the last four use ids numbered 21 to 24.
     */
    static final int[] IMG = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_21, R.id.img_22, R.id.img_23, R.id.img_24};
    static final int[] ROW = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_21, R.id.rl_22, R.id.rl_23, R.id.rl_24};
    Application app = RuntimeEnvironment.getApplication();
    ShadowPackageManager spm = shadowOf(app.getPackageManager());
    /**
     * The same three apps as AppObject entries, in PKG order, for adapters the tests build
     * directly.
     */
    ArrayList<AppObject> apps = new ArrayList<>();
    AddFavrateAppsActivity f;

    @Before
    public void installLauncherApps() {
        // Cleared so an instance left by an earlier test cannot leak into this one.
        AllAppsActivity.activity_instance = null;
        for (int k = 0; k < 3; k++) {
            PackageInfo p = new PackageInfo();
            p.packageName = PKG[k];
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = PKG[k];
            p.applicationInfo.nonLocalizedLabel = NAME[k];
            spm.installPackage(p);
            ResolveInfo r = new ResolveInfo();
            r.activityInfo = new ActivityInfo();
            r.activityInfo.packageName = PKG[k];
            r.activityInfo.name = PKG[k] + ".Main";
            spm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), r);
            // A distinct ColorDrawable per app (colours 1, 2 and 3) lets assertIcon tell the icons
            // apart by identity.
            spm.setApplicationIcon(PKG[k], new ColorDrawable(k + 1));
            apps.add(new AppObject(false, PKG[k], NAME[k], 0));
        }
    }

    /**
     * k below 0 means the slot must show the ic_default resource; otherwise it must be the very
     * drawable the package manager returns for PKG[k].
     */
    void assertIcon(int slot, int k) throws Exception {
        Drawable d = ((ImageView) f.findViewById(IMG[slot])).getDrawable();
        if (k < 0) assertEquals(R.drawable.ic_default, shadowOf(d).getCreatedFromResId());
        else assertSame(app.getPackageManager().getApplicationIcon(PKG[k]), d);
    }

    ShadowActivity.IntentForResult openSlot(int slot) {
        f.findViewById(ROW[slot]).performClick();
        // The slot tap must start its activity for a result; the record gives both request code
        // and intent.
        return shadowOf(f).getNextStartedActivityForResult();
    }

    /** Taps the icon of row pos, as the list's row shows it. */
    static View pick(FavrateAppsAdapte a, int pos, ListView lv) {
        View v = a.getView(pos, null, lv);
        v.findViewById(R.id.img_icon).performClick();
        return v;
    }

    /** The one row whose radio button shows checked, or -1. */
    static int checkedRow(FavrateAppsAdapte a, ListView lv) {
        int row = -1;
        for (int k = 0; k < a.getCount(); k++)
            if (((RadioButton) a.getView(k, null, lv).findViewById(R.id.cb_item)).isChecked()) {
                assertEquals(-1, row);
                row = k;
            }
        return row;
    }

    /** The screen's own layout root, where an approved screen adds its banner last. */
    static View lastOfRoot(Activity a) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The banner check relies on it being the last child of that root.
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void slotOpensAppListAndThePickRefreshesItsIcon() throws Exception {
        // Slot 0 is saved as Notes before the screen opens, so slot 0 shows Notes' icon and the
        // other seven the default.
        new PreferenceControle(app).setItemAppDataMore1(apps.get(0));
        // Set only around setup, so this screen gets its banner while later tests start with it
        // false.
        Common.isApproved = true;
        f = Robolectric.buildActivity(AddFavrateAppsActivity.class).setup().get();
        Common.isApproved = false;
        assertTrue(lastOfRoot(f) instanceof AdView);
        for (int s = 0; s < 8; s++) assertIcon(s, s == 0 ? 0 : -1);
        ShadowActivity.IntentForResult r = openSlot(6);
        // Slot 6 (img_23) uses request code 23, and the same number travels as EXTRA_POS.
        assertEquals(23, r.requestCode);
        assertEquals(23, r.intent.getIntExtra("EXTRA_POS", -1));
        AllAppsActivity all = Robolectric.buildActivity(AllAppsActivity.class, r.intent).setup().get();
        ListView lv = all.findViewById(R.id.lv_item_add);
        // The list gets its adapter asynchronously; the loop idles the main looper up to 500 times
        // until one appears.
        for (int k = 0; k < 500 && lv.getAdapter() == null; k++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FavrateAppsAdapte a = (FavrateAppsAdapte) lv.getAdapter();
        ArrayList<String> names = new ArrayList<>();
        for (int k = 0; k < a.getCount(); k++)
            names.add(((TextView) a.getView(k, null, lv).findViewById(R.id.cb_item)).getText().toString());
        // The first row is the NON APP choice, ahead of the installed apps.
        assertEquals("NON APP", names.get(0));
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList(NAME)));
        // The saved choice shows checked: NON APP for the empty slot, Notes for slot 1.
        assertEquals(0, checkedRow(a, lv));
        // With position 0 the adapter finds Notes saved, and Notes sits at row 1, right after the
        // NON APP row.
        assertEquals(1, checkedRow(new FavrateAppsAdapte(all, apps, 0), lv));
        // Picking Chat saves it under slot 23's key and finishes the list.
        pick(a, names.indexOf("Chat"), lv);
        assertTrue(all.isFinishing());
        assertEquals(PKG[2], new PreferenceControle(app).getItemAppDataMore23().getmPacketName());
        // Hands the list's result back to the slot screen, which then shows Chat's icon in slot 6.
        shadowOf(f).receiveResult(r.intent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        assertIcon(6, 2);
    }

    @Test
    public void eachSlotSavesUnderItsOwnKeyAndNonAppClearsIt() throws Exception {
        // One key per slot in ROW order; the last two are ITEM_APP_33 and ITEM_APP_44 although
        // their ids are 23 and 24.
        String[] keys = {"ITEM_APP_1", "ITEM_APP_2", "ITEM_APP_3", "ITEM_APP_4", "ITEM_APP_21", "ITEM_APP_22", "ITEM_APP_33", "ITEM_APP_44"};
        SharedPreferences sp = app.getSharedPreferences("NAME_SHAREDPREF", 0);
        f = Robolectric.buildActivity(AddFavrateAppsActivity.class).setup().get();
        // A detached ListView that only serves as parent for getView.
        ListView lv = new ListView(f);
        FavrateAppsAdapte a = null;
        ShadowActivity.IntentForResult r = null;
        for (int s = 0; s < 8; s++) {
            r = openSlot(s);
            // The list hands the picker's slot to its adapter (AllAppsActivity).
            a = new FavrateAppsAdapte(f, apps, r.intent.getIntExtra("EXTRA_POS", -1));
            // Row 1 + s % 3 picks app s % 3, since row 0 is NON APP: slot 4 picks row 2, Maps.
            pick(a, 1 + s % 3, lv);
            // Only slot s's key may contain the package; each of the other seven keys must not.
            for (int o = 0; o < 8; o++) assertEquals(o == s, sp.getString(keys[o], "").contains(PKG[s % 3]));
            shadowOf(f).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
            assertIcon(s, s % 3);
            // Wipes every preference so the next slot starts with nothing saved.
            sp.edit().clear().commit();
        }
        // After the loop a and r belong to slot 7, and row 0 is NON APP.
        pick(a, 0, lv);
        // NON APP is saved as an entry whose package name is NON_APP, not by removing the key, so
        // ITEM_APP_44 still exists.
        assertEquals("NON_APP", new PreferenceControle(app).getItemAppDataMore24().getmPacketName());
        assertTrue(sp.contains("ITEM_APP_44"));
        shadowOf(f).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
        // Slot 7 then shows the default icon again.
        assertIcon(7, -1);
    }
}

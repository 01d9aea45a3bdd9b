/*
 * Collects every launchable activity on the device off the main thread and hands the list to a
 * DataItemApp callback on the main thread. doInBackground runs loadInstalledApps on the worker
 * thread. onPostExecute then passes the list to deliverResult, which calls loadData. Each entry is
 * an AppObject that starts unchecked with index 0 and holds the package name and the app label.
 */
package mobile.tools.ios.controlcenter.backgroundtasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import mobile.tools.ios.controlcenter.objectutils.AppObject;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;

public class AllAppzdata extends AsyncTask<Void, Void, ArrayList<AppObject>> {


  private Context mContext;
    private PreferenceControle preferenceControle;
    private DataItemApp dataItemApp;

    /**
     * Receives the finished list once, on the main thread, after the background query completes.
     */
    public interface DataItemApp {
        void loadData(ArrayList<AppObject> arrItemApp);
    }

    public AllAppzdata(Context context, DataItemApp dataItemApp) {
        this.mContext = context;
        this.dataItemApp = dataItemApp;
        preferenceControle = new PreferenceControle(mContext);
    }


    protected ArrayList<AppObject> loadInstalledApps(Void... voids) {
        ArrayList<AppObject> arrItemApp = new ArrayList<>();
        // Matching MAIN with LAUNCHER returns one entry per launcher activity, so a package with
        // two launcher activities is added twice.
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> resolveInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo ri : resolveInfoList) {
            String pack = ri.activityInfo.packageName;
            String appName = "";
            try {
                PackageManager pm = mContext.getApplicationContext().getPackageManager();
                appName = (String) pm.getApplicationLabel(
                        pm.getApplicationInfo(pack, PackageManager.GET_META_DATA));
            } catch (PackageManager.NameNotFoundException e) {
                // If the package is gone by the time its label is looked up, the entry is still
                // added, with an empty name.
                e.printStackTrace();
            }
            arrItemApp.add(new AppObject(false, pack, appName,0));

        }
        return arrItemApp;
    }

    protected void deliverResult(ArrayList<AppObject> arrItemApp) {
        super.onPostExecute(arrItemApp);
        dataItemApp.loadData(arrItemApp);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<AppObject> doInBackground(Void... voids) {
        return loadInstalledApps(voids);
    }

    @Override
    protected void onPostExecute(ArrayList<AppObject> objects) {
        deliverResult(objects);
    }


}

/*
 * Shows a confirm-exit screen with yes and no buttons above a three-column grid of promoted apps.
 * While the activity is resumed it registers a NetworkChangeReceiver built with this activity.
 * setNetworkdetail then picks the source. Online, it shows any cached Common.exitAppList at once
 * and asks AppListJSONParser for a fresh exit list, which comes back through OnAppListReceived.
 * Offline, it parses JSON saved in preferences. Both paths end in setRecyclerView, which creates
 * the adapter once and afterwards only swaps its list.
 */
package mobile.tools.ios.controlcenter.splashexit.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.splashexit.adapter.AppListAdapter;
import mobile.tools.ios.controlcenter.splashexit.model.AppList;
import mobile.tools.ios.controlcenter.splashexit.parser.AppListJSONParser;
import mobile.tools.ios.controlcenter.splashexit.reciever.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {

    private NetworkChangeReceiver mNetworkBroadcastReceiver;

    private AppListJSONParser objAppListJSONParser;

    private RecyclerView rvExitAppList;

    private GridLayoutManager gridLayoutManager;

    private ImageView ivYes, ivNo;

    private AppListAdapter objAppListAdapter;

    @Override
    public void OnAppListReceived(ArrayList<AppList> splashOrExitAppList, boolean isShowExitList) {

        if (isShowExitList) {
            if (splashOrExitAppList != null)
                Common.exitAppList = splashOrExitAppList;
            else
                Common.exitAppList = new ArrayList<>();
            setRecyclerView(Common.exitAppList);
        } else {
            if (splashOrExitAppList != null)
                Common.splashAppList = splashOrExitAppList;
            else
                Common.splashAppList = new ArrayList<>();
        }

    }

    /**
     * Offline fallback: reads the cached JSON stored under the exit_json key and copies non-empty
     * ac_link and privacy_link values into Common. It then shows the entries of the data array. An
     * empty stored string does nothing. A missing data array throws JSONException, which is
     * printed after any links were already copied. An empty array leaves the grid as it was.
     */
    private void showMoreApps() {
        String json = Common.getPrefString(this, SecureEnvironment.getString("exit_json"));
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject mainObject = new JSONObject(json);
                if (mainObject.optString("ac_link") != null && !TextUtils.isEmpty(mainObject.optString("ac_link"))) {
                    Common.accountLink = mainObject.optString("ac_link");
                }
                if (mainObject.optString("privacy_link") != null && !TextUtils.isEmpty(mainObject.optString("privacy_link"))) {
                    Common.privacyPolicy = mainObject.optString("privacy_link");
                }
                JSONArray jsonArray = mainObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    ArrayList<AppList> splashOrExitAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                    setRecyclerView(splashOrExitAppList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call creates the adapter with true as its third argument and attaches the grid
     * manager. Later calls reuse that adapter through resetAppList, so the layout manager and
     * adapter are set only once per activity.
     */
    private void setRecyclerView(ArrayList<AppList> splashOrExitAppList) {

        rvExitAppList.setVisibility(View.VISIBLE);
        if (objAppListAdapter == null) {
            objAppListAdapter = new AppListAdapter(ExitActivity.this, splashOrExitAppList, true);
            rvExitAppList.setLayoutManager(gridLayoutManager);
            rvExitAppList.setAdapter(objAppListAdapter);
        } else {
            objAppListAdapter.resetAppList(splashOrExitAppList);
        }

    }

    private void requestAppList(boolean isShowExitList) {

        objAppListJSONParser.SelectAllApps(this, isShowExitList);

    }

    /**
     * Must run after setContentView so findViewById can find the layout's views. The grid manager
     * uses three columns.
     */
    private void init() {

        objAppListJSONParser = new AppListJSONParser();
        rvExitAppList = (RecyclerView) findViewById(R.id.rvExitAppList);
        gridLayoutManager = new GridLayoutManager(this, 3);

        ivYes = (ImageView) findViewById(R.id.ivYes);
        ivYes.setOnClickListener(this);

        ivNo = (ImageView) findViewById(R.id.ivNo);
        ivNo.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the user has to pick yes or no
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivYes:

                // RESULT_OK lets the activity that started this one tell yes apart from no, since
                // no finishes without setting a result.
                setResult(RESULT_OK);
                finish();

                break;

            case R.id.ivNo:

                finish();

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        init();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume: each resume creates and registers a new
        // receiver, and each pause unregisters it.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public void setNetworkdetail() {
        if (Common.CheckNet(this)) {
            // The cached list from an earlier fetch is shown at once while the fresh request runs,
            // and is replaced when OnAppListReceived delivers.
            if (Common.exitAppList.size() > 0) {
                setRecyclerView(Common.exitAppList);
            }
            requestAppList(true);
        } else {
            showMoreApps();
        }
    }

}

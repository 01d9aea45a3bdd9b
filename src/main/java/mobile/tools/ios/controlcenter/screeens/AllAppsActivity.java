/*
 * Picker screen listing every launchable app for the slot passed in EXTRA_POS, which defaults to
 * 0. onCreate starts AllAppzdata, and its callback fills the list and builds the adapter with that
 * slot. Each exit path shown sets RESULT_OK with an empty intent before finishing.
 */
package mobile.tools.ios.controlcenter.screeens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.adapter.FavrateAppsAdapte;
import mobile.tools.ios.controlcenter.backgroundtasks.AllAppzdata;
import mobile.tools.ios.controlcenter.objectutils.AppObject;
import mobile.tools.ios.controlcenter.utils.ApplicationConstants;

@SuppressLint("NewApi")
public class AllAppsActivity extends Activity {
    private ListView lv_item_add;
    private ArrayList<AppObject> arrItemApp;
    /**
     * Static handle set in onCreate and cleared in onDestroy, so it refers to this screen only
     * while the screen exists.
     */
    public static Activity activity_instance = null;
    private FavrateAppsAdapte adapter;
    private int slot = 0;
    private AllAppzdata loadDataApp;



    /**
     * Public exit with the same OK result as the back button, for code that holds this activity.
     */
    public void back() {
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_apps_screen);
        activity_instance = this;
        slot = getIntent().getIntExtra(ApplicationConstants.EXTRA_POS, 0);
        lv_item_add = (ListView) findViewById(R.id.lv_item_add);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
        // The list must exist before the task runs, because the callback appends into it rather
        // than replacing it.
        arrItemApp = new ArrayList<>();
        loadDataApp = new AllAppzdata(this, new AppsLoadedCallback(this));
        loadDataApp.execute();
    }



    class AppsLoadedCallback implements AllAppzdata.DataItemApp {
        Context context;

        AppsLoadedCallback(Context context) {
            this.context = context;
        }

        @Override
        public void loadData(ArrayList<AppObject> arrItemApp) {
            AllAppsActivity.this.arrItemApp.addAll(arrItemApp);
            // A fresh adapter is built on each delivery, over the whole accumulated list.
            adapter = new FavrateAppsAdapte(AllAppsActivity.this, AllAppsActivity.this.arrItemApp, slot);
            lv_item_add.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }


    @Override
    protected void onDestroy() {
        activity_instance = null;
        super.onDestroy();
    }
}

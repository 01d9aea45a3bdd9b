/*
 * Requests either the splash or the exit app list with Volley and caches the raw JSON response in
 * preferences. It turns the response's app_list into AppList objects and hands them to the
 * Context, which must implement AppListListener. For the splash call, it also reads app_data into
 * Common's static fields and stores the ad ids in preferences. Every failure path reports null
 * through the same callback. isExit is passed back so one listener can tell the two calls apart.
 */
package mobile.tools.ios.controlcenter.splashexit.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;

import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.splashexit.model.AppList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {
    AppListListener listener;

    /**
     * The result never comes back as a return value. It always arrives through OnAppListReceived
     * on the context cast to AppListListener, including when the request could not even be built.
     */
    public void SelectAllApps(final Context context, final boolean isExit) {
        try {
            RequestQueue queue = Volley.newRequestQueue(context);
            String selectService = "";
            // isExit chooses the endpoint here and also the cache key and the app_data branch in
            // onResponse.
            if (isExit) {

                selectService = SecureEnvironment.getString("api_exit")+"/"+SecureEnvironment.getString("app_id");
            }
            else {
                selectService = SecureEnvironment.getString("api_splash")+"/"+SecureEnvironment.getString("app_id");
            }
            JSONObject object = new JSONObject();
            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, selectService, object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        if (response != null) {
                            if(isExit){
                                // The raw response is cached before any parsing, so it is stored
                                // even when later fields are missing and the listener receives
                                // null.
                                Common.setPrefString(context,SecureEnvironment.getString("exit_json"), response.toString());

                            }else {
                                Common.setPrefString(context,SecureEnvironment.getString("splash_json"), response.toString());

                            }
                            // Only the splash response is read for app_data. A missing app_data
                            // object or missing key throws, which skips app_list and reports null.
                            // Common fields assigned before the failing key keep their new values.
                            if(!isExit){
                                JSONObject jsonObject = response.getJSONObject("app_data");
                                if(jsonObject!=null){
                                    Common.privacyPolicy = jsonObject.getString(SecureEnvironment.getString("privacy"));
                                    Common.accountLink = jsonObject.getString(SecureEnvironment.getString("account"));
                                    // isApproved is true only for the exact string "1"; for
                                    // example "0", "" or "true" all give false.
                                    if (jsonObject.getString(SecureEnvironment.getString("approve")) != null && !jsonObject.getString(SecureEnvironment.getString("approve")).equals("") && jsonObject.getString(SecureEnvironment.getString("approve")).equals("1")) {
                                        Common.isApproved = true;
                                    }
                                    else {
                                        Common.isApproved = false;
                                    }
                                    // Each ad id is stored under the same key name it is read
                                    // from, so preference lookups use the app_data field names.
                                    Common.setPrefString(context,SecureEnvironment.getString("fb_banner"), jsonObject.getString(SecureEnvironment.getString("fb_banner")));
                                    Common.setPrefString(context,SecureEnvironment.getString("fb_inter"), jsonObject.getString(SecureEnvironment.getString("fb_inter")));
                                    Common.setPrefString(context,SecureEnvironment.getString("fb_native"), jsonObject.getString(SecureEnvironment.getString("fb_native")));
                                    Common.setPrefString(context,SecureEnvironment.getString("admob_inter"),jsonObject.getString(SecureEnvironment.getString("admob_inter")));
                                    Common.setPrefString(context,SecureEnvironment.getString("admob_native"),jsonObject.getString(SecureEnvironment.getString("admob_native")));
                                    Common.setPrefString(context,SecureEnvironment.getString("admob_banner"),jsonObject.getString(SecureEnvironment.getString("admob_banner")));
                                    Common.setPrefString(context,SecureEnvironment.getString("admob_video"), jsonObject.getString(SecureEnvironment.getString("admob_video")));
                                }
                            }
                            // getJSONArray throws when app_list is absent, so that case reaches
                            // the catch and reports null.
                            JSONArray jsonArray = response.getJSONArray("app_list");
                            if (jsonArray != null) {
                                listener = (AppListListener) context;
                                // SetAppListPropertiesFromJSONArray returns null on a bad entry,
                                // and the listener then sees the same null it gets for an error.
                                listener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray), isExit);
                            }


                        } else {
                            listener = (AppListListener) context;
                            listener.OnAppListReceived(null, isExit);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        listener = (AppListListener) context;
                        listener.OnAppListReceived(null, isExit);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors skip the cache write, so any JSON cached by an
                    // earlier successful call stays in place.
                    Log.e("Error", "Error: " + error.getMessage());
                    listener = (AppListListener) context;
                    listener.OnAppListReceived(null, isExit);
                }
            });


            queue.add(jsonReq);
        } catch (Exception e) {
            // Covers failures while building or queuing the request; the listener still receives
            // null.
            e.printStackTrace();
            listener = (AppListListener) context;
            listener.OnAppListReceived(null, isExit);
        }


    }


    public interface AppListListener {
        /**
         * appLists is null on every failure path, and isExit repeats the mode the request was made
         * with.
         */
        void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit);
    }

    /**
     * All or nothing: with three entries where the second lacks the package field, getString
     * throws and the whole result is null, not a one-item list. An empty array gives an empty
     * list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
        ArrayList<AppList> appLists = new ArrayList<AppList>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                AppList
                        appList = new AppList();
                appList.setAppName(jsonArray.getJSONObject(i).getString(SecureEnvironment.getString("appname")));
                appList.setAppUrl(jsonArray.getJSONObject(i).getString(SecureEnvironment.getString("applink")));
                appList.setAppImage(jsonArray.getJSONObject(i).getString(SecureEnvironment.getString("icon")));
                appList.setBanner(jsonArray.getJSONObject(i).getString(SecureEnvironment.getString("banner")));
                appList.setPackagename(jsonArray.getJSONObject(i).getString(SecureEnvironment.getString("package")));
                appLists.add(appList);
            }
            return appLists;
        } catch (Exception e) {
            return null;
        }
    }


}

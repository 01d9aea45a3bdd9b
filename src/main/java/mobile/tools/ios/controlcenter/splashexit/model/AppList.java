/*
 * Plain holder for one promoted app's fields, filled by AppListJSONParser from each entry of
 * app_list. AppListAdapter reads the name, image and URL. Every field starts null, and nothing
 * here checks its value.
 */
package mobile.tools.ios.controlcenter.splashexit.model;

public class AppList {

    private String appName;
    private String appUrl;
    private String appImage;
    private String banner;
    private String packagename;

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}

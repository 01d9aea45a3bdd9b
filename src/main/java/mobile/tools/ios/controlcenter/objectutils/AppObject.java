/*
 * Plain holder for one app entry: a check flag, the package name, the display label and an integer
 * index. The constructor sets all four, and each can be replaced through its setter.
 */
package mobile.tools.ios.controlcenter.objectutils;

public class AppObject {
    private boolean mCheck;
    private String mPacketName;
    private String mAppName;

    public String getmAppName() {
        return mAppName;
    }

    public int getmIndex() {
        return mIndex;
    }

    public String getmPacketName() {
        return mPacketName;
    }

    public boolean ismCheck() {
        return mCheck;
    }

    public void setmAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void setmCheck(boolean mCheck) {
        this.mCheck = mCheck;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setmPacketName(String mPacketName) {
        this.mPacketName = mPacketName;
    }

    /**
     * Declared after the accessors but set in the constructor like the other fields. The loader in
     * AllAppzdata passes 0 here.
     */
    private int mIndex;
    public AppObject(boolean mCheck, String mPacketName,String mAppName,int mIndex) {
        this.mCheck = mCheck;
        this.mPacketName = mPacketName;
        this.mAppName = mAppName;
        this.mIndex = mIndex;
    }
}

/*
 * Holds one installed app's label, package name and icon, set once in the constructor and only
 * read afterwards.
 */
package mobi.welridor.mobilecontrol.util;

import android.graphics.drawable.Drawable;

/**
 * Plain holder of an installed app's label, package name and icon.
 */
public class ItemAppDetail {

    String appName;
    String packageName;
    /**
     * Any Drawable, not only a bitmap.
     */
    Drawable appIcon;

    public ItemAppDetail(String appName, String packageName, Drawable appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }
}

// Stand-in for RxKit's RxAppTool, written for this project: the app's version name from the PackageManager.
package com.tamsiree.rxkit;

import android.content.Context;
import android.content.pm.PackageManager;

public class RxAppTool {

    /** The versionName of this package, or "" when the package manager does not know it. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

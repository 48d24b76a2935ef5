package com.n7277p.channel;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MuMaYiUtils {
    /**
     * The value of the application's &lt;meta-data&gt; of that name, or null when there is none.
     */
    public static String getMetaData(Activity activity, String name) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the value is not a string, as with a numeric
            // android:value.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

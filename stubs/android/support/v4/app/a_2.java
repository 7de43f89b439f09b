// Stand-in for the support library's permission request: Activity.requestPermissions.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}

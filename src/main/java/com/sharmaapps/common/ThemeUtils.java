/*
 * Applies the AppTheme style to an activity, which has effect only if called before the activity
 * inflates its content.
 */
package com.sharmaapps.common;

import android.app.Activity;

import com.quameza.ram.R;

public class ThemeUtils {

    public static void onActivityCreateSetTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}

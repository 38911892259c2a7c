/*
 * Exposes the private SharedPreferences file named com.bugsnag.android.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class BugsnagPrefs(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("com.bugsnag.android", Context.MODE_PRIVATE)
}

/*
 * Keeps the theme choice, read from the theme list preference, together with matching background
 * colours, and applies it to an activity or checks it against one. The colour fields start with
 * light values whatever the preference holds and only follow the preference after setThemeColors
 * runs. setActivityTheme and validateCurrentActivityTheme use the theme index from construction or
 * from the last setThemeColors call.
 */
package com.quavavex.jremote.util

import android.app.Activity
import android.util.TypedValue

import com.quavavex.jremote.R
import com.quavavex.jremote.view.AppTheme

class ThemeHelper {
    private var currentTheme = PreferenceUtil.getPreferenceListItemValueAsInteger(R.string.pref_key_theme, 0)
    var theme = AppTheme.fromInt(currentTheme)
        private set
    var backgroundHex = "F0F0F0"
        private set
    var colorBackGroundShade = R.color.background_shade_light
        private set
    var colorItemBackGround = R.color.item_background_light
        private set

    fun setThemeColors() {
        currentTheme = PreferenceUtil.getPreferenceListItemValueAsInteger(R.string.pref_key_theme)
        if (currentTheme == 0) {
            backgroundHex = "F0F0F0"
            colorBackGroundShade = R.color.background_shade_light
            colorItemBackGround = R.color.item_background_light
        } else {
            backgroundHex = "1A1A1A"
            colorBackGroundShade = R.color.background_shade_dark
            colorItemBackGround = R.color.item_background_dark
        }
        theme = AppTheme.fromInt(currentTheme)
    }

    fun setActivityTheme(activity: Activity) {
        if (currentTheme == 0) activity.setTheme(R.style.AppTheme_Light) else activity.setTheme(R.style.AppTheme_Dark)
    }

    fun validateCurrentActivityTheme(activity: Activity): Boolean {
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(R.attr.theme_name, typedValue, true)
        // Returns false only when the activity's theme_name attribute and the stored index
        // disagree, meaning "light" with 1 or "dark" with 0; any other index or name counts as
        // valid.
        return !((typedValue.string.equals("light") && currentTheme == 1) or
                (typedValue.string.equals("dark") && currentTheme == 0))
    }
}

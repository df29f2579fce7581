/*
 * Extends the theme base activity with one constant tag string.
 */
package com.evveza.ui.base;

public class BaseNavigationActivity extends BaseThemeActivity {
    public final String SESSION_EXPIRED_TAG = "tagSessionExpired";

}

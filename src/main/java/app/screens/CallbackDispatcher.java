/*
 * Implements one Kotlin function whose behavior is picked by kind, casting the stored target and
 * the argument to the types that kind expects. Cases 0, 2, 3 and 4 act on app screens and return
 * the unit value, case 1 returns the sheet screen's height as a Float, cases 5 to 8 forward to
 * React Native helpers and return their result, and any other kind turns the argument into text.
 */
package app.screens;

import com.facebook.react.animated.NativeAnimatedModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArrayBuilder;
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate;
import com.facebook.react.views.scroll.ReactScrollViewHelper;

import java.lang.ref.WeakReference;
import java.util.Set;

import app.activities.ThemedActivity;
import app.modules.ModuleProvider;
import app.results.ResultHandler;
import app.results.ResultSource;
import app.sheets.SheetAnimationCoordinator;
import app.state.ViewState;
import app.tabs.TabScreen;
import app.views.StyledView;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher implements Function1 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        kind = i;
        target = obj;
    }

    public CallbackDispatcher(ResultHandler resultHandler, ResultSource resultSource) {
        // Fixes kind at 3, so invoke completes the given handler with null.
        kind = 3;
        target = resultHandler;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = kind;
        m5.j_2 unit = m5.j_2.a;
        Object obj = target;
        switch (i) {
            case 0:
                ScreenPresenter.attachSearchView((ScreenPresenter) obj, (SearchViewWrapper) p1);
                return unit;
            case 1:
                return Float.valueOf(((SheetAnimationCoordinator) obj).getSheetScreen().getHeight());
            case 2:
                ViewState viewState = ((StyledView) obj).state;
                // Only the Integer argument is passed as the new value; the other three arguments
                // are null.
                viewState.valueDelegate.setValue(null, null, null, (Integer) p1);
                return unit;
            case 3:
                ((ResultHandler) obj).complete(null);
                return unit;
            case 4:
                int intValue = ((Integer) p1).intValue();
                // Picks one of three themes from the argument, with any value other than 16 or 32
                // taking the first, then tells the theme callback about the activity and screen.
                ThemedActivity themedActivity = ((TabScreen) obj).activity;
                // 16 and 32 are the night-mode flags for "off" and "on"
                if (intValue != 16) {
                    if (intValue != 32) {
                        themedActivity.setTheme(2131886745);
                    } else {
                        themedActivity.setTheme(2131886737);
                    }
                } else {
                    themedActivity.setTheme(2131886759);
                }
                ((TabScreen) obj).themeCallback.onThemeChanged(themedActivity, (TabScreen) obj);
                return unit;
            case 5:
                return NativeAnimatedModule.d((Set) obj, (ReadableArrayBuilder) p1);
            case 6:
                return DefaultTurboModuleManagerDelegate.Builder.a((ModuleProvider) obj, (ReactApplicationContext) p1);
            case 7:
                return ReactScrollViewHelper.b((ReactScrollViewHelper.ScrollListener) obj, (WeakReference) p1);
            case 8:
                return ReactScrollViewHelper.c((ReactScrollViewHelper.LayoutChangeListener) obj, (WeakReference) p1);
            default:
                // When the argument is the target object itself, the fixed marker text is returned
                // instead of its string form; any other argument goes through String.valueOf, so
                // null becomes "null".
                return p1 == (n5.c_2) obj ? "(this Collection)" : String.valueOf(p1);
        }
    }
}

/*
 * Carries one action and a boolean flag so the action can run later, chosen by kind and applied to
 * the stored object. Kind 0 fires a transition event and sets matching progress, kind 1 hides or
 * shows a stack controller, and the remaining kinds pass the flag to static helpers of checkout
 * activities, React Native modules or an insets manager. The two constructors differ only in
 * argument order.
 */
package app.screens;

import android.app.Activity;

import androidx.core.view.F0_2;

import com.cashfree.pg.core.api.ui.CashfreeCoreNativeVerificationActivity;
import com.cashfree.pg.core.api.ui.CashfreeWebCheckoutActivity;
import com.facebook.react.devsupport.DebugOverlayController;
import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.swmansion.reanimated.keyboard.WindowsInsetsManager;

import app.controllers.StackController;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object screen;
    public final boolean appearing;

    public DispatchRunnable(Object screen, boolean appearing, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.appearing = appearing;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ScreenTransitionTarget target = (ScreenTransitionTarget) screen;
                // True sends DID_APPEAR with progress 1; false sends WILL_APPEAR with progress 0,
                // so progress sits at the end or start of the transition.
                if (appearing) {
                    target.dispatchLifecycleEvent(ScreenTransitionEvent.DID_APPEAR, target);
                    target.setTransitionProgress(1f, false);
                } else {
                    target.dispatchLifecycleEvent(ScreenTransitionEvent.WILL_APPEAR, target);
                    target.setTransitionProgress(0f, false);
                }
                return;
            }
            case 1: {
                StackController controller = ((F0_2) screen).a;
                // True hides and false shows, both passing 1.
                if (appearing) {
                    controller.hide(1);
                } else {
                    controller.show(1);
                }
                return;
            }
            case 2:
                CashfreeCoreNativeVerificationActivity.o((CashfreeCoreNativeVerificationActivity) screen, appearing);
                return;
            case 3:
                CashfreeWebCheckoutActivity.l((CashfreeWebCheckoutActivity) screen, appearing);
                return;
            case 4: {
                DebugOverlayController controller = (DebugOverlayController) screen;
                DebugOverlayController.a(appearing, controller);
                return;
            }
            case 5:
                JavaTimerManager.c((JavaTimerManager) screen, appearing);
                return;
            case 6:
                StatusBarModule.a((Activity) screen, appearing);
                return;
            // Every kind from 7 upward lands here.
            default:
                WindowsInsetsManager.c((WindowsInsetsManager) screen, appearing);
                return;
        }
    }

    public DispatchRunnable(boolean appearing, Object screen, int kind) {
        this.kind = kind;
        this.appearing = appearing;
        this.screen = screen;
    }
}

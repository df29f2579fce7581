/*
 * Hosts a bottom sheet's content and, on each layout pass, reconciles the sheet behavior's l value
 * with the content's new height through the delegate, cast to BottomSheetScreen. When l is still
 * zero the height is applied at once. When the screen animates height changes, the sheet animation
 * coordinator either snaps to the new height during a drag or active transition, or animates
 * translationY. Otherwise the sheet is relaid out immediately at the new height. The delegate must
 * be set through the setter before layout for any of this to run.
 */
package app.screens;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.facebook.react.views.view.ReactViewGroup;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.controllers.StackController;
import app.helpers.ScreenHelper;
import app.sheets.SheetAnimationCoordinator;
import app.sheets.SheetEndListener;
import app.sheets.SheetReverseListener;
import app.sheets.SheetUpdateListener;

public final class BottomSheetScreenView extends ReactViewGroup {
    /**
     * Null until assigned; onLayout does nothing while it is null.
     */
    public BottomSheetDelegate delegate;

    public BottomSheetScreenView(Context context) {
        super(context);
    }

    public final BottomSheetDelegate getDelegate$react_native_screens_release() {
        return this.delegate;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        BottomSheetDelegate delegate2 = this.delegate;
        if (delegate2 != null) {
            BottomSheetScreen sheetScreen = (BottomSheetScreen) delegate2;
            // New content height from the layout bounds; for example, top 100 and bottom 700 give
            // 600.
            int i5 = i4 - i2;
            BottomSheetBehavior sheetBehavior2 = sheetScreen.getSheetBehavior();
            if (ScreenHelper.isSheetReady(sheetScreen) && ScreenHelper.isSheetVisible(sheetScreen) && sheetBehavior2 != null) {
                int i6 = sheetBehavior2.l;
                boolean z2 = i6 == 0;
                if (i6 != i5) {
                    // A zero l means no height has been applied yet, so the new height is set
                    // without animation and the sheet is laid out again.
                    if (z2) {
                        StackController.applySheetHeight(sheetBehavior2, i5, true, null);
                        sheetScreen.requestLayout();
                        return;
                    } else if (sheetScreen.animatesHeightChanges) {
                        SheetAnimationCoordinator sheetAnimationCoordinator = sheetScreen.getSheetAnimationCoordinator$react_native_screens_release();
                        float translationY = sheetAnimationCoordinator.getSheetScreen().getTranslationY();
                        // Both heights are computed against the same current translationY, so
                        // their difference f alone decides whether the sheet grows, shrinks or
                        // stays.
                        int startHeight = ScreenHelper.computeSheetHeight(sheetAnimationCoordinator.getSheetScreen(), i6, translationY);
                        int targetHeight = ScreenHelper.computeSheetHeight(sheetAnimationCoordinator.getSheetScreen(), i5, translationY);
                        // While a transition is running, apply the new height without animating
                        if (sheetAnimationCoordinator.isDragging || sheetAnimationCoordinator.activeTransitions > 0) {
                            sheetBehavior2.l = targetHeight;
                            SheetAnimationCoordinator.applyHeight(sheetAnimationCoordinator.getSheetScreen(), targetHeight);
                            BottomSheetScreen coordinatedScreen = sheetAnimationCoordinator.getSheetScreen();
                            coordinatedScreen.getParent().requestLayout();
                            coordinatedScreen.syncLayout();
                            return;
                        }
                        float f = (float) (targetHeight - startHeight);
                        if (f != 0.0f) {
                            // Growing: the sheet is first pushed down by f so it looks unchanged,
                            // then animated back to its original translationY; for example,
                            // translationY 0 and f 200 jump to 200, then animate to 0.
                            if (f > 0.0f) {
                                View sheetView = sheetAnimationCoordinator.getSheetScreen();
                                sheetView.setTranslationY(sheetView.getTranslationY() + f);
                                Animator animator = sheetAnimationCoordinator.animator;
                                if (animator != null) {
                                    // Any earlier animator is stripped of listeners before
                                    // cancelling, so its end and update callbacks cannot act on
                                    // the sheet after the new animation begins.
                                    animator.removeAllListeners();
                                }
                                ValueAnimator valueAnimator = sheetAnimationCoordinator.animator;
                                if (valueAnimator != null) {
                                    valueAnimator.removeAllUpdateListeners();
                                }
                                ValueAnimator valueAnimator2 = sheetAnimationCoordinator.animator;
                                if (valueAnimator2 != null) {
                                    valueAnimator2.cancel();
                                }
                                sheetAnimationCoordinator.animator = null;
                                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{sheetAnimationCoordinator.getSheetScreen().getTranslationY(), translationY});
                                ofFloat.addListener(new SheetEndListener(sheetBehavior2, targetHeight, sheetAnimationCoordinator));
                                ofFloat.addUpdateListener(new SheetUpdateListener(sheetAnimationCoordinator, 2));
                                ofFloat.start();
                                // Kept on the coordinator so the next height change can cancel it.
                                sheetAnimationCoordinator.animator = ofFloat;
                                return;
                            }
                            // Shrinking: f is negative, so f2 lies below the start; for example,
                            // translationY 0 and f -150 give f2 150, and the sheet animates from 0
                            // to 150 while the reverse listener holds targetHeight and the
                            // original translationY.
                            float f2 = translationY - f;
                            Animator animator2 = sheetAnimationCoordinator.animator;
                            if (animator2 != null) {
                                animator2.removeAllListeners();
                            }
                            ValueAnimator valueAnimator3 = sheetAnimationCoordinator.animator;
                            if (valueAnimator3 != null) {
                                valueAnimator3.removeAllUpdateListeners();
                            }
                            ValueAnimator valueAnimator4 = sheetAnimationCoordinator.animator;
                            if (valueAnimator4 != null) {
                                valueAnimator4.cancel();
                            }
                            sheetAnimationCoordinator.animator = null;
                            ValueAnimator ofFloat2 = ValueAnimator.ofFloat(new float[]{translationY, f2});
                            ofFloat2.addListener(new SheetReverseListener(sheetBehavior2, targetHeight, sheetAnimationCoordinator, translationY));
                            ofFloat2.addUpdateListener(new SheetUpdateListener(sheetAnimationCoordinator, 3));
                            ofFloat2.start();
                            sheetAnimationCoordinator.animator = ofFloat2;
                            return;
                        }
                        // Equal computed heights need no animation and no height update.
                        return;
                    } else {
                        int i7 = i5;
                        BottomSheetBehavior bottomSheetBehavior = sheetBehavior2;
                        // Without animation, the height is computed against the current
                        // translationY and applied straight away.
                        int sheetHeight = ScreenHelper.computeSheetHeight(sheetScreen, i7, sheetScreen.getTranslationY());
                        bottomSheetBehavior.l = sheetHeight;
                        // Lays the sheet out anchored to its current bottom, so only the top edge
                        // moves; the parent then relays out and the new size and
                        // translation-adjusted top are reported.
                        sheetScreen.layout(sheetScreen.getLeft(), sheetScreen.getBottom() - sheetHeight, sheetScreen.getRight(), sheetScreen.getBottom());
                        sheetScreen.getParent().requestLayout();
                        sheetScreen.updateDimensions(sheetScreen.getWidth(), sheetHeight, sheetScreen.getTop() + ((int) sheetScreen.getTranslationY()));
                        return;
                    }
                }
            }
        }
    }

    public final void setDelegate$react_native_screens_release(BottomSheetDelegate bottomSheetDelegate) {
        this.delegate = bottomSheetDelegate;
    }
}

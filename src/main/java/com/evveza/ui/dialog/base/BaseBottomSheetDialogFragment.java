package com.evveza.ui.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import handlers.PostedTask;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evveza.R;

import ki.StringUtils2;

import qf.CancelableDialog;

/**
 * Base bottom sheet dialog with:
 * - transparent sheet background and no clipping around the sheet
 * - sheet opened expanded
 * - drag handles hidden (material drag_handle id, or a class name containing "DragHandle")
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Always dismisses allowing state loss, so a call after state is saved does not throw.
     */
    @Override
    public final void dismiss() {
        dismissAllowingStateLoss();
    }

    /** Dismisses at once (the pending transaction runs now), allowing state loss. */
    public void dismissNow() {
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CancelableDialog(this, requireContext(), getTheme());
    }

    /** Turns off child, padding and outline clipping, down to three levels below the given group. */
    public static void disableClipping(ViewGroup vg, int depth) {
        vg.setClipChildren(false);
        vg.setClipToPadding(false);
        vg.setClipToOutline(false);

        if (depth < 3) {
            for (int i = 0, n = vg.getChildCount(); i < n; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof ViewGroup) {
                    disableClipping((ViewGroup) child, depth + 1);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Clipping is turned off on the fragment view here, and around the sheet in
        // configureBottomSheet, since the sheet may draw outside its bounds.
        if (getView() instanceof ViewGroup) {
            disableClipping((ViewGroup) getView(), 0);
        }

        final Dialog d = getDialog();
        if (d instanceof BottomSheetDialog) {
            configureBottomSheet((BottomSheetDialog) d);
        }
    }

    /** Makes the sheet transparent, turns off clipping around it, expands it and hides drag handles. */
    public void configureBottomSheet(BottomSheetDialog dialog) {
        final FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
        // Without the material sheet container nothing is changed, including expansion and handle
        // hiding.
        if (sheet == null) return;

        // transparent background
        sheet.setBackgroundColor(Color.TRANSPARENT);
        disableClipping(sheet, 0);

        // make sure parents don't clip
        if (sheet.getParent() instanceof ViewGroup) {
            disableClipping((ViewGroup) sheet.getParent(), 0);
        }
        View coord = dialog.findViewById(R.id.coordinator); // CoordinatorLayout inside BottomSheetDialog
        if (coord instanceof ViewGroup) {
            disableClipping((ViewGroup) coord, 0);
        }

        // The decor view and content frame are also unclipped, each to the same three-level depth.
        Window win = dialog.getWindow();
        if (win != null) {
            View decor = win.getDecorView();
            if (decor instanceof ViewGroup) {
                disableClipping((ViewGroup) decor, 0);
            }
        }

        if (dialog.getWindow() != null) {
            ViewGroup p = dialog.getWindow().findViewById(android.R.id.content);
            if (p != null) disableClipping(p, 0);
        }

        // Behavior tweaks
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        // The collapsed state is skipped, the sheet expanded, and dragging turned off.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);

        View decor = dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null;
        // A null window gives a null root, which hideDragHandles ignores.
        hideDragHandles(decor);

        // Posts a follow-up task for the sheet and dialog
        sheet.post(new PostedTask(this, sheet, dialog));
    }

    /**
     * Hide any drag handles: the material "drag_handle" id, or any View whose class name
     * or simple name contains "DragHandle" (ignoring case).
     */
    public static void hideDragHandles(View root) {
        // Recursion stops at a matched handle, so its children are not visited.
        if (root == null) return;

        final String cls = root.getClass().getName();
        final String simple = root.getClass().getSimpleName();

        // Material's drag handle id, 0 when not found
        final int frameworkId =
                root.getResources().getIdentifier("drag_handle", "id", "com.google.android.material");

        // The id check is skipped when the lookup returned 0, so views with no id never match.
        boolean isDragHandle =
                StringUtils2.contains(simple, "DragHandle", /*ignoreCase=*/true) ||
                        StringUtils2.contains(cls, "DragHandle", true) ||
                        (frameworkId != 0 && root.getId() == frameworkId);

        if (isDragHandle) {
            root.setVisibility(View.GONE);
            // also collapse layout so no empty space remains
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (lp != null) {
                lp.width = 0;
                lp.height = 0;
            }
            // Reapplied even when lp is null, matching the null-safe set above.
            root.setLayoutParams(lp);
            return;
        }

        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0, n = vg.getChildCount(); i < n; i++) {
                hideDragHandles(vg.getChildAt(i));
            }
        }
    }
}

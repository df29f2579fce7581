/*
 * On every layout change of the observed view, fetches the host's sheet screen, marks the updater
 * as having a pending update, then asks it to update that screen.
 */
package app.screens;

import android.view.View;

import app.sheets.SheetUpdater;

public final class SheetLayoutListener implements View.OnLayoutChangeListener {
    public final SheetUpdater updater;
    public final SheetHost host;

    public SheetLayoutListener(SheetUpdater updater, SheetHost host) {
        this.updater = updater;
        this.host = host;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        BottomSheetScreen screen = this.host.getSheetScreen();
        this.updater.pendingUpdate = true;
        this.updater.update(screen);
    }
}

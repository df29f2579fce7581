/*
 * Observable boolean property, starting false, that asks the owner's toolbar to reapply window
 * insets when the value really changes and the owner has toolbar insets enabled. Both kinds behave
 * in exactly the same way.
 */
package app.screens;

public final class ToolbarVisibilityObserver extends kotlin.properties.ObservableProperty {
    public final int kind;
    public final ToolbarOwner owner;

    public ToolbarVisibilityObserver(ToolbarOwner toolbarOwner, int i) {
        super(Boolean.FALSE);
        kind = i;
        owner = toolbarOwner;
    }

    @Override
    public final void afterChange(kotlin.reflect.KProperty kProperty, Object obj, Object obj2) {
        switch (kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                // Setting the same value again does nothing, so repeated assignments cause no
                // extra insets pass.
                if (((Boolean) obj).booleanValue() != booleanValue) {
                    ToolbarOwner toolbarOwner = owner;
                    // With toolbar insets disabled, a change is still stored but requests nothing.
                    if (toolbarOwner.toolbarInsetsEnabled) {
                        toolbarOwner.getToolbar().requestApplyInsets();
                        break;
                    }
                }
                break;
            default:
                boolean booleanValue2 = ((Boolean) obj2).booleanValue();
                if (((Boolean) obj).booleanValue() != booleanValue2) {
                    ToolbarOwner toolbarOwner2 = owner;
                    if (toolbarOwner2.toolbarInsetsEnabled) {
                        toolbarOwner2.getToolbar().requestApplyInsets();
                        break;
                    }
                }
                break;
        }
    }
}

/*
 * Activity that offers each key and shortcut event to KeyEventUtils on the decor view before
 * normal handling. It attaches ActivityHelper in onCreate and holds a q built from itself, which
 * is given m.b.CREATED before state is saved.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class LifecycleActivity extends Activity implements KeyEventHandler, bg.a {
    public q lifecycleRegistry;

    public LifecycleActivity() {
        final int[] ints = ResourceTables.INTS;
        final Object[] objects = ResourceTables.OBJECTS;
        this.lifecycleRegistry = new q(this);
    }

    /**
     * Calls Activity's own dispatchKeyEvent, bypassing the override below.
     */
    @Override
    public boolean a(final KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        final View view = this.getWindow().getDecorView();
        // If the decor view is null or KeyEventUtils declines the event, it goes to bg.a, with
        // this activity passed both as the activity and as the handler.
        return ((view != null && KeyEventUtils.dispatchBeforeHierarchy(view, keyEvent)) || bg.a(this, view, this, keyEvent));
    }

    @Override
    public boolean dispatchKeyShortcutEvent(final KeyEvent keyEvent) {
        final View view = this.getWindow().getDecorView();
        return (view != null && KeyEventUtils.dispatchBeforeHierarchy(view, keyEvent)) || super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ActivityHelper.attach(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        // This runs before super, so the q object gets the value before the framework saves state.
        this.lifecycleRegistry.a(m.b.CREATED);
        super.onSaveInstanceState(bundle);
    }
}

/*
 * Sets a screen up in onCreate in a fixed order. A detail screen's style overrides go onto the
 * theme before super.onCreate, so they are in place when views inflate. Then the subclass sets its
 * layout, the toolbar becomes the action bar if enabled, and Up is shown when a parent is
 * reachable. Pressing Up starts the first name in getParentClassNamesArray with CLEAR_TOP and
 * finishes this screen.
 */
package com.mivorio.dev746057.app919639;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate sets a screen up through the hooks that it overrides.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a screen has a parent screen to go Up to.
     */
    public static class NavigationHelper {
        public boolean isParentReachable(MivorioActivity activity, String theme) {
            // A null or empty array means no parent. A first entry that names this screen's own
            // class also counts as unreachable.
            String[] parents = activity.getParentClassNamesArray();
            return parents != null && parents.length > 0
                    && !parents[0].equals(activity.getClass().getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // With force true, the override style replaces attributes the manifest theme already
            // set.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // Must come before the toolbar lookup, since R.id.toolbar lives in the layout the subclass
        // inflates here.
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        }
        // The null check covers a screen whose toolbar is disabled and whose theme provides no
        // action bar.
        if (isParentReachable() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // The parent is named by a class-name string, so the name must match a declared
            // activity, or startActivity throws ActivityNotFoundException.
            Intent intent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            // CLEAR_TOP brings an existing parent instance forward and removes the screens above
            // it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityNavigator.navigate(this, intent);
            finish();
            return true;
        }
        // Other items fall through to the framework, and so does Home when no parent is reachable.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /** Called when the screen's ads may load again; the screens load theirs. */
    public void onDelayedAdLoad() {
    }

    /**
     * Default override style for detail screens; a subclass can return its own.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /** Class names of the screen's parents, nearest first. */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /** Sets the screen's layout. */
    protected abstract void setContentView();
}

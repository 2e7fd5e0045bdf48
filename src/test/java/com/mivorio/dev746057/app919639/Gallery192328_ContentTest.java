/*
 * Exercises the pager screen Gallery192328_Content under Robolectric. It opens the screen at a
 * given index and swipes, and toggles captions, including across recreation. It also covers the
 * long-press photo menu, Up navigation back to the grid, and the share and wallpaper toolbar items
 * on the current page. The tests reach into the activity's viewPager and pagerAdapter fields
 * directly.
 */
package com.mivorio.dev746057.app919639;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Gallery192328_ContentTest {

    private static ActivityController<Gallery192328_Content> open(int index) {
        // The start position goes in index_position, the same extra the grid sets when a tile is
        // tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery192328_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery192328_Content.class, intent).setup();
    }

    private static View page(Gallery192328_Content activity, int position) {
        // Works only for positions the adapter has already created and cached; it returns the view
        // of that fragment as it is now.
        return activity.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void waitForImage(final View page) throws Exception {
        // Reuses the shared idle loop until Glide has set the page's ImageView drawable.
        Gallery192328Test.idleUntil(() -> ((ImageView) page.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void opensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
        Gallery192328_Content activity = open(1).get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        View page = page(activity, 1);
        // Position 1 is the green photo; titles and captions come from the test gallery's
        // resources.
        assertEquals("Green", text(page, R.id.title));
        assertEquals("A green placeholder photo.", text(page, R.id.caption));
        waitForImage(page);

        // setCurrentItem stands in for a swipe. Idling a second lets the smooth scroll and the
        // page creation finish.
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Blue", text(page(activity, 2), R.id.title));
        assertEquals("A blue placeholder photo.", text(page(activity, 2), R.id.caption));
    }

    @Test
    public void captionsItemHidesCaptionsAndTheChoiceSurvivesRecreation() throws Exception {
        ActivityController<Gallery192328_Content> controller = open(1);
        Gallery192328_Content activity = controller.get();
        // The check on page 2 shows that the item hides captions on every created page, not only
        // on the current one.
        shadowOf(activity).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, page(activity, 2).findViewById(R.id.caption).getVisibility());

        // recreate rebuilds the activity and restores its fragments. The hidden state returns
        // because setCaptionVisible stored it in each fragment's arguments.
        activity = controller.recreate().get();
        View page = page(activity, 1);
        assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
        // A restored fragment has lost its ImageCache field, so the image loading here shows the
        // fallback to the shared instance.
        waitForImage(page);

        // A second click turns captions back on.
        shadowOf(activity).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void longPressOnAPageOpensThePhotoMenu() {
        Gallery192328_Content activity = open(2).get();
        // performLongClick returns true only when something handled it, here the context menu
        // registered in onCreateView.
        assertTrue(page(activity, 2).performLongClick());
        // Robolectric shows the context menu as a dialog with a list; item 1 must be share.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getAdapter().getItem(1).toString());
        menu.performItemClick(null, 1, 1);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Position 2 maps to photo_3.jpg, so the asset files are numbered from 1.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/photo_3.jpg"));
    }

    @Test
    public void upReturnsToTheGridWhichHasNoUp() {
        Gallery192328_Content activity = open(0).get();
        // The pager screen has a parent, so Up is shown.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery192328.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());

        // Built on its own, the grid has no reachable parent and shows no Up.
        Gallery192328 grid = Robolectric.buildActivity(Gallery192328.class).setup().get();
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void shareActionAndWallpaperItemWorkOnTheCurrentPhoto() {
        Gallery192328_Content activity = open(2).get();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share Uri is exactly the provider authority followed by the asset path.
        assertEquals("content://com.mivorio.dev746057.app919639.provider.FileAssetProvider/"
                + Gallery192328Test.FOLDER + "photo_3.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // With the permission granted, the copy is written at once and the attach chooser starts.
        assertTrue(Gallery192328Test.wallpaperCopy("wallpaper.jpg").exists());
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
    }
}

/*
 * Drives the grid screen Gallery192328 end to end under Robolectric: launching and loading
 * thumbnails, tapping a tile, and the photo menu's share and wallpaper actions. It also covers the
 * storage permission flow and setting the wallpaper directly when no app takes the attach chooser.
 * Menu actions are sent as RoboMenuItems: the item id is the photo position and the group id picks
 * the action. FOLDER, idleUntil, read and wallpaperCopy are shared with Gallery192328_ContentTest.
 */
package com.mivorio.dev746057.app919639;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * NATIVE graphics makes Bitmap decoding and Canvas drawing real, which the thumbnail config check
 * and the screen capture rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery192328Test {
    /**
     * The gallery's photo folder, relative to the assets root, ending in a slash so a file name
     * can be appended.
     */
    static final String FOLDER = "Gallery192328/gallery_919639_746057_192328/";

    /** Runs the main looper until the grid's Glide loads have handed on their images. */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Allows up to 500 rounds of idling the main looper plus a 10 ms sleep, about five
        // seconds. Glide decodes off the main thread and posts its results back to the main
        // looper.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so running out of rounds fails the test instead of
        // passing silently.
        assertTrue(done.call());
    }

    static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even if reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static Gallery192328 start() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent starts the screen as the launcher would, with the MAIN
        // action and the LAUNCHER category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through create, start and resume and makes it visible, so the
        // grid is laid out before any test looks at it.
        return (Gallery192328) Robolectric.buildActivity(Gallery192328.class, launch).setup().get();
    }

    private static RoboMenuItem photoMenuItem(int group, int position) {
        // The item id is the photo position. In these tests group 1 means set as wallpaper and
        // group 3 means share.
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    static File wallpaperCopy(String name) {
        // Copies land in a fixed subfolder of the public Pictures directory, where the tests read
        // them back.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Girls Hairstyles 2019/" + name);
    }

    @Test
    public void startShowsTheThumbnailGrid() throws Exception {
        final Gallery192328 activity = start();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Expects one tile per entry of the index array, all on screen at once.
        final int count = activity.getResources().getStringArray(R.array.Gallery192328_photo_index_files).length;
        idleUntil(() -> {
            for (int i = 0; i < count; i++) {
                View tile = grid.getChildAt(i);
                // A tile counts as done only once its thumbnail holds a drawable, which
                // ImageLoadCallback sets after Glide finishes.
                if (tile == null || ((ImageView) tile.findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(activity.getString(R.string.Gallery192328_activity_title),
                activity.getSupportActionBar().getTitle());
        assertEquals(count, grid.getChildCount());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail))
                .getDrawable()).getBitmap();
        // Asserts the thumbnail was decoded as ARGB_8888.
        assertEquals(Bitmap.Config.ARGB_8888, thumbnail.getConfig());

        // Draws the whole window into a bitmap and saves it as a PNG under target, so the grid can
        // be looked at after the run; nothing asserts on the image.
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/gallery-grid.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tapOnTileOpensThePagerAtThatPhoto() {
        Gallery192328 activity = start();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Clicking the third child must start the pager screen with position 2 in the
        // index_position extra.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery192328_Content.class.getName(), started.getComponent().getClassName());
        // The -1 default tells a missing extra apart from position 0.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void loadedImageSkipsAViewRetaggedForAnotherFile() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view already waits for another file, so the callback for first.jpg must leave both
        // its drawable and its tag untouched.
        view.setTag("other.jpg");
        new ImageLoadCallback(view, "first.jpg").onImageLoaded(
                new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());
    }

    @Test
    public void shareFromTheContextMenuStreamsThePhoto() throws Exception {
        Gallery192328 activity = start();
        // Group 3, item 1: share the second photo.
        activity.onContextItemSelected(photoMenuItem(3, 1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String file = activity.getResources().getStringArray(R.array.Gallery192328_photo_files)[1];
        // Compares the bytes read back through the content Uri with the asset itself, so the
        // provider must stream that exact file.
        assertArrayEquals(read(activity.getAssets().open(FOLDER + file)),
                read(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersTheAttachChooser() throws Exception {
        Gallery192328 activity = start();
        // Granted up front so the wallpaper action copies at once instead of asking for
        // permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onContextItemSelected(photoMenuItem(1, 0));

        String file = activity.getResources().getStringArray(R.array.Gallery192328_photo_files)[0];
        byte[] photo = read(activity.getAssets().open(FOLDER + file));
        // The first copy is named wallpaper.jpg and holds the photo byte for byte.
        assertArrayEquals(photo, Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach data uses the MediaStore authority, so the copy is passed as a media Uri
        // rather than a file path.
        assertEquals("media", attach.getData().getAuthority());

        // Repeated while wallpaper.jpg exists, the action writes wallpaper1.jpg instead of
        // overwriting it.
        activity.onContextItemSelected(photoMenuItem(1, 0));
        assertArrayEquals(photo, Files.readAllBytes(wallpaperCopy("wallpaper1.jpg").toPath()));
    }

    @Test
    public void wallpaperWaitsForTheStoragePermission() {
        Gallery192328 activity = start();
        activity.onContextItemSelected(photoMenuItem(1, 0));
        // Without the permission nothing is written, and a request goes out with request code 2.
        assertFalse(wallpaperCopy("wallpaper.jpg").exists());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the grant the way the system would; the deferred copy must then happen.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(wallpaperCopy("wallpaper.jpg").exists());
    }

    @Test
    public void explanationDialogAsksForThePermission() {
        Gallery192328 activity = start();
        // Makes the screen believe it should explain first, so it shows a dialog instead of
        // requesting right away.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onContextItemSelected(photoMenuItem(1, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing has been requested yet: the explanation dialog comes before the system prompt.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the positive button's handler runs and sends the request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectly() {
        Gallery192328 activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // attach chooser fails and the screen falls back to WallpaperManager.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Group 1, item 3: set the fourth photo as the wallpaper.
        activity.onContextItemSelected(photoMenuItem(1, 3));
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(activity))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts must still produce a single success toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}

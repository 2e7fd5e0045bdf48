/*
 * Checks the app's asset content provider through a ContentResolver under Robolectric. A query
 * must report the display name, the asset's byte length and image/jpeg. For a missing asset, the
 * query must leave out the size column. Opening a missing asset must throw FileNotFoundException
 * carrying the app's error string.
 */
package com.mivorio.dev746057.app919639;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Authority followed by a path relative to the assets root, so the part after the slash is the
     * same string AssetManager takes.
     */
    private static final String BASE = "content://com.mivorio.dev746057.app919639.provider.FileAssetProvider/";

    @Test
    public void queryGivesNameSizeAndTypeAndLeavesSizeOutForAMissingAsset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String asset = Gallery192328Test.FOLDER + "photo_1.jpg";
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(BASE + asset), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The expected size comes from AssetManager.openFd, which works only on assets stored
            // uncompressed.
            assertEquals(app.getAssets().openFd(asset).getLength(),
                    cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            // The column is looked up by its literal name, as OpenableColumns defines only the
            // name and size columns.
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(BASE + "missing.jpg"), null, null, null, null)) {
            // -1 means the cursor has no SIZE column at all, which is different from a size of
            // zero.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Test
    public void openingAMissingAssetFailsWithTheErrorText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri missing = Uri.parse(BASE + "missing.jpg");
        try {
            app.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The expected text is the resource string formatted with the full Uri, so the
            // provider's message must match it exactly.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}

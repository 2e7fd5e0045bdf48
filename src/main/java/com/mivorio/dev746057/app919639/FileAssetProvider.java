/*
 * Content provider that serves files bundled in the app's assets, using the URI path without its
 * leading slash as the asset name. openAssetFile and openTypedAssetFile return an AssetManager
 * descriptor or throw FileNotFoundException with a localized message. query reports display name,
 * MIME type and data from the last path segment, and adds the size only when the asset opens with
 * a nonzero length. Inserts, updates and deletes change nothing, and every URI is typed as JPEG.
 */
package com.mivorio.dev746057.app919639;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate, which the framework calls before any other provider method.
     */
    private AssetManager assetManager;

    private static String getErrorMessage(Uri uri) {
        Context context = MivorioApplication.getAppContext();
        // Puts the URI into a localized string resource.
        return context.getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        assetManager = context.getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Example: a URI with path /images/a.jpg names the asset images/a.jpg.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // openFd only works for assets stored uncompressed in the package; a compressed
                // one raises IOException and ends in FileNotFoundException.
                return assetManager.openFd(path);
            } catch (IOException e) {
                // not found
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                // not found
            }
        }
        throw new FileNotFoundException(getErrorMessage(uri));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays 0 when the asset cannot be opened, which leaves out the size column.
        long fileSize = 0;
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(path);
                if (fd != null) {
                    fileSize = fd.getLength();
                    try {
                        // Only the length is needed, so the descriptor is closed at once.
                        fd.close();
                    } catch (IOException ignore) {
                    }
                }
            } catch (IOException ignore) {
            }
        }

        // The column list and the row below branch on fileSize the same way, so the values stay
        // lined up with their columns.
        String[] columns = (fileSize == 0) ?
                new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} :
                new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);

        cursor.addRow((fileSize == 0) ?
                new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} :
                new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});

        return cursor;
    }
}

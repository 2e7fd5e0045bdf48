/*
 * Shows the bundled gallery photos as a grid of square thumbnails, opens a detail screen on tap,
 * and on long press offers set-as-wallpaper and share. PhotoAdapter binds each thumbnail from its
 * asset path through ImageCache, and a holder's click or context menu reports its adapter position
 * back to this activity. For a wallpaper, onContextItemSelected stores the position in
 * pendingItemId and asks for external-storage write permission if it is needed. The granted branch
 * or onRequestPermissionsResult then calls setAsWallpaper, which copies the asset to the public
 * Pictures folder, finds or inserts its MediaStore row and offers an attach-data chooser, with
 * WallpaperManager as the fallback. The wallpaperPending flag links that fallback to a receiver,
 * registered in onCreate and unregistered in onDestroy, that toasts success when the system
 * reports a wallpaper change.
 */
package com.mivorio.dev746057.app919639;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Receives each thumbnail tap through onPhotoClick, which PhotoAdapter's holders call with their
 * adapter position.
 */
public class Gallery192328 extends MivorioActivity implements PhotoClickListener {

  /**
   * Set once per process in the static block and read both here and by PhotoViewHolder, which
   * attaches a context menu and adds a menu item only when the matching flag is true.
   */
  private static boolean wallpaperEnabled;
  private static boolean shareEnabled;
  private static MivorioActivity.NavigationHelper navigationHelper;
  private int lastIndex;

  /**
   * Set just before WallpaperManager.setStream and cleared by the receiver or on IOException, so
   * the success toast only appears for a change this screen started.
   */
  private boolean wallpaperPending;
  private final BroadcastReceiver wallpaperReceiver;
  
  /**
   * Adapter position saved when the wallpaper item is chosen, so it outlives the asynchronous
   * permission request and can be read again in onRequestPermissionsResult.
   */
  private int pendingItemId;
  /**
   * Request code given to the rationale dialog's permission request; onContextItemSelected sets it
   * to 2, the case onRequestPermissionsResult handles.
   */
  int permissionRequestCode;
  
  /**
   * Thumbnail edge in pixels and grid column count, both derived from the display in onCreate and
   * zero until then.
   */
  private int thumbnailSize;
  private int columnCount;
  /**
   * Chooses the layout manager in onCreate: 1 gives a spaced grid, while 0 or any other value
   * gives a vertical list.
   */
  private int layoutMode;

  /**
   * Shows the success toast on ACTION_WALLPAPER_CHANGED only while wallpaperPending is set, then
   * clears the flag so later changes from elsewhere stay silent.
   */
  private class WallpaperChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {                                         
      if (Gallery192328.this.wallpaperPending) {
        Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
        toast.show();
        Gallery192328.this.wallpaperPending = false;
      }
    }
  }

  /**
   * Adapter for the photo grid view
   */
public static final class PhotoAdapter extends RecyclerView.Adapter {

    /**
     * Asset file names read once from the index array. A position indexes this array, and the same
     * position is later used with the photo_files array in getPhotoAssetPath, so both arrays must
     * list the photos in the same order.
     */
    String[] photoFiles;
    Resources resources;
    int photoArrayResId;
    private PhotoClickListener listener;

    private final LayoutInflater inflater;
    private ImageCache thumbnailCache;
    private int thumbnailSize;

    public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
      photoArrayResId = R.array.Gallery192328_photo_index_files;
      inflater = LayoutInflater.from(context);
      thumbnailCache = ImageCache.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoArrayResId);
      thumbnailSize = thumbSize;
      this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
      return photoFiles.length;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
      if (photoHolder != null) {
        if (photoHolder.thumbnail != null) {

            // Thumbnail assets sit under this fixed assets directory; getPhotoAssetPath builds the
            // same prefix.
            String assetPath = "Gallery192328/gallery_919639_746057_192328/" + photoFiles[position];

            ImageLoadCallback loadCallback = new ImageLoadCallback(photoHolder.thumbnail, assetPath);
            // The view is tagged with its path before the lookup. On a cache hit the drawable is
            // set at once and the tag cleared. On a miss getDrawable returns null, which leaves
            // the tag in place and leaves loadCallback, holding the same view and path, for the
            // later load.
            photoHolder.thumbnail.setTag(assetPath);
            BitmapDrawable drawable = thumbnailCache.getDrawable(assetPath, loadCallback);
            if (drawable != null) {
                photoHolder.thumbnail.setImageDrawable(drawable);
                photoHolder.thumbnail.setTag(null);
            }
        }
      }
    }
        
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
        
        // Each holder gets the square size and the listener, which is the activity.
        return new PhotoViewHolder(view, thumbnailSize, listener);
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener, View.OnCreateContextMenuListener {
        ImageView thumbnail;
        private PhotoClickListener clickListener;

        /**
         * The context menu listener is attached only when at least one of the two actions is
         * enabled, and the thumbnail's layout params force a square of thumbnailSize pixels inside
         * its LinearLayout parent.
         */
        public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener clickListener) {
          super(view);
          this.clickListener = clickListener;
          thumbnail = null;

          view.setOnClickListener(this);
          
          if (Gallery192328.wallpaperEnabled || Gallery192328.shareEnabled) {
            view.setOnCreateContextMenuListener(this);
          }
          
          thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
          if (thumbnail != null) {
            thumbnail.setLayoutParams(
                    new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
          }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // This may be RecyclerView.NO_POSITION if the holder is no longer bound; the value
                // is passed on as it is.
                int position = getAdapterPosition();
                clickListener.onPhotoClick(position);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
          // Item ids carry the adapter position and group ids pick the action, 1 for wallpaper and
          // 3 for share, which is what onContextItemSelected switches on.
          int position = getAdapterPosition();
          menu.setHeaderTitle(R.string.photo_context_menu_title);
          if (Gallery192328.wallpaperEnabled) {
              menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
            }
          if (Gallery192328.shareEnabled) {
            menu.add(3, position, 0, R.string.photo_context_menu_share);
          }
        }
    }
}

  /**
   * -1 marks the theme as not yet resolved; onCreate resolves it once through ThemeResolver.
   */
  private int themeId = -1;
  PhotoAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;

  static {
	// Runs once when the class loads, so the flags are shared by every instance and by the nested
	// holder; wallpaper depends on FeatureFlags, while share is always on.
	navigationHelper = new MivorioActivity.NavigationHelper();
    wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    shareEnabled = true;
  }
  
  public Gallery192328() {
    lastIndex = -1;
    wallpaperPending = false;
    wallpaperReceiver = new WallpaperChangeReceiver();
    thumbnailSize = 0;
    columnCount = 0;
    layoutMode = 1;
  }

  private Uri saveImageToStorage(int index, boolean isWallpaper) {
    String photoFile = getPhotoAssetPath(index);
    if (photoFile != "") {
      Uri assetUri = Uri.parse(photoFile);
      if (assetUri != null) {
        // The last path segment gives the base name and the extension. For a wallpaper the base
        // name becomes wallpaper and the asset's extension is kept, so for example photo_7.png is
        // saved as wallpaper.png.
        String name = assetUri.getLastPathSegment();
        String extension = name.substring(name.lastIndexOf("."));
        if (isWallpaper) {
          if (name != null && !"".equals(name)) {
            int lastDot = name.lastIndexOf(".");
            extension = name.substring(lastDot);
            name = "wallpaper";
          } else {
            name = "wallpaper";
            extension = ".jpg";
          }
        } else if (name == null || "".equals(name)) {
          name = "image";
          extension = ".jpg";
        }

        File filePath = null;
        // From FROYO on, the public Pictures directory is requested through the API; older
        // releases build the same path under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          filePath = new File(Environment.getExternalStoragePublicDirectory(
              Environment.DIRECTORY_PICTURES), File.separator + "Girls Hairstyles 2019");
        } else {
          filePath = new File(Environment.getExternalStorageDirectory() + File.separator
              + "Pictures" + File.separator + "Girls Hairstyles 2019");
        }

        // If the folder still cannot be created, FileOutputStream in copyAssetToFile throws
        // FileNotFoundException, an IOException, which is caught below.
        if (!filePath.exists()) {
          filePath.mkdirs();
        }

        File newFile = null;
        Uri photoUri = null;

        String fileUri = filePath.getAbsolutePath();
        if (fileUri != null) {
          fileUri = buildUniqueFilePath(fileUri, name, extension);
        }

        if (fileUri != null) {
          photoUri = Uri.parse(fileUri);
          if (photoUri != null) {
            newFile = new File(photoUri.getPath());
          }
        }

        if (newFile != null) {
          try {
            AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(photoFile);
            copyAssetToFile(fileDescriptor, newFile);

            // The scan broadcast asks the media scanner to index the new file, which it does
            // asynchronously; setAsWallpaper's MediaStore query may therefore run before indexing
            // finishes, and that is why it can insert the row itself.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(photoUri);
            sendBroadcast(mediaScanIntent);

            return photoUri;
          } catch (IOException ex) {
            ex.printStackTrace();
          }
        }

        // Reached after a caught IOException: the trace is printed, no scan is sent, and the
        // planned uri is still returned.
        return photoUri;
      }
    }

    return null;
  }

  private static String buildUniqueFilePath(String fileDir, String name, String extension) {
    String filePath = name + extension;
    File filePointer = new File(fileDir, filePath);
    int counter = 0;
    while (filePointer.exists()) {
      ++counter;
      filePath = name + counter + extension;
      filePointer = new File(fileDir, filePath);
    }

    return "file://" + fileDir + File.separator + filePath;
  }

  /**
   * Streams the whole asset into destFile in 8192-byte chunks until read returns -1 and closes
   * both streams in finally; any IOException, including one from close, reaches the caller.
   */
  private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File destFile) throws IOException {
    InputStream input = null;
    OutputStream output = null;
    try {
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream(assetFileDescriptor.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(destFile));
      for (int read; (read = input.read(buffer)) != -1;) {
        output.write(buffer, 0, read);
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      // Logged and rethrown, so saveImageToStorage sees the failure and skips the media scan.
      throw ex;
    } finally {
      try {
        if (input != null) {
          input.close();
        }
        if (output != null) {
          output.close();
        }
      } catch (IOException ex) {
        ex.printStackTrace();
        throw ex;
      }
    }
  }

  /**
   * Maps a grid position to its full asset path using the photo_files array and returns an empty
   * string when that entry is empty; index must lie within the array.
   */
  private String getPhotoAssetPath(int index) {
    Resources resources = getResources();
    String[] photoFiles = resources.getStringArray(R.array.Gallery192328_photo_files);
    String assetPath = "";
    if (photoFiles[index] != "") {
      assetPath = "Gallery192328/gallery_919639_746057_192328/" + photoFiles[index];
    }

    return assetPath;
  }

  /**
   * On GINGERBREAD and later, or when IntentFallbackHelper forces it, the photo is saved to
   * storage and offered through an ACTION_ATTACH_DATA chooser so the user picks the app that
   * applies it; otherwise WallpaperManager sets it directly from the asset stream.
   */
  private void setAsWallpaper(int index) {
    if (wallpaperEnabled) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || IntentFallbackHelper.forcesAttachIntent()) {
        if (wallpaperEnabled) {

          //Use the attach intent
          String photoFile = getPhotoAssetPath(index);
          if (photoFile != "") {
            // This branch only runs with wallpaperEnabled true, so the copy is always named
            // wallpaper, with a numeric suffix when needed.
            Uri photoUri = saveImageToStorage(index, wallpaperEnabled);
            File photoFilePtr = new File(photoUri.getPath());
            String absolutePath = photoFilePtr.getAbsolutePath();
            // Looks for an existing MediaStore row whose DATA column equals the saved file's
            // absolute path, so the receiving app can be given a content uri rather than a file
            // path.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{absolutePath}, null);
            Uri imageUri = null;
            if (cursor != null && cursor.moveToFirst()) {
              int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
              imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (photoFilePtr.exists()) {
              ContentValues values = new ContentValues();
              values.put(MediaStore.Images.Media.DATA, absolutePath);
              imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (cursor != null) {
              cursor.close();
            }

            if (imageUri != null) {
              Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
              attachIntent.setDataAndType(imageUri, "image/*");
              attachIntent.putExtra("mimeType", "image/*");
              // The grant flags let whichever app is picked read and write the MediaStore uri, and
              // NEW_TASK lets the chooser start in its own task.
              attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
              chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getActivityTitleForAnalytics();
              try {
                startActivity(chooserIntent);
              } catch (ActivityNotFoundException notFound) {
                // When no app handles the chooser, IntentFallbackHelper's fallback is shown if it
                // has one; otherwise the wallpaper is set in place with WallpaperManager.
                if (IntentFallbackHelper.hasFallback()) {
                  IntentFallbackHelper.showFallback(this);
                } else {
                  // use the old method
                  try {
                    if (photoFile != "") {
                      // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast it
                      // triggers finds the flag and shows the success toast.
                      wallpaperPending = true;
                      InputStream stream = getResources().getAssets().open(photoFile);
                      WallpaperManager manager =  WallpaperManager.getInstance(this);
                      try {
                        manager.setStream(stream);
                      } finally {
                        stream.close();
                      }

                      getActivityTitleForAnalytics();
                    }
                  } catch (java.io.IOException ioException) {
                    // On failure the flag is reset, so a later wallpaper change from another
                    // source does not show the success toast here.
                    wallpaperPending = false;
                    Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                    toast.show();
                  } catch (NullPointerException ignored) {
                    // nothing to fall back to
                  }
                }
              }
            }
          }
        }

      } else {
        // use the old method
        try {
          String photoFile = getPhotoAssetPath(index);
          if (photoFile != "") {
            // The same direct path as the fallback above, used on releases before GINGERBREAD.
            wallpaperPending = true;
            InputStream stream = getResources().getAssets().open(photoFile);
            WallpaperManager manager =  WallpaperManager.getInstance(this);
            try {
              manager.setStream(stream);
            } finally {
              stream.close();
            }

            getActivityTitleForAnalytics();
          }
        } catch (java.io.IOException ioException) {
          wallpaperPending = false;
          Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
          toast.show();
        }
      }
    }
  }

  /**
   * Shares the asset at position through ACTION_SEND as image/jpeg, with EXTRA_STREAM set to a
   * content uri made of the app's provider authority plus the asset path, wrapped in a chooser;
   * nothing starts when the path is empty or sharing is off.
   */
  private void share(int position) {

    Intent intent = null;

    if (shareEnabled) {
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/jpeg");
      String photoFile = getPhotoAssetPath(position);
      if (photoFile != "") {
        intent.putExtra(Intent.EXTRA_STREAM,
            Uri.parse("content://com.mivorio.dev746057.app919639.provider.FileAssetProvider/" + photoFile));
        intent = Intent.createChooser(intent, getString(R.string.share_using));
      } else {
        intent = null;
      }
    }

    if (intent != null) {
      startActivity(intent);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // The receiver is registered here and unregistered in onDestroy, so it lives as long as the
    // activity and can catch the change while another app is in front.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    if (themeId == -1) {
      themeId = ThemeResolver.resolveThemeId(this);
    }
    
    setToolbarTitle(R.string.Gallery192328_activity_title);
    recyclerView = (RecyclerView)findViewById(R.id.recycler);

    if(recyclerView != null) {
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // Thumbnails aim for a third of the shorter screen edge; the column count is then rounded up
      // and the size recomputed to fill the width exactly. For example, a 1000x1800 display gives
      // min(333, 600)=333 and 1000/333=3 columns, raised to 4 because 1000/333.0 is just over 3,
      // for a final size of 1000/4=250.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbnailSize;
      if (columnCount < display.getWidth() / (double) thumbnailSize) {
        ++columnCount;
      }

      thumbnailSize = display.getWidth() / columnCount;

      recyclerView.setHasFixedSize(true);

      switch (layoutMode) {
        case 0:
          layoutManager = new LinearLayoutManager(this);
        break;

        case 1:
          layoutManager = new GridLayoutManager(this, columnCount);
        break;

        default:
          layoutManager = new LinearLayoutManager(this);
        break;
      }

      recyclerView.setLayoutManager(layoutManager);
      adapter = new PhotoAdapter(this, thumbnailSize, this);

      // The spacing decoration is only added for the grid layout.
      if (layoutMode == 1) {
        RecyclerView.ItemDecoration spacing = new GridSpacingDecoration(this, 4f);
        recyclerView.addItemDecoration(spacing);
      }

      recyclerView.setAdapter(adapter);
    }

    // The ad loads into contentAdLayout whether or not the recycler was found; onDelayedAdLoad
    // repeats the same call.
    LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, layout);
  }


  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // getAdapterPosition returns NO_POSITION for a holder no longer bound, so there is no photo to
    // act on.
    if (itemId == RecyclerView.NO_POSITION) {
      return super.onContextItemSelected(item);
    }

    // Group 1 is wallpaper and group 3 is share, as added by PhotoViewHolder; group 2 is consumed
    // without any action, and any other group goes to the superclass.
    switch (item.getGroupId()) {
      case 1:
        if (wallpaperEnabled) {

          // Both values are stored before the permission check because the grant may arrive later
          // in onRequestPermissionsResult.
          permissionRequestCode = 2;
          pendingItemId = itemId;

          // Writing the copy to public storage needs WRITE_EXTERNAL_STORAGE; when it is already
          // granted, the wallpaper is set at once.
          if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              String message = getString(R.string.file_save_permission_request);

              // Only the OK button requests the permission; Cancel falls through the switch and
              // the dialog just closes, so pendingItemId is not acted on.
              final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery192328.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                          break;
                  }
                  }
              };

              android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
              builder.setMessage(message)
                      .setPositiveButton(android.R.string.ok, clickListener)
                      .setNegativeButton(android.R.string.cancel, clickListener);
              android.support.v7.app.AlertDialog dlg = builder.create();
              dlg.show();

              // Show an expanation to the user *asynchronously* -- don't block
              // this thread waiting for the user's response! After the user
              // sees the explanation, try again to request the permission.

            } else {
              // No explanation needed, we can request the permission.
              ActivityCompat.requestPermissions(this,
                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                  2);
            }
          } else {
            setAsWallpaper(pendingItemId);
          }
        }
      break;

      case 2:
      break;

      case 3:
        if (shareEnabled) {
          share(itemId);
        }
      break;

      default:
          return super.onContextItemSelected(item);
    }

    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    // Repeats onCreate's ad load into contentAdLayout after the superclass's delayed-load step.
    super.onDelayedAdLoad();
    LinearLayout layout = (LinearLayout)findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, layout);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerReceiver in onCreate; unregistering here keeps the receiver from
    // outliving the activity.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    // Code 2 is the wallpaper write-permission request: on a grant the saved position goes to
    // setAsWallpaper, and a denial or an empty result does nothing.
    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setAsWallpaper(pendingItemId);
        }
      } break;
      default: super.onRequestPermissionsResult(requestCode, permissions, grantResults); break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery192328_activity_title);
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray() {
    Resources resources = getResources();
    return resources.getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    // Delegates to the static NavigationHelper with the fixed key material.
    return navigationHelper.isParentReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  /**
   * Opens the detail activity, looked up by class name at runtime, with the tapped position in the
   * index_position extra and with CLEAR_TOP set, so an existing instance in the task is reused and
   * the activities above it are removed. The intent is handed to ActivityNavigator.navigate, and
   * if the class cannot be found the tap does nothing.
   */
  @Override
  public final void onPhotoClick(int position) {
      //launch the detail view


      try {

          Class contentActivity = Class.forName("com.mivorio.dev746057.app919639.Gallery192328_Content");
          Intent intent = new Intent(this, contentActivity);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("index_position", position);
          ActivityNavigator.navigate(this, intent);
      } catch (ClassNotFoundException ex) {
          //Bail
      }
  }
}

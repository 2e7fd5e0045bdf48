/*
 * Shows a swipeable photo gallery whose pages come from three parallel string-array resources:
 * file names, titles and captions. The inner pager adapter builds one fragment per page and keeps
 * weak references to the live ones. The activity keeps a single caption-visibility flag. It saves
 * that flag across recreation, passes it to each new fragment and pushes it to live fragments
 * through that cache. Share and set-as-wallpaper are reachable from both the options menu and the
 * context menu. Wallpaper first passes a storage-permission check, then either streams the asset
 * into WallpaperManager or copies it to public storage and offers its MediaStore URI in a chooser.
 */
package com.mivorio.dev746057.app919639;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery192328_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{ 
	int selectedIndex = -1;
	PhotoViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;	
	/**
	 * Set to 2 in checkStoragePermission; onRequestPermissionsResult only acts on code 2, so the
	 * dialog path and the direct request (which passes a literal 2) must stay in step.
	 */
	private int permissionRequestCode;
	
	/**
	 * When true, onCreate opens on the page given by the "index_position" extra.
	 */
	private boolean useIntentIndex = true;
	/**
	 * When false, the wallpaper items are removed from both menus and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before this activity writes the wallpaper itself, so the receiver toasts only for
	 * that change; reset when the write throws IOException.
	 */
	private boolean wallpaperPending = false;
	/**
	 * The field initializer only copies captionsEnabled; onCreate and onRestoreInstanceState
	 * overwrite it from saved state, defaulting to true when the key is missing.
	 */
	private boolean captionState = captionsEnabled;
	/**
	 * Set in onCreate and handed to every fragment the adapter creates.
	 */
	private ImageCache imageCache = null;
	
	private static final MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();

	/**
	 * An inner class so it can read and clear the activity's wallpaperPending; the toast shows
	 * once per pending write, and wallpaper changes made elsewhere are ignored.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
        public final void onReceive (Context context, Intent intent) {
    		if (wallpaperPending) {
    			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    			wallpaperPending = false;
    		}        			
        }
	};
	
	@Override
	protected boolean isParentReachable() {
		return Gallery192328_Content.navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected int getDetailOverridesResId() {
		int detailOverridesResId = super.getDetailOverridesResId();
		// Detail screens use the pinned variant of the toolbar style.
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		// The no-image style maps to its pinned variant the same way; any other style is returned
		// unchanged.
		return detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage
				? R.style.DetailOverrides_PinnedNoImage : detailOverridesResId;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/**
	 * Creates page fragments on demand from the resource arrays and records the latest instance
	 * per position, so the activity can reach pages that are live without forcing new ones.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        
		/**
		 * Keyed by page position; entries are cleared rather than removed, so a key can remain
		 * with an empty reference.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>(); 
		
		public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clearing here makes the caption toggle skip pages the pager has already torn down.
			WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}	
		}		
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The base class returns the fragment it already holds for this position, or calls
			// getItem to make one; either way the cache is refreshed below.
			Object result = super.instantiateItem(container, position);
			if (result != null) {
				// The cast relies on getItem producing only PhotoViewerFragment instances.
				PhotoViewerFragment fragment = (PhotoViewerFragment)result;
				WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
				if (fragmentRef != null) {
					fragmentRef.clear();
				}
				fragmentCache.put(position, new WeakReference<Fragment>(fragment));
			}
			return result;
		}
		
        @Override
        public final Fragment getItem(int position) {
        	Fragment result = null;
        	Resources res = getResources();
        	if (res != null) {
	        	// All three arrays are indexed by the same position, so they must be the same
	        	// length and in the same order; a shorter titles or captions array throws
	        	// ArrayIndexOutOfBoundsException.
	        	String[] photosAssetPaths = res.getStringArray(R.array.Gallery192328_photo_files);
	        	String[] photosTitles = res.getStringArray(R.array.Gallery192328_photo_titles);
	        	String[] photosCaptions = res.getStringArray(R.array.Gallery192328_photo_captions);
	        	if (photosAssetPaths != null && photosTitles != null && photosCaptions != null) {
	    			// getPhotoAssetPath builds the same prefix, so the two must change together.
	    			String assetPath = "Gallery192328/gallery_919639_746057_192328/" + photosAssetPaths[position];
	    			String title = photosTitles[position];
	    			String description = photosCaptions[position];
	                // A new fragment takes the current captionState, so pages built after a toggle
	                // already match it.
	                result = PhotoViewerFragment.newInstance(assetPath, title, description, captionState, imageCache);
	        	}
        	}
        	return result;
        }

        @Override
        public final int getCount() {
    		// The page count is the file-name array's length; titles and captions are not
    		// consulted.
    		Resources res = getResources();
	    	String[] photosAssetPaths = res.getStringArray(R.array.Gallery192328_photo_files);	    	
	    	return photosAssetPaths.length;
        }
    }

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag, the page at position and the one to its right are both on screen, so both
		// get the caption state; position + 1 past the end is dropped by updatePageState's range
		// check.
		updatePageState(position, captionState, false);
		updatePageState(position + 1, captionState, false);
	}

	@Override
	public final void onPageSelected(int position) {
		viewPager.e = null;
		// Reapplies the caption state without animation to the page that has settled.
		updatePageState(position, captionState, false);
	}
	
	/**
	 * Uses instantiateItem rather than fragmentCache, so it gets an existing fragment or creates
	 * one, and refreshes the cache entry as a side effect; positions outside 0..count-1 are
	 * ignored.
	 */
	private void updatePageState(int position, boolean captionsOn, boolean captionAnimation) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
			if (fragment != null) {
				fragment.setCaptionVisible(captionsOn, captionAnimation);
			}
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        
        setToolbarTitle(R.string.Gallery192328_activity_title);
        
    	// Saved state wins; a fresh start uses captionsEnabled.
    	captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
    	imageCache = ImageCache.getInstance(this);
    	
    	IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);        			
    	// Paired with unregisterReceiver in onDestroy.
    	registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        
        viewPager = (PhotoViewPager)findViewById(R.id.pager);
        // Converts 16dp to pixels for the gap between pages; at a display density of 2.0 this is
        // 32 px, truncated by the int cast.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // The adapter is set before setCurrentItem below, so the pager has pages to jump to.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        
        if (useIntentIndex) {
			int index = -1;        
	    	Bundle extras = getIntent().getExtras();
	        if (extras != null) {
	        	// -1 means no extra was sent, and the pager stays on its first page; otherwise it
	        	// jumps without animation.
	        	index = extras.getInt("index_position", -1);
	        	if (index != -1) {
	        		viewPager.setCurrentItem(index, false);
	        	}
	        }
        }

	    // Load the content ad.
	    AdLoader.loadAd(Gallery192328_Content.this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdType.CONTENT);
    }

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Repeats the ad request from onCreate when the base class triggers a delayed load.
		AdLoader.loadAd(Gallery192328_Content.this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdType.CONTENT);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	if (savedInstanceState != null) {
    		// Same key and default as the read in onCreate.
    		captionState = savedInstanceState.getBoolean("CaptionState", true);
    	}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
	    	// This key must match the one read in onCreate and onRestoreInstanceState.
	    	outState.putBoolean("CaptionState", captionState);			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery192328_activity_title);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration from onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
    	// Captions and wallpaper come from the XML menu and are removed when disabled; share is
    	// added in code below.
    	if (menu != null) {
	    	if (!captionsEnabled) {
	    		menu.removeItem(R.id.captions);
	    	}
	    	if (!wallpaperEnabled) {
	    		menu.removeItem(R.id.set_as_wallpaper);
	    	}
    	}
    	
		if (shareEnabled) {
		    // Added with R.id.share so the share case in onOptionsItemSelected matches it; shown
		    // in the toolbar at all times.
		    MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		    if (shareItem != null) {
		    	shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		        if (shareItem != null) {
		        	shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		            shareItem.setIcon(R.drawable.ic_share_black_24dp);
		        }
		    } 
		}

        return super.onCreateOptionsMenu(menu);
    }

	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Context items are told apart by group id, since every item id is 0: group 1 is wallpaper
		// and group 3 is share, as switched on in onContextItemSelected.
		if (wallpaperEnabled) {
			// add(int groupId, int itemId, int order, int titleRes)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.share:
			// Shares whichever page is on screen.
			startActivity(createShareIntent(viewPager.getCurrentItem()));
			result = true;
			break;
		case R.id.captions:
			// Flips the flag; the visible page animates the change and the other live pages switch
			// instantly.
			captionState = !captionState;
			int currentPosition = viewPager.getCurrentItem();
			updatePageState(currentPosition, captionState, true);
			// Only fragments still held in the cache are updated; pages created later pick up
			// captionState in getItem.
			for (int i = 0; i < pagerAdapter.getCount(); ++i) {
				Fragment cached = null;
				WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentCache.get(i);
				if (fragmentRef != null) {
					cached = fragmentRef.get();
				}
				PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
				if (i != currentPosition && fragment != null) {
					fragment.setCaptionVisible(captionState, false);
				}
			}
			result = true;
			break;
		case R.id.set_as_wallpaper:
			// Leads to setAsWallpaper either at once or after the user grants the permission.
			checkStoragePermission();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		int currentPosition = viewPager.getCurrentItem();
		if (currentPosition != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					checkStoragePermission();
				}
				result = true;
				break;
			case 2:
				result = true;
				break;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = createShareIntent(currentPosition);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				result = true;
				break;
			default:
				result = super.onContextItemSelected(item);
				break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}
		return result;
	}
	
    /**
     * Three outcomes: if already granted, the wallpaper is set now; if a rationale is due, a
     * dialog asks first and requests on OK; otherwise the system request is shown directly. Grants
     * come back through onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
		permissionRequestCode = 2;
    	if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    			!= PackageManager.PERMISSION_GRANTED) {

    	    // Should we show an explanation?
    	    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
    	            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

    	        // Show an explanation to the user; the permission is requested
    	        // once the user confirms the dialog.
				String explanationMessage = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Any other button leaves the permission unrequested.
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Gallery192328_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
							break;
						}
					}
				};
				// Both buttons share the listener, but only the positive one triggers the request.
				new android.support.v7.app.AlertDialog.Builder(this).setMessage(explanationMessage).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

    	    } else {

    	        // No explanation needed, we can request the permission.
    	        ActivityCompat.requestPermissions(this,
    	                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);

    	    }
    	} else {
	    	// Permission already granted.
	    	setAsWallpaper(viewPager.getCurrentItem());
    	}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
    	switch (requestCode) {
    	case 2: {
	        // If request is cancelled, the result arrays are empty.
	        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		    	// Uses the page on screen when the result arrives, not when the request was made.
		    	setAsWallpaper(viewPager.getCurrentItem());
	        }
		    break;
    	}
    	default: {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	}
    	}
    }

	/**
	 * Returns a chooser around an ACTION_SEND intent whose stream is a content URI made of the
	 * app's asset provider authority followed by the asset path; returns null when sharing is off
	 * or the position has no asset path.
	 */
	private Intent createShareIntent(int positionIndex) {
		Intent shareIntent = null;
		if (shareEnabled) {
			if (shareEnabled) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				// The MIME type is fixed to JPEG whatever the file's extension.
				shareIntent.setType("image/jpeg");
				String assetPath = getPhotoAssetPath(positionIndex);
				if (assetPath != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("content://com.mivorio.dev746057.app919639.provider.FileAssetProvider/" + assetPath));
				} else {
					shareIntent = null;
				}
			}
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Gives the asset-relative path for a page, or an empty string when the position is out of
	 * range, which callers read as no photo.
	 */
	private String getPhotoAssetPath(int positionIndex) {
		String assetPath = "";
		String[] photosAssetPaths = getResources().getStringArray(R.array.Gallery192328_photo_files);
		if (positionIndex >= 0 && positionIndex < photosAssetPaths.length && photosAssetPaths[positionIndex] != "") {
	    	assetPath = "Gallery192328/gallery_919639_746057_192328/" + photosAssetPaths[positionIndex];
		}
		return assetPath;
	}
	
    /**
     * Below API 9, unless forcesAttachIntent() holds, the asset is streamed straight into
     * WallpaperManager. Otherwise the image is copied into public Pictures storage, registered
     * with MediaStore and offered through an ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int positionIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !IntentFallbackHelper.forcesAttachIntent()) {
                // Set the wallpaper directly from the asset.
                String assetPath = getPhotoAssetPath(positionIndex);
                if (assetPath != "") {
                    try {
                        // Set before the write so the wallpaper-changed broadcast, which can
                        // arrive right after setStream, finds it set.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager wpManager = WallpaperManager.getInstance(Gallery192328_Content.this);
                        try {
                            wpManager.setStream(is);
                        } finally {
                            // Closed in finally so the asset stream is released even when
                            // setStream throws.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery192328_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
    		} else if (wallpaperEnabled) {
    	    	// Copy the image to the pictures folder and offer a "set as" chooser.
    	    	String assetPath = getPhotoAssetPath(positionIndex);
    	    	if (assetPath != "") {
    	    		Uri imageUri = saveImageToStorage(positionIndex, wallpaperEnabled);
    				File file = new File(imageUri.getPath());
    				String absolutePath = file.getAbsolutePath();
    				Uri finalImageUri = null;
    				final ContentResolver cr = getContentResolver();
					final String[] imageColumns = {MediaStore.Images.Media._ID};
    				// Looks for an existing MediaStore row whose DATA column equals the file's
    				// absolute path.
    				final Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, MediaStore.Images.Media.DATA + "=? ", new String[] {absolutePath}, null);
    				if (imageCursor != null && imageCursor.moveToFirst()) {
    				    int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
    				    // Builds the row's content URI from its id; an id of 42 gives the external
    				    // images URI with "/42" appended.
    				    finalImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    				} else if (file.exists()) {
    				    ContentValues values = new ContentValues();
    				    values.put(MediaStore.Images.Media.DATA, absolutePath);
    				    finalImageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    				}
    				if (imageCursor != null) {
    				    imageCursor.close();
    				}
    				if (finalImageUri != null) {
						Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						attachIntent.setDataAndType(finalImageUri, "image/*");
						attachIntent.putExtra("mimeType", "image/*");
						// Lets the app chosen from the chooser read and write the image through
						// the URI.
						attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException e) {
							if (IntentFallbackHelper.hasFallback()) {
								IntentFallbackHelper.showFallback(Gallery192328_Content.this);
							} else {
								try {
									// Fall back to setting the wallpaper directly.
									if (assetPath != "") {
										try {
											wallpaperPending = true;
											InputStream is = getResources().getAssets().open(assetPath);
											WallpaperManager wpManager = WallpaperManager.getInstance(Gallery192328_Content.this);
											try {
												wpManager.setStream(is);
											} finally {
												is.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException eio) {
											wallpaperPending = false;
											Toast.makeText(Gallery192328_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException enp) {
								}
							}
						}
    				}
    	    	}
    		}
    	}
    }
	
    private Uri saveImageToStorage(final int positionIndex, final boolean justForWallpaper) {
    	Uri uri = null;
    	String assetPath = getPhotoAssetPath(positionIndex);
    	if (assetPath != "") {
    		uri = Uri.parse(assetPath);
    		if (uri != null) {
    			String filename = uri.getLastPathSegment();
    			// The extension keeps its dot, as in ".png", so each file name in the array must
    			// contain a dot.
    			String extension = filename.substring(filename.lastIndexOf("."));
    			if (justForWallpaper) {
    				if (filename != null && !"".equals(filename)) {
    	    			extension = filename.substring(filename.lastIndexOf("."));
	    				// Wallpaper copies share one base name, so repeated sets produce
	    				// wallpaper, wallpaper1, wallpaper2 and so on.
	    				filename = "wallpaper";
    				} else {
    					filename = "wallpaper";
    					extension = ".jpg";
    				}
    			} else {
    				if (filename != null && !"".equals(filename)) {
    					// Just the filename.
    				} else {
    					filename = "image";
    					extension = ".jpg";
    				}
    			}
    			String picturePath = "";
    			File picturesDir = null;
    			// FROYO is API 8; older builds assemble the same Pictures path under the external
    			// storage root by hand.
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
    				picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Girls Hairstyles 2019");
    			} else {
    				picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Girls Hairstyles 2019");
    			}
    			if (! picturesDir.exists()) {
    				picturesDir.mkdirs();
    			}
    			picturePath = picturesDir.getAbsolutePath();
    			if (picturePath != null) {
    				String filePath = uniqueFilePath(picturePath, filename, extension);
    				if (filePath != null) {
						uri = Uri.parse(filePath);
						if (uri != null) {
							File file = new File(uri.getPath());
							if (file != null) {
								try {
									// AssetManager.openFd cannot open compressed assets, so the
									// photos must be stored uncompressed; a failed copy is only
									// logged, and the URI is still returned.
									copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
									// Asks the media scanner to index the new file so that it
									// appears in gallery apps.
									sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						uri = null;
					}
    			} else {
    				uri = null;
    			}
    		}
    	}
    	return uri;
    }
    
    // Appends a number to the file name until no file with that name exists.
    private static String uniqueFilePath(String rootFilePath, String filename, String extension) {
	    String finalFilename = filename + extension;
	    File file = new File(rootFilePath, finalFilename);
	    int number = 0;
	    // Numbering starts at 1: if "wallpaper.jpg" exists, "wallpaper1.jpg" is tried next, then
	    // "wallpaper2.jpg".
	    while (file.exists()) {
	    	finalFilename = filename + ++number + extension;
	        file = new File(rootFilePath, finalFilename);
	    }
	    return "file://" + rootFilePath + File.separator + finalFilename;
	 }
    
	/**
	 * Streams the asset into dst in 8 KB chunks, closing both streams in finally; closing the
	 * buffered output also flushes its last bytes. Errors are logged and rethrown.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File dst) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));
			// read returns -1 at end of stream; only the bytes actually read are written, since
			// the last chunk is usually shorter than the buffer.
			for (int read; (read = in.read(buf)) != -1;) {
				out.write(buf, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
}

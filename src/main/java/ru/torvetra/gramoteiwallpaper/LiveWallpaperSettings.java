/*
 * Shows the wallpaper's settings screen and lets the user pick an image, either as a single
 * picture or to set a folder. The preferences are stored in the same file the wallpaper engine
 * reads. Both pick preferences open the system image chooser with one request code, and the static
 * flag folder records which of them started it. onActivityResult reads that flag, turns the
 * returned URI into LiveWallpaperPainting.ImagePath or selectedImagePath, calls folder() or
 * newpic() on the shared painting if one exists, and closes the screen.
 */
package ru.torvetra.gramoteiwallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;

import ru.torvetra.evrika.R;

public class LiveWallpaperSettings extends PreferenceActivity implements  SharedPreferences.OnSharedPreferenceChangeListener {
    Preference mPath;
    Preference mFolder;
    Preference mcolor;
    private static final int SELECT_PICTURE = 1;
    /**
     * Set by the click listener just before the chooser starts and read in onActivityResult. It is
     * the only record of which preference was tapped, because both requests use SELECT_PICTURE.
     */
    static public boolean folder;

    @SuppressWarnings("deprecation")
    @Override protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must come before addPreferencesFromResource, so that the screen reads and writes the
        // file Wallpaper's engine opens with getSharedPreferences(Wallpaper.PREFERENCES).
        getPreferenceManager().setSharedPreferencesName(Wallpaper.PREFERENCES);
        addPreferencesFromResource(R.xml.settings);
        // Paired with the unregister call in onDestroy; the listener body here is empty, and the
        // engine's own listener on the same file applies the changes.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        mPath = findPreference("pref_pic");
        mPath.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                folder=false;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                                                            "Выберите изображение"), SELECT_PICTURE);
                return true;
            }
        } );

        mFolder = findPreference("pref_folder");
        mFolder.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                folder=true;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                                                            "Выберите изображение"), SELECT_PICTURE);
                return true;
            }
        } );
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code does nothing, and the screen stays open.
        if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) {
            if(folder==true) {
                if(data!=null) {
                    if(data.getData().toString().indexOf("file:/")>= 0) {
                        if(data.getData().toString().indexOf("file:///mnt")>= 0) {
                            LiveWallpaperPainting.ImagePath = data.getData().toString().replaceFirst("file:///mnt","");
                        } else {
                            LiveWallpaperPainting.ImagePath = data.getData().toString().replaceFirst("file://","");
                        }
                    } else {
                        Uri selectedImageUri = data.getData();
                        String path = getPath(selectedImageUri);
                        // With no file path the folder stays as it was, and so does this screen.
                        if (path == null) return;
                        LiveWallpaperPainting.ImagePath = path;
                    }
                }
                // Without a painting, which exists only once an engine has been built, the path is
                // just stored in the static field.
                if ( Wallpaper.painting != null )
                    Wallpaper.painting.folder();
            } else {
                if(data!=null) {
                    // Same stripping as the folder branch, but the bare path is parsed back into a
                    // Uri with no scheme, e.g. "/sdcard/a.jpg"; content URIs are kept unchanged.
                    if(data.getData().toString().indexOf("file:/")>= 0) {
                        if(data.getData().toString().indexOf("file:///mnt")>= 0) {
                            LiveWallpaperPainting.selectedImagePath = Uri.parse(data.getData().toString().replaceFirst("file:///mnt","")) ;
                        } else {
                            LiveWallpaperPainting.selectedImagePath = Uri.parse(data.getData().toString().replaceFirst("file://","")) ;
                        }
                    } else {
                        LiveWallpaperPainting.selectedImagePath = data.getData();
                    }
                }
                if ( Wallpaper.painting != null )
                    Wallpaper.painting.newpic();
            }
            // Reached only after a successful pick, so the user returns straight to where the
            // chooser was started from.
            finish();
        }
    }

    /**
     * Returns the file path column from the first row of the media query, or null when the
     * provider gives no cursor, no such column or no row. managedQuery ties the cursor to this
     * activity, so it is not closed here.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor
            .getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) return null;
        return cursor.getString(column_index);
    }

    @Override protected void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}

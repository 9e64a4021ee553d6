// Stand-in for the device's media store (the MediaStore content provider, authority "media"),
// which a desktop JVM has not got: the files under the external storage folder, found by walking
// it at each query, kept in an in-memory SQLite table that answers the callers' projections,
// selections and sort orders for the images and files collections.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Only these columns exist, so a projection, selection or sort naming any other MediaStore
        // column, such as _size or width, fails here, though the platform's store has it.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT,"
                + " media_type INTEGER, date_added INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        index(db, Environment.getExternalStorageDirectory());
        // the images collection is the image rows of the files table
        if (uri.getPathSegments().contains("images")) {
            // Only a URI with an images segment is narrowed by media type. Any other URI, a video
            // one included, gets every file row, whereas the platform limits each collection to
            // its own media.
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void index(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                index(db, file);
                continue;
            }
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.ROOT);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            int mediaType = mime == null ? MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
                    : mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : mime.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("title", file.getName());
            row.put("mime_type", mime);
            row.put("media_type", mediaType);
            row.put("date_added", file.lastModified() / 1000);
            row.put("bucket_id", String.valueOf(file.getParentFile().getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            row.put("bucket_display_name", file.getParentFile().getName());
            db.insert("files", null, row);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The platform's media store accepts inserts, updates and deletes; this stub throws on
        // each of them.
        throw new UnsupportedOperationException("the media store stand-in only answers queries");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in only answers queries");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store stand-in only answers queries");
    }
}

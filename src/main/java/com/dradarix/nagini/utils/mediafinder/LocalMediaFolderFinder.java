/*
 * Groups the device's images and videos by directory for a folder list. find() queries the
 * MediaStore files table for the configured mime types, creates one folder per distinct parent
 * directory of the returned paths, and counts each directory's files by extension against the same
 * mime list. It can also put an "all" entry first and a videos entry built by findVideosFolder()
 * from a second query. The configuration supplies projection, selection, sort order, folder names
 * and which extra entries appear. Results come back synchronously or to a callback on a newly
 * started thread.
 */
package com.dradarix.nagini.utils.mediafinder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class LocalMediaFolderFinder {
    /**
     * Values stored in each LocalMediaFolder's folderType.
     */
    public static final int ALL_FOLDER = 0;
    public static final int VIDEOS_FOLDER = 1;
    public static final int NORMAL_FOLDER = 2;

    private final Uri SEARCH_URI = MediaStore.Files.getContentUri("external");

    private LocalMediaFolderFinderConfiguration conf;

    private ContentResolver resolver;

    /**
     * Package-private constructor used by LocalMediaFinder, which has only a resolver; it gets the
     * default configuration, so neither the all entry nor the videos entry is shown.
     */
    LocalMediaFolderFinder(ContentResolver resolver) {
        this.resolver = resolver;
        this.conf = new LocalMediaFolderFinderConfiguration();
    }

    public LocalMediaFolderFinder(Context context, LocalMediaFolderFinderConfiguration conf) {
        resolver = context.getContentResolver();
        this.conf = conf;
    }

    public LocalMediaFolderFinder(Context context) {
        this(context, new LocalMediaFolderFinderConfiguration());
    }

    public ArrayList<LocalMediaFolder> findLocalMediaFoldersSync() {
        return find();
    }

    /**
     * Each call starts its own thread, so concurrent calls run in parallel; the callback runs on
     * that thread, and with a null callback the thread does nothing.
     */
    public void findLocalMediaFoldersAsync(final FindLocalMediaFoldersCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(find());
                }
            }
        }).start();
    }

    private ArrayList<LocalMediaFolder> find() {
        // The image and video filters are merged once, so the query and the per-directory file
        // count use the same list.
        ArrayList<String> filterMime = new ArrayList<>(Arrays.asList(conf.filterImageMime));
        filterMime.addAll(Arrays.asList(conf.filterVideoMime));
        final String[] mimeFilters = filterMime.toArray(new String[filterMime.size()]);
        Cursor cursor = null;
        try {
            Pair<String, String[]> sel = conf.getSelectionAndArgs(mimeFilters);
            cursor = resolver.query(SEARCH_URI, conf.PROJECTION, sel.first, sel.second,
                    conf.getSortOrder());
        } catch (SQLException e) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        ArrayList<LocalMediaFolder> list = new ArrayList<>();

        // add all folder
        LocalMediaFolder allFolder = new LocalMediaFolder();
        // The all entry is built even when it is hidden, because its count and paths accumulate
        // during the scan; it is removed near the end if showAllFolder is off.
        allFolder.bucketName = this.conf.allBucketName;
        allFolder.folderType = ALL_FOLDER;
        list.add(allFolder);

        // The videos entry goes right after the all entry, ahead of the per-directory entries.
        if (conf.showVideosFolder) {
            LocalMediaFolder localMediaFolder = findVideosFolder();
            if (localMediaFolder != null) {
                list.add(localMediaFolder);
                // Videos are counted into "all" by the directory scan below, together with images.
            }
        }

        // Directories already seen: only the first row from each directory creates a folder, so
        // with the newest-first default that row's file becomes the cover and its parent value
        // becomes the folder's index.
        HashSet<String> dirPaths = new HashSet<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Files.FileColumns.DATA));
            String name = cursor.getString(cursor
                    .getColumnIndex("bucket_display_name"));

            int pathIndex = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.PARENT));

            if (TextUtils.isEmpty(allFolder.coverImagePath)) {
                allFolder.coverImagePath = path;
            }

            // The directory comes from the file path, not from the bucket name, so two directories
            // that share a bucket name stay separate.
            File file = new File(path);
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            if (!dirPaths.contains(dirPath)) {
                dirPaths.add(dirPath);
                LocalMediaFolder localMediaFolder = new LocalMediaFolder();
                localMediaFolder.coverImagePath = path;
                localMediaFolder.bucketName = name;
                localMediaFolder.folderType = NORMAL_FOLDER;

                localMediaFolder.pathIndexes.add(pathIndex);
                localMediaFolder.paths.add(dirPath);

                allFolder.paths.add(dirPath);

                // The count comes from listing the directory on disk and matching file extensions,
                // not from the number of MediaStore rows.
                String[] files = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return isValidMime(filename, mimeFilters);
                    }
                });

                // A null listing counts as 0; directories that count zero are not added to the
                // list, but their paths are still kept in dirPaths and in the all entry's paths.
                int count = files == null ? 0 : files.length;
                localMediaFolder.count += count;
                allFolder.count += count;
                if (!list.contains(localMediaFolder) && count > 0) {
                    list.add(localMediaFolder);
                }
            }
        }
        cursor.close();
        // With the all entry shown, the result is null when its total count is 0; with it hidden,
        // the result is null only when no entry remains.
        if (!conf.showAllFolder) {
            list.remove(allFolder);
        }
        if (conf.showAllFolder) {
            if (allFolder.count == 0) {
                list = null;
            }
        } else {
            if (list.size() == 0) {
                list = null;
            }
        }
        return list;
    }

    /**
     * Runs a second query limited to the video mime list and builds one entry whose paths and
     * indexes cover every directory holding a matching video, with the first row as cover. Returns
     * null on a query failure, a null cursor or a total count of 0.
     */
    private LocalMediaFolder findVideosFolder() {
        Cursor cursor = null;
        LocalMediaFolder localMediaFolder = null;
        try {
            Pair<String, String[]> sel = conf.getSelectionAndArgs(conf.filterVideoMime);
            cursor = resolver.query(SEARCH_URI, conf.PROJECTION, sel.first, sel.second,
                    conf.getSortOrder());
        } catch (SQLException e) {
            return null;
        }
        if (cursor == null) {
            return null;
        }

        localMediaFolder = new LocalMediaFolder();
        localMediaFolder.bucketName = conf.videosBucketName;
        localMediaFolder.folderType = VIDEOS_FOLDER;
        while (cursor.moveToNext()) {
            final String path = cursor
                    .getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            int pathIndex = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.PARENT));

            if (TextUtils.isEmpty(localMediaFolder.coverImagePath)) {
                localMediaFolder.coverImagePath = path;
            }

            File file = new File(path);
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();
            // Checking the entry's own path list counts each directory once, even though many rows
            // share it.
            if (!localMediaFolder.paths.contains(dirPath)) {
                localMediaFolder.paths.add(dirPath);
                localMediaFolder.pathIndexes.add(pathIndex);

                // Only video extensions count here, so a directory's images do not add to this
                // total.
                String[] files = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return isValidMime(filename, conf.filterVideoMime);
                    }
                });
                int count = files == null ? 0 : files.length;
                localMediaFolder.count += count;

            }
        }
        cursor.close();

        if (localMediaFolder.count == 0) {
            localMediaFolder = null;
        }
        return localMediaFolder;
    }

    /**
     * Matches by extension only: the text after the last dot is mapped through Android's
     * MimeTypeMap and compared exactly with each filter. Example: "a.b.png" yields the extension
     * "png" and its mapped mime type, while "README" (no dot) and "clip." (empty extension) are
     * rejected without a lookup.
     */
    private boolean isValidMime(String file, String[] mimeFilter) {
        boolean isValid = false;
        int extPosition = file.lastIndexOf(".");
        if (extPosition >= 0) {
            String ext = file.substring(extPosition + 1);
            if (!TextUtils.isEmpty(ext)) {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (!TextUtils.isEmpty(mime)) {
                    for (String filterMime : mimeFilter) {
                        if (TextUtils.equals(mime, filterMime)) {
                            isValid = true;
                            break;
                        }
                    }
                }
            }
        }
        return isValid;
    }

    public interface FindLocalMediaFoldersCallback {
        void done(ArrayList<LocalMediaFolder> list);
    }

    /**
     * Settings for the folder scan, with setters returning this for chaining; by default both
     * extra entries are off, results are newest first, and the image and video filters below are
     * used.
     */
    public static class LocalMediaFolderFinderConfiguration {
        String videosBucketName = "Videos";
        String allBucketName = "All";

        /**
         * bucket_display_name gives each folder's name, data gives the file path, and parent gives
         * the index that is passed on to LocalMediaFinder.
         */
        final String[] PROJECTION = { "bucket_display_name",
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.PARENT };

        boolean isDesc;
        String[] filterImageMime = { "image/jpg", "image/jpeg", "image/png", "image/gif" };
        String[] filterVideoMime = { "video/mp4", "video/3gpp", "video/x-flv", "video/avi" };

        private boolean showVideosFolder;
        private boolean showAllFolder;

        public LocalMediaFolderFinderConfiguration() {
            isDesc = true;
        }

        public LocalMediaFolderFinderConfiguration setSortOrder(boolean isDesc) {
            this.isDesc = isDesc;
            return this;
        }

        public LocalMediaFolderFinderConfiguration setFilterImageMime(String[] filterImageMime) {
            this.filterImageMime = filterImageMime;
            return this;
        }

        public LocalMediaFolderFinderConfiguration setFilterVideoMime(String[] filterVideoMime) {
            this.filterVideoMime = filterVideoMime;
            return this;
        }

        public LocalMediaFolderFinderConfiguration showVideosFolder(boolean show) {
            return showVideosFolder(show, "Videos");
        }

        /**
         * Sets both the flag and the display name; the one-argument form always uses "Videos".
         */
        public LocalMediaFolderFinderConfiguration showVideosFolder(boolean show, String folderName) {
            showVideosFolder = show;
            videosBucketName = folderName;
            return this;
        }

        public LocalMediaFolderFinderConfiguration showAllFolder(boolean show) {
            return showAllFolder(show, "All");
        }

        public LocalMediaFolderFinderConfiguration showAllFolder(boolean show, String folderName) {
            showAllFolder = show;
            allBucketName = folderName;
            return this;
        }

        /**
         * Always restricts rows to the image or video media types, and adds the mime group only
         * for a non-empty array. Example with {"video/mp4","video/avi"}: "( media_type=? OR
         * media_type=? ) AND (mime_type=? OR mime_type=? )" with args [MEDIA_TYPE_IMAGE,
         * MEDIA_TYPE_VIDEO, "video/mp4", "video/avi"].
         */
        Pair<String, String[]> getSelectionAndArgs(String[] filterMime) {
            StringBuilder sbSelection = new StringBuilder();
            ArrayList<String> args = new ArrayList<>();

            sbSelection.append("( ");
            sbSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? ");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            sbSelection.append("OR ");
            sbSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? ");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            sbSelection.append(") ");

            if (filterMime == null || (filterMime != null && filterMime.length <= 0)) {
                return new Pair<>(sbSelection.toString(), args.toArray(new String[args.size()]));
            }

            sbSelection.append("AND (");
            int mimeCount = 1;
            for (String mime : filterMime) {
                sbSelection.append(MediaStore.Files.FileColumns.MIME_TYPE).append("=? ");
                if (mimeCount != filterMime.length) {
                    sbSelection.append("OR ");
                }
                mimeCount++;
                args.add(mime);
            }
            sbSelection.append(")");

            return new Pair<>(sbSelection.toString(), args.toArray(new String[args.size()]));
        }

        /**
         * Ordering by modification date decides which file becomes each folder's cover and the all
         * entry's cover.
         */
        String getSortOrder() {
            return MediaStore.Files.FileColumns.DATE_MODIFIED + (isDesc ? " DESC " : " ASC ");
        }
    }
}

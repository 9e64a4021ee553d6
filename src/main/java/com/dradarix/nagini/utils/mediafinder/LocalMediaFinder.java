/*
 * Queries the device MediaStore files table for images and videos and turns each row into a
 * LocalMedia with path, title, mime type, modification time and, for videos, duration. The nested
 * configuration builds the WHERE clause and sort order, and find() adds an optional limit/offset
 * suffix to the sort order. When no parent indexes are configured, find() first asks
 * LocalMediaFolderFinder for the folders that hold media and stores their indexes in the shared
 * configuration, so later calls skip that step. Synchronous calls run on the caller's thread;
 * asynchronous ones run one after another on a single worker thread.
 */
package com.dradarix.nagini.utils.mediafinder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalMediaFinder {

    /**
     * Rows are read through getColumnIndex by name, so the order of these columns does not matter;
     * "duration" is fetched for every row but only kept when the mime type contains "video".
     */
    private final String[] PROJECTION = { MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE,
            "duration" };
    /**
     * The "external" volume of the Files table holds images and videos alike, so one query covers
     * both.
     */
    private final Uri SEARCH_URI = MediaStore.Files.getContentUri("external");

    private ContentResolver resolver;
    private LocalMediaFinderConfiguration conf;

    /**
     * Single-thread executor: asynchronous searches queue up and run one at a time in submission
     * order, and each callback is invoked on that worker thread.
     */
    private ExecutorService executorService;

    public LocalMediaFinder(Context context) {
        executorService = Executors.newSingleThreadExecutor();
        this.resolver = context.getContentResolver();
        conf = new LocalMediaFinderConfiguration();
    }

    /**
     * The configuration is held by reference, and find() may fill its path indexes, so finders
     * that share one configuration also share that state.
     */
    public LocalMediaFinder(Context context, LocalMediaFinderConfiguration conf) {
        executorService = Executors.newSingleThreadExecutor();
        this.resolver = context.getContentResolver();
        this.conf = conf;
    }

    /**
     * find all supported media file, results sorted by date_modified desc
     */
    public ArrayList<LocalMedia> findMediasSync() {
        // Limit 0 disables both limit and offset, so every matching row is returned; the result is
        // null rather than an empty list when nothing matches.
        return find(0, 0);
    }

    public ArrayList<LocalMedia> findMediasSync(int limit, int offset) {
        return find(limit, offset);
    }

    public void findLocalMediasAsync(@NonNull FindLocalMediasCallback callback) {
        findLocalMediasAsync(callback, 0, 0);
    }

    /**
     * The task is queued on the single worker, and the callback receives the same result as
     * findMediasSync, including null for no results or a failed query; with a null callback the
     * task does nothing.
     */
    public void findLocalMediasAsync(final FindLocalMediasCallback callback, final int limit,
            final int offset) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(find(limit, offset));
                }
            }
        });
    }

    /**
     * @param limit 0 -> no limit,offset will be disabled too.10 -> only find top 10
     * @param offset 0 -> no offsets
     */
    private ArrayList<LocalMedia> find(int limit, int offset) {
        Cursor cursor = null;
        // With no parent indexes configured, the query is narrowed to the folders that
        // LocalMediaFolderFinder, built with its default configuration and so without the all and
        // videos entries, reports as holding at least one matching file. Those indexes are written
        // into conf and reused by every later call, and finding no folders returns null before any
        // media query.
        if (conf.pathIndexes.isEmpty()) {
            LocalMediaFolderFinder localMediaFolderFinder = new LocalMediaFolderFinder(resolver);
            ArrayList<LocalMediaFolder> mediaFolders = localMediaFolderFinder
                    .findLocalMediaFoldersSync();
            if (mediaFolders == null || mediaFolders.size() == 0) {
                return null;
            }
            ArrayList<Integer> totalPathIndexes = new ArrayList<>();
            for (LocalMediaFolder localMediaFolder : mediaFolders) {
                totalPathIndexes.addAll(localMediaFolder.pathIndexes);
            }
            conf.setPathIndexes(totalPathIndexes);
        }
        try {
            Pair<String, String[]> sel = conf.getSelectionAndArgs();
            // Sort order and range are joined into the sortOrder argument, e.g. "date_modified
            // DESC " followed by "limit 10 offset 20".
            cursor = resolver.query(SEARCH_URI, PROJECTION, sel.first, sel.second,
                    conf.getSortOrder() + getRange(limit, offset));
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        if (cursor == null) {
            return null;
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Files.FileColumns.DATA));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            String mime = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
            long ts = cursor
                    .getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
            long duration = cursor.getLong(cursor
                    .getColumnIndex("duration"));

            LocalMedia localMedia = new LocalMedia();
            localMedia.name = name;
            localMedia.path = path;
            localMedia.modifiedTs = ts;
            localMedia.mime = mime;
            // Duration is stored only when the mime type contains "video", so images keep the
            // LocalMedia default.
            if (!TextUtils.isEmpty(mime)) {
                if (mime.contains("video")) {
                    localMedia.duration = duration;
                }
            }
            list.add(localMedia);
        }
        cursor.close();
        // Callers get null, not an empty list, when the query matched nothing.
        if (list.size() == 0) {
            list = null;
        }
        return list;
    }

    /**
     * Example: (10, 20) gives "limit 10 offset 20", (10, 0) gives "limit 10 ", and (0, 20) gives
     * "" because an offset is ignored without a limit.
     */
    private String getRange(int limit, int offset) {
        StringBuilder sbRange = new StringBuilder();
        if (limit != 0) {
            sbRange.append("limit ").append(limit).append(" ");
            if (offset != 0) {
                sbRange.append("offset ").append(offset);
            }
        }
        return sbRange.toString();
    }

    /**
     * Builder-style settings for the media query, with each setter returning this for chaining.
     * Defaults are images and videos (findType 0), newest first, the eight listed mime types and
     * no parent restriction.
     */
    public static class LocalMediaFinderConfiguration {
        public static final int IMAGES_AND_VIDEOS = 0;
        public static final int IMAGES = 1;
        public static final int VIDEOS = 2;

        int findType;

        boolean isDesc;
        String[] filterMime = { "image/jpg", "image/jpeg", "image/png", "image/gif", "video/mp4",
                "video/3gpp", "video/x-flv", "video/avi" };
        ArrayList<Integer> pathIndexes = new ArrayList<>();

        public LocalMediaFinderConfiguration() {
            isDesc = true;
        }

        /**
         * Replaces any earlier indexes with this single one; a negative value is skipped when the
         * selection is built, which leaves no parent filter at all.
         */
        public LocalMediaFinderConfiguration setPathIndex(int pathIndex) {
            pathIndexes.clear();
            pathIndexes.add(pathIndex);
            return this;
        }

        /**
         * Null or empty input leaves the current indexes untouched, so this setter cannot clear
         * them.
         */
        public LocalMediaFinderConfiguration setPathIndexes(List<Integer> pathIndexes) {
            if (pathIndexes == null || pathIndexes.isEmpty()) {
                return this;
            }
            this.pathIndexes.clear();
            this.pathIndexes.addAll(pathIndexes);
            return this;
        }

        public LocalMediaFinderConfiguration setSortOrder(boolean isDesc) {
            this.isDesc = isDesc;
            return this;
        }

        /**
         * A null array is ignored; an empty array drops the mime clause from the selection.
         */
        public LocalMediaFinderConfiguration setFilterMime(String[] filterMime) {
            if (filterMime != null) {
                this.filterMime = filterMime;
            }
            return this;
        }

        public LocalMediaFinderConfiguration setFindType(int findType) {
            this.findType = findType;
            return this;
        }

        /**
         * Builds up to three ANDed groups, with args added in placeholder order. Example: findType
         * IMAGES, filterMime {"image/png","video/mp4"} and pathIndexes [5, -1, 7] give
         * "(media_type=? ) AND (mime_type=? OR mime_type=? ) AND (parent=? OR parent=? ) " with
         * args [MEDIA_TYPE_IMAGE, "image/png", "video/mp4", "5", "7"].
         */
        Pair<String, String[]> getSelectionAndArgs() {
            StringBuilder sbSelection = new StringBuilder();
            ArrayList<String> args = new ArrayList<>();

            sbSelection.append("(");
            switch (findType) {
            case IMAGES_AND_VIDEOS:
                sbSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? ");
                args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
                sbSelection.append("OR ");
                sbSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? ");
                args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
                break;
            case IMAGES:
                sbSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? ");
                args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
                break;
            case VIDEOS:
                sbSelection.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=? ");
                args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
                break;
            default:
                break;
            }
            sbSelection.append(") ");

            if (filterMime != null && filterMime.length > 0) {
                sbSelection.append("AND (");

                int mimeCount = 1;
                for (String mime : filterMime) {
                    sbSelection.append(MediaStore.Files.FileColumns.MIME_TYPE).append("=? ");
                    // OR follows every placeholder except the last, so n mime types give n
                    // placeholders joined by n-1 ORs.
                    if (mimeCount != filterMime.length) {
                        sbSelection.append("OR ");
                    }
                    mimeCount++;
                    args.add(mime);
                }

                sbSelection.append(") ");
            }

            if (!pathIndexes.isEmpty()) {
                StringBuilder sbIndexes = new StringBuilder();
                for (int index : pathIndexes) {
                    // Negative indexes get no placeholder and no argument. The OR separator is
                    // only placed between the clauses that are written.
                    if (index < 0) {
                        continue;
                    }
                    if (sbIndexes.length() > 0) {
                        sbIndexes.append("OR ");
                    }
                    sbIndexes.append(MediaStore.Files.FileColumns.PARENT).append("=? ");
                    args.add(String.valueOf(index));
                }
                if (sbIndexes.length() > 0) {
                    sbSelection.append("AND (").append(sbIndexes).append(") ");
                }
            }

            return new Pair<>(sbSelection.toString(), args.toArray(new String[args.size()]));
        }

        String getSortOrder() {
            // The trailing space lets the text from getRange be appended directly.
            return MediaStore.Files.FileColumns.DATE_MODIFIED + (isDesc ? " DESC " : " ASC ");
        }
    }

    public interface FindLocalMediasCallback {
        void done(ArrayList<LocalMedia> mediaList);
    }
}

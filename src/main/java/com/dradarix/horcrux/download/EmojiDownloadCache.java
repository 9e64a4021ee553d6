/*
 * Download cache kept in the app's external files subdirectory emoji.
 */
package com.dradarix.horcrux.download;

import android.content.Context;

public class EmojiDownloadCache extends DownloadCache {

    public EmojiDownloadCache(Context context) {
        super(context.getExternalFilesDir("emoji"));
    }

}

/*
 * Builds the general settings screen and keeps the "clear_cache" entry's summary showing the
 * download cache size. Clicking the entry empties the directory, download-file and image caches.
 * The summary is then set to zero bytes rather than measured again.
 */
package com.dradarix.horcrux.ui.fragment

import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.text.format.Formatter

import com.dradarix.horcrux.R
import com.dradarix.horcrux.download.DownloadCache
import com.dradarix.horcrux.download.FileDownloadCache

class GeneralPreferenceFragment : PreferenceFragment() {
    private lateinit var clearCachePreference: Preference
    private lateinit var cache: DownloadCache

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.general_settings)

        // The key must exist in general_settings, because the result is stored in a non-null
        // lateinit property.
        clearCachePreference = findPreference("clear_cache")
        clearCachePreference.setOnPreferenceClickListener(object  : Preference.OnPreferenceClickListener{
            override fun onPreferenceClick(it: Preference): Boolean {
                clearCache()
                resetClearCacheSummary()
                return true
            }

        })

        // The cache is created after the click listener is registered; this is fine because clicks
        // only arrive after onCreate has finished.
        cache = FileDownloadCache(activity)
        resetClearCacheSummary(cache.getCacheSize())
    }

    /**
     * The default of 0 is what the click handler shows after clearing. Formatter formats the byte
     * count for the activity's locale, for example 0 bytes.
     */
    private fun resetClearCacheSummary(size: Long = 0) {
        clearCachePreference.summary = Formatter.formatFileSize(activity, size)
    }

    private fun clearCache() {
        cache.clearDirCache()
        cache.clearDownloadFile()
        cache.clearImageCache()
    }
}

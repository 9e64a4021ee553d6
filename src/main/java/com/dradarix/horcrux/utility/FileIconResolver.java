/*
 * Maps a BearyFile to the drawable resource id of its icon. A file whose source is not "internal"
 * gets an icon from the source table, with "other" as the fallback. An internal file is matched
 * first by the lowercased text after the last dot of its name, then by category, again falling
 * back to "other". All tables are private static HashMaps filled once in the static initializer.
 */
package com.dradarix.horcrux.utility;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.BearyFile;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileIconResolver {
    /**
     * Keyed by the file's source string; "other" must stay present because getSourceIcon falls
     * back to it.
     */
    private static final Map<String, Integer> sourceIcons          = new HashMap<>();
    /**
     * Keys are lowercase extensions without the dot.
     */
    private static final Map<String, Integer> extensionIcons       = new HashMap<>();
    /**
     * Keyed by category name; "other" is the fallback entry for getCategoryIcon.
     */
    private static final Map<String, Integer> categoryIcons        = new HashMap<>();
    private static final Map<String, Integer> sourceBannerIcons    = new HashMap<>();
    private static final Map<String, Integer> bannerExtensionIcons = new HashMap<>();
    private static final Map<String, Integer> bannerCategoryIcons  = new HashMap<>();

    /**
     * Any source other than exactly "internal", including null, counts as external.
     */
    public static boolean isExternal(BearyFile file) {
        return !"internal".equals(file.getSource());
    }

    public static Integer getSourceIcon(String source) {
        // For example, "dropbox" gives detail_file_dropbox, while null or an unlisted source such
        // as "box" gives the "other" icon.
        if (source != null && sourceIcons.containsKey(source))
            return sourceIcons.get(source);
        else
            return sourceIcons.get("other");
    }

    public static Integer getExtensionIcon(String fileName) {
        // split drops trailing empty strings, so "report.PDF" gives "pdf" and "archive.tar.gz"
        // gives "gz"; a name with no dot is looked up whole, so "Makefile" is looked up as
        // "makefile".
        String[] parts = fileName.split("\\.");
        String ext = parts[parts.length - 1];
        ext = ext.toLowerCase(Locale.getDefault());
        if (extensionIcons.containsKey(ext))
            return extensionIcons.get(ext);
        return null;
    }

    /**
     * A null or unknown category falls back to the "other" icon.
     */
    public static Integer getCategoryIcon(String category) {
        // For example, "video" gives detail_file_video, and an unlisted "spreadsheet" gets the
        // generic file icon stored under "other".
        Integer icon = categoryIcons.get(category);
        // A null lookup, from a null or unknown category, is checked before the comparison
        // unboxes the Integer, and falls back to the "other" icon.
        if (icon == null || R.drawable.ic_filter_other == icon) {
            icon = categoryIcons.get("other");
        }
        return icon;
    }

    public static int getFileIcon(BearyFile file) {
        // A null file gets the deleted-file icon rather than an exception.
        if (file == null) {
            return R.drawable.detail_file_delete;
        }
        if (isExternal(file)) {
            // The Integer from getSourceIcon is unboxed here; keeping the "other" entry keeps it
            // non-null.
            return getSourceIcon(file.getSource());
        } else {
            return resolveFileIcon(file.getName(), file.getCategory());
        }
    }

    public static int resolveFileIcon(String fileName, String fileCategory) {
        // Extension wins over category: "slides.key" in category "document" gets
        // detail_file_keynote, while "notes.txt" in that category gets detail_file_document
        // because txt is not listed.
        Integer icon = getExtensionIcon(fileName);
        if (icon == null) {
            icon = getCategoryIcon(fileCategory);
        }
        // An unmatched category falls back to the "other" icon before the unboxing to int.
        return icon;
    }

    static {
        // Filled once when the class loads; the maps are private and no method here writes to them
        // afterwards.
        sourceIcons.put("evernote", R.drawable.detail_file_evernote);
        sourceIcons.put("dropbox",  R.drawable.detail_file_dropbox);
        sourceIcons.put("shimo",    R.drawable.detail_file_shimo);
        sourceIcons.put("other",    R.drawable.detail_file_file);
        sourceIcons.put("quip",     R.drawable.detail_file_quip);

        sourceBannerIcons.put("evernote", R.drawable.detail_file_evernote);
        sourceBannerIcons.put("dropbox",  R.drawable.detail_file_dropbox);
        sourceBannerIcons.put("shimo",    R.drawable.detail_file_shimo);
        sourceBannerIcons.put("other",    R.drawable.detail_file_file);

        // quip is also a source key, so an internal file named x.quip also gets the Quip icon.
        extensionIcons.put("quip",     R.drawable.detail_file_quip);
        extensionIcons.put("ai",       R.drawable.detail_file_ai);

        extensionIcons.put("flv",      R.drawable.detail_file_flash);
        extensionIcons.put("swf",      R.drawable.detail_file_flash);

        extensionIcons.put("pdf",      R.drawable.detail_file_pdf);

        extensionIcons.put("ppt",      R.drawable.detail_file_ppt);
        extensionIcons.put("pptx",     R.drawable.detail_file_ppt);

        extensionIcons.put("psd",      R.drawable.detail_file_psd);

        extensionIcons.put("vsd",      R.drawable.detail_file_visio);
        extensionIcons.put("vsdx",     R.drawable.detail_file_visio);

        extensionIcons.put("doc",      R.drawable.detail_file_word);
        extensionIcons.put("docx",     R.drawable.detail_file_word);

        extensionIcons.put("xls",      R.drawable.detail_file_execl);
        extensionIcons.put("xlsx",     R.drawable.detail_file_execl);

        // Archive formats share one icon.
        extensionIcons.put("zip",      R.drawable.detail_file_zip);
        extensionIcons.put("rar",      R.drawable.detail_file_zip);
        extensionIcons.put("gz",       R.drawable.detail_file_zip);
        extensionIcons.put("7z",       R.drawable.detail_file_zip);

        extensionIcons.put("pages",    R.drawable.detail_file_pages);
        extensionIcons.put("key",      R.drawable.detail_file_keynote);
        extensionIcons.put("sketch",   R.drawable.detail_file_sketch);
        extensionIcons.put("numbers",  R.drawable.detail_file_numbers);

        // Installer and disk-image formats share the drive icon.
        extensionIcons.put("dmg",      R.drawable.detail_file_drive);
        extensionIcons.put("msi",      R.drawable.detail_file_drive);
        extensionIcons.put("apk",      R.drawable.detail_file_drive);

        extensionIcons.put("db",       R.drawable.detail_file_database);
        extensionIcons.put("sql",      R.drawable.detail_file_database);


        // The banner extension table differs from the detail table only in its "ai" icon and in
        // lacking "quip".
        bannerExtensionIcons.put("ai",       R.drawable.banner_file_ai);

        bannerExtensionIcons.put("flv",      R.drawable.detail_file_flash);
        bannerExtensionIcons.put("swf",      R.drawable.detail_file_flash);

        bannerExtensionIcons.put("pdf",      R.drawable.detail_file_pdf);

        bannerExtensionIcons.put("ppt",      R.drawable.detail_file_ppt);
        bannerExtensionIcons.put("pptx",     R.drawable.detail_file_ppt);

        bannerExtensionIcons.put("psd",      R.drawable.detail_file_psd);

        bannerExtensionIcons.put("vsd",      R.drawable.detail_file_visio);
        bannerExtensionIcons.put("vsdx",     R.drawable.detail_file_visio);

        bannerExtensionIcons.put("doc",      R.drawable.detail_file_word);
        bannerExtensionIcons.put("docx",     R.drawable.detail_file_word);

        bannerExtensionIcons.put("xls",      R.drawable.detail_file_execl);
        bannerExtensionIcons.put("xlsx",     R.drawable.detail_file_execl);

        bannerExtensionIcons.put("zip",      R.drawable.detail_file_zip);
        bannerExtensionIcons.put("rar",      R.drawable.detail_file_zip);
        bannerExtensionIcons.put("gz",       R.drawable.detail_file_zip);
        bannerExtensionIcons.put("7z",       R.drawable.detail_file_zip);

        bannerExtensionIcons.put("pages",    R.drawable.detail_file_pages);
        bannerExtensionIcons.put("key",      R.drawable.detail_file_keynote);
        bannerExtensionIcons.put("sketch",   R.drawable.detail_file_sketch);
        bannerExtensionIcons.put("numbers",  R.drawable.detail_file_numbers);

        bannerExtensionIcons.put("dmg",      R.drawable.detail_file_drive);
        bannerExtensionIcons.put("msi",      R.drawable.detail_file_drive);
        bannerExtensionIcons.put("apk",      R.drawable.detail_file_drive);

        bannerExtensionIcons.put("db",       R.drawable.detail_file_database);
        bannerExtensionIcons.put("sql",      R.drawable.detail_file_database);


        // "all" and "other" map to the same generic file icon, and "image" uses the message image
        // icon.
        categoryIcons.put("all",        R.drawable.detail_file_file);
        categoryIcons.put("text",       R.drawable.detail_file_text);
        categoryIcons.put("document",   R.drawable.detail_file_document);
        categoryIcons.put("audio",      R.drawable.detail_file_music);
        categoryIcons.put("video",      R.drawable.detail_file_video);
        categoryIcons.put("image",      R.drawable.ic_message_image);
        categoryIcons.put("other",      R.drawable.detail_file_file);

        // The banner category table has no "all" entry and uses its own image icon.
        bannerCategoryIcons.put("text",       R.drawable.detail_file_text);
        bannerCategoryIcons.put("document",   R.drawable.detail_file_document);
        bannerCategoryIcons.put("audio",      R.drawable.detail_file_music);
        bannerCategoryIcons.put("video",      R.drawable.detail_file_video);
        bannerCategoryIcons.put("image",      R.drawable.banner_file_image);
        bannerCategoryIcons.put("other",      R.drawable.detail_file_file);
    }
}

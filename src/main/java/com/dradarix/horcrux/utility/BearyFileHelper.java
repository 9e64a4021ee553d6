/*
 * Maps a file's source, extension or category to a drawable resource ID, in a small icon (thumb)
 * form and a larger banner form. Six lookup tables are filled once in the static initializer and
 * only read afterwards. getFileIcon and getFileBanner choose the route: a file whose source is not
 * "internal" is matched by source. Any other file is matched by the extension of its name first
 * and by its category second. The source and category steps fall back to an "other" entry.
 */
package com.dradarix.horcrux.utility;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.BearyFile;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BearyFileHelper {

    /**
     * Keyed by external source name; the "other" entry is what getThumbBySource returns for null
     * or unlisted sources.
     */
    private static final Map<String, Integer> fileSourceThumbMap = new HashMap<>();
    /**
     * Keyed by lower-case extension without the dot; several extensions share one icon, e.g. zip,
     * rar, gz and 7z.
     */
    private static final Map<String, Integer> fileExtThumbMap = new HashMap<>();
    /**
     * Unlike the banner table it has an "all" key, which maps to a different icon than "other".
     */
    private static final Map<String, Integer> fileTypeThumbMap = new HashMap<>();
    private static final Map<String, Integer> fileSourceBannerMap = new HashMap<>();
    private static final Map<String, Integer> fileExtBannerMap = new HashMap<>();
    private static final Map<String, Integer> fileTypeBannerMap = new HashMap<>();

    static {
        fileSourceThumbMap.put("evernote", R.drawable.ic_message_evernote);
        fileSourceThumbMap.put("dropbox", R.drawable.ic_message_dropbox);
        fileSourceThumbMap.put("shimo", R.drawable.ic_message_shimo);
        fileSourceThumbMap.put("other", R.drawable.ic_message_other);

        fileSourceBannerMap.put("evernote", R.drawable.banner_file_evernote);
        fileSourceBannerMap.put("dropbox", R.drawable.banner_file_dropbox);
        fileSourceBannerMap.put("shimo", R.drawable.banner_file_shimo);
        fileSourceBannerMap.put("other", R.drawable.banner_file_other);

        fileExtThumbMap.put("ai", R.drawable.ic_message_ai);
        fileExtThumbMap.put("flv", R.drawable.ic_message_flash);
        fileExtThumbMap.put("swf", R.drawable.ic_message_flash);
        fileExtThumbMap.put("pdf", R.drawable.ic_message_pdf);
        fileExtThumbMap.put("ppt", R.drawable.ic_message_ppt);
        fileExtThumbMap.put("pptx", R.drawable.ic_message_ppt);
        fileExtThumbMap.put("psd", R.drawable.ic_message_ps);
        fileExtThumbMap.put("vsd", R.drawable.ic_message_visio);
        fileExtThumbMap.put("vsdx", R.drawable.ic_message_visio);
        fileExtThumbMap.put("doc", R.drawable.ic_message_word);
        fileExtThumbMap.put("docx", R.drawable.ic_message_word);
        fileExtThumbMap.put("xls", R.drawable.ic_message_excel);
        fileExtThumbMap.put("xlsx", R.drawable.ic_message_excel);
        fileExtThumbMap.put("zip", R.drawable.ic_message_compact);
        fileExtThumbMap.put("rar", R.drawable.ic_message_compact);
        fileExtThumbMap.put("gz", R.drawable.ic_message_compact);
        fileExtThumbMap.put("7z", R.drawable.ic_message_compact);
        fileExtThumbMap.put("pages", R.drawable.ic_message_pages);
        fileExtThumbMap.put("key", R.drawable.ic_message_keynote);
        fileExtThumbMap.put("sketch", R.drawable.ic_message_sketch);
        fileExtThumbMap.put("numbers", R.drawable.ic_message_numbers);
        fileExtThumbMap.put("dmg", R.drawable.ic_message_drive);
        fileExtThumbMap.put("msi", R.drawable.ic_message_drive);
        fileExtThumbMap.put("apk", R.drawable.ic_message_drive);
        fileExtThumbMap.put("db", R.drawable.ic_message_database);
        fileExtThumbMap.put("sql", R.drawable.ic_message_database);

        fileExtBannerMap.put("ai", R.drawable.banner_file_ai);
        fileExtBannerMap.put("flv", R.drawable.banner_file_flash);
        fileExtBannerMap.put("swf", R.drawable.banner_file_flash);
        fileExtBannerMap.put("pdf", R.drawable.banner_file_pdf);
        fileExtBannerMap.put("ppt", R.drawable.banner_file_ppt);
        fileExtBannerMap.put("pptx", R.drawable.banner_file_ppt);
        fileExtBannerMap.put("psd", R.drawable.banner_file_psd);
        fileExtBannerMap.put("vsd", R.drawable.banner_file_visio);
        fileExtBannerMap.put("vsdx", R.drawable.banner_file_visio);
        fileExtBannerMap.put("doc", R.drawable.banner_file_word);
        fileExtBannerMap.put("docx", R.drawable.banner_file_word);
        fileExtBannerMap.put("xls", R.drawable.banner_file_excel);
        fileExtBannerMap.put("xlsx", R.drawable.banner_file_excel);
        fileExtBannerMap.put("zip", R.drawable.banner_file_compressed);
        fileExtBannerMap.put("rar", R.drawable.banner_file_compressed);
        fileExtBannerMap.put("gz", R.drawable.banner_file_compressed);
        fileExtBannerMap.put("7z", R.drawable.banner_file_compressed);
        fileExtBannerMap.put("pages", R.drawable.banner_file_pages);
        fileExtBannerMap.put("key", R.drawable.banner_file_keynote);
        fileExtBannerMap.put("sketch", R.drawable.banner_file_sketch);
        fileExtBannerMap.put("numbers", R.drawable.banner_file_numbers);
        fileExtBannerMap.put("dmg", R.drawable.banner_file_drive);
        fileExtBannerMap.put("msi", R.drawable.banner_file_drive);
        fileExtBannerMap.put("apk", R.drawable.banner_file_drive);
        fileExtBannerMap.put("db", R.drawable.banner_file_database);
        fileExtBannerMap.put("sql", R.drawable.banner_file_database);

        fileTypeThumbMap.put("all", R.drawable.ic_message_other);
        fileTypeThumbMap.put("text", R.drawable.ic_message_snippet);
        fileTypeThumbMap.put("document", R.drawable.ic_message_doc);
        fileTypeThumbMap.put("audio", R.drawable.ic_message_audio);
        fileTypeThumbMap.put("video", R.drawable.ic_message_video);
        fileTypeThumbMap.put("image", R.drawable.ic_message_image);
        fileTypeThumbMap.put("other", R.drawable.ic_message_file);

        fileTypeBannerMap.put("text", R.drawable.banner_file_snippet);
        fileTypeBannerMap.put("document", R.drawable.banner_file_document);
        fileTypeBannerMap.put("audio", R.drawable.banner_file_audio);
        fileTypeBannerMap.put("video", R.drawable.banner_file_video);
        fileTypeBannerMap.put("image", R.drawable.banner_file_image);
        fileTypeBannerMap.put("other", R.drawable.banner_file_other);
    }

    public static boolean isExternalFile(BearyFile file) {
        // Any source other than exactly "internal", including null, counts as external, so a file
        // with no source gets the "other" source image.
        return !"internal".equals(file.getSource());
    }

    public static Integer getThumbBySource(String source) {
        return source != null && fileSourceThumbMap.containsKey(source) ? fileSourceThumbMap.get(source) : fileSourceThumbMap.get("other");
    }

    public static Integer getThumbByFileName(String name) {
        // Takes the text after the last dot, so "Report.DOCX" yields "docx" and "backup.tar.gz"
        // yields "gz". A name with no dot is used whole as the extension, and name must not be
        // null.
        String[] tmp = name.split("\\.");
        String ext = tmp[tmp.length - 1].toLowerCase(Locale.getDefault());
        // Returns null rather than a default for an unknown extension, so that callers can fall
        // back to the category.
        return fileExtThumbMap.containsKey(ext) ? fileExtThumbMap.get(ext) : null;
    }

    /**
     * @return {@link R.drawable#ic_filter_other} if the file does not have an icon.
     */
    public static Integer getThumbByFileNameWithDefault(String name) {
        Integer id = getThumbByFileName(name);
        if (id == null) {
          id = R.drawable.ic_filter_other;
        }
        return id;
    }

    public static Integer getThumbByType(String type) {
        Integer id = fileTypeThumbMap.get(type);
        // An unknown type (id null) falls back to the "other" icon.
        if (id == null) {
            id = fileTypeThumbMap.get("other");
        }
        return id;
    }

    public static int getFileIcon(BearyFile file) {
        // The return type is a primitive, so the Integer from either path is unboxed; each path
        // ends in an "other" entry that the tables contain.
        return isExternalFile(file) ? getThumbBySource(file.getSource())
                : getFileIcon(file.getName(), file.getCategory());
    }

    public static int getBannerBySource(String source) {
        return source != null && fileSourceBannerMap.containsKey(source) ? fileSourceBannerMap.get(source) : fileSourceBannerMap.get("other");
    }

    public static Integer getBannerByType(String type) {
        Integer id = fileTypeBannerMap.get(type);
        // As in getThumbByType: a type with no banner, including "all", falls back to "other".
        if (id == null) {
            id = fileTypeBannerMap.get("other");
        }
        return id;
    }

    public static Integer getBannerByFileName(String name) {
        String[] tmp = name.split("\\.");
        String ext = tmp[tmp.length - 1].toLowerCase(Locale.getDefault());
        // Mirrors getThumbByFileName against the banner table and also returns null for an unknown
        // extension.
        return fileExtBannerMap.containsKey(ext) ? fileExtBannerMap.get(ext) : null;
    }

    /**
     * The category lookup falls back to the "other" banner, so the result is never null.
     */
    public static int getFileBanner(String name, String category) {
        Integer id = getBannerByFileName(name);
        if (id == null) {
            // e.g. "notes.txt" has no "txt" banner, so category "text" gives the snippet banner.
            id = getBannerByType(category);
        }
        return id;
    }

    public static int getFileBanner(BearyFile file) {
        // Same external/internal split as getFileIcon(BearyFile), using the banner tables instead.
        return isExternalFile(file) ? getBannerBySource(file.getSource()) :
                getFileBanner(file.getName(), file.getCategory());
    }

    public static int getFileIcon(String name, String category) {
        // Extension wins over category: "slides.pptx" in category "document" gets the ppt icon,
        // not the document one.
        Integer id = getThumbByFileName(name);
        if (id == null) {
            id = getThumbByType(category);
        }
        return id;
    }

    public static int getFileIconByExtension(String extension) {
        // The extension is looked up exactly as given, with no lower-casing or dot stripping, so
        // "PDF" or ".pdf" find nothing.
        Integer id = fileExtThumbMap.get(extension);
        if (id == null) {
            id = fileExtBannerMap.get(extension);
        }
        // 0 means neither table knows the extension, so callers must treat 0 as "no icon".
        return id == null? 0 : id;
    }
}

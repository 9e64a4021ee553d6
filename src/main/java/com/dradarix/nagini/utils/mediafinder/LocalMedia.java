package com.dradarix.nagini.utils.mediafinder;

/**
 * One image or video found in the MediaStore by {@link LocalMediaFinder}.
 */
public class LocalMedia {
    public String name;
    public String path;
    /** Seconds since the epoch, as MediaStore's DATE_MODIFIED. */
    public long modifiedTs;
    public String mime;
    /** Milliseconds; set for videos only. */
    public long duration;
}

/*
 * Holds one folder entry produced by LocalMediaFolderFinder: display name, cover image path, count
 * of matching files, folder type (all, videos or normal), and the directory paths with their
 * MediaStore parent indexes, which LocalMediaFinder reads to narrow its query.
 */
package com.dradarix.nagini.utils.mediafinder;

import java.util.ArrayList;

public class LocalMediaFolder {

    int count;
    String bucketName;
    String coverImagePath;
    int folderType;

    ArrayList<String> paths = new ArrayList<>();
    /**
     * Parent values from the MediaStore parent column, one per distinct directory; the setter
     * stores the passed list itself, so later changes to that list show here.
     */
    ArrayList<Integer> pathIndexes = new ArrayList<>();

    public ArrayList<Integer> getPathIndexes() {
        return pathIndexes;
    }

    public void setPathIndexes(ArrayList<Integer> pathIndexes) {
        this.pathIndexes = pathIndexes;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public ArrayList<String> getParentPaths() {
        return paths;
    }

    public void setParentPaths(ArrayList<String> parentPaths) {
        this.paths = parentPaths;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}

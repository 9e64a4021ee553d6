/*
 * Callback that receives upload progress as bytes written and total size.
 */
package com.dradarix.mobiliarbus.http;

public interface ProgressHandler extends ProgressListener {

  void onProgress(int bytesWritten, int totalSize);

}

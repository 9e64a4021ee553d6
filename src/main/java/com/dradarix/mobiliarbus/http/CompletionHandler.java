/*
 * Callback that receives the stored file's URL and the HTTP response.
 */
package com.dradarix.mobiliarbus.http;

import okhttp3.Response;

public interface CompletionHandler {

  void onComplete(String url, Response response);

}

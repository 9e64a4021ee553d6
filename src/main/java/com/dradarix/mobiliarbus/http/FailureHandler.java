/*
 * Callback that receives the exception when an upload gets no response.
 */
package com.dradarix.mobiliarbus.http;

public interface FailureHandler {

  void onFailure(Exception e);

}

/*
 * Callback receiving a message name and its decoded key-value map.
 */
package com.dradarix.nimbus;

import java.util.Map;

public interface MessageHandler {
  void handle(String name, Map<String, Object> map);
}

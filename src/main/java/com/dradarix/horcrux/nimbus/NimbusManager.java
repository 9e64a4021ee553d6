/*
 * Holds the one shared client; init replaces any previous client, which destroy stops and strips
 * of listeners. The new client is not started here.
 */
package com.dradarix.horcrux.nimbus;

/**
 * nimbus manager
 */
public class NimbusManager {

    private static NimbusClient instance;

    public static NimbusClient getInstance() {
        return instance;
    }

    public static void init(String address, int port, String key) {
        destroy();
        instance = new NimbusClientImpl(address, port, key);
    }

    public static void destroy() {
        if (instance != null) {
            instance.stop();
            instance.removeAllEventListeners();
            instance.removeAllMessageListeners();
            instance = null;
        }
    }
}

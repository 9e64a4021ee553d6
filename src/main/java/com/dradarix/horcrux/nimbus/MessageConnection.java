/*
 * Defines a message channel that sends map-shaped messages, can be closed, reports one of five
 * integer status codes, and passes incoming messages plus connect, disconnect and error events to
 * a listener.
 */
package com.dradarix.horcrux.nimbus;

import java.util.Map;

public interface MessageConnection {
    int STATUS_INIT = 0;
    int STATUS_CLOSED = 1;
    int STATUS_CLOSING = 2;
    int STATUS_CONNECTING = 3;
    int STATUS_CONNECTED = 4;

    void send(Map<String, Object> message);

    void close();

    int getStatus();

    void setMessageConnectionListener(MessageConnectionListener listener);

    interface MessageConnectionListener {
        void onMessage(Map<String, Object> message);

        void onConnected();

        void onDisconnected();

        void onError(Throwable error);
    }
}

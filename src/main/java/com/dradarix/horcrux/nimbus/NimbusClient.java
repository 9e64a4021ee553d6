/*
 * Defines a client that is started and stopped, sends typing notices, text (optionally with a
 * parent id) and stickers to an IVChannel, and can reconnect with an auth token. Each send has a
 * variant that takes a reply callback. Observers register in two ways: for connection events, or
 * for one message type string each.
 */
package com.dradarix.horcrux.nimbus;

import com.dradarix.horcrux.data.personal.model.Sticker;
import com.dradarix.horcrux.data.personal.model.IVChannel;

import io.realm.Realm;

import java.util.Map;

public interface NimbusClient {
    void start();

    void stop();

    void sendTyping(IVChannel vChannel);

    void sendText(String text, IVChannel vChannel);

    void sendText(String text, IVChannel vChannel, MessageReplyCallback callback);

    void sendText(String text, String parentId, IVChannel vChannel);

    void sendText(String text, String parentId, IVChannel vChannel,
            MessageReplyCallback callback);

    void sendSticker(Sticker sticker, IVChannel vChannel);

    void sendSticker(Sticker sticker, IVChannel vChannel, MessageReplyCallback callback);

    void addEventListener(NimbusEventListener listener);

    void removeEventListener(NimbusEventListener listener);

    void removeAllEventListeners();

    void addMessageListener(String type, NimbusMessageListener listener);

    void removeMessageListener(String type, NimbusMessageListener listener);

    void removeAllMessageListeners();

    boolean isConnected();

    boolean isRunning();

    void reconnect(String authToken);

    interface NimbusEventListener {
        void onConnected();

        void onDisconnected();
    }

    interface NimbusMessageListener {
        /**
         * Handlers get a Realm instance along with each message of the type they registered for.
         */
        void onNimbusMessage(Realm backgroundRealm, Map<String, Object> message);
    }

    interface MessageReplyCallback {
        /**
         * The error and the reply map come together in one call, so a handler has to check the
         * error itself.
         */
        void onReply(Throwable error, Map<String, Object> reply);
    }

    class NimbusTimeoutException extends Exception {
    }
}

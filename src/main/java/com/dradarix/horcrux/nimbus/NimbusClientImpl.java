/*
 * Keeps one messaging connection to a server, authenticates it and pings it, and routes map-based
 * messages both ways. Outgoing messages go through sendMessage, which tags each with a call id,
 * stores any reply callback under that id and queues it. The sending thread sends queued calls in
 * timestamp order while connected and authed, requeues them otherwise, and fails those older than
 * the reply timeout. Incoming replies are matched back to callbacks by call id, and other typed
 * messages go to the handler on a single-thread executor. Queued messages only leave once start
 * has launched the sending thread and opened the connection.
 */
package com.dradarix.horcrux.nimbus;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dradarix.horcrux.data.model.Sticker;
import com.dradarix.horcrux.data.model.VChannel;
import util.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Nimbus client.
 */
public class NimbusClientImpl implements NimbusClient {

    private static final String LOG_TAG = "new_nimbus";

    // connection masks
    private static final int CONNECTED_MASK = 0x1;
    /**
     * Status bits: CONNECTED is set when the transport reports a connection, AUTHED when the auth
     * reply arrives, and isConnected needs both.
     */
    private static final int AUTHED_MASK = 0x2;

    // nimbus message keys
    private static final String KEY_KEY = "key";
    /**
     * Put into every outgoing message and read back from replies to find the stored callback.
     */
    private static final String KEY_CALL_ID = "call_id";
    private static final String KEY_TYPE = "type";

    // nimbus server configurations
    private final String address;
    private final int port;

    // nimbus status
    int status;

    /**
     * Sent in the auth message on each new connection; reconnect replaces it.
     */
    private String key;

    /**
     * Null while closed; connect sets it and close clears it.
     */
    private MessageConnection conn;

    /**
     * Pings start right after auth and repeat every 20 s.
     */
    private static final int PING_INTERVAL = 20 * 1000;
    /**
     * Used twice: a queued call older than 10 s when taken is failed unsent, and a sent call with
     * a callback gets a 10 s timeout task.
     */
    private static final int REPLY_TIMEOUT = 10 * 1000;

    /**
     * Receives every incoming message that is not a reply, pong or ok, and holds the per-name
     * message listeners.
     */
    NimbusHandler nimbusHandler;

    /**
     * Copy-on-write lets connection callbacks iterate listeners while other threads add or remove
     * them.
     */
    CopyOnWriteArrayList<NimbusEventListener> eventListeners = new CopyOnWriteArrayList<>();

    /**
     * One timer thread runs both the ping task and the per-call reply timeout tasks.
     */
    Timer nimbusTimer = new Timer("Nimbus timer");

    /**
     * Ordered by NimbusSendCall.compareTo, so the call with the earliest enqueue time is taken
     * first.
     */
    private PriorityBlockingQueue<NimbusSendCall> sendingQueue = new PriorityBlockingQueue<>();


    private int callId = 0;
    /**
     * Pending reply callbacks keyed by call id; an entry is removed when invoked and all are
     * dropped by close.
     */
    private Map<Integer, MessageReplyCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Incoming non-reply messages are dispatched only while this is true.
     */
    boolean running = false;

    /**
     * A single thread handles dispatched messages one at a time, in arrival order.
     */
    ExecutorService realmExecutor = Executors.newSingleThreadExecutor();

    public NimbusClientImpl(String address, int port, String key) {
        this.address = address;
        this.port = port;
        this.key = key;
        nimbusHandler = new NimbusHandler();
    }

    /**
     * A callback runs at most once, because it is removed after running; an unknown id is ignored.
     * So if the timeout task for id 5 fires first, a later reply for id 5 finds no entry and is
     * dropped.
     */
    final void invokeCallback(int callId, Throwable e, Map<String, Object> message) {
        if (callbacks.containsKey(callId)) {
            callbacks.get(callId).onReply(e, message);
            callbacks.remove(callId);
        }
    }

    /**
     * Entrance method, call to connect to nimbus server and start an event loop asynchronously.
     */
    @Override
    public void start() {

        running = true;
        // Sends nothing until the connection is both connected and authed; until then it keeps
        // requeueing.
        sendingThread.start();
        // Auth follows later, from messageListener.onConnected.
        connect();
    }

    @Override
    public void stop() {
        // The interrupt makes the sending thread leave its take loop.
        if (sendingThread.isAlive() && !sendingThread.isInterrupted()) {
            sendingThread.interrupt();
        }
        resetStatus();
        nimbusTimer.cancel();
        close();
        running = false;
    }

    @Override
    public void reconnect(String key) {
        // Pending callbacks are dropped before the key changes; the new key is sent when the new
        // connection reports onConnected.
        close();
        this.key = key;
        connect();
    }

    private void connect() {
        // Connection events come back through messageListener.
        conn = new TcpMessageConnection(address, port, messageListener);
    }

    /**
     * Pending callbacks are cleared without being invoked, but queued calls stay in sendingQueue
     * to be sent later or timed out.
     */
    final void close() {
        if (pingTask != null) {
            pingTask.cancel();
            pingTask = null;
        }
        if (conn != null) {
            conn.close();
            conn = null;
        }
        callbacks.clear();
    }

    public boolean isConnected() {
        // Needs both bits: 0x1 | 0x2 = 3, so a status of 1 (connected, not yet authed) counts as
        // not connected.
        return status == (CONNECTED_MASK | AUTHED_MASK);
    }

    public boolean isRunning() {
        return running;
    }

    private synchronized int getNextCallId() {
        // Synchronized so ids stay unique across caller threads; the first id is 0.
        return callId++;
    }

    private void sendMessage(Map<String, Object> message, MessageReplyCallback callback) {

        final int callId = getNextCallId();

        // The caller's map is changed in place to carry the id.
        message.put(KEY_CALL_ID, callId);

        if (callback != null) {
            // Registered before queueing so a reply can never arrive before its callback is
            // stored.
            callbacks.put(callId, callback);
        }

        sendingQueue.put(new NimbusSendCall(callId, System.currentTimeMillis(), message));
    }

    /**
     * Runs only on the sending thread, which catches the IllegalStateException and requeues the
     * call.
     */
    private void doSendMessage(Map<String, Object> message) {
        if (!isConnected()) {
            throw new IllegalStateException("Cannot send through a closed connection.");
        }
        // A local copy, because close on another thread can null the field between the check and
        // the send.
        MessageConnection current = conn;
        if (current == null) {
            resetStatus();
            throw new IllegalStateException("Connection closed during sending process.");
        }
        current.send(message);
    }

    /**
     * Sends straight on conn, bypassing the queue, because the sending thread only sends once
     * AUTHED is set, which this very message's reply is what sets.
     */
    final void sendAuth(MessageReplyCallback callback) {
        Map<String, Object> message = new HashMap<>();

        final int callId = getNextCallId();
        if (callback != null) {
            callbacks.put(callId, callback);
        }

        message.put(KEY_CALL_ID, callId);
        message.put(KEY_TYPE, "auth");
        message.put(KEY_KEY, key);

        conn.send(message);
    }

    /**
     * Goes through the queue like other messages, so a ping also times out after 10 s if
     * unanswered.
     */
    private void sendPing(MessageReplyCallback callback) {
        Map<String, Object> message = new HashMap<>();
        message.put(KEY_TYPE, "ping");
        sendMessage(message, callback);
    }

    /**
     * Send a text to certain VChannel.
     *
     * @param text
     * @param target
     */
    @Override
    public void sendText(String text, VChannel target, MessageReplyCallback callback) {
        // Delegates to the four-argument form with no refer key.
        sendText(text, null, target, callback);
    }

    /**
     * Send a text to certain VChannel.
     *
     * @param text
     * @param target
     */
    @Override
    public void sendText(String text, VChannel target) {
        sendText(text, target, null);
    }

    /**
     * Send a text to certain VChannel.
     *
     * @param text
     * @param referKey
     * @param target
     */
    @Override
    public void sendText(String text, String referKey, VChannel target) {
        sendText(text, referKey, target, null);
    }

    /**
     * Send a text to certain VChannel.
     *
     * @param text
     * @param referKey
     * @param target
     */
    @Override
    public void sendText(String text, String referKey, VChannel target, MessageReplyCallback callback) {
        // A null target is rejected before anything is queued; a null text is not checked.
        if (target == null) {
            throw new IllegalArgumentException("Target should not be empty.");
        }

        Map<String, Object> message = new HashMap<>();
        message.put(KEY_TYPE, "message");
        message.put("vchannel_id", target.getVchannelId());
        message.put("text", text);
        // refer_key is sent only when given.
        if (referKey != null) {
            message.put("refer_key", referKey);
        }

        sendMessage(message, callback);
    }

    @Override
    public void sendSticker(Sticker sticker, VChannel target) {
        sendSticker(sticker, target, null);
    }

    @Override
    public void sendSticker(Sticker sticker, VChannel target, MessageReplyCallback callback) {

        if (target == null) {
            throw new IllegalArgumentException("Target should not be empty.");
        }

        Map<String, Object> message = new HashMap<>();
        message.put(KEY_TYPE, "message");
        message.put("vchannel_id", target.getVchannelId());
        // The sticker name in brackets is the text, e.g. "smile" becomes "[smile]", with the image
        // details in a nested map.
        message.put("text", String.format("[%s]", sticker.getName()));
        message.put("subtype", "sticker");


        Map<String, Object> image = new HashMap<>();

        image.put("url", sticker.getUrl());
        image.put("height", sticker.getHeight());
        image.put("width", sticker.getWidth());

        message.put("image", image);

        sendMessage(message, callback);
    }

    /**
     * Send a typing event to the specific sendTarget.
     *
     * @param target
     */
    @Override
    public void sendTyping(VChannel target) {
        Map<String, Object> message = new HashMap<>();
        message.put("vchannel_id", target.getVchannelId());

        // Channels get channel_typing with channel_id; other targets get typing with to_uid, both
        // keyed by target.getId(); no reply callback is registered.
        if (target.isChannel()) {
            message.put(KEY_TYPE, "channel_typing");
            message.put("channel_id", target.getId());
        } else {
            message.put(KEY_TYPE, "typing");
            message.put("to_uid", target.getId());
        }

        sendMessage(message, null);
    }

    /**
     * Add nimbus event listeners.
     *
     * @param listener
     */
    @Override
    public void addEventListener(NimbusEventListener listener) {
        // Null listeners are rejected rather than stored.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        eventListeners.add(listener);

    }

    @Override
    public void removeEventListener(NimbusEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        eventListeners.remove(listener);
    }

    @Override
    public void removeAllEventListeners() {
        eventListeners.clear();
    }

    @Override
    public void addMessageListener(String messageName, NimbusMessageListener listener) {
        // Listeners are registered by message name on the handler, which dispatches to them.
        nimbusHandler.addCustomHandler(messageName, listener);
    }

    @Override
    public void removeMessageListener(String messageName, NimbusMessageListener listener) {
        nimbusHandler.removeCustomHandler(messageName, listener);
    }

    @Override
    public void removeAllMessageListeners() {
        nimbusHandler.removeAllCustomListeners();
    }

    final void resetStatus() {
        // Clearing both bits makes isConnected false, so the sending thread holds queued calls
        // until reauth.
        status = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        realmExecutor.shutdown();
    }

    /**
     * Ping task of nimbus.
     */
    class PingTask extends TimerTask {
        @Override
        public void run() {
            // A failed or timed-out ping closes the connection.
            sendPing((e, m) -> {
                if (e == null) {
                    Logger.log(Log.DEBUG, LOG_TAG, "ping replied: " + m);
                } else {
                    e.printStackTrace();
                    close();
                }
            });
        }
    }

    TimerTask pingTask;

    private MessageConnection.MessageConnectionListener messageListener = new MessageConnection.MessageConnectionListener() {

        private void onReply(Map<String, Object> message) {
            if (message.containsKey(KEY_CALL_ID)) {
                // The id is cast to Integer, so replies must decode call_id as an Integer.
                int callId = (Integer) message.get(KEY_CALL_ID);
                invokeCallback(callId, null, message);
            }
        }

        @Override
        public void onMessage(Map<String, Object> message) {

            Logger.log(Log.DEBUG, LOG_TAG, "nimbus message received: " + message);

            String type = (String) message.get(KEY_TYPE);
            if (type != null) {
                switch (type) {
                    case "reply":
                        onReply(message);
                        break;
                    case "pong":
                    case "ok":
                        break;
                    default:
                        // Handled off the connection callback thread, one message at a time on
                        // realmExecutor.
                        if (running) {
                            realmExecutor.execute(() -> nimbusHandler.handle(message));
                        }
                }
            }
        }

        private void onAuthPassed() {
            Logger.log(Log.DEBUG, LOG_TAG, "nimbus authed.");
            // An auth reply counts only if the connection is still marked connected.
            if ((status & CONNECTED_MASK) > 0) {
                status = status | AUTHED_MASK;
                pingTask = new PingTask();
                // First ping runs at once, then every PING_INTERVAL; listeners hear onConnected
                // only after auth, not on the raw connect.
                nimbusTimer.scheduleAtFixedRate(pingTask, 0, PING_INTERVAL);

                for (NimbusEventListener listener : eventListeners) {
                    listener.onConnected();
                }
            }
        }

        @Override
        public void onConnected() {
            Logger.log(Log.DEBUG, LOG_TAG, "nimbus connected.");
            // The auth reply, routed through onReply, later calls onAuthPassed.
            status = status | CONNECTED_MASK;
            sendAuth((e, message) -> {
                if (e == null) {
                    onAuthPassed();
                } else {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onDisconnected() {
            Logger.log(Log.DEBUG, LOG_TAG, "nimbus disconnected.");
            // Status is reset before close so the sending thread stops sending at once.
            resetStatus();
            close();
            for (NimbusEventListener listener : eventListeners) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onError(Throwable e) {
            Logger.log(Log.ERROR, LOG_TAG, "nimbus underlying connection error.");
            e.printStackTrace();
            // Handled like a disconnect: listeners get onDisconnected.
            resetStatus();
            close();
            for (NimbusEventListener listener : eventListeners) {
                listener.onDisconnected();
            }
        }
    };

    private static class NimbusSendCall implements Comparable{
        final int callId;
        final long ts;
        public final Map<String, Object> message;

        NimbusSendCall(int callId, long ts, Map<String, Object> message) {
            this.callId = callId;
            this.ts = ts;
            this.message = message;
        }

        @Override
        public int compareTo(@NonNull Object another) {
            if (!(another instanceof NimbusSendCall)) {
                throw new IllegalArgumentException();
            }
            NimbusSendCall anotherCall = (NimbusSendCall) another;
            // Earlier enqueue time sorts first; a requeued call keeps its original ts, so it stays
            // ahead and eventually times out.
            return (int) (ts - anotherCall.ts);
        }
    }

    private Thread sendingThread = new Thread(() -> {

        while(!Thread.interrupted()) {
            try {
                NimbusSendCall sendCall = sendingQueue.take();
                Logger.log(Log.DEBUG, LOG_TAG, "" + sendCall.message);
                long currentTs = System.currentTimeMillis();
                // E.g. queued at 1000 ms and taken at 12000 ms: 11000 > 10000, so the callback
                // gets a timeout and the message is never sent.
                if ((int)(currentTs - sendCall.ts) > REPLY_TIMEOUT) {
                    invokeCallback(sendCall.callId, new NimbusTimeoutException(), null);
                } else {
                    if (isConnected()) {
                        try {
                            doSendMessage(sendCall.message);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            // The one-second sleep keeps a failing send from spinning the loop.
                            sendingQueue.put(sendCall);
                            Thread.sleep(1000);
                            continue;
                        }
                        // A timeout task is scheduled only when a callback is still waiting for
                        // this id.
                        if (callbacks != null && callbacks.get(sendCall.callId) != null) {
                            nimbusTimer.schedule(new ReplyTimeoutTask(sendCall.callId), REPLY_TIMEOUT);
                        }
                    } else {
                        // Not yet connected and authed: requeue and wait a second.
                        sendingQueue.put(sendCall);
                        Thread.sleep(1000);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt from stop ends the loop here.
                break;
            }
        }
    });

    private class ReplyTimeoutTask extends TimerTask {

        private int callId;

        ReplyTimeoutTask(int callId) {
            this.callId = callId;
        }

        @Override
        public void run() {
            // Fires only if no reply has already removed the callback.
            if (callbacks != null && callbacks.get(callId) != null) {
                invokeCallback(callId, new NimbusTimeoutException(), null);
            }
        }
    }
}

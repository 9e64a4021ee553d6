// Stand-in for the RTC engine (io.agora.rtc.RtcEngine; the real one is a native library that no
// reachable registry serves). It carries no media: it keeps the channel, the local uid, the mute
// flags and the video canvases, and reports join and leave to the event handler the way the
// engine does, so the call screens run their flows. The engines of one process that join one
// channel see each other: each is told who is in it and who joins or leaves.
package io.agora.rtc;

import android.content.Context;
import android.util.SparseArray;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    /** The engines in each channel, by channel name. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean remoteAudioMuted;
    private boolean videoEnabled;
    private boolean speakerphone;
    private boolean frontCamera = true;
    private VideoCanvas localCanvas;
    private final SparseArray<VideoCanvas> remoteCanvases = new SparseArray<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null) {
            return -2;
        }
        leaveChannel();
        channel = channelName;
        // A uid of 0 stays 0 here, while the engine picks a uid itself and reports it to
        // onJoinChannelSuccess.
        uid = optionalUid;
        joinedAt = System.currentTimeMillis();
        if (handler != null) {
            // This runs on the caller's thread before joinChannel returns; the engine calls back
            // later on a thread of its own.
            handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        }
        List<RtcEngine> present;
        synchronized (CHANNELS) {
            present = new ArrayList<>(CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>()));
            CHANNELS.get(channelName).add(this);
        }
        for (RtcEngine other : present) {
            if (handler != null) handler.onUserJoined(other.uid, 0);
            if (other.handler != null) other.handler.onUserJoined(uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others = new ArrayList<>();
        if (channel != null) {
            synchronized (CHANNELS) {
                CHANNELS.get(channel).remove(this);
                others.addAll(CHANNELS.get(channel));
            }
        }
        for (RtcEngine other : others) {
            if (other.handler != null) other.handler.onUserOffline(uid, 0);   // USER_OFFLINE_QUIT
        }
        if (channel != null && handler != null) {
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
            stats.users = 1 + others.size();
            handler.onLeaveChannel(stats);
        }
        channel = null;
        remoteCanvases.clear();
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    /**
     * Nothing is measured, so onAudioVolumeIndication never fires here, while the engine reports
     * volumes every interval milliseconds.
     */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int startPreview() {
        return localCanvas == null ? -1 : 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    /**
     * This does nothing here; the engine releases the instance made by create.
     */
    public static synchronized void destroy() {
    }
}

package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the unavailable video-call SDK (camera, renderer and channel server). Joining a
 * channel gives the local user an id; renderer views are plain SurfaceViews, one per user. Remote
 * users arrive only when the host calls remoteUserJoined, which tells the handler of the joined
 * channel on the calling thread.
 */
public class VideoEngine {

    /**
     * Told of users arriving in the joined channel.
     */
    public interface Handler {
        void onUserJoined(int uid);
    }

    private static final VideoEngine INSTANCE = new VideoEngine();

    private final Map<Integer, SurfaceView> rendererViews = new HashMap<>();
    private String channel;
    private Handler handler;
    private int nextUid = 1000;

    public static VideoEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the channel and returns the local user's id.
     */
    public synchronized int joinChannel(String channel, Handler handler) {
        this.channel = channel;
        this.handler = handler;
        return ++nextUid;
    }

    public synchronized void leaveChannel() {
        channel = null;
        handler = null;
        rendererViews.clear();
    }

    /**
     * The joined channel, or null.
     */
    public synchronized String getChannel() {
        return channel;
    }

    public synchronized SurfaceView createRendererView(Context context, int uid) {
        SurfaceView view = new SurfaceView(context);
        rendererViews.put(uid, view);
        return view;
    }

    /**
     * The view rendering that user, or null.
     */
    public synchronized SurfaceView getRendererView(int uid) {
        return rendererViews.get(uid);
    }

    /**
     * Host side: a remote user enters the joined channel. Ignored when no channel is joined.
     */
    public void remoteUserJoined(int uid) {
        Handler h;
        synchronized (this) {
            h = handler;
        }
        if (h != null) {
            h.onUserJoined(uid);
        }
    }
}

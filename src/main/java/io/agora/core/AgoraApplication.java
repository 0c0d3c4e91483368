package io.agora.core;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.zallaro.imchat.TimApplication;

import io.agora.rtc.VideoEngine;

/**
 * The application of the video consult library. The app names the screen that shows a recipe
 * and how a remote user's video is placed.
 */
public abstract class AgoraApplication extends TimApplication {

    public abstract Class getRecepieActivity();

    public abstract SurfaceView addAgora(RelativeLayout root, int uid);

    /**
     * Creates the video view of the user and adds it to root, filling it.
     */
    public SurfaceView addSurfaceView(RelativeLayout root, int uid) {
        SurfaceView view = VideoEngine.getInstance().createRendererView(root.getContext(), uid);
        root.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Opens the consult room for the consult.
     */
    public static void loginAgora(Context context, ConsultBean consult) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra(RoomActivity.EXTRA_CONSULT, consult);
        context.startActivity(intent);
    }
}

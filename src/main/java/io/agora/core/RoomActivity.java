/*
 * Runs one video call around the VideoEngine singleton. onCreate joins the channel named in the
 * consult extra and gives the returned local uid to the application's addSurfaceView. Each
 * onUserJoined callback asks the application's addAgora to place that user's view in the remote
 * container. The activity receives events from the default EventBus from onCreate to onDestroy;
 * the hang-up button and the close event both end the call through leave().
 */
package io.agora.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallaro.imchat.model.CloseChatEvent;
import com.zallaro.imchat.model.ShowRecipeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.agora.rtc.VideoEngine;

/**
 * The consult room: joins the consult's channel, shows the local video and each remote user's,
 * and hangs up on its button. A recipe sent while it is open opens the recipe screen; a close
 * event ends the call.
 */
public class RoomActivity extends Activity implements VideoEngine.Handler {

    public static final String EXTRA_CONSULT = "consult";

    private RelativeLayout mRemoteViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        ConsultBean consult = (ConsultBean) getIntent().getSerializableExtra(EXTRA_CONSULT);
        mRemoteViews = (RelativeLayout) findViewById(R.id.user_remote_views);
        findViewById(R.id.action_hung_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        // Paired with the unregister in onDestroy; without that, the finished activity would stay
        // registered and keep receiving events.
        EventBus.getDefault().register(this);
        int uid = VideoEngine.getInstance().joinChannel(consult.mRoomID, this);
        getApp().addSurfaceView((RelativeLayout) findViewById(R.id.user_local_view), uid);
    }

    private AgoraApplication getApp() {
        return (AgoraApplication) getApplication();
    }

    @Override
    public void onUserJoined(final int uid) {
        // The view is added through runOnUiThread so it is always changed on the main thread,
        // whatever thread the engine calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getApp().addAgora(mRemoteViews, uid);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRecipe(ShowRecipeEvent event) {
        // The recipe screen's class comes from the application's getRecepieActivity, so this
        // activity does not name it.
        Intent intent = new Intent(this, getApp().getRecepieActivity());
        intent.putExtra("OPDRegisterID", event.OPDid);
        intent.putExtra("recipeImgUrl", event.recipeImgUrl);
        intent.putExtra("recipeNo", event.recipeNo);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseChat(CloseChatEvent event) {
        leave();
    }

    private void leave() {
        VideoEngine.getInstance().leaveChannel();
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Leaves the channel also when the activity is destroyed without going through leave().
        VideoEngine.getInstance().leaveChannel();
        super.onDestroy();
    }
}

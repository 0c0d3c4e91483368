/*
 * Runs a camera-based finger test. With the torch on, preview frames are reduced to a red value in
 * imgAvg on worker threads, and a Timer posts a tick to the main-thread handler every TEST_SPEED
 * ms. Each tick with a usable reading derives heart rate, blood pressure and oxygen values and
 * advances progress. After TEST_COUNT such ticks, refreshProgress opens the recommendation page
 * and the result screen, releases the camera and resets the view. Order matters: onResume opens
 * the camera, the surface callbacks attach it and start the preview, startWork turns the torch on
 * and starts ticking, and onPause stops everything.
 */
package com.km.otc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.km.otc.R;
import com.km.otc.test.ImageProcessing;
import com.km.otc.utils.SpUtils;
import com.km.otc.widget.ScanImgeView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TestActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final long TEST_SPEED = 500;// 刷新监测数据速度,毫秒
    private static final int TEST_COUNT = 30;  //检测次数

    @InjectView(R.id.tv_tittle)
    TextView tv_tittle;
    @InjectView(R.id.scan_image)
    ScanImgeView scan_image;
    @InjectView(R.id.tv_testing)
    TextView tv_testing;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @InjectView(R.id.btn_test_start)
    Button btn_test_start;
    @InjectView(R.id.tv_tips)
    TextView tv_tips;
    private int progress;                      //记录刷新次数,用于计算测量进度
    private boolean testing;                   //测量中
    /**
     * Set when back pauses a running test; the next start then keeps the still-running timer
     * instead of scheduling a new one.
     */
    private boolean resume;
    private SurfaceView preview;
    private SurfaceHolder previewHolder;
    /**
     * Tracks whether the preview surface exists, so onResume can attach a newly opened camera
     * without waiting for surface callbacks.
     */
    private boolean surfaceReady;              // 预览surface存在
    private Random random = new Random();
    private static int systolicPressure;              //收缩压
    private static int diastolicPressure;             //舒张压
    private static int heartbeat;
    private int finalHeartRateSum;
    private int sysSum;
    private int diaSum;
    private int oxySum;
    private static Camera camera = null;                //声明相机类
    private Timer timer;

    /**
     * Written by the per-frame worker threads and read by the handler on the main thread; volatile
     * makes each new value visible there.
     */
    private volatile int imgAvg;
    private TimerTask task;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive while back has paused the test are dropped.
            if (!testing) return;
            // A heart rate is drawn on every tick, but it is stored only when the reading counts
            // as a finger on the lens.
            int heartBeat = getShowHeartbeat();
            // 0 and 255 take the no-finger branch; any value from 1 to 254 counts as a reading.
            if (imgAvg > 0 && imgAvg != 255) {
                refreshProgress();
                // Each value is overwritten, so after the last tick these hold the latest readings
                // rather than totals.
                finalHeartRateSum = heartBeat;
                sysSum = getSystolicPressure(heartBeat);
                diaSum = getDiatolicPressure(heartBeat);
                oxySum = getBloodOxygen(imgAvg);
                tv_testing.setText("测量中...");
                scan_image.startScan();
            } else {
                tv_testing.setText("手指没放好");
                scan_image.pauseScan();
            }
        }
    };

    @Override
    protected void afterBindView() {
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_test;
    }

    /**
     * Counts one valid tick, and the TEST_COUNT-th ends the test; at one tick per 500 ms that is
     * at least 15 seconds, and longer if some ticks had no finger.
     */
    private void refreshProgress() {
        progress++;
        if (progress < TEST_COUNT) {
            Log.d("TestActivity", "测量中...");
        } else {
            Log.d("TestActivity", "sysSum/diaSum:" + sysSum + "/" + diaSum);
            Log.d("TestActivity", "finalHeartRateSum:" + finalHeartRateSum);
            Log.d("TestActivity", "oxySum:" + oxySum);
            // BMI：获取体质指数，fat：获取脂肪
            float bmi = Float.parseFloat(SpUtils.getString(this, "BMI", "0"));
            float fat = Float.parseFloat(SpUtils.getString(this, "fat", "0"));
            int sex = Integer.parseInt(SpUtils.getString(this, "sex", "0"));
            int age = Integer.parseInt(SpUtils.getString(this, "age", "0"));
            int prsLevel = 1;
            int fatLevel = 1;
            int rateLevel = 1;

            // For example, BMI 27 gives prs 2, fat 2, rate 1, while BMI 22 with age 35 and sex 1
            // gives prs 2, fat 1, rate 0; oxy is always sent as 1.
            if (bmi > 25) {
                prsLevel = 2;
                fatLevel = 2;
            } else {
                rateLevel = 0;
            }
            if (age > 30 && sex == 1) {
                prsLevel = 2;
            }

            String url = "http://otc.example/OtcApp/DrugRecommend?sid="
                    + SpUtils.getString(this, "store_id", "")
                    + "&rate=" + rateLevel + "&prs=" + prsLevel + "&oxy=" + 1 + "&fat=" + fatLevel;
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("h5_url", url);
            intent.putExtra("tittle", "药品推荐");
            startActivity(intent);
            // The result screen opens above the recommendation page.
            startActivity(new Intent(this, QuickTestResultActivity.class).putExtra("FINAL_SYS", sysSum)
                    .putExtra("FINAL_DIA", diaSum).putExtra("FINAL_HEART_RATE", finalHeartRateSum)
                    .putExtra("FINAL_BLOOD_OXYGEN", oxySum));
            //停止监测
            if (camera != null) {
                // Same teardown as stopWork: ticks are cancelled first, then the frame callback is
                // detached before the camera is stopped and released.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                camera.setPreviewCallback(null);
                camera.stopPreview();
                Camera.Parameters parameter = camera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameter);
                camera.release();
                camera = null;
            }
            // A background thread waits one second and then restores the start view on the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setViewBeforeTest();
                        }
                    });

                }
            }).start();
        }
    }

    private void initView() {
        tv_tittle.setText("光学测量");
        preview = (SurfaceView) findViewById(R.id.sv_preview);
    }

    private void initData() {
        // Registering this activity for surface callbacks is what later attaches the camera and
        // starts the preview.
        previewHolder = preview.getHolder();
        previewHolder.addCallback(this);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @OnClick({R.id.btn_test_start, R.id.iv_back, R.id.tv_help})
    void onclick(View view) {
        // The back icon goes through onBackPressed, so it pauses a running test just as the
        // hardware key does.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_test_start:
                startWork();   //开始检测
                break;
            case R.id.tv_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
        }
    }

    // 开始检测
    public void startWork() {
        // A torch failure only shows a toast; the test still starts below.
        try {
            Camera.Parameters parameter = camera.getParameters();        // 打开闪光灯
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameter);
        } catch (Exception e) {
            Toast.makeText(TestActivity.this, "操作失败，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
        }
        // A test paused by back still has its timer running, so continuing only restarts the
        // count; otherwise a timer and task are created if absent and scheduled.
        if (resume) {
            resume = false;
            progress = 0;
            setViewTesting();
        } else {
            finalHeartRateSum = 0;
            setViewTesting();
            if (timer == null) timer = new Timer();
            if (task == null) task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            if (timer != null && task != null) {
                try {
                    // The first tick comes after TEST_SPEED and then every TEST_SPEED; scheduling
                    // an already scheduled task or a cancelled timer throws IllegalStateException,
                    // which is shown here as a toast.
                    timer.schedule(task, TEST_SPEED, TEST_SPEED);
                } catch (Exception e) {
                    Toast.makeText(TestActivity.this, "操作失败，请稍后再试！",
                            Toast.LENGTH_SHORT).show();
                }
            }
            Log.d("TestActivity", "camera:" + camera);
        }
    }

    private void setViewTesting() {
        // testing gates the handler, so ticks count only while this view is shown.
        testing = true;
        scan_image.setImageResource(R.mipmap.saoma);
        btn_test_start.setVisibility(View.GONE);
        tv_tips.setVisibility(View.GONE);
        tv_testing.setVisibility(View.VISIBLE);
    }

    private void setViewBeforeTest() {
        testing = false;
        scan_image.stopScan();
        btn_test_start.setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.VISIBLE);
        tv_testing.setVisibility(View.GONE);
    }

    public void stopWork() {                   //停止检测
        Log.d("TestActivity", "stopWork");
        // Does nothing when no camera is open, so a second call after release has no effect.
        if (camera != null) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
            // Clearing the callback first means this activity gets no more frames once the camera
            // is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {                //重载
        super.onResume();
        // Every resume returns to the start view with a zero count.
        progress = 0;
        // onPause cancelled the timer, so a test paused by back starts over with a new one.
        resume = false;
        setViewBeforeTest();
        try {
            // Camera.open opens the first back-facing camera; if it throws, the activity shows a
            // toast and finishes.
            camera = Camera.open();
            // A surface kept through the pause gets no new callbacks, so the new camera is set up
            // on it here.
            if (surfaceReady) {
                surfaceCreated(previewHolder);
                surfaceChanged(previewHolder, 0, preview.getWidth(), preview.getHeight());
            }
        } catch (Exception e) {
            Toast.makeText(TestActivity.this, "摄像头出现错误，请稍后再试！",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onPause() {                    //重载
        super.onPause();
        stopWork();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {      //重载，实现SurfaceHolder.Callback接口
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            // Picks the smallest supported size that fits the surface; if none fits, the camera
            // keeps its current preview size.
            Camera.Size size = getSmallestPreviewSize(width, height, parameters);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            Toast.makeText(TestActivity.this, "摄像头出现错误，请稍后再试！",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {                             //重载，实现SurfaceHolder.Callback接口
        // Marked ready before the try, so the surface counts as ready even if attaching the camera
        // fails.
        surfaceReady = true;
        try {
            camera.setPreviewDisplay(previewHolder);
            // Every preview frame now reaches onPreviewFrame, which is the only writer of imgAvg.
            camera.setPreviewCallback(this);
        } catch (Throwable t) {}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("TestActivity", "SurfaceHolder");//重载，实现SurfaceHolder.Callback接口
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) { //重载，实现Camera.PreviewCallback接口，获取摄像头图像数据
        Log.d("TestActivity", "1:1");
        if (data == null) {
            Toast.makeText(TestActivity.this, "摄像头数据错误,请稍后再试",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The size is read from the camera passed to this callback, which shadows the static
            // field.
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size == null) {
                Toast.makeText(TestActivity.this, "摄像头数据错误,请稍后再试",
                        Toast.LENGTH_SHORT).show();
            } else {
                int width = size.width;
                int height = size.height;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker gets a copy of the frame, and each frame starts its own
                        // thread; whichever thread finishes last sets imgAvg.
                        imgAvg = ImageProcessing.decodeYUV420SPtoRedSum(data.clone(), 10, 10);
                    }
                }).start();
            }
        }
    }


    private int getBloodOxygen(int imgAvg) {
        // Always 94 to 97 for non-negative input: imgAvg 100 gives 100 % 27 = 19, plus 59 plus 0
        // to 10 gives 78 to 88, and 78 % 4 + 94 = 96.
        return (imgAvg % 27 + 59 + random.nextInt(11)) % 4 + 94;
    }

    private int getShowHeartbeat() {
        // imgAvg plus 59 to 65; for example, imgAvg 10 gives 69 to 75, so a reading never yields 0
        // here.
        return imgAvg + 59 + random.nextInt(7);
    }

    // 体表面积=0.007184*身高(cm)^0.425*体重(kg)^0.725，此处按身高160cm、体重75kg计算
    public static int getSystolicPressure(int heartBeat) {
        // Both pressure methods use the same steps up to maiYaquXian and also store their result
        // in a static field. For heartBeat 70: sheJingLv is 278.4, the body-surface term is about
        // 1.42, nengLiangquXian is about 56.5, and dividing by 2.946 gives maiYaquXian of about
        // 19.2, so 92.5 + 19.2 + 22 truncates to 133. A heartBeat of 0 returns 0.
        int ret;
        if (heartBeat == 0) {
            ret = 0;
        } else {
            double yingshepinglv = 18.5;
            double sheJingLv = 364.5 - 1.23 * heartBeat;
            double pressure = 0.007184 * Math.pow(160, 0.425) * Math.pow(75, 0.725);
            double nengLiangquXian = -6.6 + 0.25 * (sheJingLv - 35) - 0.62 * heartBeat + 40.4 * pressure - 11.73;
            double maiYaquXian = nengLiangquXian / (1.919 - 0.004 * heartBeat + 1.307);
            double meanArterial = 5 * yingshepinglv;
            systolicPressure = (int) (meanArterial + 1.0 * maiYaquXian + 22.0);
            ret = systolicPressure;
        }
        return ret;
    }

    public static int getDiatolicPressure(int heartBeat) {
        int ret;
        if (heartBeat == 0) {
            ret = 0;
        } else {
            double yingshepinglv = 18.5;
            double sheJingLv = 364.5 - 1.23 * heartBeat;
            double pressure = 0.007184 * Math.pow(160, 0.425) * Math.pow(75, 0.725);
            double nengLiangquXian = -6.6 + 0.25 * (sheJingLv - 35) - 0.62 * heartBeat + 40.4 * pressure - 11.73;
            double maiYaquXian = nengLiangquXian / (1.919 - 0.004 * heartBeat + 1.307);
            double meanArterial = 5 * yingshepinglv;
            // With the same maiYaquXian, heartBeat 70 gives 92.5 − 19.2 / 3 − 15, which truncates
            // to 71.
            diastolicPressure = (int) (meanArterial - (1.0 * maiYaquXian) / 3.0 - 15.0);
            ret = diastolicPressure;
        }
        return ret;
    }

    private static Camera.Size getSmallestPreviewSize(int width, int height, Camera.Parameters
            parameters) {
        // Keeps the smallest area among sizes no wider than width and no taller than height;
        // returns null when none fits.
        Camera.Size result = null;

        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;

                    if (newArea < resultArea) result = size;
                }
            }
        }
        return result;
    }

    private String getString(String key, String defValue) {
        SharedPreferences mSp = getSharedPreferences("config", Context.MODE_PRIVATE);
        return mSp.getString(key, defValue);
    }

    @Override
    public void onBackPressed() {
        // During a test, back only pauses: the view resets and the torch goes off, but the camera
        // stays open and the timer keeps running, so pressing start takes the resume branch of
        // startWork.
        if (testing) {
            testing = false;
            resume = true;
            setViewBeforeTest();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } else {
            super.onBackPressed();
        }
    }
}

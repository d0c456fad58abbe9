/*
 * Runs a face-camera vitals measurement screen and hands the results to the next screen. The start
 * button checks camera permission, resets state, initialises the FHVitals SDK and opens a
 * Camera_v2 whose frames arrive in PreviewCallbackWithFace. Each frame is rotated, pushed to
 * FHVitals and sometimes drawn as a preview. Quality checks start a 60-second CountDownTimer, and
 * its finish reads the final values and launches EnergyActivity or ReportActivity with them as
 * extras. The flags measuringStarted, timerStarted, allowFinishJump and resultLocked are shared
 * between the frame path, the timer, the timeout and the reset paths, and every reset path must
 * clear them together.
 */
package com.telrivel.basic.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.FHVitals;
import com.telrivel.basic.R;
import com.telrivel.basic.camera.AutoFitTextureView;
import com.telrivel.basic.camera.CameraData;
import com.telrivel.basic.camera.Camera_v2;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.DoubaoRequest;
import com.telrivel.basic.data.DoubaoResponse;
import com.telrivel.basic.databinding.ActivityMeasureBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.FHConfig;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.SpeakerIconController;
import com.telrivel.basic.util.VoicePromptManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 测量页面：对接 FH SDK 扫脸测量
 *
 * 核心流程：
 * 1. 用户点击开始后初始化 SDK 并打开摄像头
 * 2. 通过 PreviewCallbackWithFace 推送摄像头帧到 FHVitals
 * 3. 画面质量达标后开始倒计时
 * 4. 通过轮询 FHVitals.getSmoothedHR() 获取实时心率
 * 5. 测量完成后跳转到能量页面或报告页面
 */
public class MeasureActivity extends AppCompatActivity implements Camera_v2.Callback {

    // ========== Intent Extra Keys（保持与 ReportActivity 兼容） ==========
    public static final String EXTRA_HEART            = "extra_heart";
    /**
     * At finish this key carries the getHRV(11) value. The skip button sends 0 under it.
     */
    public static final String EXTRA_HRV              = "extra_hrv";
    public static final String EXTRA_RMSSD            = "extra_rmssd";
    public static final String EXTRA_HF               = "extra_hf";
    public static final String EXTRA_LF               = "extra_lf";
    public static final String EXTRA_SDNN             = "extra_sdnn";
    /**
     * This key and the three below it are only put into the Intent when the value falls inside its
     * range check in onFinish. Otherwise the key is absent.
     */
    public static final String EXTRA_RESPIRATION      = "extra_respiration";      // 可选
    public static final String EXTRA_BLOOD_OXYGEN     = "extra_blood_oxygen";     // 可选
    public static final String EXTRA_SYSTOLIC_BP      = "extra_systolic_bp";     // 可选
    public static final String EXTRA_DIASTOLIC_BP     = "extra_diastolic_bp";     // 可选

    // ========== 常量定义 ==========
    private static final String TAG = "MeasureActivity";
    /**
     * Passed to CountDownTimer with a 1000 ms tick, so onTick shows the remaining whole seconds,
     * truncated by integer division.
     */
    private static final long DURATION_MS = 60_000;      // 60秒倒计时
    private static final long PUSH_INTERVAL_NS = 0;

    // ========== View Binding ==========
    private ActivityMeasureBinding binding;
    /**
     * Null whenever no camera is open. setupCamera replaces it and stopCamera nulls it even if
     * close throws.
     */
    private Camera_v2 camera;
    /**
     * Non-null only between startTimer and the next stopTimer. stopTimer cancels it before
     * dropping it.
     */
    private CountDownTimer timer;
    private FHConfig fhConfig;
    private Prefs prefs;
    /**
     * Set true by the frame callback right after FHVitals.startMeasuring, so that call is not
     * repeated every frame. Every reset path clears it, and while it is true switchCamera refuses
     * to run.
     */
    private boolean measuringStarted = false;
    private boolean timerStarted = false;          // 倒计时是否已启动
    /**
     * Set true together with timerStarted once the countdown starts. onFinish only navigates when
     * both are still true, so a countdown that stopTimer has cleared never jumps.
     */
    private boolean allowFinishJump = false;
    /**
     * Becomes true once final values are written in onFinish. updateRealtimeVitals then returns
     * early so it cannot overwrite them. Cleared only in resetForNewMeasure.
     */
    private boolean resultLocked = false;

    /**
     * Retrofit service used only for the Doubao request.
     */
    private ApiService api;
    /**
     * Created in onCreate and shut down in onDestroy. Before speaking, check ttsReady, because the
     * engine may still be initialising.
     */
    private TextToSpeech tts;

    // ========== 状态控制 ==========
    /** 上次推帧时间戳（纳秒） */
    private long lastPushTs = 0;

    /**
     * Counts pushed frames and is reset to 0 every 90 frames. It is also the modulus for the IQA
     * check (every 30) and the in-measurement FPS/IQA check (every 60).
     */
    private int frameCount = 0;
    /**
     * Start of the current 90-frame push window, used only for the push-fps log.
     */
    private long fpsStartTs = 0;

    // ========== 预览优化 ==========
    private static final int PREVIEW_UPDATE_INTERVAL = 3;
    /**
     * Counts frames since the last preview refresh. It is reset when it reaches 5, so one frame in
     * five is drawn.
     */
    private int previewSkipCount = 0;

    // ========== FPS调试 ==========
    private int receivedFrameCount = 0;  // 实际接收到的帧数（用于计算FPS）
    /**
     * Reset to 0 every 60 frames, when the measured rate is written to lastReportedCameraFps.
     */
    private long receivedFpsStartTs = 0; // 开始计算FPS的时间戳
    /**
     * Stays 0 until the first 60 frames have been timed. Readers treat 0 as "no measurement yet".
     */
    private float lastReportedCameraFps = 0.0f; // 最近一次相机上报的FPS（用于UI/判定）
    /**
     * The first warning path compares against this value. checkFaceAndFpsDuringMeasurement uses
     * its own 29.0 limit.
     */
    private static final float FPS_WARNING_THRESHOLD = 28.0f; // FPS警告阈值

    // ========== IQA质检 ==========
    /** IQA阈值：75分（bScore>=75 && cScore>=75 && mScore>=75） */
    private static final int IQA_THRESHOLD = 75;
    /** IQA检查计数，每20次检查输出一次日志 */
    private int iqaCheckCount = 0;
    /** 当前计算的亮度/对比/静止分（用于显示） */
    private float bCache = 0f, cCache = 0f, mCache = 0f;

    // ========== 预览优化 ==========
    /** 复用 Bitmap，避免频繁创建 */
    private Bitmap previewBitmap = null;
    /**
     * Target of the per-frame rotation, reused across frames. Its native address is what
     * FHVitals.pushFrame receives. It is released in stopCamera and resetForNewMeasure.
     */
    private Mat rotatedMat = null;
    /**
     * RGBA copy of rotatedMat, used only to fill previewBitmap on the main thread.
     */
    private Mat previewMat = null;
    
    // ========== 预览更新管理（避免堆积） ==========
    /** 最近一次预览任务，用于取消尚未执行的旧任务 */
    private Runnable previewRunnable = null;
    
    // ========== 权限申请 ==========
    private final ActivityResultLauncher<String> cameraPerm =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    granted -> {
                        // A denied request only clears the pending flag. Both granted branches
                        // start the measurement the same way.
                        if (!granted) {
                            pendingStartAfterPermission = false;
                        } else if (this.pendingStartAfterPermission) {
                            pendingStartAfterPermission = false;
                            startCameraAndMeasure();
                        } else {
                            startCameraAndMeasure();
                        }
                    });
    // ========== 语音播报 ==========
    private SpeakerIconController speakerIcon;
    /**
     * Written only by the TTS init listener, and cleared in onDestroy. Code that speaks or stops
     * speech checks it.
     */
    private boolean ttsReady = false;
    /**
     * Set true by the completion callback of the hold prompt in startTimer. Cleared at each new
     * start and by stopAllAudioAndDoubao. Doubao text is only spoken once this is true.
     */
    private boolean holdAudioFinished = false;
    /**
     * Filled by the Doubao response and consumed once by maybeSpeakPendingDoubao.
     */
    private String pendingDoubaoText = null;
    
    // ========== 页面跳转 ==========
    private String nextTarget = "energy";
    
    // ========== 摄像头切换 ==========
    /** 当前使用的摄像头ID */
    private int currentCameraId = 0;
    /** 正面摄像头ID（从系统枚举获取） */
    private int frontCameraId = -1;
    /** 后置摄像头ID（从系统枚举获取） */
    private int backCameraId = -1;
    
    /**
     * One main-looper handler carries the timeout, preview tasks, delayed speech and camera
     * reinit. removeCallbacks only cancels work posted to this same instance.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a permission request is launched and cleared in the result callback.
     */
    private boolean pendingStartAfterPermission = false;
    private boolean requestedCameraPermissionOnce = false;
    /**
     * Lets the onResume that follows the system permission dialog skip its reset. The activity is
     * paused while that dialog is shown.
     */
    private boolean skipResumeResetOnce = false;
    
    // ========== 条件检测超时 ==========
    /** 条件检测超时Runnable，5秒后检查如果未满足测量条件则重置 */
    private Runnable conditionTimeoutRunnable = null;
    /**
     * A single final instance, so that removeCallbacks in stopAllAudioAndDoubao cancels both the
     * 3-second post from startTimer and the 1-second retries.
     */
    private final Runnable speakPendingDoubaoRunnable = this::maybeSpeakPendingDoubao;
    
    // ========== Doubao请求 ==========
    /** Doubao请求的Call对象，用于取消请求 */
    private Call<DoubaoResponse> doubaoCall = null;

    /**
     * Builds the UI and loads config, TTS and camera ids. No camera is opened here; that waits for
     * the start button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "MeasureActivity onCreate");
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // 确保 OpenCV 原生库已加载（尝试多个可能的库名）
        String[] openCvLibNames = {"opencv_java4", "opencv_java3", "opencv_java"};
        // Tries the names in order and stops at the first that loads. If all fail it only shows a
        // toast, and the activity keeps running.
        boolean loaded = false;
        for (String libName : openCvLibNames) {
            try {
                System.loadLibrary(libName);
                Log.d(TAG, "OpenCV native library loaded: " + libName);
                loaded = true;
                break;
            } catch (UnsatisfiedLinkError e) {
                Log.w(TAG, "Failed to load OpenCV library: " + libName, e);
            }
        }
        if (!loaded) {
            Log.e(TAG, "Failed to load any OpenCV native library");
            Toast.makeText(this, "OpenCV 库加载失败，请重启APP", Toast.LENGTH_LONG).show();
        }
        
        // View binding must exist before speakerIcon and the listeners below use it.
        binding = ActivityMeasureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 初始化 SpeakerIconController
        speakerIcon = new SpeakerIconController(binding.imgSpeaker, R.raw.voice_measure_start);

        // 保持屏幕常亮，防止测量过程中被锁屏
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 初始化配置
        fhConfig = FHConfig.load(this);
        // prefs supplies the token and phone that the Doubao request and the subject-info lookup
        // need.
        prefs = new Prefs(this);
        api = ApiClient.getService();
        initTts();
        
        // 获取下一页目标
        if (getIntent() != null) {
            // Only the exact value "report" routes to ReportActivity. Any other value, or a
            // missing extra, keeps the "energy" default and routes to EnergyActivity.
            String target = getIntent().getStringExtra("next_target");
            if (target != null) {
                nextTarget = target;
            }
        }
        
        // 初始隐藏AI操作区域
        binding.layoutAiActions.setVisibility(View.GONE);

        // 播放测量开始语音
        VoicePromptManager.stop();
        // Any earlier prompt is stopped just above, so this start prompt is the only one playing.
        speakerIcon.play(MeasureActivity.this);

        // 初始化摄像头ID（枚举系统摄像头，添加安全检查）
        initCameraIds();

        // ROI 圆形可视化
        binding.imgRoi.setClipToOutline(true);
        // Clips the preview ImageView to an oval of its own bounds. A square view therefore shows
        // a circle.
        binding.imgRoi.setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });

        // 初始状态
        measuringStarted = false;
        // Repeats the field defaults so a fresh onCreate always starts idle.
        timerStarted = false;
        allowFinishJump = false;
        resultLocked = false;

        // 绑定按钮
        binding.btnStart.setOnClickListener(v -> ensurePermissionAndStart());
        // Refused with a toast while measuringStarted is true.
        binding.btnSwitchCamera.setOnClickListener(v -> switchCamera());
        // Skipping sends heart and HRV as 0 plus the from_measure flag. No optional extras are
        // sent.
        binding.btnSkip.setOnClickListener(v -> {
            Intent intent;
            if ("report".equals(nextTarget)) {
                intent = new Intent(MeasureActivity.this, ReportActivity.class);
            } else {
                intent = new Intent(MeasureActivity.this, EnergyActivity.class);
            }
            // 跳过时传递默认值
            intent.putExtra(EXTRA_HEART, 0);
            intent.putExtra(EXTRA_HRV, 0);
            intent.putExtra("from_measure", true);
            VoicePromptManager.stop();
            startActivity(intent);
            finish();
        });
        // Stops the SDK, countdown and camera, then closes the screen without navigating.
        // stopTimer runs before stopCamera so the exposure unlock still reaches an open camera.
        binding.btnCancel.setOnClickListener(v -> {
            // 取消时停止测量
            measuringStarted = false;
            if (FHVitals.isMeasuring()) {
                try {
                    FHVitals.stopMeasuring();
                    Log.d(TAG, "Stopped FHVitals measuring in cancel");
                } catch (Exception e) {
                    Log.e(TAG, "Failed to stop FHVitals in cancel", e);
                }
            }
            stopTimer(true);
            stopCamera();
            finish();
        });
    }

    /**
     * Every resume resets to idle, except the single resume right after a permission request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        // 如果是从权限申请返回，跳过重置
        if (skipResumeResetOnce) {
            // One-shot: the next resume resets normally.
            skipResumeResetOnce = false;
            return;
        }
        
        // Cleared so the next camera frame can call startMeasuring again if a measurement resumes.
        measuringStarted = false;
        
        // 如果按钮是禁用状态，恢复它（倒计时与摄像头随测量一起停止）
        if (!binding.btnStart.isEnabled()) {
            // A disabled start button is the marker for "measurement in progress". Here it is
            // turned back into the idle state, undoing what startCameraAndMeasure set.
            cancelConditionTimeoutTimer();
            stopTimer(true);
            stopCamera();
            binding.btnStart.setEnabled(true);
            binding.btnStart.setAlpha(1f);
            binding.btnStart.setText("开始测量");
            binding.status.setText("准备测量");
            binding.progress.setVisibility(View.GONE);
        }
        
        // 停止 FH 测量
        if (FHVitals.isMeasuring()) {
            // Stops the SDK even when the button was already enabled, so no SDK measurement
            // survives a return to this screen.
            try {
                FHVitals.stopMeasuring();
                Log.d(TAG, "Stopped FHVitals measuring in onResume");
            } catch (Exception e) {
                Log.e(TAG, "Failed to stop FHVitals in onResume", e);
            }
        }
    }

    /**
     * The camera is deliberately left open here. Teardown happens in onDestroy or in the reset
     * paths.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 不在这里停止摄像头
        // 只在 onDestroy 时停止
    }

    /**
     * Releases the screen-on flag, timers, camera, SDK measurement and TTS.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // 清除屏幕常亮标志
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // 投递一个延迟200ms的空任务（不阻塞主线程）
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
        }, 200);
        
        // 停止语音播报
        if (speakerIcon != null) {
            // Stops the icon animation started by speakerIcon.play in onCreate.
            speakerIcon.stopAnimation();
        }
        
        // 取消条件检测超时定时器
        cancelConditionTimeoutTimer();
        
        // 清理资源
        stopTimer();
        // stopTimer runs before stopCamera so the exposure unlock inside it still finds a non-null
        // camera.
        stopCamera();
        if (FHVitals.isMeasuring()) {
            FHVitals.stopMeasuring();
        }
        // Errors from stop or shutdown are ignored so the fields below are always cleared.
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception e) {
                // 忽略停止异常
            }
            tts = null;
            ttsReady = false;
        }
    }

    // ========================================================================
    // 权限申请
    // ========================================================================

    /** 检查权限，有权限直接开始，否则请求权限 */
    private void ensurePermissionAndStart() {
        // 只检查CAMERA权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The pending flag is consumed by the permission callback. skipResumeResetOnce keeps
            // the following onResume from resetting the UI.
            pendingStartAfterPermission = true;
            skipResumeResetOnce = true;
            cameraPerm.launch(Manifest.permission.CAMERA);
            return;
        }
        // With permission already granted, start immediately with no round trip.
        startCameraAndMeasure();
    }

    /** 启动摄像头并准备测量 */
    private void startCameraAndMeasure(){
        // Silences the start prompt and any TTS before a new attempt.
        VoicePromptManager.stop();
        if(tts != null && ttsReady){
            try { tts.stop(); } catch (Exception e) {
                Log.e(TAG, "Failed to stop TTS", e);
            }
        }
        // Clears the previous attempt's state before the SDK init and camera setup below.
        resetForNewMeasure();
        // If SDK init fails, the UI stays idle with the button still enabled.
        if (!tryInitFHVitals()) return;

        binding.status.setText("等待画面质量达标...");
        binding.progress.setVisibility(View.VISIBLE);

        // 测量过程中禁用按钮，防止重复点击
        binding.btnStart.setEnabled(false);
        binding.btnStart.setAlpha(0.5f);
        binding.btnStart.setText("测量中");

        // Clears leftovers from an earlier attempt so its Doubao text cannot be spoken for this
        // one.
        holdAudioFinished = false;
        pendingDoubaoText = null;
        // Frames start arriving through the callback after this. Because the button is already
        // disabled and the SDK is activated, the first valid frame triggers startMeasuring.
        setupCamera();
        
        // 启动条件检测超时定时器（5秒）
        startConditionTimeoutTimer();
    }
    
    /**
     * 启动条件检测超时定时器
     * 5秒后检查如果未满足测量条件，则重置界面
     */
    private void startConditionTimeoutTimer() {
        // 先取消之前的定时器
        cancelConditionTimeoutTimer();
        
        // Checks timerStarted when it fires, 5 s after posting. If the IQA gate has started the
        // countdown by then, nothing happens, although startTimer normally cancels this first.
        conditionTimeoutRunnable = () -> {
            // 如果定时器还在运行且未启动倒计时，说明5秒内未满足测量条件
            if (!timerStarted) {
                Log.w(TAG, "Condition timeout: 5 seconds passed without meeting measurement conditions");
                // The runnable already runs on the main looper, so this executes the handler
                // immediately.
                runOnUiThread(() -> {
                    handleConditionTimeout();
                });
            }
            // 如果已经启动倒计时，说明条件已满足，超时定时器会在startTimer时被取消
        };
        
        // 5秒后执行
        mainHandler.postDelayed(conditionTimeoutRunnable, 5000);
    }
    
    /**
     * 取消条件检测超时定时器
     */
    private void cancelConditionTimeoutTimer() {
        // Safe to call repeatedly; a null field means nothing is pending.
        if (conditionTimeoutRunnable != null) {
            mainHandler.removeCallbacks(conditionTimeoutRunnable);
            conditionTimeoutRunnable = null;
        }
    }
    
    /**
     * 处理条件检测超时：停止测量、取消语音播报、弹窗提示、恢复按钮
     */
    private void handleConditionTimeout() {
        // 1. 停止所有语音播报
        stopAllAudioAndDoubao();
        
        // 2. 停止 FH 测量
        if (FHVitals.isMeasuring()) {
            // Errors are only logged, so the rest of the reset still runs.
            try {
                FHVitals.stopMeasuring();
            } catch (Exception e) {
                Log.e(TAG, "Failed to stop FHVitals", e);
            }
        }
        
        // 3. 停止倒计时
        stopTimer(true);
        
        // 4. 重置状态
        measuringStarted = false;
        // stopTimer above already cleared timerStarted and allowFinishJump. measuringStarted still
        // needs clearing here.
        timerStarted = false;
        allowFinishJump = false;
        
        // 5. 停止预览任务
        if (previewRunnable != null) {
            // Drops a queued preview task before stopCamera releases the Mats it reads.
            mainHandler.removeCallbacks(previewRunnable);
            previewRunnable = null;
        }
        
        // 6. 停止摄像头（stopCamera 内部会清理预览相关资源）
        stopCamera();
        
        // 7. 清理预览视图（stopCamera 后再次确保清理）
        runOnUiThread(() -> {
            // Clears the last preview frame from the oval view and detaches the texture listener.
            binding.imgRoi.setImageBitmap(null);
            binding.imgRoi.setImageDrawable(null);
            if (binding.cameraPreview != null) {
                binding.cameraPreview.setSurfaceTextureListener(null);
            }
        });
        
        // 8. 更新UI
        binding.status.setText("等待画面质量达标...");
        // The status text goes back to the waiting message while the progress bar is hidden.
        binding.progress.setVisibility(View.GONE);
        
        // 9. 恢复按钮
        binding.btnStart.setEnabled(true);
        // Re-enabling the button also stops the frame callback from restarting the SDK, should any
        // frame still arrive.
        binding.btnStart.setAlpha(1f);
        binding.btnStart.setText("开始测量");
        
        // 10. 显示弹窗，必须手动点击"知道了"才能关闭
        showConditionTimeoutDialog();
    }
    
    /**
     * 显示环境条件不满足提示弹窗
     * 必须手动点击"知道了"才能关闭
     */
    private void showConditionTimeoutDialog() {
        // 使用自定义布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_alert, null);
        
        // Fills the shared dialog_custom_alert layout. The same three views are reused by each
        // dialog on this screen.
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);
        
        tvTitle.setText("提示");
        tvMessage.setText("当前环境不满足测量，请换一个光线好的地方再试");
        btnPositive.setText("知道了");
        
        // With cancelable false, back and outside taps are ignored. The button below is the only
        // way to close it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        
        // Only dismisses, because handleConditionTimeout has already reset the screen.
        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            // 界面已经重置，不需要再次重置
        });
        
        // A transparent window background lets the custom layout draw its own shape.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        
        dialog.show();
    }

    /**
     * 重置新测量状态，清理之前的测量结果和资源
     */
    private void resetForNewMeasure() {
        // 停止音频播放
        VoicePromptManager.stop();
        // Only stops TTS if init succeeded; stopping an uninitialised engine is avoided.
        if(tts != null && ttsReady){
            try {
                tts.stop();
            } catch (Exception e) {
                // A TTS stop failure is only logged, so the reset below still runs.
                Log.e(TAG, "Failed to stop TTS in reset", e);
            }
        }
        
        // 停止当前测量
        stopTimer(true);
        
        // 清理倒计时定时器（确保新测量不会触发旧的超时检测）
        cancelConditionTimeoutTimer();
        
        // Any exception from the SDK stop is swallowed so the reset completes.
        if (FHVitals.isMeasuring()) {
            try {
                FHVitals.stopMeasuring();
            } catch (Exception e) {
                // 忽略异常
            }
        }
        
        // 重置标志位
        measuringStarted = false;
        // Clearing these before the next camera frame means a new measurement must pass the IQA
        // gate again.
        timerStarted = false;
        allowFinishJump = false;
        
        // 重置帧统计
        lastPushTs = 0;
        // Restarting the counters makes the first FPS and IQA windows of the new attempt start
        // fresh.
        frameCount = 0;
        fpsStartTs = 0;
        previewSkipCount = 0;
        receivedFrameCount = 0;
        receivedFpsStartTs = 0;
        lastReportedCameraFps = 0.0f;
        // Allows one low-FPS dialog per attempt again.
        fpsWarningShown = false;
        
        // 重置IQA检查计数（重要：新测量应该重新开始IQA检查）
        iqaCheckCount = 0;
        
        // 释放预览资源
        if (previewBitmap != null) {
            // Only the reference is dropped here; stopCamera is where the bitmap is recycled.
            previewBitmap = null;
        }
        // Releasing the Mats forces the frame callback to allocate new ones. That changes
        // rotatedMat's address, so queued preview tasks skip.
        if (rotatedMat != null) {
            rotatedMat.release();
            rotatedMat = null;
        }
        if (previewMat != null) {
            previewMat.release();
            previewMat = null;
        }
        
        // 重置UI（统一在主线程执行）
        resultLocked = false;
        // Posted so the reset works from any thread; the flag above is already cleared before the
        // labels change.
        runOnUiThread(() -> {
            binding.tvHr.setText("--");
            binding.tvHrv.setText("--");
            binding.status.setText("等待画面质量达标...");
            binding.tvIqa.setText("");
        });
    }

    // ========================================================================
    // TTS 初始化
    // ========================================================================

    /** 初始化 TTS 引擎 */
    private void initTts() {
        // Initialisation is asynchronous. Until this listener runs with SUCCESS, ttsReady stays
        // false and speech requests wait or return.
        tts = new TextToSpeech(this, status -> {
            if (status != TextToSpeech.SUCCESS) {
                ttsReady = false;
                Log.w(TAG, "TTS init failed: " + status);
                return;
            }

            // Falls back to Locale.CHINA when the engine lacks data for, or support of, the
            // simplified Chinese locale.
            int result = tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                tts.setLanguage(Locale.CHINA);
            }

            // Chooses a voice after the language is set, then applies a fixed pitch and rate.
            selectFemaleVoice(Locale.SIMPLIFIED_CHINESE);
            tts.setPitch(1.15f);
            tts.setSpeechRate(0.85f);
            ttsReady = true;

            Log.d(TAG, "TTS ready, language=" + tts.getLanguage()
                    + ", voice=" + (tts.getVoice() != null ? tts.getVoice().getName() : "null"));

            // Covers the case where the Doubao text and hold-audio completion arrived before TTS
            // was ready.
            maybeSpeakPendingDoubao();
        });
    }

    /** 尝试选择女声播报，找不到女声则使用同语言的第一个音色 */
    private void selectFemaleVoice(Locale locale) {
        // The first voice of the matching language is kept as a fallback. The first voice whose
        // lowercase name contains one of the listed substrings replaces it and ends the loop.
        // Example: iteration yields zh voice A, then zh voice "x-female" B; target becomes A, then
        // B. The order follows the Set's iteration.
        if (tts == null) return;
        try {
            Set<Voice> voices = tts.getVoices();
            if (voices == null || voices.isEmpty()) return;

            Voice target = null;
            for (Voice voice : voices) {
                if (voice == null || voice.getLocale() == null) continue;
                // Only the language code is compared, so any regional variant of the same language
                // qualifies.
                if (!voice.getLocale().getLanguage().equals(locale.getLanguage())) continue;
                // Locale.US keeps lowercasing independent of the device locale.
                String name = voice.getName().toLowerCase(Locale.US);
                if (name.contains("female") || name.contains("xiaoyan") || name.contains("xiaomei")
                        || name.contains("xiaoyue") || name.contains("xiaoqi") || name.contains("xiaomo")) {
                    target = voice;
                    break;
                }
                if (target == null) target = voice;
            }

            if (target != null) {
                tts.setVoice(target);
            }
        } catch (Exception e) {
            // A failure keeps whatever voice setLanguage left active.
            Log.w(TAG, "Select female voice failed", e);
        }
    }

    // ========================================================================
    // Doubao AI 问候
    // ========================================================================

    /** 调用 Doubao API 获取健康建议，存入 pendingDoubaoText 等待保持音播完后播报 */
    private void requestDoubaoGreeting() {
        // Without a stored token no request is sent, and no AI text will ever be spoken for this
        // attempt.
        String token = prefs.getToken();
        if (token == null || token.isEmpty()) {
            Log.w(TAG, "Token missing, skip doubao request");
            return;
        }
        
        // 如果已有未完成的Doubao请求，先取消（防止重复请求）
        if (doubaoCall != null && !doubaoCall.isCanceled()) {
            doubaoCall.cancel();
            doubaoCall = null;
            Log.d(TAG, "Cancelled previous doubao request");
        }
        
        Log.d(TAG, "Start doubao request");

        // These defaults are used when there is no phone or no stored user row.
        int genderFlag = 1;
        int age = 20;
        String phone = prefs.getPhone();
        if (phone != null && !phone.isEmpty()) {
            int[] userInfo = TireDb.getUserInfo(this, phone);
            if (userInfo != null) {
                genderFlag = userInfo[0];
                age = TireDb.calculateAge(userInfo[1]);
            }
        }
        // Flag 0 maps to the female label; every other value, including the default 1, maps to the
        // male label.
        String gender = genderFlag == 0 ? "女" : "男";
        // Sends longitude first.
        String coord = getLastKnownCoordText();
        Log.d(TAG, "Doubao request payload age=" + age
                + ", gender=" + gender
                + ", coord=" + coord);

        // 保存Call对象，用于取消
        doubaoCall = api.doubaoAssessment("Bearer " + token, new DoubaoRequest(age, gender, coord));
        doubaoCall.enqueue(new Callback<DoubaoResponse>() {
            @Override public void onResponse(Call<DoubaoResponse> call, Response<DoubaoResponse> response) {
                // Failed or empty HTTP responses are only logged; nothing is queued to speak.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.w(TAG, "Doubao response failed: " + response.code());
                    return;
                }
                DoubaoResponse body = response.body();
                // A blank assessment counts as no answer, whether or not the body has an error
                // field.
                if (body.assessment == null || body.assessment.trim().isEmpty()) {
                    if (body.error != null && !body.error.trim().isEmpty()) {
                        Log.w(TAG, "Doubao error: " + body.error);
                    } else {
                        Log.w(TAG, "Doubao response empty");
                    }
                    return;
                }
                Log.d(TAG, "Doubao response received, length=" + body.assessment.trim().length());

                // Stored trimmed, then handed to maybeSpeakPendingDoubao on the UI thread. It is
                // spoken right away only if the hold prompt has already finished.
                pendingDoubaoText = body.assessment.trim();
                runOnUiThread(MeasureActivity.this::maybeSpeakPendingDoubao);
            }

            // Network errors are only logged. A cancelled call is also reported through this
            // method.
            @Override public void onFailure(Call<DoubaoResponse> call, Throwable t) {
                Log.w(TAG, "Doubao request failed", t);
            }
        });
    }

    /** 获取最新的坐标信息（格式：经度,纬度），返回0,0表示未获取到位置信息 */
    private String getLastKnownCoordText() {
        // Stays 0.0 unless a last-known fix is found.
        double latitude = 0.0;
        double longitude = 0.0;
        try {
            LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Both early returns give the short form "0,0".
            if (lm == null) return "0,0";
            // Either fine or coarse permission is enough. Without both, no location is read.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return "0,0";
            }
            // Uses the GPS fix unless it is missing or the network fix is newer. Example: GPS time
            // 1000, network time 2000 gives the network fix.
            Location best = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (best == null || (network != null && network.getTime() > best.getTime())) {
                best = network;
            }
            // If neither provider has a fix, the result is "0.000000,0.000000", not the "0,0" of
            // the early returns. Example with a fix: lon 121.5, lat 31.2 gives
            // "121.500000,31.200000".
            if (best != null) {
                latitude = best.getLatitude();
                longitude = best.getLongitude();
            }
        } catch (Exception e) {
            // Any exception keeps the zero coordinates rather than failing the request.
            Log.w(TAG, "Get location failed", e);
        }
        // 格式：经度,纬度
        return String.format(Locale.US, "%.6f,%.6f", longitude, latitude);
    }

    /** 当保持音播完且 Doubao 响应到达后，播放 AI 建议文本 */
    private void maybeSpeakPendingDoubao() {
        // Both the hold-audio callback (delayed 3 s) and the Doubao response call this method, so
        // whichever arrives last triggers speech.
        if (!holdAudioFinished || pendingDoubaoText == null || pendingDoubaoText.trim().isEmpty()) {
            Log.d(TAG, "maybeSpeakPendingDoubao skip: holdFinished=" + holdAudioFinished
                    + ", hasText=" + (pendingDoubaoText != null && !pendingDoubaoText.trim().isEmpty()));
            return;
        }
        if (!ttsReady || tts == null) {
            Log.d(TAG, "maybeSpeakPendingDoubao wait TTS: ready=" + ttsReady + ", ttsNull=" + (tts == null));
            // Re-posts the same runnable every second until TTS reports ready.
            // stopAllAudioAndDoubao removes these posts.
            mainHandler.postDelayed(speakPendingDoubaoRunnable, 1000);
            return;
        }

        // The text is cleared before speaking, so a later call finds nothing and returns.
        String text = pendingDoubaoText.trim();
        pendingDoubaoText = null;
        Log.d(TAG, "maybeSpeakPendingDoubao speaking, length=" + text.length());
        speakWithFemale(text);
    }

    /** 语音播报（TTS） */
    private void speakWithFemale(String text) {
        // Returns silently when TTS is not ready; callers check readiness first.
        if (!ttsReady || tts == null) return;
        String finalText = text == null ? "" : text.trim();
        if (finalText.isEmpty()) {
            Log.w(TAG, "speakWithFemale empty text");
            return;
        }
        // QUEUE_FLUSH, together with the stop() above it, replaces anything already queued.
        tts.stop();
        int speakResult = tts.speak(finalText, TextToSpeech.QUEUE_FLUSH, null, "doubao_greeting");
        Log.d(TAG, "tts.speak result=" + speakResult + ", textLen=" + finalText.length());
    }
    
    // ========================================================================
    // 摄像头切换
    // ========================================================================
    
    /**
     * 初始化摄像头ID，通过系统枚举获取前置和后置摄像头ID
     * 添加安全检查：确保至少有一个摄像头可用
     */
    private void initCameraIds() {
        // Without a CameraManager the ids stay -1 and currentCameraId stays 0.
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        if (cameraManager == null) {
            Log.e(TAG, "CameraManager is null");
            return;
        }
        
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            Log.d(TAG, "Found " + cameraIds.length + " cameras");
            
            // With several cameras facing the same way, the last one listed wins.
            for (String cameraId : cameraIds) {
                try {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    
                    // 添加安全检查：确保 cameraId 是有效的数字
                    try {
                        // Ids that are not numeric are skipped, because Camera_v2.init takes an
                        // int.
                        int id = Integer.parseInt(cameraId);
                        if (facing != null) {
                            if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                                frontCameraId = id;
                                Log.d(TAG, "Found front camera with ID: " + id);
                            } else if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                                backCameraId = id;
                                Log.d(TAG, "Found back camera with ID: " + id);
                            }
                        }
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "Camera ID is not a number: " + cameraId);
                    }
                } catch (CameraAccessException e) {
                    // A camera whose characteristics cannot be read is skipped, and the rest are
                    // still checked.
                    Log.e(TAG, "Failed to get characteristics for camera: " + cameraId, e);
                }
            }
            
            // 安全检查：设置默认摄像头
            if (frontCameraId != -1) {
                // Preference order is front, then back, then the first listed id.
                currentCameraId = frontCameraId;
            } else if (backCameraId != -1) {
                currentCameraId = backCameraId;
            } else if (cameraIds.length > 0) {
                // 如果都没有找到，使用第一个可用的摄像头
                try {
                    currentCameraId = Integer.parseInt(cameraIds[0]);
                    Log.w(TAG, "No front/back camera found, using first camera: " + currentCameraId);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Cannot parse camera ID: " + cameraIds[0]);
                }
            }
            
            Log.d(TAG, "Front camera ID: " + frontCameraId + ", Back camera ID: " + backCameraId + ", Current: " + currentCameraId);
        } catch (CameraAccessException e) {
            // An enumeration failure leaves the ids at their defaults: front and back -1, current
            // 0.
            Log.e(TAG, "Failed to get camera IDs", e);
        }
    }
    
    /**
     * 切换摄像头
     * 使用系统枚举的摄像头ID（前置/后置）
     * 切换过程中彻底停止和重新初始化摄像头
     */
    private void switchCamera() {
        // 检查是否正在测量中，如果是则不允许切换
        if (measuringStarted) {
            // Switching is blocked once measuring has begun on this attempt.
            Toast.makeText(this, "测量中无法切换摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 切换摄像头ID
        if (currentCameraId == frontCameraId && backCameraId != -1) {
            // 当前是正面，切换到后置
            currentCameraId = backCameraId;
            // 更新按钮文字为"切换前置摄像头"
            binding.btnSwitchCamera.setText("切换前置摄像头");
        } else if (currentCameraId == backCameraId && frontCameraId != -1) {
            // 当前是后置，切换到正面
            currentCameraId = frontCameraId;
            // 更新按钮文字为"切换后置摄像头"
            binding.btnSwitchCamera.setText("切换后置摄像头");
        } else {
            // 无法切换（可能摄像头ID无效）
            Toast.makeText(this, "无法切换摄像头", Toast.LENGTH_SHORT).show();
            // Reached when the current id matches neither known id, or the opposite camera is
            // missing. Example: front=1, back=-1, current=1 fails the first test on back and the
            // second because current is not back.
            return;
        }
        
        // 安全检查：确保摄像头ID有效
        if (currentCameraId == -1) {
            // The toggle above only assigns ids already checked against -1.
            Toast.makeText(this, "无法切换摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The button label set above names the camera that the next tap would switch to.
        Log.d(TAG, "Switching to camera ID: " + currentCameraId + " (Front: " + frontCameraId + ", Back: " + backCameraId + ")");
        
        // 重置测量状态，防止重复测量
        measuringStarted = false;
        
        // 如果摄像头正在运行，先彻底停止并等待完成
        if (camera != null) {
            // 先停止FH测量
            if (FHVitals.isMeasuring()) {
                // The SDK is stopped before the camera, so no frames from a closing camera are
                // pushed into an active measurement.
                try {
                    FHVitals.stopMeasuring();
                    Log.d(TAG, "Stopped FHVitals measuring before switching camera");
                } catch (Exception e) {
                    Log.e(TAG, "Failed to stop FHVitals before switching camera", e);
                }
            }
            
            // 彻底停止摄像头
            stopCamera();
            
            // 延迟一段时间确保摄像头资源完全释放后再初始化
            mainHandler.postDelayed(() -> {
                // Reopening is deferred 200 ms after the close, on the main handler.
                Log.d(TAG, "Reinitializing camera with ID: " + currentCameraId);
                // 重置测量状态，防止重复测量
                measuringStarted = false;
                setupCamera();
                // 注意：这里不立即开始测量，等待画面质量达标后再开始
            }, 200);
        } else {
            // 如果摄像头还没有初始化，直接初始化
            Log.d(TAG, "Initializing camera with ID: " + currentCameraId);
            // 重置测量状态，防止重复测量
            measuringStarted = false;
            // With no camera open, the new camera is set up immediately; no delay is needed.
            setupCamera();
        }
    }

    // ========================================================================
    // 摄像头设置
    // ========================================================================

    private void setupCamera() {
        // 确保 OpenCV 原生库已加载
        try {
            // Repeats the load done in onCreate; a link error here is only logged.
            System.loadLibrary("opencv_java4");
        } catch (UnsatisfiedLinkError e) {
            Log.d(TAG, "OpenCV library may already be loaded: " + e.getMessage());
        }

        // 分辨率：640x480，以减少内存占用和提升性能
        int width = 640;
        // 640x480 frames become 480x640 after the 90-degree rotation in the frame callback.
        int height = 480;
        // The target rate is passed to Camera_v2.init. The callback measures the real rate and
        // warns when it is lower.
        int targetFps = 30;
        Log.d(TAG, "Camera resolution: " + width + "x" + height + ", target FPS: " + targetFps);

        // Closes any earlier camera first, so two Camera_v2 instances never coexist.
        stopCamera(); // 先关闭之前打开的摄像头
        camera = new Camera_v2();
        camera.setContext(this);
        AutoFitTextureView previewView = binding.cameraPreview;

        // 设置回调，接收摄像头帧数据
        camera.setCallback(this);
        // 每帧都推送，不限制帧率
        camera.init(currentCameraId, width, height, targetFps);
        // The callback is registered before init, and the preview view is attached after it.
        camera.setTextureView(previewView);
        Log.d(TAG, "Setup camera with ID: " + currentCameraId);
    }

    /**
     * Frees the preview resources, then closes the camera. camera is nulled in finally even if
     * close throws.
     */
    private void stopCamera() {
        if (camera != null) {
            Log.d(TAG, "Stopping camera");
            try {
                // 先清理预览相关资源（在摄像头关闭前）
                if (previewBitmap != null) {
                    // The bitmap is detached from the view before it is recycled, so the view
                    // never draws a recycled bitmap.
                    binding.imgRoi.setImageBitmap(null);
                    previewBitmap.recycle();
                    previewBitmap = null;
                }
                if (rotatedMat != null) {
                    rotatedMat.release();
                    rotatedMat = null;
                }
                if (previewMat != null) {
                    previewMat.release();
                    previewMat = null;
                }
                
                // 然后关闭摄像头
                camera.close();
            } catch (Exception e) {
                Log.e(TAG, "Error stopping camera", e);
            } finally {
                camera = null;
            }
        }
    }

    // ========================================================================
    // FH SDK 初始化
    // ========================================================================

    /** 初始化 FH SDK、激活、设置追踪模式和血压模式 */
    private boolean tryInitFHVitals() {
        // The whole setup runs only while the SDK is not activated. After activation, later
        // attempts reuse it and do not refresh the subject info.
        try {
            if (!FHVitals.isActivated()) {
                // init:1.许可 2.域名 3.端口 4.身份
                // context是必需参数，用于初始化SDK
                FHVitals.init(this, fhConfig.license, fhConfig.host, fhConfig.port, fhConfig.virtualId);
                // A failure anywhere from init to setSubjectInfo jumps to the catch below and
                // aborts the start.
                FHVitals.activate();
                // 设置为追踪模式
                FHVitals.useFaceTrackMode();
                // 设置血压模式
                FHVitals.setBloodPressureMode(1);
                
                // 从用户信息获取并设置subject info
                int sex = 1; // 默认男性
                // These defaults apply when there is no phone or no stored user row.
                int age = 20;
                int height = 180;
                int weight = 70;
                int bloodtype = 0; // 默认0
                
                String phone = prefs.getPhone();
                if (phone != null && !phone.isEmpty()) {
                    // Expected layout: index 0 sex, 1 the value passed to calculateAge, 2 height,
                    // 3 weight, 4 blood type.
                    int[] userInfo = TireDb.getUserInfo(this, phone);
                    if (userInfo != null) {
                        sex = userInfo[0];      // 0=女性, 1=男性
                        age = TireDb.calculateAge(userInfo[1]);
                        height = userInfo[2];     // 单位：cm，默认180
                        weight = userInfo[3];     // 单位：kg，默认70
                        bloodtype = userInfo[4];  // 默认0
                    }
                }
                
                FHVitals.setSubjectInfo(sex, age, height, weight, bloodtype);
                Log.d(TAG, "FHVitals init/activate success with user info: gender=" + sex + ", age=" + age + ", height=" + height + ", weight=" + weight + ", stage=" + bloodtype);
            }
        } catch (Exception e) {
            // Any exception shows a timeout toast and returns false. startCameraAndMeasure then
            // stops before touching the UI.
            e.printStackTrace();
            Toast.makeText(this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "FHVitals init error", e);
            return false;
        }
        return true;
    }

    // ========================================================================
    // Camera_v2.Callback 实现
    // ========================================================================

    /**
     * 摄像头预览回调 - 核心推帧逻辑
     * 1. 减少对象创建和内存分配
     * 2. 使用条件判断减少不必要的操作
     * 3. 保持最小的帧处理开销
     */
    @Override
    public void PreviewCallbackWithFace(CameraData cameraData) {
        // Two null guards: a missing frame returns before the try, so the finally release is not
        // reached.
        if (cameraData == null) return;
        if (cameraData.frame_ == null) return;

        try {
            // FPS统计：统计实际接收到的帧数
            long nowTs = System.nanoTime();
            // The first frame after a reset starts both timing windows.
            if (fpsStartTs == 0) fpsStartTs = nowTs;
            if (receivedFpsStartTs == 0) receivedFpsStartTs = nowTs;
            
            receivedFrameCount++;
            // 每60帧计算一次FPS
            if (receivedFrameCount % 60 == 0) {
                // Every 60 frames, the rate is frames over elapsed ms. Example: 60 frames in 2000
                // ms gives 30.0 fps, stored as lastReportedCameraFps.
                long elapsed = (nowTs - receivedFpsStartTs) / 1_000_000;
                if (elapsed > 0) {
                    float actualFps = (receivedFrameCount * 1000f) / elapsed;
                    lastReportedCameraFps = actualFps;
                    Log.d(TAG, "camera output fps ~ " + String.format("%.2f", actualFps));
                    // 如果测量中且FPS过低，显示警告（仅在测量开始时显示一次）
                    if (timerStarted && FHVitals.isMeasuring()) {
                        if (actualFps < FPS_WARNING_THRESHOLD && !fpsWarningShown) {
                            fpsWarningShown = true;
                            runOnUiThread(() -> showLowFpsWarningDialog(actualFps));
                        } else if (actualFps >= FPS_WARNING_THRESHOLD) {
                            // FPS恢复正常，重置警告标志
                            fpsWarningShown = false;
                        }
                    }
                }
                // The window restarts from this frame.
                receivedFrameCount = 0;
                receivedFpsStartTs = nowTs;
            }
            
            // 每帧都推送，不限制帧率
            lastPushTs = nowTs;
            // Every 90 frames, the push rate is logged and the window restarts.
            frameCount++;
            if (frameCount % 90 == 0) {
                long elapsed = (nowTs - fpsStartTs) / 1_000_000;
                if (elapsed > 0) {
                    Log.d(TAG, "push fps ~ " + (frameCount * 1000f / elapsed));
                }
                frameCount = 0;
                fpsStartTs = nowTs;
            }

            // 检查frame_是否为空
            Mat frameMat = cameraData.frame_;
            // An empty frame is released and nothing is pushed.
            if (frameMat == null || frameMat.empty()) {
                if (cameraData.frame_ != null) {
                    cameraData.frame_.release();
                }
                return;
            }
            
            // 重用 rotatedMat，避免频繁创建
            if (rotatedMat == null) {
                // Allocated once and reused. The release in stopCamera or resetForNewMeasure is
                // what forces a new allocation.
                rotatedMat = new Mat();
            }
            
            // 根据当前摄像头ID旋转图像
            // 前置摄像头逆时针旋转90度并水平翻转，后置摄像头顺时针旋转90度
            if (currentCameraId == frontCameraId && frontCameraId != -1) {
                // 前置摄像头：逆时针旋转90度并水平翻转，保存到rotatedMat
                Core.rotate(frameMat, this.rotatedMat, Core.ROTATE_90_COUNTERCLOCKWISE);
                // Front frames are rotated counter-clockwise, then mirrored around the vertical
                // axis. Back frames are only rotated clockwise. Either way a 640x480 frame becomes
                // 480x640.
                Core.flip(this.rotatedMat, this.rotatedMat, 1); // 沿y轴翻转，实现水平翻转
            } else {
                // 后置摄像头：顺时针旋转90度
                Core.rotate(frameMat, this.rotatedMat, Core.ROTATE_90_CLOCKWISE);
            }
            
            // 检查rotatedMat是否有效
            if (rotatedMat == null || rotatedMat.empty() || rotatedMat.cols() <= 0 || rotatedMat.rows() <= 0) {
                // A failed rotation skips the push; the frame is still released.
                if (cameraData.frame_ != null) {
                    cameraData.frame_.release();
                }
                return;
            }

            // 将 Mat 指针送入 SDK（每帧都送入 SDK 处理）
            FHVitals.pushFrame(this.rotatedMat.getNativeObjAddr());
            
            // 降低预览更新频率：每5帧更新一次预览，减少内存创建
            previewSkipCount++;
            // Every valid frame has been pushed by its native address just above. Only every fifth
            // frame is drawn: the counter goes 1..5, then resets.
            boolean shouldUpdatePreview = (previewSkipCount >= 5);
            if (shouldUpdatePreview) {
                previewSkipCount = 0;
            }

            // 保存当前帧引用用于lambda（在释放之前）
            final long currentFrameAddr = rotatedMat.getNativeObjAddr();
            
            if (shouldUpdatePreview) {
                // 取消之前的预览任务（防止堆积）
                if (previewRunnable != null) {
                    // Removing the queued task before posting keeps at most one preview task
                    // pending.
                    mainHandler.removeCallbacks(previewRunnable);
                }
                
                // 创建新的预览任务（保存帧地址用于验证）
                previewRunnable = () -> {
                    // The task runs later on the main thread and reads rotatedMat as it is then,
                    // which may already hold a newer frame.
                    try {
                        // 验证帧地址是否仍然有效（防止帧已被释放）
                        if (rotatedMat == null || rotatedMat.getNativeObjAddr() != currentFrameAddr) {
                            return; // 帧已更新，跳过过期任务
                        }
                        
                        // 复用 Mat，避免频繁创建
                        if (previewMat == null) {
                            // Allocated on first use and reused for later previews.
                            previewMat = new Mat();
                        }
                        
                        // 转换为RGBA供Bitmap使用
                        Imgproc.cvtColor(rotatedMat, previewMat, Imgproc.COLOR_BGR2RGBA);
                        
                        // The RGBA conversion just above fills previewMat; an empty result skips
                        // drawing.
                        if (previewMat != null && !previewMat.empty()) {
                            // 检查是否需要重新创建 Bitmap
                            int width = previewMat.width();
                            int height = previewMat.height();
                            // The bitmap is recreated only when the size changes. With the fixed
                            // 640x480 camera the first preview makes a 480x640 bitmap and later
                            // ones reuse it.
                            if (previewBitmap == null || previewBitmap.getWidth() != width || previewBitmap.getHeight() != height) {
                                if (previewBitmap != null) {
                                    previewBitmap.recycle();
                                }
                                previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            }
                            
                            // Copies the RGBA pixels into the reused bitmap.
                            Utils.matToBitmap(previewMat, previewBitmap);
                            
                            // 再次检查previewBitmap是否有效
                            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                                // setImageBitmap is posted to the view, and the bitmap is checked
                                // again there because stopCamera may recycle it first.
                                binding.imgRoi.post(() -> {
                                    // 在post中再次检查，确保Bitmap仍然有效
                                    if (previewBitmap != null && !previewBitmap.isRecycled()) {
                                        binding.imgRoi.setImageBitmap(previewBitmap);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "preview error", e);
                    }
                };
                
                // Posted to the shared handler, so the reset paths can remove it.
                mainHandler.post(previewRunnable);
            }

            // 非测量态：等待面部与IQA达标
            if (!measuringStarted && FHVitals.isActivated()) {
                // 检查按钮是否禁用（测量中），只有按钮禁用时才启动测量
                if (!binding.btnStart.isEnabled()) {
                    // Runs once per attempt. The disabled button marks an attempt in progress, and
                    // measuringStarted blocks repeats until a reset clears it.
                    FHVitals.startMeasuring(15);
                    measuringStarted = true;
                    Log.d(TAG, "startMeasuring HR/HRV + BP + SpO2");
                }
            }

            // 测量中：检测人脸和FPS
            if (timerStarted && FHVitals.isMeasuring()) {
                // Face-loss and FPS checks run only while the countdown is active.
                checkFaceAndFpsDuringMeasurement();
            }
            
            // 倒计时未启动：每30帧检查一次 IQA 是否达标
            if (!timerStarted) {
                // Because frameCount resets at 90, this fires at counts 30, 60 and 0, which is
                // every 30 frames.
                if (frameCount % 30 == 0) {
                    checkIqaAndMaybeStart();
                }
            }
        } catch (Exception e) {
            // Any failure in processing is logged. The finally below still releases the frame.
            e.printStackTrace();
            Log.e(TAG, "pushFrame error", e);
        } finally {
            // 确保释放Mat资源
            if (cameraData.frame_ != null) {
                // Runs on every path after the null guards, including the early returns inside the
                // try.
                cameraData.frame_.release();
            }
        }
    }

    /**
     * No action is taken on size changes.
     */
    @Override
    public void TextureSize(int width, int height) {
        // 分辨率变化回调
    }

    /**
     * The message from Camera_v2 is shown as a long toast on the UI thread.
     */
    @Override
    public void onFpsRangeUnavailable(String message) {
        runOnUiThread(() -> {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            Log.e(TAG, "FPS range unavailable: " + message);
        });
    }

    // ========================================================================
    // 倒计时管理
    // ========================================================================

    private void startTimer() {
        // Starts the countdown once IQA passes: it plays the hold prompt, requests the AI text,
        // locks exposure, and runs the 60 s timer.
        Log.d(TAG, "进入倒计时~！");
        // 取消条件检测超时定时器，因为条件已满足
        cancelConditionTimeoutTimer();
        
        holdAudioFinished = false;
        pendingDoubaoText = null;
        Log.d(TAG, "Start measure: play hold audio");
        // When the hold prompt ends, speech is scheduled 3 s later. It only speaks if the Doubao
        // text has arrived by then; otherwise the response path speaks it.
        VoicePromptManager.play(this, R.raw.voice_measure_hold, () -> {
            holdAudioFinished = true;
            Log.d(TAG, "Hold audio finished, schedule doubao speak in 3s");
            mainHandler.postDelayed(speakPendingDoubaoRunnable, 3000);
        });
        // Sent in parallel with the hold prompt.
        requestDoubaoGreeting();
        // Cancels any old timer without unlocking exposure, since exposure is locked again right
        // after. It also clears the flags that are set again at the end.
        stopTimer(false);
        if (camera != null) {
            camera.setAeLock(true);
        }
        
        // 固定60秒倒计时
        timer = new CountDownTimer(DURATION_MS, 1000) {
            // Each tick updates the status seconds and the live values.
            @Override public void onTick(long millisUntilFinished) {
                binding.status.setText("测量中... " + (millisUntilFinished/1000) + "s");
                updateRealtimeVitals();
            }
            // A countdown whose flags were cleared by a reset does not navigate.
            @Override public void onFinish() {
                if (!timerStarted || !allowFinishJump) {
                    stopTimer(true);
                    return;
                }
                
                // 停止测量并获取最终结果
                binding.progress.setVisibility(View.GONE);
                if (FHVitals.isMeasuring()) {
                    FHVitals.stopMeasuring();
                }
                
                // Final values are read after stopMeasuring.
                int hr = (int) FHVitals.getSmoothedHR();    // 心率
                int rmssd = (int) FHVitals.getHRV(7);  // RMSSD（用于压力计算）
                int hf = (int) FHVitals.getHRV(1);    // 高频功率（用于压力计算）
                int lf = (int) FHVitals.getHRV(0);    // 低频功率
                // This getHRV(4) result is discarded.
                FHVitals.getHRV(4);                   // SDNN（未使用）
                int hrv = (int) FHVitals.getHRV(11); // SDNNI
                int hrv_sd1 = (int) FHVitals.getHRV(9);      // SD1
                int hrv_sd2 = (int) FHVitals.getHRV(10);     // SD2

                int respiration = (int) FHVitals.getRR();                    // 呼吸率
                float bloodOxygenRaw = FHVitals.getSpO2();                   // 血氧
                
                // 处理血压值：过滤异常值
                float sbpRaw = FHVitals.getSmoothedSBP();                    // 收缩压
                float dbpRaw = FHVitals.getSmoothedDBP();                    // 舒张压
                // A NaN becomes -1 so that the range checks below drop it.
                int bloodOxygen = Float.isNaN(bloodOxygenRaw) ? -1 : Math.round(bloodOxygenRaw);
                int sbp = Float.isNaN(sbpRaw) ? -1 : Math.round(sbpRaw);
                int dbp = Float.isNaN(dbpRaw) ? -1 : Math.round(dbpRaw);
                
                // 处理HR：计算完成后的结果显示处理
                boolean hasHr = hr >= 0;
                // A negative getSmoothedHR result shows "--" and is saved as 0.
                binding.tvHr.setText(hasHr ? String.valueOf(hr) : "--");
                binding.tvHrv.setText(hrv >= 0 ? String.valueOf(hrv) : "--");
                
                // 保存到Prefs
                prefs.setLastHr(hasHr ? hr : 0);
                prefs.setLastHrv(hrv >= 0 ? hrv : 0);
                // Locks the displayed finals against later ticks.
                resultLocked = true;

                // 处理各项指标的有效性
                Integer respOut = (respiration >= 0 && respiration <= 50) ? respiration : null;
                // Out-of-range values become null and are not sent. Example: sbp 120 passes
                // 0..250; a NaN reading becomes -1, then null.
                Integer bloodOxyOut = (bloodOxygen >= 0 && bloodOxygen <= 100) ? bloodOxygen : null;
                Integer sbpOut = (sbp >= 0 && sbp <= 250) ? sbp : null;
                Integer dbpOut = (dbp >= 0 && dbp <= 150) ? dbp : null;

                Log.d(TAG, "处理后的值: respiration=" + respOut + ", bloodOxygen=" + bloodOxyOut + ", systolicBp=" + sbpOut + ", diastolicBp=" + dbpOut);

                // 跳转到 EnergyActivity 或 ReportActivity（根据nextTarget）
                Intent intent;
                // Same routing rule as the skip button.
                if ("report".equals(nextTarget)) {
                    intent = new Intent(MeasureActivity.this, ReportActivity.class);
                } else {
                    intent = new Intent(MeasureActivity.this, EnergyActivity.class);
                }

                // 传递基础指标：心率和HRV
                intent.putExtra(EXTRA_HEART,      hr);
                // The getHRV(11) value is the HRV extra. The getHRV(7) value goes out under
                // EXTRA_RMSSD just below, whatever its sign.
                intent.putExtra(EXTRA_HRV,        hrv);  // HRV = SDNNI
                
                // 传递扩展字段
                intent.putExtra(EXTRA_RMSSD, rmssd); // RMSSD（用于压力计算）
                // 压力分析相关：传递低频、高频功率
                if (hf > 0) {
                    // The hf and lf values are only sent when positive, so a receiver must handle
                    // the keys being absent.
                    intent.putExtra(EXTRA_HF, hf); // 高频功率（用于压力计算）
                }
                if (lf > 0) {
                    intent.putExtra(EXTRA_LF, lf); // 低频功率
                }
                // 传递 SDNN（HRV = SDNNI）
                if (hrv > 0) {
                    // EXTRA_SDNN carries the same getHRV(11) value as EXTRA_HRV, when positive.
                    intent.putExtra(EXTRA_SDNN, hrv);  // HRV = SDNNI
                }

                
                // 传递FH SDK测量值（仅在有效时传递）
                if (respOut != null) {
                    // Each optional key is present only when its value passed the range check
                    // above.
                    intent.putExtra(EXTRA_RESPIRATION, respOut);
                    Log.d(TAG, "传递 respiration=" + respOut);
                }
                if (bloodOxyOut != null) {
                    intent.putExtra(EXTRA_BLOOD_OXYGEN, bloodOxyOut);
                    Log.d(TAG, "传递 bloodOxygen=" + bloodOxyOut);
                }
                if (sbpOut != null) {
                    intent.putExtra(EXTRA_SYSTOLIC_BP, sbpOut);
                    Log.d(TAG, "传递 systolicBp=" + sbpOut);
                }
                if (dbpOut != null) {
                    intent.putExtra(EXTRA_DIASTOLIC_BP, dbpOut);
                    Log.d(TAG, "传递 diastolicBp=" + dbpOut);
                }
                
                // 标记这是最终测量
                intent.putExtra("from_measure", true);

                // 停止所有音频播放，避免页面切换时继续播放
                VoicePromptManager.stop();

                // Audio is stopped just above so it does not carry over into the next screen.
                startActivity(intent);
                finish();
            }
        }.start();
        // The flags are set after start(). stopTimer clears them, which makes onFinish return
        // without navigating.
        timerStarted = true;
        allowFinishJump = true;
    }

    /**
     * Returns the trimmed value only when it is a positive int. Example: " 42 " gives 42, while
     * "0" or "abc" give null.
     */
    private Integer parseInteger(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(text.trim());
            return value > 0 ? value : null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private void stopTimer() {
        // Defaults to unlocking exposure.
        stopTimer(true);
    }

    /**
     * Cancels the timer and clears both countdown flags. Exposure is unlocked only when asked and
     * a camera is open.
     */
    private void stopTimer(boolean unlockExposure) {
        if (timer != null) { 
            timer.cancel(); 
            timer=null; 
        }
        // Clearing timerStarted makes the frame callback resume IQA checks.
        timerStarted = false;
        allowFinishJump = false;
        // 解锁自动曝光
        if (unlockExposure && camera != null) {
            // startTimer passes false, because it locks exposure again right afterwards.
            camera.setAeLock(false);
        }
    }

    /** 更新倒计时期间的实时数据显示 */
    private void updateRealtimeVitals() {
        // Called on every tick. Any exception is swallowed so the countdown keeps running.
        try {
            // Once the finals are locked, nothing is overwritten.
            if (resultLocked) return;

            int hr = (int) FHVitals.getSmoothedHR();
            float bloodOxygenRaw = FHVitals.getSpO2();
            float sbpRaw = FHVitals.getSmoothedSBP();
            float dbpRaw = FHVitals.getSmoothedDBP();
            // The smoothed RR and the values below are only logged. The screen shows the
            // getSmoothedHR and getHRV(11) values.
            int respiration = (int) FHVitals.getSmoothedRR();

            int rrRaw = (int) FHVitals.getRR(); // 呼吸率（原始值，用于调试）
            int hrv = (int) FHVitals.getHRV(4);         // SDNN
            int hrv_sdnni = (int) FHVitals.getHRV(11);         // SDNNI

            // 处理HR/HRV：实时模式显示
            boolean hasHr = hr >= 0;
            binding.tvHr.setText(hasHr ? String.valueOf(hr) : "--");
            // During the countdown, a negative value shows "--".
            binding.tvHrv.setText(hrv_sdnni >= 0 ? String.valueOf(hrv_sdnni) : "--");

            Log.d(TAG, "测量结果: hrv_SDNNI=" + hrv_sdnni + " hrv_SDNN=" + hrv + " FPS=" + FHVitals.getFPS());

            Log.d(TAG, "Realtime HR=" + hr + " HRV=" + hrv_sdnni + "rr=" + rrRaw + " respiration=" + respiration + " bloodOxygen=" + bloodOxygenRaw + " sbp=" + sbpRaw + " diastolicBp=" + dbpRaw);

            // 更新IQA信息（亮度/对比/静止）
            if (timerStarted) {
                // The fps suffix appears only after the first 60-frame window has been timed.
                String fpsStr = lastReportedCameraFps > 0.0f
                        ? String.format(" 帧率%.1f", lastReportedCameraFps)
                        : "";
                String iqaText = String.format(
                        "亮度%.0f 对比%.0f 静止%.0f%s",
                        bCache, cCache, mCache, fpsStr
                );
                // The scores shown here are those cached by the last IQA check before the
                // countdown began. That check stops running once the countdown starts.
                binding.tvIqa.setText(iqaText);
            }
        } catch (Exception ignore) {}
    }
    
    /**
     * 测量过程中检测人脸和FPS
     * 人脸连续多帧丢失时停止测量
     */
    private void checkFaceAndFpsDuringMeasurement() {
        // 1. 检测人脸：如果不在了，停止测量并弹窗提示
        int[] faceBox = FHVitals.getTrackedFaceBox();
        // Starts pessimistic; only a box that passes every bound check clears it.
        boolean noFace = true;
        
        // 检查是否有人脸（faceBox是否有效）
        if (faceBox != null && faceBox.length >= 4) {
            int x1 = faceBox[0], y1 = faceBox[1];
            int x2 = faceBox[2], y2 = faceBox[3];
            // Example: [100,120,300,360] gives w=200, h=240 and counts as a face, while
            // [10,10,25,40] gives w=15 and does not.
            int w = x2 - x1, h = y2 - y1;
            // 基本边界检查：确保框有合理尺寸和位置
            if (w > 20 && h > 20 && x1 >= 0 && y1 >= 0 && x2 > x1 && y2 > y1) {
                noFace = false;
            }
        }
        
        // 无有效人脸框时，用 getMissFaceFrameCount() 确认是否连续多帧都没有人脸
        if (noFace) {
            // Only more than 30 missed frames reported by the SDK ends the measurement. Shorter
            // gaps are tolerated.
            int missFaceCount = FHVitals.getMissFaceFrameCount();
            if (missFaceCount > 30) {
                Log.w(TAG, "Face lost for " + missFaceCount + " frames, stopping measurement");
                // The reset runs on the UI thread, and the return skips the FPS check for this
                // frame.
                runOnUiThread(() -> stopMeasurementAndReset("没有找到人脸"));
                return; // 立即返回，避免继续执行后续逻辑
            }
        }
        
        // 2. 检测FPS：如果低于29，检测IQA并显示提示弹窗
        // 检查频率：每60帧检测一次（避免频繁检测）
        if (frameCount % 60 == 0 && lastReportedCameraFps > 0.0f 
            && lastReportedCameraFps < 29.0f) {
            // 检测IQA（亮度、清晰度等）
            float bScore = FHVitals.getImageQualityScore(0) * 100;  // 亮度
            // Reached when frameCount%60 is 0 (at 60 and 0 of each 90-frame cycle) and the last
            // measured rate is in (0, 29). The three scores are scaled to 0..100 like the start
            // gate.
            float cScore = FHVitals.getImageQualityScore(1) * 100;  // 对比
            float mScore = FHVitals.getImageQualityScore(2) * 100;  // 静止

            // 如果IQA达标（75分以上），显示低帧率提示弹窗
            // 只在第一次达标时显示一次
            if (bScore >= IQA_THRESHOLD && cScore >= IQA_THRESHOLD && mScore >= IQA_THRESHOLD) {
                // fpsWarningShown is shared with the warning in the frame callback. Whichever
                // dialog shows first blocks the other until the flag is cleared.
                if (!fpsWarningShown) {
                    fpsWarningShown = true;
                    runOnUiThread(() -> showLowFpsDialog());
                }
            }
        }
    }

    
    /**
     * 停止测量并重置到等待状态
     */
    private void stopMeasurementAndReset(String message) {
        // 停止所有音频播放和Doubao请求
        stopAllAudioAndDoubao();
        
        // 取消条件检测超时定时器
        cancelConditionTimeoutTimer();
        
        // 停止 FH 测量
        if (FHVitals.isMeasuring()) {
            // Same teardown order as handleConditionTimeout: audio, timeout, SDK, timer, flags,
            // preview task, camera.
            try {
                FHVitals.stopMeasuring();
            } catch (Exception e) {
                Log.e(TAG, "Failed to stop FHVitals", e);
            }
        }
        
        // 停止倒计时
        stopTimer(true);
        
        // 重置状态
        measuringStarted = false;
        timerStarted = false;
        allowFinishJump = false;
        // Lets the next attempt warn about low FPS again.
        fpsWarningShown = false;  // 重置FPS警告标志
        
        // 停止预览任务
        if (previewRunnable != null) {
            // Dropped before stopCamera releases the Mats that the task reads.
            mainHandler.removeCallbacks(previewRunnable);
            previewRunnable = null;
        }
        
        // 停止摄像头（stopCamera 内部会清理预览相关资源）
        stopCamera();
        
        // 清理预览视图（stopCamera 后再次确保清理）
        runOnUiThread(() -> {
            // Clears the last frame and detaches the texture listener, as in the timeout reset.
            binding.imgRoi.setImageBitmap(null);
            binding.imgRoi.setImageDrawable(null);
            if (binding.cameraPreview != null) {
                binding.cameraPreview.setSurfaceTextureListener(null);
            }
        });
        
        // 更新UI
        binding.status.setText(message);
        // The given message becomes the status text.
        binding.progress.setVisibility(View.GONE);
        
        // 恢复按钮
        binding.btnStart.setEnabled(true);
        binding.btnStart.setAlpha(1f);
        binding.btnStart.setText("开始测量");
        
        // 如果是"没有找到人脸"，显示弹窗提示
        if ("没有找到人脸".equals(message)) {
            // The exact no-face text gets a blocking dialog; any other message is a short toast.
            showNoFaceDialog();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 停止所有音频播放和Doubao请求
     */
    private void stopAllAudioAndDoubao() {
        // 停止语音提示
        VoicePromptManager.stop();
        
        // 停止 TTS 播放
        if (tts != null && ttsReady) {
            // Stops TTS only if the engine finished initialising.
            try {
                tts.stop();
            } catch (Exception e) {
                Log.e(TAG, "Failed to stop TTS", e);
            }
        }
        
        // 取消Doubao请求
        if (doubaoCall != null && !doubaoCall.isCanceled()) {
            // The cancelled call then reports failure, which is only logged, so no text is queued.
            doubaoCall.cancel();
            doubaoCall = null;
            Log.d(TAG, "Cancelled doubao greeting request");
        }
        
        // 清除待播放的Doubao文本
        pendingDoubaoText = null;
        // Together with clearing the text, this makes any later maybeSpeakPendingDoubao call
        // return.
        holdAudioFinished = false;
        
        // 移除延迟的语音播放任务
        mainHandler.removeCallbacks(speakPendingDoubaoRunnable);
    }
    
    /**
     * 显示"没有找到人脸"弹窗
     * 必须手动点击"知道了"才能关闭
     */
    private void showNoFaceDialog() {
        // 使用自定义布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_alert, null);
        
        // Uses the same custom layout and setup as the timeout dialog.
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);
        
        tvTitle.setText("提示");
        tvMessage.setText("没有找到人脸");
        btnPositive.setText("知道了");
        
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setView(dialogView)
                .setCancelable(false)
            .create();
        
        // Only dismisses; the reset was already done before the dialog opened.
        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            // 界面已经重置，不需要再次重置
            });
        
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        
        dialog.show();
    }
    
    /**
     * 显示低帧率警告弹窗（测量过程中）
     */
    private void showLowFpsWarningDialog(float fps) {
        // 使用自定义布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_alert, null);
        
        // The measured fps is formatted into the message to one decimal place.
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);
        
        tvTitle.setText("提示");
        tvMessage.setText(String.format("相机帧率较低 (%.1f fps)，请调整光线条件以确保达到 30fps。\n光线不足会影响测量精度。", fps));
        btnPositive.setText("知道了");
        
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setView(dialogView)
                .setCancelable(false)
            .create();
        
        // Dismissing does not clear fpsWarningShown, so the dialog stays suppressed until the rate
        // recovers or a reset runs.
        btnPositive.setOnClickListener(v -> dialog.dismiss());
        
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        
        dialog.show();
    }
    
    // 标记是否已经显示过低帧率警告（避免重复弹出）
    private boolean fpsWarningShown = false;
    
    /**
     * 显示低帧率弹窗，建议将手机静置片刻后再测量
     * 只在检测到低帧率（<29fps）且IQA达标时显示
     */
    private void showLowFpsDialog() {
        // 使用自定义布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_alert, null);
        
        // Shown from the in-measurement path when the frame rate is low and all three quality
        // scores pass.
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);
        
        tvTitle.setText("提示");
        tvMessage.setText("检测当前帧率较低，可能由于手机温度过高，请将手机静止片刻后再尝试测量，以保证测量效果。");
        btnPositive.setText("知道了");
        
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setView(dialogView)
                .setCancelable(false)
            .create();
        
        // Only dismisses; the measurement continues.
        btnPositive.setOnClickListener(v -> dialog.dismiss());
        
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        
        dialog.show();
    }

    // ========================================================================
    // IQA质检
    // ========================================================================

    /**
     * 检查 IQA（图像质量评估）并在达标时启动倒计时
     * 条件：bScore>=75 && cScore>=75 && mScore>=75 且检测到人脸
     */
    private void checkIqaAndMaybeStart() {
        // 从SDK获取三维评分（0-1, 需要*100转换为0-100）
        float b = FHVitals.getImageQualityScore(0) * 100; // 亮度
        // Scores 0..2 are each scaled by 100 and compared with IQA_THRESHOLD. Example: 0.8 becomes
        // 80, which passes 75.
        float c = FHVitals.getImageQualityScore(1) * 100; // 对比
        float m = FHVitals.getImageQualityScore(2) * 100; // 静止

        // 获取检测到的人脸框
        int[] faceBox = FHVitals.getTrackedFaceBox();
        // 获取人脸丢失帧数（用于调试）
        int missFaceCount = FHVitals.getMissFaceFrameCount();

        // 缓存评分值，用于UI显示
        bCache = b;
        // Cached for the countdown display in updateRealtimeVitals.
        cCache = c;
        mCache = m;

        // 每20次检查输出一次日志
        iqaCheckCount++;
        // With one check every 30 frames, this logs about every 600 frames.
        if (iqaCheckCount % 20 == 0) {
            Log.d(TAG, String.format("IQA b=%.1f c=%.1f m=%.1f face=%s miss=%d",
                b, c, m, Arrays.toString(faceBox), missFaceCount));
        }

        // 更新状态显示（每3次检查更新一次UI，降低频率）
        if (!timerStarted && iqaCheckCount % 3 == 0) {
            // 在UI线程中更新
            binding.status.post(() -> {
                // Checked again inside the post, because the countdown may have started between
                // posting and running.
                if (!timerStarted) {
                binding.status.setText(String.format("亮度%.0f 对比%.0f 静止%.0f，需≥%d%s",
                    b, c, m, IQA_THRESHOLD, ""));
                }
            });
        }

        // The status and cache updates above still run; only the start decision is skipped.
        if (timerStarted) return; // 已经开始倒计时

        // 时机判断：
        // - b, c, m 三个评分都 >= 75 分（IQA_THRESHOLD）
        // - 检测到人脸（faceBox不为null且尺寸有效）
        // 使用局部变量避免lambda表达式的变量作用域问题
        final boolean bThreshold = b >= IQA_THRESHOLD;
        final boolean cThreshold = c >= IQA_THRESHOLD;
        final boolean mThreshold = m >= IQA_THRESHOLD;
        // Same box rule as checkFaceAndFpsDuringMeasurement: positive width and height above 20
        // pixels, and a non-negative top-left corner.
        final boolean hasFace = faceBox != null && faceBox.length >= 4 && 
                               faceBox[2] - faceBox[0] > 20 && faceBox[3] - faceBox[1] > 20 &&
                               faceBox[0] >= 0 && faceBox[1] >= 0 &&
                               faceBox[2] > faceBox[0] && faceBox[3] > faceBox[1];
        
        if (bThreshold && cThreshold && mThreshold && hasFace) {
            // 启动倒计时
            runOnUiThread(() -> {
                // 亮度评分为100时不启动倒计时
                if (b == 100) {
                    // A score of exactly 100 on index 0 blocks the start, and the next check 30
                    // frames later tries again. Example: b=100, c=80, m=90 does not start.
                    return;
                }
                Log.d(TAG ,"开始倒计时~！");
                binding.status.setText("画面质量达标，开始计时...");
                // Runs on the UI thread. startTimer cancels the 5 s timeout and sets timerStarted,
                // which ends further IQA checks.
                startTimer();
            });
        }
    }
    
}

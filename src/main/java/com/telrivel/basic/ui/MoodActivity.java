/*
 * Shows heart rate and RMSSD, lets the user tap one of four mood images, and forwards the received
 * measurements plus the chosen mood to ComfortActivity. onCreate reads the intent extras, keeping
 * optional metrics null unless positive, and falls back to Prefs for heart rate and RMSSD when
 * they are zero or missing. onResume plays the mood voice prompt once per instance after a 300 ms
 * delay. Leaving for the next screen and destroying this one both stop VoicePromptManager.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.databinding.ActivityMoodBinding;
import com.telrivel.basic.util.Prefs;

public class MoodActivity extends AppCompatActivity {
    private ActivityMoodBinding b;

    private int heart;
    private int rmssd; // RMSSD，传递给后续页面
    /**
     * Holds the index 0 to 3 of the last tapped image, or -1 before any tap.
     */
    private int moodCode = -1; // 选中的情绪序号
    /**
     * Set as soon as playback is scheduled, not when it starts, so later resumes of this instance
     * never schedule it again.
     */
    private boolean hasPlayedVoice = false; // 标记是否已经播放过语音，避免重复播放

    // 从其他页面传递过来的其他指标
    private Integer hf = null;
    private Integer lf = null;
    private Integer sdnn = null;
    private Integer respiration = null;
    private Integer bloodOxygen = null;
    private Integer systolicBp = null;
    private Integer diastolicBp = null;

    /**
     * Passed on unchanged; 0 when the extra is absent.
     */
    private int energyCode = 0;

    private Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = ActivityMoodBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        prefs = new Prefs(this);

        // 设置小喇叭动画，语音在页面显示后自动播放
        speakerIcon = new com.telrivel.basic.util.SpeakerIconController(b.imgSpeaker, R.raw.voice_mood);
        // 注意：不在此处播放，在 onResume 中播放，确保页面完全显示后再播放

        // 获取从其他页面传递过来的数据
        heart = getIntent().getIntExtra("extra_heart", 0);
        // "extra_sdnn" wins; "extra_hrv" is read only when the first is zero or absent, e.g. no
        // sdnn extra and an hrv of 42 gives sdnn 42.
        int hrvValue = getIntent().getIntExtra("extra_sdnn", 0); // SDNN 值
        if (hrvValue <= 0) {
            hrvValue = getIntent().getIntExtra("extra_hrv", 0); // 兼容旧的 extra_hrv 参数
        }
        if (hrvValue > 0) {
            sdnn = hrvValue;
        }
        rmssd = getIntent().getIntExtra("extra_rmssd", 0);
        // Every optional metric follows the same rule: an absent, zero or negative value keeps the
        // field null.
        if (getIntent() != null && getIntent().hasExtra("extra_hf")) {
            int h = getIntent().getIntExtra("extra_hf", 0);
            if (h > 0) hf = h;
        }
        if (getIntent() != null && getIntent().hasExtra("extra_lf")) {
            int l = getIntent().getIntExtra("extra_lf", 0);
            if (l > 0) lf = l;
        }
        if (getIntent() != null && getIntent().hasExtra("extra_respiration")) {
            int r = getIntent().getIntExtra("extra_respiration", 0);
            if (r > 0) respiration = r;
        }
        if (getIntent() != null && getIntent().hasExtra("extra_blood_oxygen")) {
            int o = getIntent().getIntExtra("extra_blood_oxygen", 0);
            if (o > 0) bloodOxygen = o;
        }
        if (getIntent() != null && getIntent().hasExtra("extra_systolic_bp")) {
            int s = getIntent().getIntExtra("extra_systolic_bp", 0);
            if (s > 0) systolicBp = s;
        }
        if (getIntent() != null && getIntent().hasExtra("extra_diastolic_bp")) {
            int d = getIntent().getIntExtra("extra_diastolic_bp", 0);
            if (d > 0) diastolicBp = d;
        }
        energyCode = getIntent().getIntExtra("extra_energy", 0);

        // 如果传入的数据为空，尝试从本地回退缓存读取
        if (heart <= 0) heart = prefs.getLastHr();
        if (rmssd <= 0) rmssd = prefs.getLastHrv();

        // 在界面上显示数据
        b.tvHr.setText(heart > 0 ? String.valueOf(heart) : "--");
        
        // 显示 RMSSD
        b.tvHrv.setText(rmssd > 0 ? String.valueOf(rmssd) : "--");

        setupMoodButtons();

        b.btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 仅在首次显示页面时播放语音（页面完全显示后再播放）
        // 从其他页面返回时不播放（避免重复播放）
        if (!hasPlayedVoice) {
            // 先停止可能正在播放的语音
            com.telrivel.basic.util.VoicePromptManager.stop();
            // 延迟一点时间，确保页面完全显示后再播放
            b.getRoot().postDelayed(() -> {
                // The user may leave during the 300 ms delay, so the task skips playback on a
                // finishing or destroyed screen.
                if (!isFinishing() && !isDestroyed()) {
                    speakerIcon.play(this);
                }
            }, 300); // 延迟 300ms，确保页面完全显示
            hasPlayedVoice = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面销毁时停止语音
        com.telrivel.basic.util.VoicePromptManager.stop();
        if (speakerIcon != null) {
            speakerIcon.stopAnimation();
        }
    }

    private void setupMoodButtons() {
        ImageView[] moodButtons = {
                b.imgMood0,
                b.imgMood1,
                b.imgMood2,
                b.imgMood3
        };

        for (int i = 0; i < moodButtons.length; i++) {
            // Copies the loop counter into an effectively final local so each lambda captures its
            // own index, e.g. tapping imgMood2 passes 2.
            int index = i;
            moodButtons[i].setOnClickListener(v -> {
                moodCode = index;
                // 选中情绪后直接跳转
                goToComfort(moodCode);
            });
        }
    }

    private com.telrivel.basic.util.SpeakerIconController speakerIcon;

    /**
     * Heart rate and RMSSD are always sent, even when 0, while optional metrics are sent only when
     * positive; a value that came in as "extra_hrv" goes out as "extra_sdnn".
     */
    private void goToComfort(int mood) {
        // 页面切换时停止当前页面的语音播放
        com.telrivel.basic.util.VoicePromptManager.stop();

        Intent i = new Intent(this, ComfortActivity.class);

        i.putExtra("extra_heart", heart);
        i.putExtra("extra_rmssd", rmssd);

        if (hf != null && hf > 0) i.putExtra("extra_hf", hf);
        if (lf != null && lf > 0) i.putExtra("extra_lf", lf);
        if (sdnn != null && sdnn > 0) i.putExtra("extra_sdnn", sdnn);
        if (respiration != null && respiration > 0) i.putExtra("extra_respiration", respiration);
        if (bloodOxygen != null && bloodOxygen > 0) i.putExtra("extra_blood_oxygen", bloodOxygen);
        if (systolicBp != null && systolicBp > 0) i.putExtra("extra_systolic_bp", systolicBp);
        if (diastolicBp != null && diastolicBp > 0) i.putExtra("extra_diastolic_bp", diastolicBp);

        i.putExtra("extra_energy", energyCode);
        i.putExtra("extra_mood", mood);

        // This screen stays on the back stack, and the voice prompt does not replay on return
        // because hasPlayedVoice is already set.
        startActivity(i);
    }
}

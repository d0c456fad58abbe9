/*
 * Shows the heart rate and SDNN from the launching intent, falling back to values in Prefs, and
 * plays an energy voice prompt once after a short delay. It also reads optional respiration,
 * blood-oxygen and blood-pressure extras. Tapping one of four energy images stops the prompt and
 * forwards every positive reading with an energy code of 0 to 3 to MoodActivity. onCreate stores
 * the readings in fields, onResume starts the prompt, and goToMood and onDestroy stop it.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.databinding.ActivityEnergyBinding;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.SpeakerIconController;
import com.telrivel.basic.util.VoicePromptManager;

public class EnergyActivity extends AppCompatActivity {
    
    private ActivityEnergyBinding binding;
    
    private Prefs prefs;
    private int rmssd = 0;
    private Integer hf = null; // HF频域指标
    private Integer lf = null; // LF频域指标
    /**
     * Unlike the other readings, this holds the displayed value, including the Prefs fallback, so
     * the fallback is passed on as well.
     */
    private Integer sdnn = null; // SDNN值
    /**
     * Optional readings: each is null unless its extra is present and positive, and each is
     * forwarded only in that case.
     */
    private Integer respiration = null; // 呼吸次数（可选）
    private Integer bloodOxygen = null; // 血氧（可选）
    private Integer systolicBp = null; // 收缩压（可选）
    private Integer diastolicBp = null; // 舒张压（可选）
    /**
     * Prevents repeat playback when onResume runs again in the same instance; a recreated activity
     * starts with false and plays again.
     */
    private boolean hasPlayedVoice = false;
    private SpeakerIconController speakerIcon;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEnergyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        prefs = new Prefs(this);
        // The controller is tied to the speaker image and the voice_energy sound; onResume and
        // onDestroy use it.
        speakerIcon = new SpeakerIconController(binding.imgSpeaker, R.raw.voice_energy);
        
        // 从Intent获取心率和其他测量值
        int h = getIntent().getIntExtra("extra_heart", 0);
        int sdnnValue = getIntent().getIntExtra("extra_sdnn", 0);
        if (sdnnValue <= 0) {
            sdnnValue = getIntent().getIntExtra("extra_hrv", 0);
        }
        // Non-positive SDNN becomes null here and is then checked against the stored fallback.
        final Integer finalSdnn = (sdnnValue > 0) ? sdnnValue : null;
        int rmssdValue = getIntent().getIntExtra("extra_rmssd", 0);
        
        // 获取 HF 和 LF 频域指标
        final Integer finalHf = (getIntent() != null && getIntent().hasExtra("extra_hf")) ? 
                (getIntent().getIntExtra("extra_hf", 0) > 0 ? getIntent().getIntExtra("extra_hf", 0) : null) : null;
        final Integer finalLf = (getIntent() != null && getIntent().hasExtra("extra_lf")) ? 
                (getIntent().getIntExtra("extra_lf", 0) > 0 ? getIntent().getIntExtra("extra_lf", 0) : null) : null;
        
        // 获取其他指标（呼吸、血氧、血压等，可选）
        final Integer finalRespiration = (getIntent() != null && getIntent().hasExtra("extra_respiration")) ? 
                (getIntent().getIntExtra("extra_respiration", 0) > 0 ? getIntent().getIntExtra("extra_respiration", 0) : null) : null;
        // Extras that are missing, 0 or negative all end up as null.
        final Integer finalBloodOxygen = (getIntent() != null && getIntent().hasExtra("extra_blood_oxygen")) ? 
                (getIntent().getIntExtra("extra_blood_oxygen", 0) > 0 ? getIntent().getIntExtra("extra_blood_oxygen", 0) : null) : null;
        final Integer finalSystolicBp = (getIntent() != null && getIntent().hasExtra("extra_systolic_bp")) ? 
                (getIntent().getIntExtra("extra_systolic_bp", 0) > 0 ? getIntent().getIntExtra("extra_systolic_bp", 0) : null) : null;
        final Integer finalDiastolicBp = (getIntent() != null && getIntent().hasExtra("extra_diastolic_bp")) ? 
                (getIntent().getIntExtra("extra_diastolic_bp", 0) > 0 ? getIntent().getIntExtra("extra_diastolic_bp", 0) : null) : null;
        
        if (h <= 0) h = prefs.getLastHr();
        Integer displaySdnn = finalSdnn;
        // The stored value from Prefs replaces a missing SDNN only when that stored value is
        // positive; otherwise it stays null and shows "--".
        if (displaySdnn == null || displaySdnn <= 0) {
            int last = prefs.getLastHrv();
            if (last > 0) displaySdnn = last;
        }

        // 显示心率
        if (h > 0) {
            binding.editHeart.setText(String.valueOf(h));
        } else {
            binding.editHeart.setText("--");
        }
        // 显示SDNN（如果有）
        binding.editHrv.setText(displaySdnn != null && displaySdnn > 0 ? String.valueOf(displaySdnn) : "--");
        binding.editHeart.setEnabled(false);
        binding.editHrv.setEnabled(false);
        
        // 保存参数供按钮点击使用
        this.rmssd = rmssdValue;
        this.hf = finalHf;
        this.lf = finalLf;
        this.sdnn = displaySdnn;
        this.respiration = finalRespiration;
        this.bloodOxygen = finalBloodOxygen;
        this.systolicBp = finalSystolicBp;
        this.diastolicBp = finalDiastolicBp;

        // 设置能量按钮点击事件
        setupEnergyButtons();
        
        // 返回按钮点击事件
        binding.btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // 进入页面时播放语音提示（只播放一次）
        if (!hasPlayedVoice) {
            // 延迟300毫秒播放
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    // The 300 ms delayed task checks again that the activity is still alive,
                    // because it could have been closed during the delay.
                    speakerIcon.play(EnergyActivity.this);
                }
            }, 300);
            // The flag is set when the task is posted, not when playback starts, so a quick pause
            // and resume does not queue a second prompt.
            hasPlayedVoice = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops any prompt still playing and the speaker animation when the screen is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面销毁时停止语音播放
        VoicePromptManager.stop();
        if (speakerIcon != null) {
            speakerIcon.stopAnimation();
        }
    }
    
    /**
     * Playback stops first so the prompt does not keep playing over MoodActivity.
     */
    private void goToMood(int energyCode) {
        // 用户点击能量选项时，立即停止语音播放
        VoicePromptManager.stop();
        
        // 读取当前显示的心率
        int heart = parseInt(binding.editHeart.getText().toString(), 0);
        
        Intent intent = new Intent(this, MoodActivity.class);
        // Heart rate is read back from the field, so "--" fails to parse and is sent as 0.
        intent.putExtra("extra_heart", heart);
        // 传递RMSSD（如果有）
        if (rmssd > 0) {
            intent.putExtra("extra_rmssd", rmssd);
        }
        // 传递 HF 和 LF 频域指标
        if (hf != null && hf > 0) {
            intent.putExtra("extra_hf", hf);
        }
        if (lf != null && lf > 0) {
            intent.putExtra("extra_lf", lf);
        }
        // 传递SDNN（如果有）
        if (sdnn != null && sdnn > 0) {
            // The same value is sent under both SDNN keys so that a reader of either key finds it.
            intent.putExtra("extra_sdnn", sdnn);
            intent.putExtra("extra_hrv", sdnn);
        }
        // 传递其他指标（如果有）
        if (respiration != null && respiration > 0) {
            intent.putExtra("extra_respiration", respiration);
        }
        if (bloodOxygen != null && bloodOxygen > 0) {
            intent.putExtra("extra_blood_oxygen", bloodOxygen);
        }
        if (systolicBp != null && systolicBp > 0) {
            intent.putExtra("extra_systolic_bp", systolicBp);
        }
        if (diastolicBp != null && diastolicBp > 0) {
            intent.putExtra("extra_diastolic_bp", diastolicBp);
        }
        // 传递能量值：0、1、2、3
        intent.putExtra("extra_energy", energyCode);
        // This screen stays on the back stack, so back from MoodActivity returns here.
        startActivity(intent);
    }
    
    /**
     * Any parse failure, such as "--", empty text or overflow, returns the default.
     */
    private int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    private void setupEnergyButtons() {
        // Four images map to codes 0 to 3 in order: light, calm, excite, drunk.
        binding.imgLight.setOnClickListener(v -> goToMood(0));
        binding.imgCalm.setOnClickListener(v -> goToMood(1));
        binding.imgExcite.setOnClickListener(v -> goToMood(2));
        binding.imgDrunk.setOnClickListener(v -> goToMood(3));
    }
}

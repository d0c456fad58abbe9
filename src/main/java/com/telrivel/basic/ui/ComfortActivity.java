/*
 * Collects the comfort rating as the last step of a check-in and submits the whole record. Vitals,
 * energy and mood arrive as Intent extras, with heart rate and RMSSD falling back to the values
 * last saved in Prefs. Tapping one of four images sets comfortCode, and submit posts everything
 * through Retrofit. On success it stores the returned record locally through TireDb, refreshes the
 * daily-limit flag and shows a dialog that opens ComplaintActivity. A 403 or 429 reply instead
 * marks the limit as reached.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.CheckinLimitResponse;
import com.telrivel.basic.data.DrunkRecordIn;
import com.telrivel.basic.data.DrunkRecordOut;
import com.telrivel.basic.databinding.ActivityComfortBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.CheckinStatus;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.SpeakerIconController;
import com.telrivel.basic.util.TipDialog;
import com.telrivel.basic.util.VoicePromptManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 舒适度采集页面：四个图片选项 + 提交 + 语音播报。 */
public class ComfortActivity extends AppCompatActivity {
    private ActivityComfortBinding binding;
    private Prefs prefs;
    private ApiService api;

    private int heart;
    private int rmssd;
    /**
     * Optional vitals stay null when their extra is absent or out of range, so they go to the
     * server as absent rather than as 0.
     */
    private Integer sdnn = null;
    private Integer hf = null;
    private Integer lf = null;
    private Integer respiration = null;
    private Integer bloodOxygen = null;
    private Integer systolicBp = null;
    private Integer diastolicBp = null;
    /**
     * Stay 0 when the earlier screens passed no energy or mood extra.
     */
    private int energyCode = 0;
    private int moodCode = 0;
    /**
     * -1 means nothing is chosen yet, and submit refuses to send while it stays negative.
     */
    private int comfortCode = -1;
    private SpeakerIconController speakerIcon;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<DrunkRecordOut> submitCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) { // 初始化页面并读取传入数据
        super.onCreate(savedInstanceState);
        binding = ActivityComfortBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new Prefs(this); // 本地存储
        api = ApiClient.getService(); // 初始化网络接口

        speakerIcon = new SpeakerIconController(binding.imgSpeaker, R.raw.voice_comfort); // 语音控制

        heart = getIntent().getIntExtra("extra_heart", 0);
        // SDNN prefers extra_sdnn and falls back to extra_hrv. For example, extra_sdnn=0 with
        // extra_hrv=42 gives sdnn=42, and both 0 leave sdnn null.
        int hrvVal = getIntent().getIntExtra("extra_sdnn", 0);
        if (hrvVal <= 0) {
            hrvVal = getIntent().getIntExtra("extra_hrv", 0);
        }
        if (hrvVal > 0) {
            sdnn = hrvVal;
        }
        // RMSSD is a plain int, so an absent extra reads as 0 and is replaced from Prefs below.
        rmssd = getIntent().getIntExtra("extra_rmssd", 0);
        if (getIntent() != null && getIntent().hasExtra("extra_hf")) {
            int hfVal = getIntent().getIntExtra("extra_hf", 0);
            // HF and LF accept only positive values; 0 is treated as not measured.
            if (hfVal > 0) {
                hf = hfVal;
            }
        }
        if (getIntent() != null && getIntent().hasExtra("extra_lf")) {
            int lfVal = getIntent().getIntExtra("extra_lf", 0);
            if (lfVal > 0) {
                lf = lfVal;
            }
        }
        if (getIntent() != null && getIntent().hasExtra("extra_respiration")) {
            // A default of -1 marks a missing value, so 0 is accepted here, unlike HF and LF.
            int respVal = getIntent().getIntExtra("extra_respiration", -1);
            if (respVal >= 0) {
                respiration = respVal;
                android.util.Log.d("ComfortActivity", "接收 respiration=" + respiration);
            }
        }
        if (getIntent() != null && getIntent().hasExtra("extra_blood_oxygen")) {
            int bloodOxygenVal = getIntent().getIntExtra("extra_blood_oxygen", -1);
            if (bloodOxygenVal >= 0) {
                bloodOxygen = bloodOxygenVal;
                android.util.Log.d("ComfortActivity", "接收 bloodOxygen=" + bloodOxygen);
            }
        }
        if (getIntent() != null && getIntent().hasExtra("extra_systolic_bp")) {
            int systolicBpVal = getIntent().getIntExtra("extra_systolic_bp", -1);
            if (systolicBpVal >= 0) {
                systolicBp = systolicBpVal;
                android.util.Log.d("ComfortActivity", "接收 systolicBp=" + systolicBp);
            }
        }
        if (getIntent() != null && getIntent().hasExtra("extra_diastolic_bp")) {
            int diastolicBpVal = getIntent().getIntExtra("extra_diastolic_bp", -1);
            if (diastolicBpVal >= 0) {
                diastolicBp = diastolicBpVal;
                android.util.Log.d("ComfortActivity", "接收 diastolicBp=" + diastolicBp);
            }
        }
        energyCode = getIntent().getIntExtra("extra_energy", 0);
        moodCode = getIntent().getIntExtra("extra_mood", 0);

        // Only values of 0 or below are replaced from the stored last reading, so a real positive
        // value from the Intent always wins.
        if (heart <= 0) heart = prefs.getLastHr();
        if (rmssd <= 0) rmssd = prefs.getLastHrv();

        binding.tvHr.setText(heart > 0 ? String.valueOf(heart) : "--");
        // Shows the SDNN value, not RMSSD, and shows "--" when neither SDNN extra was positive.
        binding.tvHrv.setText(hrvVal > 0 ? String.valueOf(hrvVal) : "--");

        setupComfortButtons(); // 四个选项点击

        binding.btnSubmit.setOnClickListener(v -> submit()); // 提交按钮

        binding.btnCancel.setOnClickListener(v -> finish()); // 取消按钮

        speakerIcon.play(this); // 自动播放语音
    }

    @Override
    protected void onPause() { // 页面暂停时停止语音与动画
        super.onPause();
        // Stops playback on every pause so the prompt does not keep playing behind another screen.
        VoicePromptManager.stop();
        if (speakerIcon != null) speakerIcon.stopAnimation();
    }

    @Override
    protected void onDestroy() { // 页面销毁时清理资源
        super.onDestroy();
        VoicePromptManager.stop();
        if (speakerIcon != null) speakerIcon.stopAnimation();
        // Cancelling here keeps a late response from being handled after the screen is gone.
        if (submitCall != null) submitCall.cancel(); // 页面关闭后不再等待提交结果
    }

    /**
     * Each image's parent is cast to LinearLayout, so moving an image into a different container
     * type throws ClassCastException at startup.
     */
    private void setupComfortButtons() { // 舒适度四个选项：绑定点击、更新选择状态
        // Array position doubles as the comfort code sent to the server: index 0 sends 0, index 3
        // sends 3.
        android.widget.ImageView[] choices = new android.widget.ImageView[]{
                binding.imgComfort0,
                binding.imgComfort1,
                binding.imgComfort2,
                binding.imgComfort3
        };
        
        // 获取每个 ImageView 的父 LinearLayout
        android.widget.LinearLayout[] containers = new android.widget.LinearLayout[]{
                (android.widget.LinearLayout) binding.imgComfort0.getParent(),
                (android.widget.LinearLayout) binding.imgComfort1.getParent(),
                (android.widget.LinearLayout) binding.imgComfort2.getParent(),
                (android.widget.LinearLayout) binding.imgComfort3.getParent()
        };
        
        // 绑定每个选项的点击事件
        for (int i = 0; i < choices.length; i++) {
            // A per-iteration final copy, so each lambda captures its own index.
            final int val = i;
            choices[i].setOnClickListener(v -> {
                comfortCode = val;
                updateSelect(choices, containers, comfortCode);
            });
        }
        // 初始化时，全部显示为未选中
        updateSelect(choices, containers, comfortCode);
    }

    /**
     * Highlights only the entry equal to idx, so idx -1 dims all four images and draws no frame.
     */
    private void updateSelect(android.widget.ImageView[] choices, android.widget.LinearLayout[] containers, int idx) { // 更新选中项高亮显示
        for (int i = 0; i < choices.length; i++) {
            boolean selected = (i == idx);
            
            // 更新图标透明度：选中时=1，未选中时=0.5
            choices[i].setAlpha(selected ? 1.0f : 0.5f);
            
            // 更新容器背景：选中时显示半透明蓝色圆角背景 + 蓝色加粗边框，未选中时无背景
            if (selected) {
                // A new drawable is built for each selection, so no drawable state is shared
                // between containers.
                android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                bg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
                bg.setCornerRadius(dp(8)); // 圆角
                // 蓝色半透明背景 (#3300A0FF)
                bg.setColor(0x3300A0FF);
                // 添加蓝色加粗边框 (4dp)
                bg.setStroke(dp(4), 0xFF00A0FF); // 蓝色边框
                containers[i].setBackground(bg);
                containers[i].setPadding(dp(4), dp(4), dp(4), dp(4)); // 稍微增加内边距
            } else {
                // Resource id 0 clears the background drawable.
                containers[i].setBackgroundResource(0); // 清除背景
                containers[i].setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Sends the check-in as one record, combining the vitals gathered earlier with the three
     * ratings.
     */
    private void submit() {
        if (comfortCode < 0) {
            Toast.makeText(this, "请点图片选择", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Integer> comfort = new HashMap<>();
        comfort.put(CheckinStatus.KEY_ENERGY, energyCode);
        comfort.put(CheckinStatus.KEY_MOOD, moodCode);
        comfort.put(CheckinStatus.KEY_COMFORT, comfortCode);
        // The server-side state string is derived only from the energy code; mood and comfort
        // travel in the map.
        String backendState = CheckinStatus.backendStateForEnergy(energyCode);
        android.util.Log.d("ComfortActivity", 
                "提交数据: heart=" + heart + ", rmssd=" + rmssd + ", sdnn=" + sdnn + ", hf=" + hf + ", lf=" + lf + 
                ", respiration=" + respiration + ", bloodOxygen=" + bloodOxygen + ", systolicBp=" + systolicBp + ", diastolicBp=" + diastolicBp);
        // The argument order must match the DrunkRecordIn constructor, because several
        // neighbouring parameters are nullable Integers and a swap still compiles.
        DrunkRecordIn body = new DrunkRecordIn(
                heart,
                Integer.valueOf(rmssd),
                hf,
                lf,
                sdnn,
                respiration,
                bloodOxygen,
                systolicBp,
                diastolicBp,
                backendState,
                comfort,
                null
        );

        // The button stays disabled until a callback runs, which stops a second submission while
        // one is pending.
        binding.progress.setVisibility(View.VISIBLE);
        binding.btnSubmit.setEnabled(false);
        submitCall = api.submitDrunk("Bearer " + prefs.getToken(), body);
        submitCall.enqueue(new Callback<DrunkRecordOut>() {
            @Override
            public void onResponse(Call<DrunkRecordOut> call, Response<DrunkRecordOut> response) { // 读取提交结果与限制更新状态
                // The spinner and button are reset before the isFinishing check, so the UI is
                // restored on every path.
                binding.progress.setVisibility(View.GONE);
                binding.btnSubmit.setEnabled(true);
                if (isFinishing()) return; // 用户已取消离开
                if (response.isSuccessful() && response.body() != null) {
                    DrunkRecordOut saved = response.body();
                    String phone = prefs.getPhone();
                    if (phone != null && !phone.isEmpty()) {
                        // Writes the record as the server returned it, so its server id can match
                        // later syncs. This is skipped when no phone is stored.
                        TireDb.upsertCheckins(ComfortActivity.this, phone, Collections.singletonList(saved));
                    }
                    refreshCheckinLimit();
                    // Uses the server-assigned id, which ComplaintActivity receives as record_id.
                    showComplaintDialog(saved.id);
                } else {
                    // 403 and 429 both mean the daily limit is reached. The local flag is set
                    // immediately, without waiting for refreshCheckinLimit.
                    if (response.code() == 403 || response.code() == 429) {
                        prefs.setCheckinExceeded(true);
                        VoicePromptManager.play(ComfortActivity.this, R.raw.xianzhi);
                        TipDialog.show(ComfortActivity.this, "今日打卡次数已达上限");
                        return;
                    }
                    // Any other unsuccessful response shows the same message as a network failure.
                    TipDialog.show(ComfortActivity.this, "连接超时，请重试");
                }
            }

            @Override
            public void onFailure(Call<DrunkRecordOut> call, Throwable t) { // 提交失败提示
                binding.progress.setVisibility(View.GONE);
                binding.btnSubmit.setEnabled(true);
                if (isFinishing()) return; // 用户已取消离开
                TipDialog.show(ComfortActivity.this, "连接超时，请重试");
            }
        });
    }

    /**
     * Best effort: a missing token, an error response or a failure leaves the stored flag
     * unchanged.
     */
    private void refreshCheckinLimit() { // 刷新打卡限制信息
        String token = prefs.getToken();
        if (token == null || token.isEmpty()) {
            return;
        }
        api.getCheckinLimit("Bearer " + token).enqueue(new Callback<CheckinLimitResponse>() {
            @Override
            public void onResponse(Call<CheckinLimitResponse> call, Response<CheckinLimitResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                CheckinLimitResponse body = response.body();
                // A null checkin_exceeded counts as false.
                boolean exceeded = Boolean.TRUE.equals(body.checkin_exceeded);
                prefs.setCheckinExceeded(exceeded);
            }

            @Override
            public void onFailure(Call<CheckinLimitResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Rounds to the nearest pixel. For example, with density 2.75, dp(4) is 4 × 2.75 + 0.5 = 11.5,
     * which truncates to 11.
     */
    private int dp(int v) { // dp 转 px
        float d = getResources().getDisplayMetrics().density;
        return (int) (v * d + 0.5f);
    }

    /**
     * The dialog cannot be cancelled, so the button is the only way out and it always leads to the
     * complaint screen.
     */
    private void showComplaintDialog(int recordId) { // 提交成功后提示，确认后进入投诉页
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_alert, null);
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);

        tvTitle.setText("打卡完成");
        tvMessage.setText("");
        btnPositive.setText("知道了");

        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, ComplaintActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            // Removes this screen so Back from the complaint page does not return to an already
            // submitted form.
            finish();
        });

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_bg);
        }
        dialog.show();
    }
}

/*
 * Collects the last step of a check-in: it takes the heart-rate, heart-rate-variability and energy
 * values from the launching intent and fills gaps from values saved in Prefs. It shows the values
 * and makes the user pick one of four mood and one of four comfort buttons. submit() sends
 * everything through the ApiService with the stored token. A successful response is saved to the
 * local TireDb under the stored phone number. A completion dialog then opens ComplaintActivity
 * with the returned record id and closes this screen.
 */
package com.telrivel.basic.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.DrunkRecordIn;
import com.telrivel.basic.data.DrunkRecordOut;
import com.telrivel.basic.databinding.ActivityDrinkBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.CheckinStatus;
import com.telrivel.basic.util.Prefs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrinkActivity extends AppCompatActivity {
    
    private ActivityDrinkBinding binding;

    private Prefs prefs;
    private ApiService api;
    /**
     * Both default to 0, and 0 means "not measured": onCreate fills heart from Prefs, and submit
     * sends rmssd only when it is positive.
     */
    private int heart;
    private int rmssd;
    private int sdnn = 0; // SDNN值
    /**
     * Stays null unless the intent carries a positive "extra_hf", so the payload gets null rather
     * than 0 or a negative number.
     */
    private Integer hf = null; // HF频域指标
    private Integer lf = null; // LF频域指标
    /**
     * Comes from "extra_energy" and goes unchanged into the metrics map and into
     * backendStateForEnergy.
     */
    private int energyCode = 0; // 0,1,2
    /**
     * -1 means nothing is picked yet; submit() refuses to send while either code is negative.
     */
    private int moodCode = -1;
    private int comfortCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDrinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = new Prefs(this);
        api = ApiClient.getService();


                // 从Intent获取心率和HRV
                heart = getIntent().getIntExtra("extra_heart", 0);
                // "extra_hrv" is read as a second key for SDNN; DrunkActivity puts the same value
                // under both keys.
                sdnn = getIntent().getIntExtra("extra_sdnn", 0);
                if (sdnn <= 0) {
                    sdnn = getIntent().getIntExtra("extra_hrv", 0);
                }
                rmssd = getIntent().getIntExtra("extra_rmssd", 0);
                
                // 获取 HF 和 LF 频域指标
                if (getIntent() != null && getIntent().hasExtra("extra_hf")) {
                    // Only a positive value replaces null, so an extra that is present but 0 is
                    // treated the same as a missing one.
                    int hfValue = getIntent().getIntExtra("extra_hf", 0);
                    if (hfValue > 0) {
                        hf = hfValue;
                    }
                }
                if (getIntent() != null && getIntent().hasExtra("extra_lf")) {
                    int lfValue = getIntent().getIntExtra("extra_lf", 0);
                    if (lfValue > 0) {
                        lf = lfValue;
                    }
                }
                energyCode = getIntent().getIntExtra("extra_energy", 0);

                // A missing or non-positive heart rate falls back to the value from Prefs; rmssd
                // has no such fallback.
                if (heart <= 0) heart = prefs.getLastHr();
                if (sdnn <= 0) {
                    int last = prefs.getLastHrv();
                    if (last > 0) sdnn = last;
                }

                binding.tvHr.setText(heart > 0 ? String.valueOf(heart) : "--");
                // 优先显示SDNN，如果没有则显示RMSSD
                int displayHrv = sdnn > 0 ? sdnn : rmssd;
                // For example, sdnn 0 and rmssd 35 shows 35, while sdnn 0 and rmssd 0 shows "--".
                binding.tvHrv.setText(displayHrv > 0 ? String.valueOf(displayHrv) : "--");

        setupMoodComfort();

                binding.btnSubmit.setOnClickListener(v -> submit());
                binding.btnCancel.setOnClickListener(v -> finish());
    }

    private void setupMoodComfort() {
        // The array position becomes the code, so btnMood0 to btnMood3 map to moodCode 0 to 3; the
        // same holds for the comfort buttons.
        final Button[] moods = new Button[] { binding.btnMood0, binding.btnMood1, binding.btnMood2, binding.btnMood3 };
        final Button[] comforts = new Button[] { binding.btnComfort0, binding.btnComfort1, binding.btnComfort2, binding.btnComfort3 };
        for (int i = 0; i < 4; i++) {
            final int code = i;
            moods[i].setOnClickListener(v -> { moodCode = code; updateSelect(moods, moodCode); });
        }
        for (int i = 0; i < 4; i++) {
            final int code = i;
            comforts[i].setOnClickListener(v -> { comfortCode = code; updateSelect(comforts, comfortCode); });
        }
        // With the initial code -1 no index matches, so every button starts dimmed to 0.6 until
        // the user picks one.
        updateSelect(moods, moodCode);
        updateSelect(comforts, comfortCode);
    }
    private void updateSelect(Button[] arr, int selected) {
        for (int i = 0; i < arr.length; i++) {
            boolean sel = (i == selected);
            // Selection is shown only by opacity: the chosen button is opaque and the others are
            // dimmed.
            arr[i].setAlpha(sel ? 1f : 0.6f);
        }
    }

    private void submit() {
        // Both choices are checked before anything is sent, so no request goes out with a -1 code.
        if (moodCode < 0) { Toast.makeText(this, "请选择情绪感受", Toast.LENGTH_SHORT).show(); return; }
        if (comfortCode < 0) { Toast.makeText(this, "请选择身体舒适感", Toast.LENGTH_SHORT).show(); return; }
        Map<String, Integer> metrics = new HashMap<>();
        metrics.put(CheckinStatus.KEY_ENERGY, energyCode);
        metrics.put(CheckinStatus.KEY_MOOD, moodCode);
        metrics.put(CheckinStatus.KEY_COMFORT, comfortCode);
        String backendState = CheckinStatus.backendStateForEnergy(energyCode);
        // Non-positive readings become null, so the backend receives null rather than 0.
        Integer sdnnInt = (sdnn > 0) ? Integer.valueOf(sdnn) : null;
        Integer rmssdInt = (rmssd > 0) ? Integer.valueOf(rmssd) : null;
        // 调试日志：打印要发送的数据
        Log.d("DrinkActivity", "提交数据: heart=" + heart + 
                    ", rmssd=" + rmssdInt + ", sdnn=" + sdnnInt + 
                    ", hf=" + hf + ", lf=" + lf);
        
        DrunkRecordIn payload = new DrunkRecordIn(heart, rmssdInt, hf, lf, sdnnInt, backendState, metrics, null);
        binding.progress.setVisibility(View.VISIBLE);
        // The button stays disabled while the request is in flight, which blocks duplicate
        // submissions. Both callbacks enable it again.
        binding.btnSubmit.setEnabled(false);
        api.submitDrunk("Bearer " + prefs.getToken(), payload).enqueue(new Callback<DrunkRecordOut>() {
            @Override public void onResponse(Call<DrunkRecordOut> call, Response<DrunkRecordOut> resp) {
                binding.progress.setVisibility(View.GONE);
                binding.btnSubmit.setEnabled(true);
                // The progress bar and button are reset first; if the user has already left with
                // Cancel, nothing else happens.
                if (isFinishing()) return; // 用户已取消离开
                // A non-2xx status or an empty body shows the same message as a network failure.
                if (!resp.isSuccessful() || resp.body() == null) {
                    Toast.makeText(DrinkActivity.this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 保存到本地离线数据库
                String phone = prefs.getPhone();
                // The record is cached locally only when a phone number is stored; the dialog is
                // shown either way.
                if (phone != null && !phone.isEmpty()) {
                    TireDb.upsertCheckins(DrinkActivity.this, phone, 
                        Collections.singletonList(resp.body()));
                }
                int recordId = resp.body().id;
                showComplaintDialog(recordId);
            }
            @Override public void onFailure(Call<DrunkRecordOut> call, Throwable t) {
                binding.progress.setVisibility(View.GONE);
                binding.btnSubmit.setEnabled(true);
                Toast.makeText(DrinkActivity.this, "连接超时，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private int dp(int v) {
        float d = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding to the nearest value; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (v * d + 0.5f);
    }

    private void showComplaintDialog(int recordId) {
        // 使用自定义布局的 AlertDialog
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_custom_alert, null);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);

        tvTitle.setText("打卡完成");
        // The message is set to empty, so the dialog shows only the title and the button.
        tvMessage.setText("");
        btnPositive.setText("知道了");

        // Not cancelable, so back or an outside tap cannot close it; the button is the only way
        // on.
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        btnPositive.setOnClickListener(v -> {
            // The dialog is dismissed before finish() so its window is not left attached to a
            // finishing activity.
            dlg.dismiss();
            Intent intent = new Intent(DrinkActivity.this, ComplaintActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            // Finishing here means that pressing back in ComplaintActivity does not return to this
            // form, which has already been submitted.
            finish();
        });

        // getWindow() is checked for null before the rounded background is applied.
        if (dlg.getWindow() != null) {
            dlg.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_bg);
        }

        dlg.show();
    }
}

/*
 * Collects the user's gender, birth year, height, weight and hypertension stage, pre-filling the
 * form from the local TireDb record for the logged-in phone. On save it validates each field in
 * turn, writes the record locally, then posts the same five values to the server when a token
 * exists. Every path after the local write shows a TipDialog and finishes with RESULT_OK after a
 * delay, so the result code is the same whether or not the server accepted the data. The voice
 * prompt plays on the first resume of each instance and is stopped on destroy.
 */
package com.telrivel.basic.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.databinding.ActivityUserInfoSetupBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.SpeakerIconController;
import com.telrivel.basic.util.TipDialog;
import com.telrivel.basic.util.VoicePromptManager;

public class UserInfoSetupActivity extends AppCompatActivity {
    private ActivityUserInfoSetupBinding binding;
    private Prefs prefs;
    private ApiService api;
    private SpeakerIconController speakerIcon;
    /**
     * The flag is not part of saved state, so a recreated instance plays the prompt again.
     */
    private boolean hasPlayedVoice = false; // 语音播放标记，确保只播放一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInfoSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new Prefs(this);
        api = ApiClient.getService();
        speakerIcon = new SpeakerIconController(binding.imgSpeaker, R.raw.voice_user_info);

        // 加载已保存的用户信息
        String phone = prefs.getPhone();
        if (phone != null && !phone.isEmpty()) {
            // Array layout as read here: index 0 is gender (0 female, otherwise male), 1 is birth
            // year, 2 is height, 3 is weight and 4 is hypertension stage.
            int[] userInfo = TireDb.getUserInfo(this, phone);
            if (userInfo != null) {
                // 填充已保存的信息
                if (userInfo[0] == 0) {
                    binding.radioGender.check(binding.rbFemale.getId());
                } else {
                    binding.radioGender.check(binding.rbMale.getId());
                }
                binding.editBirthYear.setText(String.valueOf(userInfo[1]));
                binding.editHeight.setText(String.valueOf(userInfo[2]));
                binding.editWeight.setText(String.valueOf(userInfo[3]));
                // A stage other than 0, 1 or 2 leaves all three stage buttons unchecked, so saving
                // then asks for a choice.
                if (userInfo[4] == 0) {
                    binding.rbNoHypertension.setChecked(true);
                } else if (userInfo[4] == 1) {
                    binding.rbPreHypertension.setChecked(true);
                } else if (userInfo[4] == 2) {
                    binding.rbHypertension.setChecked(true);
                }
            }
        }

        // 保存按钮
        binding.btnSave.setOnClickListener(v -> saveUserInfo());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入时播放语音
        if (!hasPlayedVoice) {
            VoicePromptManager.stop();
            speakerIcon.play(this);
            hasPlayedVoice = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoicePromptManager.stop();
        if (speakerIcon != null) {
            speakerIcon.stopAnimation();
        }
    }
    
    // 同步用户信息到后端
    private void syncUserInfoToServer(int gender, int birthYear, int height, int weight, int hypertensionStage) {
        // Called only after the local write. Each branch finishes with RESULT_OK via postDelayed
        // on the save button. The dialog stays up for 1000 ms on success or without a token, and
        // for 2000 ms with the longer failure text.
        String token = prefs.getToken();
        if (token == null || token.isEmpty()) {
            // 没有token，只保存到本地
            TipDialog.show(this, "保存成功");
            binding.btnSave.postDelayed(() -> {
                setResult(RESULT_OK);
                finish();
            }, 1000);
            return;
        }
        
        // 发送到后端
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        // These keys match those ReportSafeSetupActivity reads back from getUserInfo: gender,
        // birth_year, height, weight and hypertension_stage.
        body.put("gender", gender);
        body.put("birth_year", birthYear);
        body.put("height", height);
        body.put("weight", weight);
        body.put("hypertension_stage", hypertensionStage);
        
        api.saveUserInfo("Bearer " + token, body).enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<java.util.Map<String, Object>> call, retrofit2.Response<java.util.Map<String, Object>> response) {
                if (response.isSuccessful()) {
                    TipDialog.show(UserInfoSetupActivity.this, "保存成功");
                    binding.btnSave.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                } else {
                    android.util.Log.e("UserInfoSetup", "后端保存失败: " + response.code() + " - " + response.message());
                    // 即使后端保存失败，本地已保存，也显示提示
                    TipDialog.show(UserInfoSetupActivity.this, "本地保存成功，但服务器保存失败，请检查网络连接后重新保存");
                    binding.btnSave.postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 2000);
                }
            }
            
            @Override
            public void onFailure(retrofit2.Call<java.util.Map<String, Object>> call, Throwable e) {
                android.util.Log.e("UserInfoSetup", "网络请求失败", e);
                // 即使网络失败，本地已保存，也显示提示
                TipDialog.show(UserInfoSetupActivity.this, "本地保存成功，但服务器保存失败，请检查网络连接后重新保存");
                binding.btnSave.postDelayed(() -> {
                    setResult(RESULT_OK);
                    finish();
                }, 2000);
            }
        });
    }

    /**
     * Validates in order and returns at the first problem with a TipDialog, so nothing is written
     * until every field passes.
     */
    private void saveUserInfo() {
        // 获取性别
        int gender = binding.rbMale.isChecked() ? 1 : 0;

        // 验证出生年份
        String birthYearStr = binding.editBirthYear.getText().toString().trim();
        if (birthYearStr.isEmpty()) {
            TipDialog.show(this, "请输入出生年份");
            return;
        }
        int birthYear;
        try {
            birthYear = Integer.parseInt(birthYearStr);
            // With current year Y, accepted birth years run from Y-150 through Y, both ends
            // inclusive.
            int currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
            if (birthYear < currentYear - 150 || birthYear > currentYear) {
                TipDialog.show(this, "请输入有效的出生年份（" + (currentYear - 150) + "-" + currentYear + "年）");
                return;
            }
        } catch (NumberFormatException e) {
            TipDialog.show(this, "出生年份必须是数字");
            return;
        }

        // 验证身高
        String heightStr = binding.editHeight.getText().toString().trim();
        if (heightStr.isEmpty()) {
            TipDialog.show(this, "请输入身高");
            return;
        }
        int height;
        try {
            // Whole centimetres only: "170" passes, "170.5" throws and shows the must-be-a-number
            // message, and "0" or "251" fail the range check.
            height = Integer.parseInt(heightStr);
            if (height <= 0 || height > 250) {
                TipDialog.show(this, "请输入有效的身高（1-250厘米）");
                return;
            }
        } catch (NumberFormatException e) {
            TipDialog.show(this, "身高必须是数字");
            return;
        }

        // 验证体重
        String weightStr = binding.editWeight.getText().toString().trim();
        if (weightStr.isEmpty()) {
            TipDialog.show(this, "请输入体重");
            return;
        }
        int weight;
        try {
            // Same scheme in kilograms, 1 to 300 inclusive, so "65.5" is rejected as not a number.
            weight = Integer.parseInt(weightStr);
            if (weight <= 0 || weight > 300) {
                TipDialog.show(this, "请输入有效的体重（1-300公斤）");
                return;
            }
        } catch (NumberFormatException e) {
            TipDialog.show(this, "体重必须是数字");
            return;
        }

        // 验证高血压情况（单选：0-无，1-高血压前期，2-高血压）
        int hypertensionStage;
        if (binding.rbNoHypertension.isChecked()) {
            hypertensionStage = 0;
        } else if (binding.rbPreHypertension.isChecked()) {
            hypertensionStage = 1;
        } else if (binding.rbHypertension.isChecked()) {
            hypertensionStage = 2;
        } else {
            TipDialog.show(this, "请选择高血压阶段");
            return;
        }

        // 获取手机号
        String phone = prefs.getPhone();
        // The login check comes after field validation, so field messages appear even when logged
        // out; the phone keys the local record.
        if (phone == null || phone.trim().isEmpty()) {
            TipDialog.show(this, "请先登录");
            return;
        }

        // 保存到本地
        TireDb.saveUserInfo(this, phone, gender, birthYear, height, weight, hypertensionStage);

        // 同步到后端
        syncUserInfoToServer(gender, birthYear, height, weight, hypertensionStage);
    }
}

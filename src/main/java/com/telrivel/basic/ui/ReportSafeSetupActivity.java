/*
 * Collects a nickname and an emergency-contact phone, validates them, stores them locally, and
 * then posts them to the server when a login token exists. Every server outcome counts as success
 * because the local copy is already written. After saving, it works out where to go next. It asks
 * the server for the user's profile and caches complete profiles. It then either opens the home
 * screen with a welcome flag, or first sends the user to UserInfoSetupActivity, whose result in
 * onActivityResult then leads home. A spoken prompt plays on the first resume of each instance and
 * is stopped on destroy.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.databinding.ActivityReportSafeSetupBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.SpeakerIconController;
import com.telrivel.basic.util.VoicePromptManager;

public class ReportSafeSetupActivity extends AppCompatActivity {
    private ActivityReportSafeSetupBinding binding;
    private SpeakerIconController speakerIcon;
    /**
     * The flag is not part of saved state, so a recreated instance plays the prompt again.
     */
    private boolean hasPlayedVoice = false; // 语音播放标记，确保只播放一次
    /**
     * Request code matched in onActivityResult to recognise the return from the user-info form.
     */
    private static final int REQ_USER_INFO = 2101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportSafeSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        speakerIcon = new SpeakerIconController(binding.imgSpeaker, R.raw.voice_report_safe_setup);

        binding.btnSave.setOnClickListener(v -> saveSettings());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入时播放语音
        if (!hasPlayedVoice) {
            // Stops the shared prompt player first, then plays this screen's clip; the flag is set
            // afterwards so later resumes, such as returning from UserInfoSetupActivity, skip the
            // clip.
            VoicePromptManager.stop();
            speakerIcon.play(this);
            hasPlayedVoice = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoicePromptManager.stop();
        // The null check covers an onCreate that never reached the assignment of speakerIcon.
        if (speakerIcon != null) {
            speakerIcon.stopAnimation();
        }
    }

    /**
     * Validates in a fixed order (nickname, phone present, phone format, logged-in account) and
     * stops at the first failure with a toast, so nothing is saved unless every check passes.
     */
    private void saveSettings() {
        String nickname = binding.editNickname.getText().toString().trim();
        String relativePhone = binding.editRelativePhone.getText().toString().trim();

        if (nickname.isEmpty()) {
            Toast.makeText(this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
            return;
        }

        if (relativePhone.isEmpty()) {
            Toast.makeText(this, "请输入紧急联系人手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // 验证手机号格式
        if (!isValidPhoneNumber(relativePhone)) {
            Toast.makeText(this, "请输入正确的手机号码（11位数字，以1开头）", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same stripping is repeated here so the stored and sent value is "13800138000" rather
        // than the typed form with spaces or dashes.
        relativePhone = relativePhone.replaceAll("[^0-9]", ""); // 保存校验过的纯数字号码

        Prefs prefs = new Prefs(this);
        String phone = prefs.getPhone();
        // The account phone from Prefs keys the local record; without it nothing is written.
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // 先保存到本地
        TireDb.saveReportSafeSettings(this, phone, nickname, relativePhone);

        // 同时保存到服务端
        String token = prefs.getToken();
        // The contact is sent only with a token, using the body keys nickname and relative_phone
        // and the token as a Bearer header.
        if (token != null && !token.isEmpty()) {
            ApiService api = ApiClient.getService();
            java.util.Map<String, Object> body = new java.util.HashMap<>();
            body.put("nickname", nickname);
            body.put("relative_phone", relativePhone);
            
            api.saveEmergencyContact("Bearer " + token, body).enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
                @Override
                public void onResponse(retrofit2.Call<java.util.Map<String, Object>> call, retrofit2.Response<java.util.Map<String, Object>> response) {
                    // Both branches set RESULT_OK and navigate; they differ only in the log line
                    // and the toast text.
                    if (response.isSuccessful()) {
                        android.util.Log.d("ReportSafeSetup", "紧急联系人信息已保存到服务端");
                        runOnUiThread(() -> {
                            Toast.makeText(ReportSafeSetupActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            // 返回首页并播放欢迎语
                            navigateToHome();
                        });
                    } else {
                        android.util.Log.e("ReportSafeSetup", "保存到服务器失败: " + response.code() + " - " + response.message());
                        runOnUiThread(() -> {
                            // 即使服务器保存失败，本地已保存，也显示成功
                            Toast.makeText(ReportSafeSetupActivity.this, "保存成功（服务器同步失败，请检查网络）", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            // 返回首页并播放欢迎语
                            navigateToHome();
                        });
                    }
                }

                // Transport failures such as no connection, a timeout or a reply Retrofit cannot
                // convert land here; they are handled like a server error, and the local copy is
                // kept.
                @Override
                public void onFailure(retrofit2.Call<java.util.Map<String, Object>> call, Throwable e) {
                    android.util.Log.e("ReportSafeSetup", "网络请求失败: " + e.getMessage());
                    runOnUiThread(() -> {
                        // 即使网络失败，本地已保存，也显示成功
                        Toast.makeText(ReportSafeSetupActivity.this, "保存成功（网络错误，已保存到本地", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        // 返回首页并播放欢迎语
                        navigateToHome();
                    });
                }
            });
        } else {
            // 即使没有token，本地已保存，也显示成功
            setResult(RESULT_OK);
            // 返回首页并播放欢迎语
            navigateToHome();
        }
    }
    
    // 导航到首页：检查用户信息，如果存在直接进入，否则跳到用户信息填写界面
    private void navigateToHome() {
        // Thin wrapper; all routing decisions are made in checkUserInfoAndNavigateHome.
        checkUserInfoAndNavigateHome();
    }
    
    // 检查用户信息，如果存在直接进入首页，否则跳到用户信息填写界面
    private void checkUserInfoAndNavigateHome() {
        // Routing: no token goes home, and a successful profile fetch goes home. A 404 means no
        // profile and opens the form when the phone is known. Any other status or a network
        // failure goes home only if TireDb already has a profile for this phone, and otherwise
        // opens the form. A missing phone goes home on every path.
        Prefs prefs = new Prefs(this);
        String token = prefs.getToken();
        String userPhone = prefs.getPhone();
        
        if (token == null || token.isEmpty()) {
            // 没有token，直接进入首页
            goHomeWithWelcome();
            return;
        }
        
        // 优先读取服务端数据
        ApiService api = ApiClient.getService();
        api.getUserInfo("Bearer " + token).enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<java.util.Map<String, Object>> call, retrofit2.Response<java.util.Map<String, Object>> response) {
                // A 2xx reply with an empty body fails this test and, not being 404, goes through
                // the local-data check below.
                if (response.isSuccessful() && response.body() != null) {
                    if (userPhone != null && !userPhone.isEmpty()) {
                        // 有手机号，尝试从服务端读取用户信息并缓存到本地
                        Integer gender = getIntFromMap(response.body(), "gender");
                        Integer birthYear = getIntFromMap(response.body(), "birth_year");
                        Integer height = getIntFromMap(response.body(), "height");
                        Integer weight = getIntFromMap(response.body(), "weight");
                        Integer hypertensionStage = getIntFromMap(response.body(), "hypertension_stage");
                        
                        // 如果有完整的信息，缓存到本地
                        if (gender != null && birthYear != null && height != null && weight != null && hypertensionStage != null) {
                            TireDb.saveUserInfo(ReportSafeSetupActivity.this, userPhone, gender, birthYear, height, weight, hypertensionStage);
                        }
                    }
                    // 直接进入首页
                    goHomeWithWelcome();
                } else if (response.code() == 404) {
                    // 服务端没有用户信息，跳转到用户信息填写界面
                    // 如果有手机号，跳转到UserInfoSetupActivity让用户填写
                    if (userPhone != null && !userPhone.isEmpty()) {
                        Intent intent = new Intent(ReportSafeSetupActivity.this, UserInfoSetupActivity.class);
                        // The form's outcome returns through onActivityResult with REQ_USER_INFO.
                        startActivityForResult(intent, REQ_USER_INFO);
                    } else {
                        // 如果没有手机号，直接进入首页
                        goHomeWithWelcome();
                    }
                } else {
                    // 服务端错误，检查本地数据
                    if (userPhone != null && !userPhone.isEmpty() && TireDb.hasUserInfo(ReportSafeSetupActivity.this, userPhone)) {
                        goHomeWithWelcome();
                    } else {
                        // 跳转到用户信息填写界面
                        if (userPhone != null && !userPhone.isEmpty()) {
                            Intent intent = new Intent(ReportSafeSetupActivity.this, UserInfoSetupActivity.class);
                            startActivityForResult(intent, REQ_USER_INFO);
                        } else {
                            // 如果没有手机号，直接进入首页
                            goHomeWithWelcome();
                        }
                    }
                }
            }
            
            @Override
            public void onFailure(retrofit2.Call<java.util.Map<String, Object>> call, Throwable e) {
                // 网络错误，检查本地数据
                if (userPhone != null && !userPhone.isEmpty() && TireDb.hasUserInfo(ReportSafeSetupActivity.this, userPhone)) {
                    goHomeWithWelcome();
                } else {
                    // 跳转到用户信息填写界面
                    if (userPhone != null && !userPhone.isEmpty()) {
                        Intent intent = new Intent(ReportSafeSetupActivity.this, UserInfoSetupActivity.class);
                        startActivityForResult(intent, REQ_USER_INFO);
                    } else {
                        // 如果没有手机号，直接进入首页
                        goHomeWithWelcome();
                    }
                }
            }
        });
    }
    
    // 从Map中获取Integer值的辅助方法
    private Integer getIntFromMap(java.util.Map<String, Object> map, String key) {
        // Accepts numbers and numeric strings: 170.5 becomes 170 by truncation and "65" becomes
        // 65. A null map, a missing key, "abc" or any other type yields null.
        if (map == null) return null;
        Object value = map.get(key);
        if (value == null) return null;
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private void goHomeWithWelcome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task so HomeActivity becomes its only activity and
        // back does not return to the setup screens; finish closes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(HomeActivity.EXTRA_PLAY_WELCOME, true);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted, including a form closed with back, so the user reaches home
        // even without a saved profile.
        if (requestCode == REQ_USER_INFO) {
            // 用户信息填写完成后，转到首页
            goHomeWithWelcome();
        }
    }
    
    /**
     * 验证手机号格式
     * @param phone 手机号码
     * @return 如果格式正确返回true，否则返回false
     */
    private boolean isValidPhoneNumber(String phone) {
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        
        // 移除所有非数字字符
        phone = phone.replaceAll("[^0-9]", "");
        
        // 检查长度是否为11位
        if (phone.length() != 11) {
            return false;
        }
        
        // 检查是否以1开头
        if (!phone.startsWith("1")) {
            return false;
        }
        
        // 检查第二位是否为3-9（合法的手机号第二位）
        if (phone.length() >= 2) {
            // Full rule: after stripping non-digits, the number must have exactly 11 digits, start
            // with 1 and have 3 to 9 as its second digit. "13800138000" passes, "12800138000"
            // fails on the second digit and "1380013800" fails on length.
            char secondDigit = phone.charAt(1);
            if (secondDigit < '3' || secondDigit > '9') {
                return false;
            }
        }
        
        return true;
    }
}

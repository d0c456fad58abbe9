/*
 * Launch screen that decides where the user goes next, through a chain of steps with delays and
 * network calls. If privacy consent has not been recorded, a dialog that cannot be cancelled takes
 * over. With no stored token the user is sent to login. Otherwise a share-name call checks the
 * token: a non-success reply sends the user to login, while success or a network failure continues
 * to the check-in limit refresh. That refresh always leads to the emergency-contact lookup, server
 * first and then local database. The lookup ends in HomeActivity with the welcome flag when a
 * non-blank nickname and relative phone are found, or in ReportSafeSetupActivity otherwise.
 */
package com.telrivel.basic.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.CheckinLimitResponse;
import com.telrivel.basic.data.ShareNameResponse;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;

public class MainActivity extends AppCompatActivity {

    /**
     * Both views come from the splash layout; tvLoading shows the current step's status text.
     */
    private ProgressBar progressBar;
    private TextView tvLoading;

    // 登录页相关常量
    private static final String EXTRA_PRIVACY_AGREED = "extra_privacy_agreed";
    private static final String AGREEMENT_URL = "http://www.sample-app.example/legal/UserAgreement.html";
    private static final String PRIVACY_URL = "http://www.sample-app.example/legal/PrivacyPolicy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar =findViewById(R.id.progressBar);
        tvLoading = findViewById(R.id.tvLoading);

        // 获取SharedPreferences
        Prefs prefs = new Prefs(this);

        // 检查隐私协议是否已签
        boolean agreed = prefs.isPrivacyAgreed();
        // Returning here leaves all further navigation to the dialog's two buttons.
        if (!agreed) {
            // 首次进入App，弹出协议签署界面
            showPrivacyDialog(prefs);
            return;
        }

        // 检查是否有缓存的 token（用户是否已登录）
        String token = prefs.getToken();
        if (token.isEmpty()) {
            // 没有token，说明用户未登录，直接跳转到登录界面
            tvLoading.setText("准备登录...");
            // The 500 ms delay keeps the status text on screen briefly; finish removes the splash
            // from the back stack.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // 跳转到登录界面
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }, 500);
            return;
        }

        // 有token，说明用户已登录，调用share-name接口验证登录状态
        ApiService api = ApiClient.getService();
        // Used only as a token check: the response body is never read, only whether the status is
        // successful.
        api.getShareName("Bearer " + token).enqueue(new retrofit2.Callback<ShareNameResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ShareNameResponse> call, retrofit2.Response<ShareNameResponse> response) {
                if (response.isSuccessful()) {
                    // 接口调用成功，说明 token 有效，登录状态正常
                    tvLoading.setText("登录验证成功");
                    // After success the next step, fetchCheckinLimitThenNavigate, starts after 300
                    // ms.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // 调用签到限制接口刷新最新状态，然后查询紧急联系人并跳转
                        fetchCheckinLimitThenNavigate();
                    }, 300);
                } else {
                    // token 已过期或其他错误，稍等后跳转到登录界面
                    tvLoading.setText("登录已过期，请重新登录");
                    // Any non-2xx status, such as 401, is treated as an expired login and sends
                    // the user to login after one second.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // 跳转到登录界面
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }, 1000);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ShareNameResponse> call, Throwable t) {
                // 网络错误或接口异常，刷新限制状态并继续跳转
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // A network failure is not treated as logged out; the chain continues as if
                    // the token were valid, after a one-second delay.
                    fetchCheckinLimitThenNavigate();
                }, 1000);
            }
        });
    }

    /**
     * 显示隐私协议签署对话框
     */
    private void showPrivacyDialog(Prefs prefs) {
        // Inflated with no parent because the AlertDialog hosts the view through setView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_agreement, null);
        TextView tvPrivacyContent = dialogView.findViewById(R.id.tvPrivacyContent);
        
        // 设置带可点击链接的文本
        tvPrivacyContent.setText(R.string.privacy_agreement_tip);
        // LinkMovementMethod makes the links in the string resource respond to taps, and the
        // transparent highlight stops a colored box from showing when a link is pressed.
        tvPrivacyContent.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        tvPrivacyContent.setLinksClickable(true);
        tvPrivacyContent.setHighlightColor(android.graphics.Color.TRANSPARENT);
        
        // Not cancellable, so back or an outside tap cannot dismiss it; only the two buttons close
        // it.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        
        // 同意按钮
        dialogView.findViewById(R.id.btnAgree).setOnClickListener(v -> {
            // Consent is saved before leaving, so the next launch skips the dialog.
            prefs.setPrivacyAgreed(true);
            alertDialog.dismiss();
            // 签署协议后转到登录页
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.putExtra(EXTRA_PRIVACY_AGREED, true);
            startActivity(intent);
            finish();
        });
        
        // 退出按钮
        dialogView.findViewById(R.id.btnExit).setOnClickListener(v -> {
            alertDialog.dismiss();
            // Exit saves nothing, so the dialog appears again on the next launch.
            finish();
        });
        
        alertDialog.show();
    }

    /**
     * 刷新签到限制状态，然后检查紧急联系人信息
     * 如果服务器有紧急联系人信息，直接跳转到首页
     * 如果没有，检查本地数据库
     */
    private void fetchCheckinLimitThenNavigate() {
        // Reads the token again from a new Prefs instance instead of reusing the one from
        // onCreate.
        Prefs prefs = new Prefs(this);
        String token = prefs.getToken();

        if (token == null || token.isEmpty()) {
            // 没有 token，直接检查紧急联系人信息
            checkEmergencyContactAndNavigate();
            return;
        }

        ApiService apiService = ApiClient.getService();
        apiService.getCheckinLimit("Bearer " + token).enqueue(new retrofit2.Callback<CheckinLimitResponse>() {
            @Override
            public void onResponse(retrofit2.Call<CheckinLimitResponse> call, retrofit2.Response<CheckinLimitResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CheckinLimitResponse d = response.body();
                    // Boolean.TRUE.equals treats a missing or null flag as not exceeded.
                    boolean exceeded = Boolean.TRUE.equals(d.checkin_exceeded);
                    // Stored only on a successful reply with a body; otherwise the previously
                    // stored value stays.
                    prefs.setCheckinExceeded(exceeded);
                    Log.d("MainActivity", "Checkin limit refresh: exceeded=" + exceeded + ", limit=" + d.checkin_limit + ", count=" + d.checkin_count + ", whitelisted=" + d.checkin_whitelisted);
                }
                // 检查服务器是否有紧急联系人信息
                checkEmergencyContactAndNavigate();
            }

            // Errors here do not block startup; navigation continues with the emergency-contact
            // lookup.
            @Override
            public void onFailure(retrofit2.Call<CheckinLimitResponse> call, Throwable t) {
                // 忽略错误，检查紧急联系人信息
                checkEmergencyContactAndNavigate();
            }
        });
    }
    
    /**
     * 检查紧急联系人信息，根据情况跳转到对应页面
     * 1. 优先从服务器查询
     * 2. 如果服务器有，保存到本地，跳转到首页
     * 3. 如果服务器没有，检查本地数据库
     * 4. 如果本地也没有，跳转到家人关怀设置界面
     */
    private void checkEmergencyContactAndNavigate() {
        Prefs prefs = new Prefs(this);
        String token = prefs.getToken();
        // The phone number is captured now and used by every fallback path in the callbacks below.
        String userPhone = prefs.getPhone();
        
        Log.d("MainActivity", "checkEmergencyContactAndNavigate: userPhone=" + userPhone);
        
        if (token == null || token.isEmpty()) {
            // 没有 token，直接检查本地数据库
            checkLocalSettingsAndNavigate(userPhone);
            return;
        }
        
        // 查询服务器是否有紧急联系人信息
        ApiService apiService = ApiClient.getService();
        // The reply is read as a generic key/value map, so fields are looked up by name and turned
        // into strings with toString.
        apiService.getEmergencyContact("Bearer " + token).enqueue(new retrofit2.Callback<java.util.Map<String, Object>>() {
            @Override
            public void onResponse(retrofit2.Call<java.util.Map<String, Object>> call, retrofit2.Response<java.util.Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    java.util.Map<String, Object> body = response.body();
                    String nickname = body.get("nickname") != null ? body.get("nickname").toString() : null;
                    String relativePhone = body.get("relative_phone") != null ? body.get("relative_phone").toString() : null;
                    
                    Log.d("MainActivity", "服务器查询结果: nickname=" + nickname + ", relativePhone=" + relativePhone);
                    
                    // 保存到本地数据库
                    if (userPhone != null && !userPhone.isEmpty() && nickname != null && relativePhone != null) {
                        TireDb.saveReportSafeSettings(MainActivity.this, userPhone, nickname, relativePhone);
                    }
                    
                    // 检查服务器是否有紧急联系人信息
                    if (nickname != null && !nickname.trim().isEmpty() && 
                        relativePhone != null && !relativePhone.trim().isEmpty()) {
                        // 服务器有紧急联系人信息，直接跳转到首页
                        Log.d("MainActivity", "服务器有紧急联系人信息，跳转到首页");
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        intent.putExtra(HomeActivity.EXTRA_PLAY_WELCOME, true);
                        startActivity(intent);
                        finish();
                        // Returning skips the local fallback at the end of onResponse.
                        return;
                    }
                } else if (response.code() == 404) {
                    // 404: 服务器没有紧急联系人信息，检查本地数据库
                    Log.d("MainActivity", "服务器没有紧急联系人信息（404），检查本地数据库");
                } else {
                    // 其他错误，检查本地数据库
                    Log.d("MainActivity", "服务器查询失败: " + response.code() + "，检查本地数据库");
                }
                
                // 服务器没有或查询失败，检查本地数据库
                checkLocalSettingsAndNavigate(userPhone);
            }
            
            @Override
            public void onFailure(retrofit2.Call<java.util.Map<String, Object>> call, Throwable t) {
                // 网络错误，检查本地数据库
                Log.e("MainActivity", "查询服务器紧急联系人失败: " + t.getMessage());
                checkLocalSettingsAndNavigate(userPhone);
            }
        });
    }
    
    /**
     * 检查本地数据库中的紧急联系人信息，并跳转到对应页面
     */
    private void checkLocalSettingsAndNavigate(String userPhone) {
        Log.d("MainActivity", "checkLocalSettingsAndNavigate: userPhone=" + userPhone);
        
        if (userPhone != null && !userPhone.isEmpty()) {
            // The code expects index 0 to hold the nickname and index 1 the relative phone.
            String[] settings = TireDb.getReportSafeSettings(this, userPhone);
            Log.d("MainActivity", "本地查询结果: settings=" + (settings != null ? ("[" + (settings.length > 0 ? settings[0] : "null") + ", " + (settings.length > 1 ? settings[1] : "null") + "]") : "null"));
            
            // 检查本地是否有完整的家人关怀信息
            boolean hasValidSettings = false;
            // A null result or one with fewer than two entries counts as having no settings.
            if (settings != null && settings.length >= 2) {
                String nickname = settings[0];
                String relativePhone = settings[1];
                Log.d("MainActivity", "检查字段: nickname=[" + nickname + "], relativePhone=[" + relativePhone + "]");
                if (nickname != null && !nickname.trim().isEmpty() 
                    && relativePhone != null && !relativePhone.trim().isEmpty()) {
                    hasValidSettings = true;
                    Log.d("MainActivity", "字段验证通过，hasValidSettings=true");
                } else {
                    Log.d("MainActivity", "字段验证失败，hasValidSettings=false");
                }
            } else {
                Log.d("MainActivity", "settings为null或长度不足，hasValidSettings=false");
            }
            
            if (hasValidSettings) {
                // 有家人关怀信息，直接跳转到首页
                Log.d("MainActivity", "本地有家人关怀信息，跳转到首页");
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra(HomeActivity.EXTRA_PLAY_WELCOME, true);
                startActivity(intent);
                finish();
                return;
            }
        } else {
            // Without a phone number nothing can be looked up locally, so the user goes straight
            // to setup, without the task-clearing flags used below.
            Log.d("MainActivity", "用户手机号为空，跳转到家人关怀设置界面");
            startActivity(new Intent(this, ReportSafeSetupActivity.class));
            finish();
            return;
        }
        
        // 本地也没有，跳转到家人关怀设置界面
        Intent intent = new Intent(this, ReportSafeSetupActivity.class);
        // NEW_TASK together with CLEAR_TASK clears every activity already in the task, so the
        // setup screen becomes the root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

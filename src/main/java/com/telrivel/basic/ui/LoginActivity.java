/*
 * Signs a user in either with a phone number and an SMS code, or through WeChat authorization, and
 * both paths end in onLoggedIn. onLoggedIn stores the token, device fingerprint, phone and
 * check-in flag in Prefs, then hands off to MainActivity. The WeChat path is split across two
 * entries. wechatAuth sends the authorization request. The returned code later arrives as the
 * "wx_code" intent extra, either at onCreate when a new instance starts or at onNewIntent when
 * this instance is reused, and handleWechatCode exchanges it with the server. The agreement
 * checkbox gates both logins but not the request for an SMS code.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.OTPRequest;
import com.telrivel.basic.data.OTPVerify;
import com.telrivel.basic.data.TokenResponse;
import com.telrivel.basic.data.WechatLoginRequest;
import com.telrivel.basic.data.WechatLoginResponse;
import com.telrivel.basic.util.DeviceUtil;
import com.telrivel.basic.util.Prefs;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 登录页：手机号 + 短信验证码，或微信授权登录。登录后交给 MainActivity 按登录状态跳转。 */
public class LoginActivity extends AppCompatActivity {
    /**
     * When a launching intent sets this boolean to true, the agreement box starts checked; a
     * missing extra leaves it unchecked.
     */
    private static final String EXTRA_PRIVACY_AGREED = "extra_privacy_agreed";
    /**
     * Must match the key WXEntryActivity writes when it forwards an authorization code back here.
     */
    private static final String EXTRA_WX_CODE = "wx_code";

    private EditText editPhone;
    private EditText editOtp;
    private CheckBox cbAgreement;
    private Prefs prefs;
    private ApiService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editPhone = findViewById(R.id.editPhone);
        editOtp = findViewById(R.id.editOtp);
        cbAgreement = findViewById(R.id.cbAgreement);
        Button btnGetOtp = findViewById(R.id.btnGetOtp);
        Button btnLogin = findViewById(R.id.btnLogin);
        TextView tvTerms = findViewById(R.id.tvTerms);

        prefs = new Prefs(this);
        api = ApiClient.getService();

        cbAgreement.setChecked(getIntent().getBooleanExtra(EXTRA_PRIVACY_AGREED, false));
        // Without a movement method, links inside the terms text would render but not respond to
        // taps.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());

        btnGetOtp.setOnClickListener(v -> requestOtp());
        btnLogin.setOnClickListener(v -> login());
        findViewById(R.id.btnWechat).setOnClickListener(v -> wechatAuth());

        // Covers the case where WXEntryActivity starts a fresh instance with the code already in
        // its intent; on a normal launch the extra is absent and nothing happens.
        handleWechatCode(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls in step with the one just
        // delivered, which is how WXEntryActivity's CLEAR_TOP and SINGLE_TOP flags hand over a
        // code to an existing instance.
        setIntent(intent);
        handleWechatCode(intent);
    }

    /**
     * Returns the trimmed number, or null after showing a toast. The pattern demands 1, then a
     * digit from 3 to 9, then nine more digits, 11 in all; a number whose second digit is 2 or one
     * with ten digits is rejected.
     */
    private String phone() {
        String phone = editPhone.getText().toString().trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            Toast.makeText(this, "请输入正确的手机号码（11位数字，以1开头）", Toast.LENGTH_SHORT).show();
            return null;
        }
        return phone;
    }

    /**
     * Callers return early on false, so the toast is the only feedback when the box is unchecked.
     */
    private boolean agreed() {
        if (!cbAgreement.isChecked()) {
            Toast.makeText(this, "请先阅读并同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void requestOtp() {
        String phone = phone();
        if (phone == null) return;
        // Only the HTTP status picks the toast; the returned map is not read.
        api.requestOtp(new OTPRequest(phone)).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                Toast.makeText(LoginActivity.this, response.isSuccessful() ? "验证码已发送" : "验证码发送失败，请重试",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void login() {
        // Checks run in a fixed order (agreement, phone, code), and each stops at its first
        // failure, so the user sees one toast at a time.
        if (!agreed()) return;
        String phone = phone();
        if (phone == null) return;
        String otp = editOtp.getText().toString().trim();
        if (otp.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback captures these ids, so the same values both go to the server and build the
        // fingerprint stored in onLoggedIn.
        DeviceUtil.DeviceIds ids = DeviceUtil.getDeviceIds(this);
        api.verify(new OTPVerify(phone, otp, ids.imei, ids.mac, ids.androidId)).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A non-2xx status and a 2xx status with an empty body both fall to the else
                    // branch with the same message.
                    onLoggedIn(response.body(), phone, ids);
                } else {
                    Toast.makeText(LoginActivity.this, "验证码错误或已过期", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void wechatAuth() {
        if (!agreed()) return;
        String appId = getString(R.string.wechat_app_id);
        // registerApp runs before the installation check and the request, on every tap.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WXEntryActivity sends any state other than the mini-app one back to LoginActivity, so
        // this value routes the code here.
        req.state = "login_auth";
        wxApi.sendReq(req);
    }

    /** 微信授权回调（WXEntryActivity）带回的 code：换取登录凭证 */
    private void handleWechatCode(Intent intent) {
        String code = intent.getStringExtra(EXTRA_WX_CODE);
        // A null or empty extra means this intent is not an authorization callback, which is the
        // usual case on a plain launch.
        if (code == null || code.isEmpty()) return;
        DeviceUtil.DeviceIds ids = DeviceUtil.getDeviceIds(this);
        // Unlike phone login, only the combined fingerprint goes to the server here, not the
        // separate device ids.
        api.wechatLogin(new WechatLoginRequest(code, DeviceUtil.buildFingerprint(ids)))
                .enqueue(new Callback<WechatLoginResponse>() {
                    @Override
                    public void onResponse(Call<WechatLoginResponse> call, Response<WechatLoginResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The response body is passed to onLoggedIn, which takes a
                            // TokenResponse, so WechatLoginResponse is usable as one.
                            String phone = editPhone.getText().toString().trim();
                            // 只用微信登录时没有手机号：与旧版一样以 openid 标识用户
                            onLoggedIn(response.body(), phone.isEmpty() ? response.body().openid : phone, ids);
                        } else {
                            Toast.makeText(LoginActivity.this, "微信登录失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<WechatLoginResponse> call, Throwable t) {
                        Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void onLoggedIn(TokenResponse resp, String phone, DeviceUtil.DeviceIds ids) {
        // The fingerprint is rebuilt from the same ids sent or fingerprinted at request time, so
        // stored and submitted values agree.
        prefs.saveAuth(resp.token, DeviceUtil.buildFingerprint(ids), phone);
        // checkin_exceeded may be null; Boolean.TRUE.equals maps null to false.
        prefs.setCheckinExceeded(Boolean.TRUE.equals(resp.checkin_exceeded));
        // 与启动页相同的路由：验证登录、刷新打卡限制、检查紧急联系人
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the login screen out of the back stack, so Back from MainActivity does
        // not return to it.
        finish();
    }
}

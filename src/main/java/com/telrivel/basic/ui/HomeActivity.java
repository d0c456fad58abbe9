/*
 * Runs the home screen: it offers check-in, the records list and the safety-notice screen, and
 * shows a terms line whose two phrases open web pages. The check-in button checks the daily limit
 * in Prefs, then whether a profile exists in TireDb for the saved phone number, before it opens
 * the measurement screen. Each resume resets the stored last heart-rate and HRV values, and plays
 * the welcome clip once if the launching intent asked for it. When a result with request code 1001
 * comes back OK, it reads the report-safe settings from TireDb and posts a message through the
 * API, showing the outcome in a TipDialog.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.databinding.ActivityHomeBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.SpeakerIconController;
import com.telrivel.basic.util.TipDialog;
import com.telrivel.basic.util.VoicePromptManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    /**
     * Boolean intent extra; when true, onResume plays the welcome clip once and then removes the
     * extra.
     */
    public static final String EXTRA_PLAY_WELCOME = "extra_play_welcome";
    private static final String PRIVACY_URL = "http://www.vendor.example/legal/PrivacyPolicy.html";
    private static final String AGREEMENT_URL = "http://www.vendor.example/legal/UserAgreement.html";

    private ActivityHomeBinding binding;
    private SpeakerIconController speakerIcon;
    /**
     * Stops the welcome clip from replaying on later resumes of the same instance.
     */
    private boolean hasPlayedWelcome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // init global speaker icon controller with welcome voice
        speakerIcon = new SpeakerIconController(binding.imgSpeaker, R.raw.huanyingci);
 
        setupTermsLinks(binding.tvTerms, "打卡即同意");
 
        // Checks run in order: the daily limit first, then the profile check, which runs only when
        // a phone number is saved; with no phone number it goes straight to measurement.
        binding.btnDrunk.setOnClickListener(v -> {
            Prefs prefs = new Prefs(this);
            boolean exceeded = prefs.isCheckinExceeded();
            Log.d("HomeActivity", "Checkin exceeded=" + exceeded);
            if (exceeded) {
                // 提示并播放提示音
                VoicePromptManager.stop();
                // Stops any current prompt first so the limit clip does not overlap it.
                VoicePromptManager.play(this, R.raw.xianzhi);
                Toast.makeText(this, "今日打卡次数已达上限", Toast.LENGTH_SHORT).show();
                return;
            }
 
            // 检查用户信息是否完善
            String phone = prefs.getPhone();
            if (phone != null && !phone.isEmpty()) {
                if (!TireDb.hasUserInfo(this, phone)) {
                    // 跳转到信息完善页面
                    Intent setupIntent = new Intent(this, UserInfoSetupActivity.class);
                    // Opens profile setup with request code 1002 instead of the measurement
                    // screen.
                    startActivityForResult(setupIntent, 1002);
                    return;
                }
            }
            
            Intent intent = new Intent(this, MeasureActivity.class);
            startActivity(intent);
        });

        binding.btnRecords.setOnClickListener(v -> {
            Intent intent = new Intent(this, RecordsActivity.class);
            startActivity(intent);
        });
        
        // 报平安记录按钮点击事件
        binding.btnRecords2.setOnClickListener(v -> {
            Intent intent = new Intent(this, NoticeActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Attaches a span to the first occurrence of each phrase; the length 4 is the character count
     * of each four-character phrase, and a phrase that is not found gets no link.
     */
    private void setupTermsLinks(TextView tv, String prefix) {
        String line = prefix + " 隐私政策 和 用户协议";
        SpannableStringBuilder ssb = new SpannableStringBuilder(line);
        int blue = ContextCompat.getColor(this, R.color.colorPrimary);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openInBrowser(PRIVACY_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(blue);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openInBrowser(AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(blue);
                ds.setUnderlineText(false);
            }
        };

        int s1 = line.indexOf("隐私政策");
        if (s1 >= 0) {
            ssb.setSpan(privacySpan, s1, s1 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int s2 = line.indexOf("用户协议");
        if (s2 >= 0) {
            ssb.setSpan(agreementSpan, s2, s2 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(ssb);
        // LinkMovementMethod is required for ClickableSpan to receive taps; without it the text is
        // shown but cannot be clicked.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setLinksClickable(true);
        // A transparent highlight removes the tinted background on a tapped link.
        tv.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Any failure to start the view intent, such as no app able to open the URL, is ignored, and
     * the user gets no feedback.
     */
    private void openInBrowser(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception ignored) {}
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // 重置上次测量结果
        Prefs prefs = new Prefs(this);
        // Clears the previous measurement each time the home screen returns, so later screens do
        // not see old heart-rate or HRV values.
        prefs.setLastHr(0);
        prefs.setLastHrv(0);
        
        // play welcome only once when explicitly requested (via intent extra)
        if (!hasPlayedWelcome && getIntent() != null && getIntent().getBooleanExtra(EXTRA_PLAY_WELCOME, false)) {
            speakerIcon.play(this);
            hasPlayedWelcome = true;
            // consume the flag so further resumes won't replay
            getIntent().removeExtra(EXTRA_PLAY_WELCOME);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speakerIcon != null) speakerIcon.stopAnimation();
    }
    
    /**
     * Unlike the check-in button, this requires both a phone number and a token before it looks
     * for a profile.
     */
    private void checkUserInfoAndSetup() {
        Prefs prefs = new Prefs(this);
        String phone = prefs.getPhone();
        String token = prefs.getToken();
        if (phone != null && !phone.isEmpty() && token != null && !token.isEmpty()) {
            if (!TireDb.hasUserInfo(this, phone)) {
                Intent setupIntent = new Intent(this, UserInfoSetupActivity.class);
                startActivityForResult(setupIntent, 1002);
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends a message only when setup returns OK; settings[0] is the nickname and settings[1]
        // the relative's phone, and a null result sends nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Prefs prefs = new Prefs(this);
            String phone = prefs.getPhone();
            String[] settings = TireDb.getReportSafeSettings(this, phone);
            if (settings != null) {
                sendReportSafeMessage(settings[0], settings[1]);
            }
        }
    }
    
    /**
     * Posts relative_phone and nickname with the bearer token; any success code shows the sent
     * dialog, and other codes or network failures show a retry dialog.
     */
    private void sendReportSafeMessage(String nickname, String relativePhone) {
        Prefs prefs = new Prefs(this);
        ApiService api = ApiClient.getService();
        Map<String, String> body = new HashMap<>();
        body.put("relative_phone", relativePhone);
        body.put("nickname", nickname);
        api.sendReportSafeMessage("Bearer " + prefs.getToken(), body).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                if (response.isSuccessful()) {
                    TipDialog.show(HomeActivity.this, "报平安消息已发出");
                } else {
                    TipDialog.show(HomeActivity.this, "发送失败，请重试");
                }
            }
            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                TipDialog.show(HomeActivity.this, "网络错误，请重试");
            }
        });
    }
}

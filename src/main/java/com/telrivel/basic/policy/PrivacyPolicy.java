/*
 * Shows the privacy agreement text with clickable links and reports back to the starting activity,
 * depending on which of two buttons is pressed.
 */
package com.telrivel.basic.policy;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.telrivel.basic.R;

/** 隐私政策页：同意返回 RESULT_OK，否则 RESULT_CANCELED */
public class PrivacyPolicy extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_agreement);
        TextView content = findViewById(R.id.tvPrivacyContent);
        content.setText(R.string.privacy_agreement_tip);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Set first so that leaving by the exit button or by back reports RESULT_CANCELED; only
        // the agree button overwrites it.
        setResult(RESULT_CANCELED);
        findViewById(R.id.btnAgree).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.btnExit).setOnClickListener(v -> finish());
    }
}

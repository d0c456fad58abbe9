/*
 * Shows the heart rate and SDNN passed in by intent, with stored fallbacks, as read-only fields.
 * Three energy choices, tapped on either the radio button or its image, forward the readings
 * together with an energy code of 0, 1 or 2 to DrinkActivity. The readings are copied into fields
 * in onCreate, so goToDrink can rebuild the intent extras when a choice is clicked.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.databinding.ActivityDrunkBinding;
import com.telrivel.basic.util.Prefs;

public class DrunkActivity extends AppCompatActivity {
    
    private ActivityDrunkBinding binding;
    
    private Prefs prefs;
    private int rmssd = 0;
    /**
     * SDNN as received: "extra_sdnn", or "extra_hrv" if that is missing. Unlike the heart field,
     * it is not replaced by the stored fallback.
     */
    private int sdnn = 0; // SDNN值
    private Integer hf = null; // HF频域指标
    private Integer lf = null; // LF频域指标
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDrunkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new Prefs(this);

        int h = getIntent().getIntExtra("extra_heart", 0);
        int sdnnValue = getIntent().getIntExtra("extra_sdnn", 0);
        if (sdnnValue <= 0) {
            sdnnValue = getIntent().getIntExtra("extra_hrv", 0);
        }
        int rmssdValue = getIntent().getIntExtra("extra_rmssd", 0);
        
        // Puts SDNN first, then RMSSD, and then the stored value from Prefs.
        int displayHrv = sdnnValue > 0 ? sdnnValue : rmssdValue;
        
        // 获取 HF 和 LF 频域指标
        final Integer finalHf = (getIntent() != null && getIntent().hasExtra("extra_hf")) ? 
                (getIntent().getIntExtra("extra_hf", 0) > 0 ? getIntent().getIntExtra("extra_hf", 0) : null) : null;
        // The same rule as for HF: present and positive gives the value, anything else gives null.
        final Integer finalLf = (getIntent() != null && getIntent().hasExtra("extra_lf")) ? 
                (getIntent().getIntExtra("extra_lf", 0) > 0 ? getIntent().getIntExtra("extra_lf", 0) : null) : null;
        
        // This stored heart rate is displayed and is later read back from the field by goToDrink.
        if (h <= 0) h = prefs.getLastHr();
        if (displayHrv <= 0) {
            int last = prefs.getLastHrv();
            if (last > 0) displayHrv = last;
        }

        // 显示心率
        if (h > 0) {
            binding.editHeart.setText(String.valueOf(h));
        } else {
            binding.editHeart.setText("--");
        }
        // 显示SDNN（如果有）
        binding.editHrv.setText(sdnnValue > 0 ? String.valueOf(sdnnValue) : "--");
        // The fields are display-only, so the text that goToDrink parses is always what onCreate
        // set.
        binding.editHeart.setEnabled(false);
        binding.editHrv.setEnabled(false);
        
        // 保存参数供按钮点击使用
        this.sdnn = sdnnValue;
        this.rmssd = rmssdValue;
        this.hf = finalHf;
        this.lf = finalLf;

        // 设置能量按钮点击事件
        setupEnergyButtons();
    }
    
    /**
     * Heart rate is read back from the field, so "--" fails to parse and is sent as 0, which
     * DrinkActivity then replaces with the stored value.
     */
    private void goToDrink(int energyCode) {
        // 读取当前显示的值
        int heart = parseInt(binding.editHeart.getText().toString(), 0);
        int hrv = parseInt(binding.editHrv.getText().toString(), 0);
        
        Intent intent = new Intent(this, DrinkActivity.class);
        intent.putExtra("extra_heart", heart);
        // 传递SDNN（如果有）
        if (sdnn > 0) {
            // Sent under both keys so that either lookup in DrinkActivity finds it; non-positive
            // values are not sent at all.
            intent.putExtra("extra_sdnn", sdnn);
            intent.putExtra("extra_hrv", sdnn);
        }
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
        // 传递能量值：0、1、2
        intent.putExtra("extra_energy", energyCode);
        // This activity is not finished, so Cancel in DrinkActivity returns here.
        startActivity(intent);
    }
    
    /**
     * Any parse failure, such as "--", an empty string or overflow, returns the default.
     */
    private int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    private void setupEnergyButtons() {
        // RadioButton 点击事件
        binding.rbLight.setOnClickListener(v -> goToDrink(0));
        // Each energy option sends a fixed code: light 0, excite 1, drunk 2.
        binding.rbExcite.setOnClickListener(v -> goToDrink(1));
        binding.rbDrunk.setOnClickListener(v -> goToDrink(2));
        
        // 点击 ImageView 也触发对应的 RadioButton
        binding.imgLight.setOnClickListener(v -> binding.rbLight.performClick());
        // The image forwards to its radio button's click, so both paths run the same listener.
        binding.imgExcite.setOnClickListener(v -> binding.rbExcite.performClick());
        binding.imgDrunk.setOnClickListener(v -> binding.rbDrunk.performClick());
    }
}

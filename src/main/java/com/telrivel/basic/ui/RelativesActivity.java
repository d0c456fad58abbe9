/*
 * Lists the phone numbers of relatives who entered the current user's phone, read from Prefs, as
 * their notify contact. TireDb supplies the list. It is rebuilt on every onResume, so returning
 * from a relative's records shows fresh data. Tapping a row opens RelativeRecordsActivity with
 * that number in the "relative_phone" extra.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.databinding.ActivityRelativesBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;

import java.util.List;

public class RelativesActivity extends AppCompatActivity {

    private ActivityRelativesBinding binding;
    private Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRelativesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new Prefs(this);

        binding.btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRelatives();
    }

    private void loadRelatives() {
        String myPhone = prefs.getPhone();
        List<String> relatives = TireDb.listRelativesForNotifyPhone(this, myPhone);

        // Cleared before rebuilding so that repeated resumes don't duplicate rows.
        binding.layoutRelatives.removeAllViews();

        if (relatives == null || relatives.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无亲人记录（需要有人在“通知”里填写你的手机号）");
            empty.setTextSize(16);
            empty.setTextColor(0xFF666666);
            empty.setPadding(0, 32, 0, 32);
            empty.setGravity(android.view.Gravity.CENTER);
            binding.layoutRelatives.addView(empty);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (String phone : relatives) {
            View item = inflater.inflate(R.layout.item_relative, binding.layoutRelatives, false);
            ((TextView) item.findViewById(R.id.txtPhone)).setText(phone);
            // The lambda captures this iteration's phone, so each row opens its own relative.
            item.setOnClickListener(v -> {
                Intent intent = new Intent(this, RelativeRecordsActivity.class);
                intent.putExtra("relative_phone", phone);
                startActivity(intent);
            });
            binding.layoutRelatives.addView(item);
        }
    }
}

/*
 * Shows a read-only history of check-ins for one relative, whose phone number arrives in the
 * launching intent. onCreate hides the complaint, filter and return controls and turns the bottom
 * button into a plain close action. onResume reloads the records from TireDb each time the screen
 * becomes visible. The same list then feeds two renderers: a totals strip that counts records per
 * energy label, and a column of record cards.
 */
package com.telrivel.basic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.R;
import com.telrivel.basic.data.DrunkRecordOut;
import com.telrivel.basic.databinding.ActivityRecordsBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.CheckinStatus;

public class RelativeRecordsActivity extends AppCompatActivity {

    private ActivityRecordsBinding binding;
    private String relativePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecordsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The number comes from the "relative_phone" extra. It is read once here and reused on
        // every resume.
        relativePhone = getIntent().getStringExtra("relative_phone");

        // 隐藏投诉按钮和筛选按钮，因为这是查看亲人记录
        binding.btnComplaints.setVisibility(android.view.View.GONE);
        binding.fabFilter.setVisibility(android.view.View.GONE);
        binding.btnReturn.setVisibility(android.view.View.GONE);
        
        // 显示底部操作按钮区域，改为"返回"
        binding.layoutBottomActions.setVisibility(android.view.View.VISIBLE);
        binding.btnBack.setText("返回");
        binding.btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both renderers accept a null list. Totals then show zeros, and the record list shows a
        // placeholder.
        java.util.List<DrunkRecordOut> records = TireDb.listCheckins(this, relativePhone);
        renderTotals(records);
        renderRecords(records);
    }

    private void renderTotals(java.util.List<DrunkRecordOut> records) {
        // LinkedHashMap keeps the three seeded labels first, in ENERGY_LABELS order, so each one
        // is shown even with a count of zero. Any other label that energyLabel returns is appended
        // after them.
        java.util.Map<String, Integer> totals = new java.util.LinkedHashMap<>();
        totals.put(CheckinStatus.ENERGY_LABELS[0], 0);
        totals.put(CheckinStatus.ENERGY_LABELS[1], 0);
        totals.put(CheckinStatus.ENERGY_LABELS[2], 0);
        if (records != null) {
            for (DrunkRecordOut record : records) {
                // Energy is read from the record's beverages under KEY_ENERGY. The value derived
                // from record.state is the default when that key yields nothing.
                int energy = CheckinStatus.readInt(record.beverages, CheckinStatus.KEY_ENERGY, CheckinStatus.energyFromBackendState(record.state));
                String label = CheckinStatus.energyLabel(energy);
                totals.put(label, totals.getOrDefault(label, 0) + 1);
            }
        }

        // Clearing first stops repeated onResume calls from stacking duplicate rows.
        binding.layoutTotals.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (java.util.Map.Entry<String, Integer> entry : totals.entrySet()) {
            android.view.View item = inflater.inflate(R.layout.item_total, binding.layoutTotals, false);
            ((TextView) item.findViewById(R.id.txtAlcohol)).setText(entry.getKey());
            ((TextView) item.findViewById(R.id.txtTotal)).setText(String.valueOf(entry.getValue()));
            binding.layoutTotals.addView(item);
        }
    }

    private void renderRecords(java.util.List<DrunkRecordOut> records) {
        binding.layoutRecords.removeAllViews();
        // A null or empty list shows one centred placeholder instead of cards.
        if (records == null || records.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有记录");
            empty.setTextSize(16);
            empty.setTextColor(0xFF666666);
            empty.setPadding(0, 32, 0, 32);
            empty.setGravity(android.view.Gravity.CENTER);
            binding.layoutRecords.addView(empty);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (DrunkRecordOut record : records) {
            android.view.View item = inflater.inflate(R.layout.item_record, binding.layoutRecords, false);
            int energy = CheckinStatus.readInt(record.beverages, CheckinStatus.KEY_ENERGY, CheckinStatus.energyFromBackendState(record.state));
            // Mood and comfort default to 0 when absent, and that 0 is passed to the label
            // helpers.
            int mood = CheckinStatus.readInt(record.beverages, CheckinStatus.KEY_MOOD, 0);
            int comfort = CheckinStatus.readInt(record.beverages, CheckinStatus.KEY_COMFORT, 0);

            ((TextView) item.findViewById(R.id.txtState))
                    .setText("精力状态 " + CheckinStatus.energyLabel(energy));
            // Prefers rmssd when it is positive, otherwise hrv, then 0 if hrv is null. For
            // example, rmssd 0 with hrv 42 shows 42. The HF and LF parts are appended only when
            // non-null.
            int rmssdValue = record.rmssd != null && record.rmssd > 0 ? record.rmssd : (record.hrv == null ? 0 : record.hrv);
            ((TextView) item.findViewById(R.id.txtHeart))
                    .setText("心率 " + record.heart_rate
                            + " / RMSSD " + rmssdValue
                            + (record.hf == null ? "" : " / HF " + record.hf)
                            + (record.lf == null ? "" : " / LF " + record.lf));
            ((TextView) item.findViewById(R.id.txtBeverages))
                    .setText("情绪感受: " + CheckinStatus.moodLabel(mood) + "  |  身体舒适感: " + CheckinStatus.comfortLabel(comfort));
            ((TextView) item.findViewById(R.id.txtTime))
                    .setText("时间: " + record.createdAt);

            // 隐藏投诉按钮，因为这是查看亲人记录
            item.findViewById(R.id.txtComplaint).setVisibility(android.view.View.GONE);
            
            binding.layoutRecords.addView(item);
        }
    }
}

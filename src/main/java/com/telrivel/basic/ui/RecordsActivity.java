/*
 * Shows the user's check-in totals and record rows, reloaded on every onResume. The server summary
 * is tried first. On success, its records are cached in TireDb under the stored phone and
 * rendered. On an error status, an empty body or a network failure, the cache is read instead and
 * totals are recounted by state. Each row offers a complaint action, and a separate dialog lists
 * the user's complaints so one can be switched between public and private, or deleted, after which
 * records reload. Every server call carries the stored token as a Bearer header.
 */
package com.telrivel.basic.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.ComplaintListResponse;
import com.telrivel.basic.data.ComplaintOut;
import com.telrivel.basic.data.ComplaintUpdate;
import com.telrivel.basic.data.DrunkRecordOut;
import com.telrivel.basic.data.SummaryItem;
import com.telrivel.basic.data.SummaryResponse;
import com.telrivel.basic.databinding.ActivityRecordsBinding;
import com.telrivel.basic.databinding.ItemRecordBinding;
import com.telrivel.basic.databinding.ItemTotalBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.CheckinStatus;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.TipDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 我的打卡记录：统计、记录列表（服务器优先，失败时用本地缓存）与投诉入口。 */
public class RecordsActivity extends AppCompatActivity {

    private ActivityRecordsBinding binding;
    private Prefs prefs;
    private ApiService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecordsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = new Prefs(this);
        api = ApiClient.getService();

        binding.btnHealthTrend.setOnClickListener(v -> startActivity(new Intent(this, HealthTrendActivity.class)));
        binding.btnComplaints.setOnClickListener(v -> showMyComplaints());
        binding.btnReturn.setOnClickListener(v -> finish());
    }

    /**
     * Reloading here rather than in onCreate refreshes the list whenever the user comes back from
     * ComplaintActivity or HealthTrendActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadRecords();
    }

    private String auth() {
        return "Bearer " + prefs.getToken();
    }

    private void loadRecords() {
        // Both callbacks hide the spinner before taking either the server path or the cache path.
        binding.progress.setVisibility(View.VISIBLE);
        api.summary(auth()).enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
                binding.progress.setVisibility(View.GONE);
                SummaryResponse body = response.body();
                // An error status or an empty body takes the same cache fallback as a network
                // failure.
                if (!response.isSuccessful() || body == null) {
                    loadFromLocal();
                    return;
                }
                // Null lists become empty lists, so a body with no records still renders the empty
                // placeholder instead of failing.
                List<DrunkRecordOut> records = body.records == null ? Collections.emptyList() : body.records;
                // Caching before rendering lets a later offline visit show these records; the
                // cache is keyed by the phone stored at login.
                TireDb.upsertCheckins(RecordsActivity.this, prefs.getPhone(), records);
                render(body.totals == null ? Collections.emptyList() : body.totals, records);
            }

            @Override
            public void onFailure(Call<SummaryResponse> call, Throwable t) {
                binding.progress.setVisibility(View.GONE);
                loadFromLocal();
            }
        });
    }

    /** 网络不可用时显示本地缓存的记录，统计按状态计数 */
    private void loadFromLocal() {
        List<DrunkRecordOut> records = TireDb.listCheckins(this, prefs.getPhone());
        // LinkedHashMap keeps the order in which states are first seen. For example, cached states
        // A, B, A give rows A:2 then B:1, and a null state is counted under the unknown label.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (DrunkRecordOut r : records) {
            counts.merge(r.state == null ? "未知" : r.state, 1, Integer::sum);
        }
        List<SummaryItem> totals = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            SummaryItem item = new SummaryItem();
            // The state goes into the alcohol field because render uses item.alcohol as the row
            // label.
            item.alcohol = e.getKey();
            item.total = e.getValue();
            totals.add(item);
        }
        render(totals, records);
    }

    private void render(List<SummaryItem> totals, List<DrunkRecordOut> records) {
        // Both containers are cleared first because render runs on every resume; without this,
        // rows would pile up.
        binding.layoutTotals.removeAllViews();
        for (SummaryItem item : totals) {
            ItemTotalBinding row = ItemTotalBinding.inflate(getLayoutInflater(), binding.layoutTotals, true);
            row.txtAlcohol.setText(item.alcohol);
            row.txtTotal.setText(String.valueOf(item.total));
        }

        binding.layoutRecords.removeAllViews();
        // Totals are already drawn at this point, so an empty record list still shows any totals
        // above the placeholder.
        if (records.isEmpty()) {
            android.widget.TextView empty = new android.widget.TextView(this);
            empty.setText("没有记录");
            empty.setTextSize(16);
            empty.setGravity(android.view.Gravity.CENTER);
            binding.layoutRecords.addView(empty);
            return;
        }
        for (DrunkRecordOut record : records) {
            ItemRecordBinding row = ItemRecordBinding.inflate(getLayoutInflater(), binding.layoutRecords, true);
            // The third argument to readInt differs per field: energy gets a value derived from
            // record.state, while mood and comfort get 0.
            int energy = CheckinStatus.readInt(record.beverages, CheckinStatus.KEY_ENERGY, CheckinStatus.energyFromBackendState(record.state));
            int mood = CheckinStatus.readInt(record.beverages, CheckinStatus.KEY_MOOD, 0);
            int comfort = CheckinStatus.readInt(record.beverages, CheckinStatus.KEY_COMFORT, 0);
            // The value is rmssd when it is present and positive, otherwise hrv, otherwise 0. For
            // example, rmssd null with hrv 42 shows 42, and rmssd 0 with hrv null shows 0.
            int rmssdValue = record.rmssd != null && record.rmssd > 0 ? record.rmssd : (record.hrv == null ? 0 : record.hrv);
            row.txtState.setText("精力状态 " + CheckinStatus.energyLabel(energy));
            // HF and LF are appended only when non-null, so older records show just heart rate and
            // RMSSD.
            row.txtHeart.setText("心率 " + record.heart_rate + " / RMSSD " + rmssdValue
                    + (record.hf == null ? "" : " / HF " + record.hf)
                    + (record.lf == null ? "" : " / LF " + record.lf));
            row.txtBeverages.setText("情绪感受: " + CheckinStatus.moodLabel(mood) + "  |  身体舒适感: " + CheckinStatus.comfortLabel(comfort));
            row.txtTime.setText("时间: " + record.createdAt);
            // A record that already has a complaint opens the server copy; otherwise the tap
            // starts ComplaintActivity with the record id as "record_id".
            if (record.hasComplaint) {
                row.txtComplaint.setText("已投诉");
                row.txtComplaint.setOnClickListener(v -> showComplaint(record.id));
            } else {
                row.txtComplaint.setText("投诉");
                row.txtComplaint.setOnClickListener(v -> {
                    Intent intent = new Intent(this, ComplaintActivity.class);
                    intent.putExtra("record_id", record.id);
                    startActivity(intent);
                });
            }
        }
    }

    /**
     * Only isPublic equal to 1 reads as public; any other value shows the private label.
     */
    private static String describe(ComplaintOut c) {
        return "记录 " + c.recordId + "  " + c.createdAt + "  " + (c.isPublic == 1 ? "公开" : "仅自己可见");
    }

    private void showComplaint(int recordId) {
        api.getComplaintByRecord(auth(), recordId).enqueue(new Callback<ComplaintOut>() {
            @Override
            public void onResponse(Call<ComplaintOut> call, Response<ComplaintOut> response) {
                if (response.isSuccessful() && response.body() != null) {
                    TipDialog.show(RecordsActivity.this, describe(response.body()));
                } else {
                    TipDialog.show(RecordsActivity.this, "获取投诉失败");
                }
            }

            @Override
            public void onFailure(Call<ComplaintOut> call, Throwable t) {
                TipDialog.show(RecordsActivity.this, "网络错误，请重试");
            }
        });
    }

    /** 我的投诉：列表，点选后可切换公开/私密或删除 */
    private void showMyComplaints() {
        api.listMyComplaints(auth()).enqueue(new Callback<ComplaintListResponse>() {
            @Override
            public void onResponse(Call<ComplaintListResponse> call, Response<ComplaintListResponse> response) {
                // A null body and a body without a complaints list both end in the same failure
                // tip.
                List<ComplaintOut> list = response.body() == null ? null : response.body().complaints;
                if (!response.isSuccessful() || list == null) {
                    TipDialog.show(RecordsActivity.this, "获取投诉失败");
                    return;
                }
                if (list.isEmpty()) {
                    TipDialog.show(RecordsActivity.this, "暂无投诉");
                    return;
                }
                String[] items = new String[list.size()];
                // Labels are built in list order, so the dialog's selected index picks the
                // matching complaint directly.
                for (int i = 0; i < items.length; i++) items[i] = describe(list.get(i));
                new AlertDialog.Builder(RecordsActivity.this)
                        .setTitle("我的投诉")
                        .setItems(items, (d, which) -> editComplaint(list.get(which)))
                        .show();
            }

            @Override
            public void onFailure(Call<ComplaintListResponse> call, Throwable t) {
                TipDialog.show(RecordsActivity.this, "网络错误，请重试");
            }
        });
    }

    private void editComplaint(ComplaintOut c) {
        // Index 0 toggles visibility, with its label chosen from the current state, and index 1
        // deletes.
        String[] actions = {c.isPublic == 1 ? "设为私密" : "设为公开", "删除"};
        new AlertDialog.Builder(this)
                .setItems(actions, (d, which) -> {
                    // Both calls are cast to Call<Object> so one callback serves them. The update
                    // sends the opposite flag: 1 becomes 0, and any other value becomes 1.
                    @SuppressWarnings("unchecked")
                    Call<Object> call = (Call<Object>) (which == 0
                            ? api.updateComplaint(auth(), c.id, new ComplaintUpdate(c.isPublic == 1 ? 0 : 1))
                            : api.deleteComplaint(auth(), c.id));
                    call.enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            // Update and delete share the same success text. After any server
                            // reply, the records are reloaded to reflect the change.
                            TipDialog.show(RecordsActivity.this, response.isSuccessful() ? "已保存" : "操作失败，请重试");
                            loadRecords();
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            TipDialog.show(RecordsActivity.this, "网络错误，请重试");
                        }
                    });
                })
                .show();
    }
}

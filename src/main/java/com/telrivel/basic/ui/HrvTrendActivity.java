/*
 * Shows a landscape line chart of the signed-in user's heart-rate-variability readings from the
 * past month. onCreate wires up the view binding, API client and preferences, stops voice prompts
 * and starts loadAndRender. loadAndRender asks the server for a summary using the stored token. If
 * the reply is unsuccessful, has no body or records, or the call fails, it reads local check-ins
 * for the stored phone number instead. Whichever source supplies records, filterLastMonth replaces
 * allRecords with the in-range records sorted by createdAt, and renderChart runs only when at
 * least two remain.
 */
package com.telrivel.basic.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.DrunkRecordOut;
import com.telrivel.basic.data.SummaryResponse;
import com.telrivel.basic.databinding.ActivityHrvTrendBinding;
import com.telrivel.basic.db.TireDb;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.VoicePromptManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HrvTrendActivity extends AppCompatActivity {
    private ActivityHrvTrendBinding binding;
    private Prefs prefs;
    private ApiService api;
    /**
     * Each load replaces this list rather than adding to it, and filterLastMonth swaps in a new
     * filtered list, so renderChart always sees only the current month's records.
     */
    private List<DrunkRecordOut> allRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        binding = ActivityHrvTrendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        api = ApiClient.getService();
        prefs = new Prefs(this);

        binding.btnBack.setOnClickListener(v -> finish());

        // 停止语音（进入分析后均停止）
        VoicePromptManager.stop();

        loadAndRender();
    }

    private void loadAndRender() {
        binding.progress.setVisibility(View.VISIBLE);
        // The stored token is sent as a bearer credential; Retrofit on Android runs these
        // callbacks on the main thread, so the views can be updated directly.
        api.summary("Bearer " + prefs.getToken()).enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
                binding.progress.setVisibility(View.GONE);
                // A successful reply that still has fewer than two records after filtering shows
                // the toast and stops; it does not fall back to local data, which is used only
                // when this condition fails.
                if (response.isSuccessful() && response.body() != null && response.body().records != null) {
                    allRecords = new ArrayList<>(response.body().records);
                    // Filtering runs before the size check, so the two-record minimum counts only
                    // records inside the last month.
                    filterLastMonth();
                    if (allRecords.size() < 2) {
                        Toast.makeText(HrvTrendActivity.this, "数据不足，至少需2条记录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    renderChart();
                } else {
                    loadFromLocal();
                }
            }

            @Override
            public void onFailure(Call<SummaryResponse> call, Throwable t) {
                binding.progress.setVisibility(View.GONE);
                loadFromLocal();
            }
        });
    }

    private void loadFromLocal() {
        String phone = prefs.getPhone();
        if (phone != null && !phone.isEmpty()) {
            // The phone number is the key for local check-ins, which go through the same filter,
            // minimum and render steps as server data.
            allRecords = TireDb.listCheckins(this, phone);
            filterLastMonth();
            if (allRecords.size() < 2) {
                Toast.makeText(this, "数据不足，至少需要2条记录", Toast.LENGTH_SHORT).show();
                return;
            }
            renderChart();
        } else {
            // Without a phone number there is no key for the local store, so the user gets only an
            // error toast.
            Toast.makeText(this, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void filterLastMonth() {
        Calendar cal = Calendar.getInstance();
        // The cutoff keeps the current time of day, while parsed record dates fall at midnight.
        // For example, at 14:00 on the 15th the cutoff is 14:00 on the 15th of last month, so a
        // record dated that 15th is dropped and one dated the 16th is kept.
        cal.add(Calendar.MONTH, -1);
        Date oneMonthAgo = cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<DrunkRecordOut> filtered = new ArrayList<>();
        for (var r : allRecords) {
            if (r == null || r.createdAt == null) continue;
            try {
                // Only the leading yyyy-MM-dd part is parsed, so both space-separated and ISO
                // timestamps work. Values that fail to parse are silently dropped by the empty
                // catch.
                String dateStr = r.createdAt.length() >= 10 ? r.createdAt.substring(0, 10) : r.createdAt;
                Date d = df.parse(dateStr);
                if (d != null && !d.before(oneMonthAgo)) {
                    filtered.add(r);
                }
            } catch (ParseException ignored) {}
        }
        // Sorts on the raw timestamp string. This is chronological when every value uses the same
        // zero-padded year-first format.
        filtered.sort(Comparator.comparing(e -> e == null ? "" : safeStr(e.createdAt)));
        allRecords = filtered;
    }

    private void renderChart() {
        LineChart chart = binding.lineChart;
        chart.setNoDataText("暂无数据");
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(true);
        chart.setScaleEnabled(true);

        // X 轴：用时间
        List<String> times = new ArrayList<>();
        // Labels are built in the same order as allRecords, so label i lines up with the Entry
        // whose x value is i.
        for (var r : allRecords) {
            times.add(formatTimeLabel(r.createdAt));
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps axis labels on whole indices, which are the only positions
        // IndexAxisValueFormatter has labels for.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(times));
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setTextSize(10f);

        // Y 轴
        YAxis left = chart.getAxisLeft();
        left.setTextColor(Color.DKGRAY);
        left.setAxisMinimum(0f);
        left.removeAllLimitLines();
        YAxis right = chart.getAxisRight();
        right.setTextColor(Color.DKGRAY);
        right.setAxisMinimum(0f);
        right.removeAllLimitLines();

        List<Entry> sdnnEntries = new ArrayList<>();
        // The x value is the record's position, not its time, so points are evenly spaced however
        // far apart the readings were taken.
        for (int i = 0; i < allRecords.size(); i++) {
            var r = allRecords.get(i);
            float sdnn = 0f;
            // 优先使用 sdnn（毫秒），如果没有则使用 hrv
            if (r != null) {
                // The sdnn value wins when positive, otherwise hrv is used. For example, sdnn null
                // with hrv 42 plots 42, and both null or zero plots nothing, leaving that index
                // without a point.
                if (r.sdnn != null && r.sdnn > 0) {
                    // sdnn 是 Integer，直接转换为 float
                    sdnn = r.sdnn;
                } else if (r.hrv != null && r.hrv > 0) {
                    // 如果没有 sdnn，使用 hrv 作为备选
                    sdnn = r.hrv;
                }
            }
            // 如果 SDNN 值大于 0，则添加到数据点中
            if (sdnn > 0) {
                sdnnEntries.add(new Entry(i, sdnn));
            }
        }

        LineDataSet sdnnSet = new LineDataSet(sdnnEntries, "SDNN");
        sdnnSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        sdnnSet.setColor(Color.parseColor("#7B1FA2"));
        sdnnSet.setCircleColor(Color.parseColor("#7B1FA2"));
        sdnnSet.setCircleRadius(3f);
        sdnnSet.setDrawCircles(true);
        sdnnSet.setDrawCircleHole(false);
        sdnnSet.setMode(LineDataSet.Mode.LINEAR);
        sdnnSet.setDrawFilled(false);
        sdnnSet.setHighlightEnabled(true);
        sdnnSet.setLineWidth(2.5f);

        LineData lineData = new LineData();
        // The data set is attached only when it has at least one point.
        if (sdnnSet.getEntryCount() > 0) {
            lineData.addDataSet(sdnnSet);
        }
        lineData.setDrawValues(false);
        chart.setData(lineData);
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(12f);
        // Forces a redraw so the new data and axis settings appear.
        chart.invalidate();
    }

    // 为 X 轴创建简洁时间标签：MM-dd HH:mm
    private String formatTimeLabel(String createdAt) {
        // A value of 16 or more characters such as yyyy-MM-dd HH:mm:ss yields characters 5–10
        // (MM-dd) and 11–16 (HH:mm), giving "MM-dd HH:mm". An ISO value with T at index 10 gives
        // the same result. Values of 10–15 characters yield MM-dd only, and shorter ones are
        // returned unchanged.
        if (createdAt == null) return "--";
        try {
            // 支持 'yyyy-MM-dd HH:mm:ss' 或 ISO
            // 简单提取：取日期的月-日，取时分
            if (createdAt.length() >= 16) {
                String mmdd = createdAt.substring(5, 10);
                String hhmm = createdAt.substring(11, 16);
                return String.format(Locale.getDefault(), "%s %s", mmdd, hhmm);
            } else if (createdAt.length() >= 10) {
                return createdAt.substring(5, 10);
            }
        } catch (Exception ignored) {}
        return createdAt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Voice prompts are stopped again when leaving, as well as on entry.
        VoicePromptManager.stop();
    }

    /**
     * Maps null to an empty string so the sort comparator never compares against null.
     */
    private String safeStr(String s) {
        return s == null ? "" : s;
    }
}

/*
 * Shows a landscape line chart of the user's recent health check-ins, with one metric group at a
 * time: heart rate, blood pressure, or the LF/HF ratio drawn against a shaded band. On creation it
 * fetches the summary from the API, or reads the local database when the request fails, and keeps
 * only the last month of records, sorted by creation time, in allRecords. The three metric buttons
 * change currentChartType, update button selection and speaker audio, and redraw from the loaded
 * list without fetching again. The HRV button opens a separate activity instead of drawing here.
 */
package com.telrivel.basic.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.telrivel.basic.R;
import com.telrivel.basic.data.ApiClient;
import com.telrivel.basic.data.ApiService;
import com.telrivel.basic.data.DrunkRecordOut;
import com.telrivel.basic.data.SummaryResponse;
import com.telrivel.basic.databinding.ActivityHealthTrendBinding;
import com.telrivel.basic.util.Prefs;
import com.telrivel.basic.util.SpeakerIconController;
import com.telrivel.basic.util.VoicePromptManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthTrendActivity extends AppCompatActivity {

    private ActivityHealthTrendBinding binding;
    private ApiService api;
    private Prefs prefs;
    /**
     * Records from the last month, sorted by createdAt; a record's position in this list is its x
     * value on the chart and the index of its axis label.
     */
    private List<DrunkRecordOut> allRecords = new ArrayList<>();
    /**
     * Holds one of "heartRate", "bloodPressure" or "bodyStatus"; updateButtonStates,
     * updateSpeakerRes and renderChart all branch on this exact string.
     */
    private String currentChartType = "heartRate"; // default heart rate
    private SpeakerIconController speakerIcon;
    private boolean hasPlayedEnterVoice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to landscape in either direction so the chart gets the full width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        binding = ActivityHealthTrendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        api = ApiClient.getService();
        prefs = new Prefs(this);

        // The speaker starts with the general trend clip; updateSpeakerRes swaps the clip whenever
        // the metric changes.
        speakerIcon = new SpeakerIconController(binding.imgSpeaker, R.raw.qushitu);

        binding.btnBack.setOnClickListener(v -> finish());

        // Stops any prompt that is playing, then redraws from the allRecords already in memory; no
        // new request is made.
        binding.btnHeartRate.setOnClickListener(v -> {
            VoicePromptManager.stop();
            currentChartType = "heartRate";
            updateButtonStates();
            renderChart();
        });
        binding.btnBloodPressure.setOnClickListener(v -> {
            VoicePromptManager.stop();
            currentChartType = "bloodPressure";
            updateButtonStates();
            renderChart();
        });
        // Unlike the other two metric buttons, this one plays its own explanation clip before it
        // redraws; updateSpeakerRes then sets the same clip again.
        binding.btnBodyStatus.setOnClickListener(v -> {
            speakerIcon.setAudioResId(R.raw.voice_body_status);
            speakerIcon.play(HealthTrendActivity.this);
            currentChartType = "bodyStatus";
            updateButtonStates();
            renderChart();
        });
        // Stops the voice and the speaker animation so they do not keep running behind the HRV
        // screen; currentChartType is left unchanged.
        binding.btnHrv.setOnClickListener(v -> {
            VoicePromptManager.stop();
            if (speakerIcon != null) speakerIcon.stopAnimation();
            Intent intent = new Intent(this, HrvTrendActivity.class);
            startActivity(intent);
        });

        // initial selection
        currentChartType = "heartRate";
        // Marks the default button as selected before data arrives, because the chart is drawn
        // only later, from the load callbacks.
        updateButtonStates();

        loadAndRender();

        // first entry voice
        if (!hasPlayedEnterVoice) {
            // The entry clip plays while the network request is still in flight.
            speakerIcon.setAudioResId(R.raw.qushitu);
            speakerIcon.play(HealthTrendActivity.this);
            hasPlayedEnterVoice = true;
        }
    }

    /**
     * Calls updateSpeakerRes too, so every change of metric leaves both the button highlight and
     * the speaker clip in sync.
     */
    private void updateButtonStates() {
        binding.btnHeartRate.setSelected("heartRate".equals(currentChartType));
        binding.btnBloodPressure.setSelected("bloodPressure".equals(currentChartType));
        binding.btnBodyStatus.setSelected("bodyStatus".equals(currentChartType));
        binding.btnHrv.setSelected(false); // HRV opens its own page

        updateSpeakerRes();
    }
    
    private void updateSpeakerRes() {
        if (speakerIcon == null) return;
        if ("bodyStatus".equals(currentChartType)) {
            speakerIcon.setAudioResId(R.raw.voice_body_status);
        } else {
            speakerIcon.setAudioResId(R.raw.qushitu);
        }
    }

    /**
     * Turns the spinner on for the request; each callback turns it off again before it falls back,
     * filters or draws.
     */
    private void loadAndRender() {
        binding.progress.setVisibility(View.VISIBLE);

        api.summary("Bearer " + prefs.getToken()).enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
                binding.progress.setVisibility(View.GONE);
                // An HTTP error, an empty body or a missing records list all go to the local
                // database, the same as a network failure.
                if (!response.isSuccessful() || response.body() == null || response.body().records == null) {
                    loadFromLocal();
                    return;
                }
                
                // 处理数据：筛选最近一个月的数据
                allRecords = new ArrayList<>(response.body().records);
                filterLastMonth();

                // With fewer than two records left after filtering, only a toast is shown and
                // renderChart is not called, so the chart keeps whatever it showed before.
                if (allRecords.size() < 2) {
                    Toast.makeText(HealthTrendActivity.this, "数据不足，至少需2条记录", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                updateButtonStates();
                renderChart();
            }

            @Override
            public void onFailure(Call<SummaryResponse> call, Throwable t) {
                binding.progress.setVisibility(View.GONE);
                loadFromLocal();
            }
        });
    }

    /**
     * Falls back to the check-ins stored locally under the saved phone number; without a phone
     * number there is no key to look them up, so only an error toast appears.
     */
    private void loadFromLocal() {
        String phone = prefs.getPhone();
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(this, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        
        allRecords = com.telrivel.basic.db.TireDb.listCheckins(this, phone);
        filterLastMonth();
        
        if (allRecords.size() < 2) {
            Toast.makeText(this, "数据不足，至少需要2条记录", Toast.LENGTH_SHORT).show();
            return;
        }
        
        updateButtonStates();
        renderChart();
    }

    /**
     * Each record's cutoff check uses the current time minus one calendar month, time of day
     * included. A record's date is parsed as midnight, so a record from the same calendar day one
     * month back is before the cutoff and is dropped.
     */
    private void filterLastMonth() {
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        Date after = monthAgo.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        
        List<DrunkRecordOut> filtered = new ArrayList<>();
        for (DrunkRecordOut rec : allRecords) {
            // Records with no createdAt are dropped here, so later code can call createdAt methods
            // without a null check.
            if (rec == null || rec.createdAt == null) continue;
            try {
                // Only the leading yyyy-MM-dd part is parsed; a shorter string is parsed as it is,
                // and a string that cannot be parsed drops the record silently.
                String dateStr = rec.createdAt.length() >= 10
                        ? rec.createdAt.substring(0, 10) : rec.createdAt;
                Date recDate = sdf.parse(dateStr);
                if (recDate != null && !recDate.before(after)) {
                    filtered.add(rec);
                }
            } catch (ParseException ignored) {
            }
        }
        // Sorts by the raw createdAt string, which matches time order only while every timestamp
        // uses the same zero-padded ISO layout.
        Collections.sort(filtered, Comparator.comparing(r -> r == null ? "" : safeStr(r.createdAt)));
        allRecords = filtered;
    }

    private void renderChart() {
        LineChart chart = binding.lineChart;
        chart.setNoDataText("暂无数据");
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(true);
        chart.setScaleEnabled(true);

        // X axis labels
        List<String> labels = new ArrayList<>();
        // Builds one label per record, so label i lines up with the x value i that buildMetricSet
        // gives every point.
        for (DrunkRecordOut r : allRecords) {
            labels.add(formatTimeLabel(r.createdAt));
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps the axis on whole indices, so zooming never shows labels
        // between two records.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setTextSize(10f);

        // left axis
        YAxis left = chart.getAxisLeft();
        left.setTextColor(Color.DKGRAY);
        left.setAxisMinimum(0f);
        // Clears limit lines from the previous draw; without this the body-status reference lines
        // would stay after switching metric, and redrawing body status would stack duplicates.
        left.removeAllLimitLines();

        // right axis
        YAxis right = chart.getAxisRight();
        right.setTextColor(Color.DKGRAY);
        right.setAxisMinimum(0f);
        right.removeAllLimitLines();

        // Build data sets depending on type
        List<LineDataSet> sets = new ArrayList<>();
        if ("heartRate".equals(currentChartType)) {
            LineDataSet heart = buildMetricSet(allRecords, "心率", Color.parseColor("#D32F2F"),
                    YAxis.AxisDependency.LEFT, r -> r == null ? 0 : r.heart_rate);
            sets.add(heart);
        } else if ("bloodPressure".equals(currentChartType)) {
            // Systolic and diastolic share the left axis; a missing value becomes 0, which
            // buildMetricSet leaves out as a point.
            LineDataSet sys = buildMetricSet(allRecords, "收缩压", Color.parseColor("#D32F2F"),
                    YAxis.AxisDependency.LEFT, r -> (r == null || r.systolic_bp == null) ? 0 : r.systolic_bp.intValue());
            LineDataSet dia = buildMetricSet(allRecords, "舒张压", Color.parseColor("#1976D2"),
                    YAxis.AxisDependency.LEFT, r -> (r == null || r.diastolic_bp == null) ? 0 : r.diastolic_bp.intValue());
            sets.add(sys);
            sets.add(dia);
        } else if ("bodyStatus".equals(currentChartType)) {
            LineDataSet ratio = buildMetricSet(allRecords, "LF/HF", Color.parseColor("#7B1FA2"),
                    YAxis.AxisDependency.LEFT, r -> {
                        if (r == null) return 0f;
                        // A missing LF or HF, or an HF of zero or less, gives 0 so the point is
                        // left out and there is no division by zero. Both values are cut to
                        // integers first: LF 60 and HF 50 give 1.2.
                        if (r.lf == null || r.hf == null || r.hf.intValue() <= 0) return 0f;
                        return (float) r.lf.intValue() / r.hf.intValue();
                    });
            sets.add(ratio);
            
            // 添加“稳定区间”背景填充线 (1.2在上，0.8在下)
            if (allRecords.size() > 0) {
                List<Entry> upperEntries = new ArrayList<>();
                List<Entry> lowerEntries = new ArrayList<>();
                for (int i = 0; i < allRecords.size(); i++) {
                    upperEntries.add(new Entry(i, 1.2f));
                    lowerEntries.add(new Entry(i, 0.8f));
                }
                
                LineDataSet upperLimit = new LineDataSet(upperEntries, "稳定区间");
                upperLimit.setColor(Color.TRANSPARENT);
                upperLimit.setDrawCircles(false);
                upperLimit.setDrawValues(false);
                upperLimit.setLineWidth(0f);
                upperLimit.setDrawFilled(true);
                upperLimit.setFillColor(Color.parseColor("#40FF9800")); // 半透明橙色
                upperLimit.setFillAlpha(100);
                upperLimit.setAxisDependency(YAxis.AxisDependency.LEFT);
                // The fill formatter sets the fill's lower edge at 0.8 rather than at the axis, so
                // only the band is shaded.
                upperLimit.setFillFormatter((dataSet, dataProvider) -> 0.8f);
                sets.add(upperLimit);
            }
            
            // 添加警戒线 (参考线 LF/HF = 1)
            LimitLine l = new LimitLine(1f, "参考线 (LF/HF=1)");
            l.setLineColor(Color.parseColor("#FF9800"));
            l.setLineWidth(1.5f);
            l.enableDashedLine(10f, 5f, 0f);
            l.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            l.setTextColor(Color.parseColor("#FF9800"));
            l.setTextSize(10f);
            left.addLimitLine(l);
            
            // 添加稳定区间上下界线
            LimitLine upperLimit = new LimitLine(1.2f, "稳定区间上界");
            upperLimit.setLineColor(Color.parseColor("#4CAF50"));
            upperLimit.setLineWidth(1f);
            upperLimit.enableDashedLine(8f, 4f, 0f);
            upperLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            upperLimit.setTextColor(Color.parseColor("#4CAF50"));
            upperLimit.setTextSize(9f);
            left.addLimitLine(upperLimit);
            
            LimitLine lowerLimit = new LimitLine(0.8f, "稳定区间下界");
            lowerLimit.setLineColor(Color.parseColor("#4CAF50"));
            lowerLimit.setLineWidth(1f);
            lowerLimit.enableDashedLine(8f, 4f, 0f);
            lowerLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            lowerLimit.setTextColor(Color.parseColor("#4CAF50"));
            lowerLimit.setTextSize(9f);
            left.addLimitLine(lowerLimit);
        }

        LineData data = new LineData();
        for (LineDataSet s : sets) {
            // Data sets with no entries are left out, for example when no record has a usable
            // value for that metric.
            if (s != null && s.getEntryCount() > 0) data.addDataSet(s);
        }
        // Applies to every data set added above, so no numbers are drawn on the points.
        data.setDrawValues(false);
        chart.setData(data);

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(12f);
        chart.invalidate();
    }

    /**
     * A return value of zero or less means no point for that record.
     */
    private interface MetricExtractor { float get(DrunkRecordOut r); }

    /**
     * Each point takes the record's list index as x, not its position among the kept points, so
     * gaps stay aligned with the labels: values 72, 0 and 80 give points at x 0 and x 2.
     */
    private LineDataSet buildMetricSet(List<DrunkRecordOut> records,
                                       String label,
                                       int color,
                                       YAxis.AxisDependency axis,
                                       MetricExtractor extractor) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            DrunkRecordOut r = records.get(i);
            float v = extractor != null ? extractor.get(r) : 0f;
            if (v > 0f) {
                entries.add(new Entry(i, v));
            }
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setAxisDependency(axis);
        styleLine(set, color);
        // The line width is set here, after styleLine, and is the same for every metric line.
        set.setLineWidth(2.5f);
        return set;
    }

    private void styleLine(LineDataSet set, int color) {
        set.setColor(color);
        set.setCircleColor(color);
        set.setCircleRadius(3f);
        set.setDrawCircles(true);
        set.setDrawCircleHole(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawFilled(false);
        set.setHighlightEnabled(true);
    }

    /**
     * For a value laid out like YYYY-MM-DDThh:mm:ss, takes characters 5–9 and 11–15 to give "MM-DD
     * hh:mm". A value of length 10 to 15 gives only "MM-DD", and a shorter one is returned
     * unchanged.
     */
    private String formatTimeLabel(String iso) {
        if (iso == null) return "--";
        try {
            //显示为 MM-dd HH:mm，更直观区分多条记录
            if (iso.length() >= 16) {
                String md = iso.substring(5, 10);
                String hm = iso.substring(11, 16);
                return String.format(Locale.getDefault(), "%s %s", md, hm);
            }
            if (iso.length() >= 10) return iso.substring(5, 10);
        } catch (Exception ignored) {}
        return iso;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoicePromptManager.stop();
        if (speakerIcon != null) speakerIcon.stopAnimation();
    }

    private String safeStr(String s) { return s == null ? "" : s; }
}

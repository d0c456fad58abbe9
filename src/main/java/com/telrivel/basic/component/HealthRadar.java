/*
 * Wraps an MPAndroidChart RadarChart. Draw turns an array of integer scores into one filled data
 * set, labels the axes with six fixed names, and redraws. Each call replaces whatever data the
 * chart held before.
 */
package com.telrivel.basic.component;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.telrivel.basic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 六力雷达图：活力、睡眠、平衡、代谢、健康、放松 */
public class HealthRadar {
    /**
     * Labels are matched to scores purely by position, so scores[0] gets the first name, scores[1]
     * the second, and so on. Callers must pass scores in this order.
     */
    private static final List<String> AXES = Arrays.asList("活力", "睡眠", "平衡", "代谢", "健康", "放松");
    private final RadarChart chart;

    public HealthRadar(RadarChart chart) {
        this.chart = chart;
    }

    public void Draw(Context context, int[] scores) {
        List<RadarEntry> entries = new ArrayList<>();
        // Entries keep the array order, which is the index the axis formatter uses to pick each
        // label.
        for (int score : scores) {
            entries.add(new RadarEntry(score));
        }
        RadarDataSet set = new RadarDataSet(entries, "六力");
        set.setColor(ContextCompat.getColor(context, R.color.FH_Green_1));
        set.setDrawFilled(true);
        chart.getDescription().setEnabled(false);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(AXES));
        chart.setData(new RadarData(set));
        // Requests a redraw so the new data set shows at once.
        chart.invalidate();
    }
}

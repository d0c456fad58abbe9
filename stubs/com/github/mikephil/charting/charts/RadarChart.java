// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.RadarData;

public class RadarChart extends Chart<RadarData> {
  public RadarChart(Context context) {
    super(context);
  }

  public RadarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
  private final List<LimitLine> limitLines = new ArrayList<>();
  private ValueFormatter valueFormatter;
  private float granularity = 1f;
  private Float axisMinimum;
  private Float axisMaximum;
  private boolean drawGridLines = true;
  private boolean drawLabels = true;

  public void setGranularity(float granularity) {
    this.granularity = granularity;
  }

  public void setValueFormatter(ValueFormatter f) {
    valueFormatter = f;
  }

  /**
   * Gives null until a formatter is set; the library supplies a default formatter instead.
   */
  public ValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setAxisMinimum(float min) {
    axisMinimum = min;
  }

  public void setAxisMaximum(float max) {
    axisMaximum = max;
  }

  public void setDrawGridLines(boolean enabled) {
    drawGridLines = enabled;
  }

  public void setDrawLabels(boolean enabled) {
    drawLabels = enabled;
  }

  public void addLimitLine(LimitLine l) {
    limitLines.add(l);
  }

  public void removeAllLimitLines() {
    limitLines.clear();
  }

  public List<LimitLine> getLimitLines() {
    return limitLines;
  }
}

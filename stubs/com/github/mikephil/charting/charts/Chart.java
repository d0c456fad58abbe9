// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
  private final Description description = new Description();
  private final Legend legend = new Legend();
  private final XAxis xAxis = new XAxis();
  /**
   * Empty by default here; the library shows its own no-data message when none is set.
   */
  private String noDataText = "";
  private T data;
  private OnChartValueSelectedListener selectionListener;

  public Chart(Context context) {
    super(context);
  }

  public Chart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Chart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
  }

  public void setNoDataText(String text) {
    noDataText = text;
  }

  public String getNoDataText() {
    return noDataText;
  }

  public Description getDescription() {
    return description;
  }

  public Legend getLegend() {
    return legend;
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  /**
   * Only keeps the reference; the library's setData also recalculates ranges and redraws the
   * chart.
   */
  public void setData(T data) {
    this.data = data;
  }

  public T getData() {
    return data;
  }

  public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
    selectionListener = l;
  }
}

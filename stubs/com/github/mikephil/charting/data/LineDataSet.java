// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
  public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

  private final List<Entry> entries;
  private final String label;
  private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
  private int color;
  private int circleColor;
  private float circleRadius = 8f;
  private float lineWidth = 1f;
  private int fillColor;
  private int fillAlpha = 85;
  private boolean highlightEnabled = true;
  private boolean drawValues = true;
  private boolean drawCircles = true;
  private boolean drawCircleHole = true;
  private boolean drawFilled;
  private Mode mode = Mode.LINEAR;
  private IFillFormatter fillFormatter;

  public LineDataSet(List<Entry> entries, String label) {
    this.entries = entries == null ? new ArrayList<>() : entries;
    this.label = label;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public int getEntryCount() {
    return entries.size();
  }

  @Override
  public Entry getEntryForIndex(int index) {
    return entries.get(index);
  }

  public void setAxisDependency(YAxis.AxisDependency dependency) {
    axisDependency = dependency;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setHighlightEnabled(boolean enabled) {
    highlightEnabled = enabled;
  }

  public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }

  public void setCircleColor(int color) {
    circleColor = color;
  }

  /**
   * Stored as given; the library ignores radii below 1 and converts the rest from dp.
   */
  public void setCircleRadius(float radius) {
    circleRadius = radius;
  }

  public void setDrawCircles(boolean enabled) {
    drawCircles = enabled;
  }

  public void setDrawCircleHole(boolean enabled) {
    drawCircleHole = enabled;
  }

  public void setMode(Mode mode) {
    this.mode = mode;
  }

  /**
   * Null stays null here; the library substitutes its default fill formatter.
   */
  public void setFillFormatter(IFillFormatter formatter) {
    fillFormatter = formatter;
  }

  public void setDrawFilled(boolean filled) {
    drawFilled = filled;
  }

  /**
   * Stored as given; the library clamps to 0 to 10 and converts from dp.
   */
  public void setLineWidth(float width) {
    lineWidth = width;
  }

  public void setFillColor(int color) {
    fillColor = color;
  }

  public void setFillAlpha(int alpha) {
    fillAlpha = alpha;
  }
}

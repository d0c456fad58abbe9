// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet {
  private final List<RadarEntry> entries;
  private final String label;
  private int color;
  private boolean drawFilled;

  public RadarDataSet(List<RadarEntry> entries, String label) {
    // A null list stays null here, unlike MPAndroidChart.
    this.entries = entries;
    this.label = label;
  }

  public List<RadarEntry> getEntries() {
    return entries;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setDrawFilled(boolean filled) {
    drawFilled = filled;
  }
}

// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.data;

public class RadarData extends ChartData<RadarDataSet> {
  public RadarData(RadarDataSet... sets) {
    super(sets);
  }
}

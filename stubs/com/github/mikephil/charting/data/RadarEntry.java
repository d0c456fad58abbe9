// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
  public RadarEntry(float value) {
    super(0f, value);
  }
}

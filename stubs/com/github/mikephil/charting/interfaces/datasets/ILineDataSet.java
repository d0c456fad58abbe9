// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
  String getLabel();

  int getEntryCount();

  Entry getEntryForIndex(int index);
}

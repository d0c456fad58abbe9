// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T> {
  private final List<T> dataSets = new ArrayList<>();
  private boolean drawValues = true;

  @SafeVarargs
  protected ChartData(T... sets) {
    dataSets.addAll(Arrays.asList(sets));
  }

  public void addDataSet(T set) {
    dataSets.add(set);
  }

  public List<T> getDataSets() {
    return dataSets;
  }

  public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }
}

// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
  private boolean enabled = true;
  private int textColor;
  private float textSize = 10f;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setTextColor(int color) {
    textColor = color;
  }

  public void setTextSize(float size) {
    textSize = size;
  }
}

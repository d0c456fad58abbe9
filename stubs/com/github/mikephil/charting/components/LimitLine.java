// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
  public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

  private final float limit;
  private final String label;
  private int lineColor;
  private float lineWidth = 2f;
  private float[] dash;
  private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

  public LimitLine(float limit, String label) {
    this.limit = limit;
    this.label = label;
  }

  public float getLimit() {
    return limit;
  }

  public String getLabel() {
    return label;
  }

  public void setLineColor(int color) {
    lineColor = color;
  }

  /**
   * Stored as given; the library clamps the width to 0.2 to 12 and converts it from dp to pixels.
   */
  public void setLineWidth(float width) {
    lineWidth = width;
  }

  public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    dash = new float[] {lineLength, spaceLength, phase};
  }

  public void setLabelPosition(LimitLabelPosition pos) {
    labelPosition = pos;
  }
}

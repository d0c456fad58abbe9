// Stand-in for MPAndroidChart (not served here): keeps the data and settings it is given, draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
  public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

  public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

  public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

  public enum LegendOrientation { HORIZONTAL, VERTICAL }

  private boolean wordWrap;
  private boolean drawInside;
  private LegendForm form = LegendForm.SQUARE;
  private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
  private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
  private LegendOrientation orientation = LegendOrientation.HORIZONTAL;

  public void setWordWrapEnabled(boolean enabled) {
    wordWrap = enabled;
  }

  public void setForm(LegendForm form) {
    this.form = form;
  }

  public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    horizontalAlignment = value;
  }

  public void setVerticalAlignment(LegendVerticalAlignment value) {
    verticalAlignment = value;
  }

  public void setOrientation(LegendOrientation value) {
    orientation = value;
  }

  public void setDrawInside(boolean value) {
    drawInside = value;
  }
}

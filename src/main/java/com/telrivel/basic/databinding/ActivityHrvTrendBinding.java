/*
 * Binds the activity_hrv_trend layout: a LinearLayout root with a back Button, an MPAndroidChart
 * LineChart and a ProgressBar. inflate delegates to bind, which resolves all three by id and
 * returns an instance only when every one exists.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.telrivel.basic.R;

/**
 * Private construction guarantees all three fields refer to found views.
 */
public final class ActivityHrvTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ProgressBar progress;

  private ActivityHrvTrendBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull LineChart lineChart, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.lineChart = lineChart;
    this.progress = progress;
  }

  /**
   * Returns the root this binding was made from.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. Attaching is done by addView when requested, which
    // throws for a null parent.
    View root = inflater.inflate(R.layout.activity_hrv_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHrvTrendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnBack, lineChart, progress are checked in that order, and id is left on the first one
    // missing.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new ActivityHrvTrendBinding((LinearLayout) rootView, btnBack, lineChart, progress);
    }
    // Only reached after a failed lookup. The message names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

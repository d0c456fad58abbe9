/*
 * Binds the activity_health_trend layout: a LinearLayout root with five Buttons, an ImageView, an
 * MPAndroidChart LineChart and a ProgressBar. inflate creates the views and then delegates to
 * bind. bind checks all eight children by id before the private constructor runs, so a complete
 * instance is either returned or a NullPointerException names the first missing view.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.telrivel.basic.R;

/**
 * Holds views only. Filling the chart and toggling the progress bar are left to the activity using
 * it.
 */
public final class ActivityHealthTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnBloodPressure;

  @NonNull
  public final Button btnBodyStatus;

  @NonNull
  public final Button btnHeartRate;

  @NonNull
  public final Button btnHrv;

  @NonNull
  public final ImageView imgSpeaker;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ProgressBar progress;

  private ActivityHealthTrendBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnBloodPressure, @NonNull Button btnBodyStatus, @NonNull Button btnHeartRate,
      @NonNull Button btnHrv, @NonNull ImageView imgSpeaker, @NonNull LineChart lineChart,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBloodPressure = btnBloodPressure;
    this.btnBodyStatus = btnBodyStatus;
    this.btnHeartRate = btnHeartRate;
    this.btnHrv = btnHrv;
    this.imgSpeaker = imgSpeaker;
    this.lineChart = lineChart;
    this.progress = progress;
  }

  /**
   * Returns the root LinearLayout exactly as it was bound.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false here lets the parent supply LayoutParams without attaching. The explicit
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_health_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthTrendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five buttons are checked first, then imgSpeaker, lineChart and progress. The labeled
    // break leaves id at whichever lookup failed first.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBloodPressure;
      Button btnBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (btnBloodPressure == null) {
        break missingId;
      }

      id = R.id.btnBodyStatus;
      Button btnBodyStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnBodyStatus == null) {
        break missingId;
      }

      id = R.id.btnHeartRate;
      Button btnHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (btnHeartRate == null) {
        break missingId;
      }

      id = R.id.btnHrv;
      Button btnHrv = ViewBindings.findChildViewById(rootView, id);
      if (btnHrv == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeaker == null) {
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

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityHealthTrendBinding((LinearLayout) rootView, btnBack, btnBloodPressure,
          btnBodyStatus, btnHeartRate, btnHrv, imgSpeaker, lineChart, progress);
    }
    // Runs only after a break. A layout lacking lineChart, for instance, produces a message ending
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

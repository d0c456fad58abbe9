/*
 * Binds the fragment_full_screen_chart layout, whose root is a RelativeLayout, to a holder with an
 * exit Button and a LineChart. inflate creates the tree and calls bind, which checks both views in
 * order and throws on the first one absent, so both fields are non-null on any built binding.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.telrivel.basic.R;

public final class FragmentFullScreenChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final LineChart fullScreenLineChart;

  /**
   * Called only from bind after both lookups succeed.
   */
  private FragmentFullScreenChartBinding(@NonNull RelativeLayout rootView,
      @NonNull Button exitButton, @NonNull LineChart fullScreenLineChart) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.fullScreenLineChart = fullScreenLineChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullScreenChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullScreenChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here; attaching happens below and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.fragment_full_screen_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullScreenChartBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.fullScreenLineChart;
      LineChart fullScreenLineChart = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLineChart == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound root is a RelativeLayout.
      return new FragmentFullScreenChartBinding((RelativeLayout) rootView, exitButton,
          fullScreenLineChart);
    }
    // If both views are absent, only exitButton is reported, because its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

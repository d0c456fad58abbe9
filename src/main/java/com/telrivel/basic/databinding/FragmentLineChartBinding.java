/*
 * Binds the fragment_line_chart layout to a holder with a BottomNavigationView, a FrameLayout,
 * five LineChart fields and five plain View fields, all required. inflate creates the tree and
 * hands its root to bind. bind looks up each id in a fixed order and throws NullPointerException
 * on the first one it cannot find. As a result, every field of a built binding is non-null and
 * callers can use them without checks.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.basic.R;

public final class FragmentLineChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field here is non-null once constructed, since bind checks each lookup before calling
   * the constructor.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * The five LineChart fields dbp, hr, hrv, sbp and si share one type, so they are told apart only
   * by the id each was found under.
   */
  @NonNull
  public final LineChart dbp;

  @NonNull
  public final LineChart hr;

  @NonNull
  public final LineChart hrv;

  @NonNull
  public final LineChart sbp;

  /**
   * separa and the four separator fields are plain View references; bind treats them as required
   * like the charts.
   */
  @NonNull
  public final View separa;

  @NonNull
  public final View separator;

  @NonNull
  public final View separator0;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final LineChart si;

  /**
   * Seven arguments are of type LineChart or View, so an argument out of order compiles but ties a
   * field to the wrong view; the order must match the call in bind.
   */
  private FragmentLineChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout contentLayout,
      @NonNull LineChart dbp, @NonNull LineChart hr, @NonNull LineChart hrv, @NonNull LineChart sbp,
      @NonNull View separa, @NonNull View separator, @NonNull View separator0,
      @NonNull View separator2, @NonNull View separator3, @NonNull LineChart si) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentLayout = contentLayout;
    this.dbp = dbp;
    this.hr = hr;
    this.hrv = hrv;
    this.sbp = sbp;
    this.separa = separa;
    this.separator = separator;
    this.separator0 = separator0;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.si = si;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; if attachToParent is true it is added to parent by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineChartBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first and checks its result right after, so a break always leaves id
    // holding the view that was missing.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      // The order of these checks decides what is reported. If both bottom_navigation and si are
      // absent, only bottom_navigation is named and the rest are never looked up.
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dbp;
      LineChart dbp = ViewBindings.findChildViewById(rootView, id);
      if (dbp == null) {
        break missingId;
      }

      id = R.id.hr;
      LineChart hr = ViewBindings.findChildViewById(rootView, id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.hrv;
      LineChart hrv = ViewBindings.findChildViewById(rootView, id);
      if (hrv == null) {
        break missingId;
      }

      id = R.id.sbp;
      LineChart sbp = ViewBindings.findChildViewById(rootView, id);
      if (sbp == null) {
        break missingId;
      }

      id = R.id.separa;
      View separa = ViewBindings.findChildViewById(rootView, id);
      if (separa == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.si;
      LineChart si = ViewBindings.findChildViewById(rootView, id);
      if (si == null) {
        break missingId;
      }

      // Runs only after all twelve lookups returned a view. The cast throws ClassCastException
      // unless rootView is a ConstraintLayout.
      return new FragmentLineChartBinding((ConstraintLayout) rootView, bottomNavigation,
          contentLayout, dbp, hr, hrv, sbp, separa, separator, separator0, separator2, separator3,
          si);
    }
    // The resource name in the message points straight at the missing id, rather than giving a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

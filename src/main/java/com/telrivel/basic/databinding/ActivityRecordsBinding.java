/*
 * Exposes the views of the activity_records layout as typed final fields under a FrameLayout root.
 * Each inflate overload inflates that layout and delegates to bind. bind looks up the required IDs
 * in a fixed order, constructs the instance only if none is missing, and throws otherwise.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrivel.basic.R;

public final class ActivityRecordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnComplaints;

  @NonNull
  public final Button btnHealthTrend;

  @NonNull
  public final Button btnReturn;

  /**
   * Typed as the Material library's FloatingActionButton, so the layout's view with this ID must
   * be that class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabFilter;

  @NonNull
  public final LinearLayout layoutBottomActions;

  @NonNull
  public final LinearLayout layoutRecords;

  @NonNull
  public final LinearLayout layoutTotals;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private; bind calls it only after all nine child lookups succeed, so every field is non-null.
   */
  private ActivityRecordsBinding(@NonNull FrameLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnComplaints, @NonNull Button btnHealthTrend, @NonNull Button btnReturn,
      @NonNull FloatingActionButton fabFilter, @NonNull LinearLayout layoutBottomActions,
      @NonNull LinearLayout layoutRecords, @NonNull LinearLayout layoutTotals,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnComplaints = btnComplaints;
    this.btnHealthTrend = btnHealthTrend;
    this.btnReturn = btnReturn;
    this.fabFilter = fabFilter;
    this.layoutBottomActions = layoutBottomActions;
    this.layoutRecords = layoutRecords;
    this.layoutTotals = layoutTotals;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater, so the parent only supplies layout params. addView
    // below does the optional attach, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break skips the return and reaches the throw with id set to the first missing view's ID.
    // For example, id holds R.id.fabFilter when the four buttons before it exist but it does not.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnComplaints;
      Button btnComplaints = ViewBindings.findChildViewById(rootView, id);
      if (btnComplaints == null) {
        break missingId;
      }

      id = R.id.btnHealthTrend;
      Button btnHealthTrend = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthTrend == null) {
        break missingId;
      }

      id = R.id.btnReturn;
      Button btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.fabFilter;
      FloatingActionButton fabFilter = ViewBindings.findChildViewById(rootView, id);
      if (fabFilter == null) {
        break missingId;
      }

      id = R.id.layoutBottomActions;
      LinearLayout layoutBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomActions == null) {
        break missingId;
      }

      id = R.id.layoutRecords;
      LinearLayout layoutRecords = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecords == null) {
        break missingId;
      }

      id = R.id.layoutTotals;
      LinearLayout layoutTotals = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotals == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a wrong root type fails here with
      // ClassCastException, not with the missing-view message.
      return new ActivityRecordsBinding((FrameLayout) rootView, btnBack, btnComplaints,
          btnHealthTrend, btnReturn, fabFilter, layoutBottomActions, layoutRecords, layoutTotals,
          progress);
    }
    // Builds the message from the package:type/entry resource name of the one ID that failed; the
    // IDs after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

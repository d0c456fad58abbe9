/*
 * Binds the activity_drink layout to typed fields. inflate builds the views and calls bind. bind
 * resolves every required child by id and gives them to the private constructor, and getRoot
 * returns the top LinearLayout. Unlike the other two bindings, the root here is a LinearLayout,
 * and both option sets are Buttons inside two GridLayouts. Any instance you hold has every field
 * filled, because a single missing view makes bind throw instead.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

public final class ActivityDrinkBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which returns it as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * btnComfort0 to btnComfort3 and btnMood0 to btnMood3 are eight separate Button fields, each
   * checked by bind, not an array to loop over.
   */
  @NonNull
  public final Button btnComfort0;

  @NonNull
  public final Button btnComfort1;

  @NonNull
  public final Button btnComfort2;

  @NonNull
  public final Button btnComfort3;

  @NonNull
  public final Button btnMood0;

  @NonNull
  public final Button btnMood1;

  @NonNull
  public final Button btnMood2;

  @NonNull
  public final Button btnMood3;

  @NonNull
  public final Button btnSubmit;

  /**
   * gridComfort and gridMood are bound as fields of their own, so each must exist in the layout
   * alongside the buttons.
   */
  @NonNull
  public final GridLayout gridComfort;

  @NonNull
  public final GridLayout gridMood;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvHr;

  @NonNull
  public final TextView tvHrv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind builds instances, after checking all seventeen views for null.
   */
  private ActivityDrinkBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnComfort0, @NonNull Button btnComfort1, @NonNull Button btnComfort2,
      @NonNull Button btnComfort3, @NonNull Button btnMood0, @NonNull Button btnMood1,
      @NonNull Button btnMood2, @NonNull Button btnMood3, @NonNull Button btnSubmit,
      @NonNull GridLayout gridComfort, @NonNull GridLayout gridMood, @NonNull ProgressBar progress,
      @NonNull TextView tvHr, @NonNull TextView tvHrv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnComfort0 = btnComfort0;
    this.btnComfort1 = btnComfort1;
    this.btnComfort2 = btnComfort2;
    this.btnComfort3 = btnComfort3;
    this.btnMood0 = btnMood0;
    this.btnMood1 = btnMood1;
    this.btnMood2 = btnMood2;
    this.btnMood3 = btnMood3;
    this.btnSubmit = btnSubmit;
    this.gridComfort = gridComfort;
    this.gridMood = gridMood;
    this.progress = progress;
    this.tvHr = tvHr;
    this.tvHrv = tvHrv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attach, so the root is returned detached and
    // without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, so parent only shapes layout
    // params. Asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_drink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Storing id before each lookup means that a break out of this labelled block leaves id on the
    // first missing view. Lookups run in this order, so the earliest absent view is the one
    // reported.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnComfort0;
      Button btnComfort0 = ViewBindings.findChildViewById(rootView, id);
      if (btnComfort0 == null) {
        break missingId;
      }

      id = R.id.btnComfort1;
      Button btnComfort1 = ViewBindings.findChildViewById(rootView, id);
      if (btnComfort1 == null) {
        break missingId;
      }

      id = R.id.btnComfort2;
      Button btnComfort2 = ViewBindings.findChildViewById(rootView, id);
      if (btnComfort2 == null) {
        break missingId;
      }

      id = R.id.btnComfort3;
      Button btnComfort3 = ViewBindings.findChildViewById(rootView, id);
      if (btnComfort3 == null) {
        break missingId;
      }

      id = R.id.btnMood0;
      Button btnMood0 = ViewBindings.findChildViewById(rootView, id);
      if (btnMood0 == null) {
        break missingId;
      }

      id = R.id.btnMood1;
      Button btnMood1 = ViewBindings.findChildViewById(rootView, id);
      if (btnMood1 == null) {
        break missingId;
      }

      id = R.id.btnMood2;
      Button btnMood2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMood2 == null) {
        break missingId;
      }

      id = R.id.btnMood3;
      Button btnMood3 = ViewBindings.findChildViewById(rootView, id);
      if (btnMood3 == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.gridComfort;
      GridLayout gridComfort = ViewBindings.findChildViewById(rootView, id);
      if (gridComfort == null) {
        break missingId;
      }

      id = R.id.gridMood;
      GridLayout gridMood = ViewBindings.findChildViewById(rootView, id);
      if (gridMood == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvHr;
      TextView tvHr = ViewBindings.findChildViewById(rootView, id);
      if (tvHr == null) {
        break missingId;
      }

      id = R.id.tvHrv;
      TextView tvHrv = ViewBindings.findChildViewById(rootView, id);
      if (tvHrv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityDrinkBinding((LinearLayout) rootView, btnCancel, btnComfort0, btnComfort1,
          btnComfort2, btnComfort3, btnMood0, btnMood1, btnMood2, btnMood3, btnSubmit, gridComfort,
          gridMood, progress, tvHr, tvHrv, tvTitle);
    }
    // Reached only by a break. For example, if btnMood2 is missing, id is R.id.btnMood2 and the
    // message ends with a name such as com.telrivel.basic:id/btnMood2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

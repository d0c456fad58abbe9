/*
 * Binds the activity_comfort layout to typed fields. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id and passes them all to the private constructor,
 * and getRoot returns the top FrameLayout. Both entry points either give a fully filled object or
 * throw, so every public field is non-null once you hold an instance.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

public final class ActivityComfortBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final GridLayout gridComfort;

  /**
   * imgComfort0 to imgComfort3 are four separate fields, not an array, and bind requires each one.
   */
  @NonNull
  public final ImageView imgComfort0;

  @NonNull
  public final ImageView imgComfort1;

  @NonNull
  public final ImageView imgComfort2;

  @NonNull
  public final ImageView imgComfort3;

  @NonNull
  public final ImageView imgSpeaker;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvHr;

  @NonNull
  public final TextView tvHrv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build one, and bind has null-checked every argument before
   * this runs.
   */
  private ActivityComfortBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull GridLayout gridComfort, @NonNull ImageView imgComfort0,
      @NonNull ImageView imgComfort1, @NonNull ImageView imgComfort2,
      @NonNull ImageView imgComfort3, @NonNull ImageView imgSpeaker, @NonNull ProgressBar progress,
      @NonNull TextView tvHr, @NonNull TextView tvHrv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.gridComfort = gridComfort;
    this.imgComfort0 = imgComfort0;
    this.imgComfort1 = imgComfort1;
    this.imgComfort2 = imgComfort2;
    this.imgComfort3 = imgComfort3;
    this.imgSpeaker = imgSpeaker;
    this.progress = progress;
    this.tvHr = tvHr;
    this.tvHrv = tvHrv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComfortBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from any container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComfortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and added by hand below, so the parent only
    // supplies layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_comfort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComfortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup. A break out of this labelled block therefore
    // leaves id naming the first missing view, in the order checked here.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.imgComfort0;
      ImageView imgComfort0 = ViewBindings.findChildViewById(rootView, id);
      if (imgComfort0 == null) {
        break missingId;
      }

      id = R.id.imgComfort1;
      ImageView imgComfort1 = ViewBindings.findChildViewById(rootView, id);
      if (imgComfort1 == null) {
        break missingId;
      }

      id = R.id.imgComfort2;
      ImageView imgComfort2 = ViewBindings.findChildViewById(rootView, id);
      if (imgComfort2 == null) {
        break missingId;
      }

      id = R.id.imgComfort3;
      ImageView imgComfort3 = ViewBindings.findChildViewById(rootView, id);
      if (imgComfort3 == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeaker == null) {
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

      // The cast needs the layout's top view to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityComfortBinding((FrameLayout) rootView, btnCancel, btnSubmit, gridComfort,
          imgComfort0, imgComfort1, imgComfort2, imgComfort3, imgSpeaker, progress, tvHr, tvHrv,
          tvTitle);
    }
    // Reached only by a break. For example, if gridComfort is absent, id is R.id.gridComfort and
    // the message ends with its resource name, such as com.telrivel.basic:id/gridComfort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

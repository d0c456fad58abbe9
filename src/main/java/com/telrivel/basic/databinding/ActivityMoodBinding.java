/*
 * Binds the views of the activity_mood layout to typed final fields, so callers reach them without
 * lookups of their own. The inflate overloads inflate that layout and delegate to bind, which
 * checks each required ID in order and builds the instance through the private constructor only
 * when all are present. getRoot returns the root FrameLayout.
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

public final class ActivityMoodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBack;

  /**
   * gridMood and the four imgMood views are separate lookups, so each ImageView must carry its own
   * ID somewhere under the root; sitting inside the grid is not required.
   */
  @NonNull
  public final GridLayout gridMood;

  @NonNull
  public final ImageView imgMood0;

  @NonNull
  public final ImageView imgMood1;

  @NonNull
  public final ImageView imgMood2;

  @NonNull
  public final ImageView imgMood3;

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
   * Private and called only from bind, once every lookup has succeeded, so no field is ever null.
   */
  private ActivityMoodBinding(@NonNull FrameLayout rootView, @NonNull Button btnBack,
      @NonNull GridLayout gridMood, @NonNull ImageView imgMood0, @NonNull ImageView imgMood1,
      @NonNull ImageView imgMood2, @NonNull ImageView imgMood3, @NonNull ImageView imgSpeaker,
      @NonNull ProgressBar progress, @NonNull TextView tvHr, @NonNull TextView tvHrv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.gridMood = gridMood;
    this.imgMood0 = imgMood0;
    this.imgMood1 = imgMood1;
    this.imgMood2 = imgMood2;
    this.imgMood3 = imgMood3;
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
  public static ActivityMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not converted into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the parent, which
    // must then be non-null, receives the root through addView, so bind sees the same tree either
    // way.
    View root = inflater.inflate(R.layout.activity_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits normally only through the return; a break at the first missing view skips to
    // the throw, with id still holding that view's ID.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.gridMood;
      GridLayout gridMood = ViewBindings.findChildViewById(rootView, id);
      if (gridMood == null) {
        break missingId;
      }

      id = R.id.imgMood0;
      ImageView imgMood0 = ViewBindings.findChildViewById(rootView, id);
      if (imgMood0 == null) {
        break missingId;
      }

      id = R.id.imgMood1;
      ImageView imgMood1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMood1 == null) {
        break missingId;
      }

      id = R.id.imgMood2;
      ImageView imgMood2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMood2 == null) {
        break missingId;
      }

      id = R.id.imgMood3;
      ImageView imgMood3 = ViewBindings.findChildViewById(rootView, id);
      if (imgMood3 == null) {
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

      // The cast runs after all child lookups, so a root that is not a FrameLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new ActivityMoodBinding((FrameLayout) rootView, btnBack, gridMood, imgMood0, imgMood1,
          imgMood2, imgMood3, imgSpeaker, progress, tvHr, tvHrv, tvTitle);
    }
    // Only the first missing ID is reported, as its readable package:type/entry resource name; the
    // IDs after it in the order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

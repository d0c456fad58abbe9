/*
 * Binds the activity_home layout: a LinearLayout root with three Buttons, an ImageView and a
 * TextView. Either inflate overload builds the views and calls bind. bind finds each of the five
 * children by id and throws naming the first one absent, so a returned instance always has all
 * five set.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

/**
 * Only bind constructs this, after every lookup has succeeded.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDrunk;

  @NonNull
  public final Button btnRecords;

  @NonNull
  public final Button btnRecords2;

  @NonNull
  public final ImageView imgSpeaker;

  @NonNull
  public final TextView tvTerms;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnDrunk,
      @NonNull Button btnRecords, @NonNull Button btnRecords2, @NonNull ImageView imgSpeaker,
      @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.btnDrunk = btnDrunk;
    this.btnRecords = btnRecords;
    this.btnRecords2 = btnRecords2;
    this.imgSpeaker = imgSpeaker;
    this.tvTerms = tvTerms;
  }

  /**
   * Returns the root the five views were found under.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for LayoutParams but attached only by the addView
    // below. That call throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is btnDrunk, btnRecords, btnRecords2, imgSpeaker, tvTerms. The first null breaks out
    // with id set to that view's id.
    missingId: {
      id = R.id.btnDrunk;
      Button btnDrunk = ViewBindings.findChildViewById(rootView, id);
      if (btnDrunk == null) {
        break missingId;
      }

      id = R.id.btnRecords;
      Button btnRecords = ViewBindings.findChildViewById(rootView, id);
      if (btnRecords == null) {
        break missingId;
      }

      id = R.id.btnRecords2;
      Button btnRecords2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRecords2 == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeaker == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityHomeBinding((LinearLayout) rootView, btnDrunk, btnRecords, btnRecords2,
          imgSpeaker, tvTerms);
    }
    // Reached only by a break. The exception message carries the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_relatives layout: a LinearLayout root holding a back Button and a second
 * LinearLayout, layoutRelatives. Both inflate overloads end in bind, which finds the two children
 * by id and either returns the binding or throws naming the missing one.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

/**
 * Exists only after bind has resolved both children.
 */
public final class ActivityRelativesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout layoutRelatives;

  private ActivityRelativesBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull LinearLayout layoutRelatives) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutRelatives = layoutRelatives;
  }

  /**
   * Returns the outer root, not layoutRelatives.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelativesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelativesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false, then a manual addView when asked. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_relatives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelativesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnBack is checked before layoutRelatives, so a layout missing both reports btnBack.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutRelatives;
      LinearLayout layoutRelatives = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelatives == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout, or the cast throws.
      return new ActivityRelativesBinding((LinearLayout) rootView, btnBack, layoutRelatives);
    }
    // Reached only by a break. The stored id becomes a resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

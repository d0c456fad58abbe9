/*
 * Binds the activity_drunk layout to typed fields: a LinearLayout root with two EditTexts, three
 * ImageViews and three RadioButtons. Callers either inflate the layout through this class or hand
 * an existing root to bind. Both paths end in bind, which looks up every child by id and either
 * returns a fully populated instance or throws, so no field is left null.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

/**
 * The constructor is private, so instances exist only after bind has found every view.
 */
public final class ActivityDrunkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editHeart;

  @NonNull
  public final EditText editHrv;

  @NonNull
  public final ImageView imgDrunk;

  @NonNull
  public final ImageView imgExcite;

  @NonNull
  public final ImageView imgLight;

  @NonNull
  public final RadioButton rbDrunk;

  @NonNull
  public final RadioButton rbExcite;

  @NonNull
  public final RadioButton rbLight;

  private ActivityDrunkBinding(@NonNull LinearLayout rootView, @NonNull EditText editHeart,
      @NonNull EditText editHrv, @NonNull ImageView imgDrunk, @NonNull ImageView imgExcite,
      @NonNull ImageView imgLight, @NonNull RadioButton rbDrunk, @NonNull RadioButton rbExcite,
      @NonNull RadioButton rbLight) {
    this.rootView = rootView;
    this.editHeart = editHeart;
    this.editHrv = editHrv;
    this.imgDrunk = imgDrunk;
    this.imgExcite = imgExcite;
    this.imgLight = imgLight;
    this.rbDrunk = rbDrunk;
    this.rbExcite = rbExcite;
    this.rbLight = rbLight;
  }

  /**
   * Returns the same root view that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrunkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrunkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false still lets a non-null parent supply LayoutParams, and the view
    // is attached separately below. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_drunk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrunkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view. The
    // first absent view in this order, from editHeart to rbLight, is the one reported.
    missingId: {
      id = R.id.editHeart;
      EditText editHeart = ViewBindings.findChildViewById(rootView, id);
      if (editHeart == null) {
        break missingId;
      }

      id = R.id.editHrv;
      EditText editHrv = ViewBindings.findChildViewById(rootView, id);
      if (editHrv == null) {
        break missingId;
      }

      id = R.id.imgDrunk;
      ImageView imgDrunk = ViewBindings.findChildViewById(rootView, id);
      if (imgDrunk == null) {
        break missingId;
      }

      id = R.id.imgExcite;
      ImageView imgExcite = ViewBindings.findChildViewById(rootView, id);
      if (imgExcite == null) {
        break missingId;
      }

      id = R.id.imgLight;
      ImageView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.rbDrunk;
      RadioButton rbDrunk = ViewBindings.findChildViewById(rootView, id);
      if (rbDrunk == null) {
        break missingId;
      }

      id = R.id.rbExcite;
      RadioButton rbExcite = ViewBindings.findChildViewById(rootView, id);
      if (rbExcite == null) {
        break missingId;
      }

      id = R.id.rbLight;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityDrunkBinding((LinearLayout) rootView, editHeart, editHrv, imgDrunk,
          imgExcite, imgLight, rbDrunk, rbExcite, rbLight);
    }
    // Reached only through a break. The resource name of the missing id, for example rbDrunk, is
    // put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

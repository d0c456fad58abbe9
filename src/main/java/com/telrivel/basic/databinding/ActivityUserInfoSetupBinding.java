/*
 * Inflates the activity_user_info_setup layout and collects eleven of its child views into final
 * fields: a button, three text fields, an image, a radio group and five radio buttons. The scroll
 * view root is kept for getRoot. Both inflate overloads end in bind, which does all the lookups
 * and either returns a complete binding or throws, so callers never see a partly filled one.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

public final class ActivityUserInfoSetupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText editBirthYear;

  @NonNull
  public final EditText editHeight;

  @NonNull
  public final EditText editWeight;

  @NonNull
  public final ImageView imgSpeaker;

  /**
   * The five radio buttons are found by id from the root just like the group. Nothing here ties
   * any of them to radioGender, so grouping comes from the layout alone.
   */
  @NonNull
  public final RadioGroup radioGender;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbHypertension;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbNoHypertension;

  @NonNull
  public final RadioButton rbPreHypertension;

  /**
   * Takes views already checked by bind. rootView must be the same ScrollView that getRoot later
   * returns.
   */
  private ActivityUserInfoSetupBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull EditText editBirthYear, @NonNull EditText editHeight, @NonNull EditText editWeight,
      @NonNull ImageView imgSpeaker, @NonNull RadioGroup radioGender, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbHypertension, @NonNull RadioButton rbMale,
      @NonNull RadioButton rbNoHypertension, @NonNull RadioButton rbPreHypertension) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editBirthYear = editBirthYear;
    this.editHeight = editHeight;
    this.editWeight = editWeight;
    this.imgSpeaker = imgSpeaker;
    this.radioGender = radioGender;
    this.rbFemale = rbFemale;
    this.rbHypertension = rbHypertension;
    this.rbMale = rbMale;
    this.rbNoHypertension = rbNoHypertension;
    this.rbPreHypertension = rbPreHypertension;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a binding whose root has no parent and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call and handled by addView below, so a true
    // value needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_info_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of the id names, and the first null leaves the block with
    // id naming that view. For example, if editHeight and rbMale were both absent, the message
    // would name editHeight.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editBirthYear;
      EditText editBirthYear = ViewBindings.findChildViewById(rootView, id);
      if (editBirthYear == null) {
        break missingId;
      }

      id = R.id.editHeight;
      EditText editHeight = ViewBindings.findChildViewById(rootView, id);
      if (editHeight == null) {
        break missingId;
      }

      id = R.id.editWeight;
      EditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeaker == null) {
        break missingId;
      }

      id = R.id.radioGender;
      RadioGroup radioGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGender == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbHypertension;
      RadioButton rbHypertension = ViewBindings.findChildViewById(rootView, id);
      if (rbHypertension == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rbNoHypertension;
      RadioButton rbNoHypertension = ViewBindings.findChildViewById(rootView, id);
      if (rbNoHypertension == null) {
        break missingId;
      }

      id = R.id.rbPreHypertension;
      RadioButton rbPreHypertension = ViewBindings.findChildViewById(rootView, id);
      if (rbPreHypertension == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView, even when every
      // child was found.
      return new ActivityUserInfoSetupBinding((ScrollView) rootView, btnSave, editBirthYear,
          editHeight, editWeight, imgSpeaker, radioGender, rbFemale, rbHypertension, rbMale,
          rbNoHypertension, rbPreHypertension);
    }
    // getResourceName turns the numeric id into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

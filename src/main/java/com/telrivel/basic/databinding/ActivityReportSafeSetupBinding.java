/*
 * Builds typed references to the views of the activity_report_safe_setup layout. inflate expands
 * the layout and hands its root to bind, which looks up a button, two text fields and an image by
 * id and passes them with the root to the private constructor. The resulting object only holds
 * these final references, so it stays usable as long as the inflated view tree does.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

public final class ActivityReportSafeSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText editNickname;

  @NonNull
  public final EditText editRelativePhone;

  @NonNull
  public final ImageView imgSpeaker;

  /**
   * Private so that every instance comes from bind, which has already checked that no reference is
   * null.
   */
  private ActivityReportSafeSetupBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText editNickname, @NonNull EditText editRelativePhone,
      @NonNull ImageView imgSpeaker) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editNickname = editNickname;
    this.editRelativePhone = editRelativePhone;
    this.imgSpeaker = imgSpeaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSafeSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: with no parent the inflater has no container to take layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportSafeSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done below by
    // hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_safe_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportSafeSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editNickname;
      EditText editNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.editRelativePhone;
      EditText editRelativePhone = ViewBindings.findChildViewById(rootView, id);
      if (editRelativePhone == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeaker == null) {
        break missingId;
      }

      return new ActivityReportSafeSetupBinding((LinearLayout) rootView, btnSave, editNickname,
          editRelativePhone, imgSpeaker);
    }
    // Reached only through a break, when id still holds the first lookup that failed. Its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

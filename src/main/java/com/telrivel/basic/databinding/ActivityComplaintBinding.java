/*
 * Binds the activity_complaint layout to typed fields. inflate builds the view tree and passes it
 * to bind. bind finds each required child by id, in a fixed order, and hands them all to the
 * private constructor, and getRoot returns the top FrameLayout. An instance exists only when every
 * lookup succeeded, so no public field is ever null. A missing view ends in a NullPointerException
 * naming its resource.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

public final class ActivityComplaintBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as FrameLayout rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * btnPlay and btnRecord are LinearLayout containers, not Button, so they have no setText of
   * their own. Their labels sit in the separate TextView fields tvPlayText and tvRecordText.
   */
  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final Button btnPublish;

  @NonNull
  public final LinearLayout btnRecord;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgRecord;

  @NonNull
  public final ImageView imgSpeaker;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * rbPrivate and rbPublic are looked up on their own, apart from radioGroup. bind fails if either
   * is missing, even when radioGroup is present.
   */
  @NonNull
  public final RadioButton rbPrivate;

  @NonNull
  public final RadioButton rbPublic;

  @NonNull
  public final TextView tvPlayText;

  @NonNull
  public final TextView tvRecordStatus;

  @NonNull
  public final TextView tvRecordText;

  /**
   * Private, so bind is the only caller, and each argument has passed a null check first.
   */
  private ActivityComplaintBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout btnPlay, @NonNull Button btnPublish, @NonNull LinearLayout btnRecord,
      @NonNull ImageView imgPlay, @NonNull ImageView imgRecord, @NonNull ImageView imgSpeaker,
      @NonNull ProgressBar progressBar, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbPrivate, @NonNull RadioButton rbPublic, @NonNull TextView tvPlayText,
      @NonNull TextView tvRecordStatus, @NonNull TextView tvRecordText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPlay = btnPlay;
    this.btnPublish = btnPublish;
    this.btnRecord = btnRecord;
    this.imgPlay = imgPlay;
    this.imgRecord = imgRecord;
    this.imgSpeaker = imgSpeaker;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.rbPrivate = rbPrivate;
    this.rbPublic = rbPublic;
    this.tvPlayText = tvPlayText;
    this.tvRecordStatus = tvRecordStatus;
    this.tvRecordText = tvRecordText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root view is returned detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the parent's layout params
    // without letting the inflater attach. A true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so breaking out of this labelled block leaves it pointing at
    // the first missing view. The order below decides which one is reported when several are
    // absent.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      Button btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      LinearLayout btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgRecord;
      ImageView imgRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgRecord == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeaker == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbPrivate;
      RadioButton rbPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rbPrivate == null) {
        break missingId;
      }

      id = R.id.rbPublic;
      RadioButton rbPublic = ViewBindings.findChildViewById(rootView, id);
      if (rbPublic == null) {
        break missingId;
      }

      id = R.id.tvPlayText;
      TextView tvPlayText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayText == null) {
        break missingId;
      }

      id = R.id.tvRecordStatus;
      TextView tvRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordStatus == null) {
        break missingId;
      }

      id = R.id.tvRecordText;
      TextView tvRecordText = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout, or ClassCastException is
      // thrown here.
      return new ActivityComplaintBinding((FrameLayout) rootView, btnCancel, btnPlay, btnPublish,
          btnRecord, imgPlay, imgRecord, imgSpeaker, progressBar, radioGroup, rbPrivate, rbPublic,
          tvPlayText, tvRecordStatus, tvRecordText);
    }
    // Only a break reaches here. For example, if tvRecordStatus is missing, id holds
    // R.id.tvRecordStatus and getResourceName turns it into a name such as
    // com.telrivel.basic:id/tvRecordStatus for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

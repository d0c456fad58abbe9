/*
 * Holds typed references to the views of the activity_notice layout, whose root is a LinearLayout.
 * Callers get an instance from an inflate overload, which inflates the layout and passes its root
 * to bind, or from bind on an existing tree. bind checks every required ID in a fixed order and
 * calls the private constructor only when all are found. The fields are final and set once, and
 * getRoot returns the root.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

public final class ActivityNoticeBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnModifyPhone;

  @NonNull
  public final Button btnRelatives;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSaveTimer;

  @NonNull
  public final EditText editNotifyPhone;

  @NonNull
  public final LinearLayout layoutNotifyPhoneInput;

  /**
   * The RadioGroup and each of its RadioButton fields are looked up by their own IDs, so removing
   * the ID from any single button makes bind throw even if the group is still present.
   */
  @NonNull
  public final RadioGroup radioTimerPeriod;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbTwoDays;

  @NonNull
  public final RadioButton rbWeek;

  /**
   * Uses the platform android.widget.Switch, so the layout's view under this ID must be that class
   * or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchNoCheckinNotify;

  @NonNull
  public final TextView tvAccountPhone;

  private ActivityNoticeBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnModifyPhone, @NonNull Button btnRelatives, @NonNull Button btnSave,
      @NonNull Button btnSaveTimer, @NonNull EditText editNotifyPhone,
      @NonNull LinearLayout layoutNotifyPhoneInput, @NonNull RadioGroup radioTimerPeriod,
      @NonNull RadioButton rbDay, @NonNull RadioButton rbMonth, @NonNull RadioButton rbTwoDays,
      @NonNull RadioButton rbWeek, @NonNull Switch switchNoCheckinNotify,
      @NonNull TextView tvAccountPhone) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnModifyPhone = btnModifyPhone;
    this.btnRelatives = btnRelatives;
    this.btnSave = btnSave;
    this.btnSaveTimer = btnSaveTimer;
    this.editNotifyPhone = editNotifyPhone;
    this.layoutNotifyPhoneInput = layoutNotifyPhoneInput;
    this.radioTimerPeriod = radioTimerPeriod;
    this.rbDay = rbDay;
    this.rbMonth = rbMonth;
    this.rbTwoDays = rbTwoDays;
    this.rbWeek = rbWeek;
    this.switchNoCheckinNotify = switchNoCheckinNotify;
    this.tvAccountPhone = tvAccountPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container, so its
    // layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent serves only to build layout params; the
    // optional attach is done by addView below, and bind then runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    // With attachToParent true a non-null parent is required, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return, and id then holds the ID of the first view not
    // found. For example, it holds R.id.btnRelatives when btnBack and btnModifyPhone exist but
    // btnRelatives does not.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnModifyPhone;
      Button btnModifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyPhone == null) {
        break missingId;
      }

      id = R.id.btnRelatives;
      Button btnRelatives = ViewBindings.findChildViewById(rootView, id);
      if (btnRelatives == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSaveTimer;
      Button btnSaveTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTimer == null) {
        break missingId;
      }

      id = R.id.editNotifyPhone;
      EditText editNotifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (editNotifyPhone == null) {
        break missingId;
      }

      id = R.id.layoutNotifyPhoneInput;
      LinearLayout layoutNotifyPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifyPhoneInput == null) {
        break missingId;
      }

      id = R.id.radioTimerPeriod;
      RadioGroup radioTimerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (radioTimerPeriod == null) {
        break missingId;
      }

      id = R.id.rbDay;
      RadioButton rbDay = ViewBindings.findChildViewById(rootView, id);
      if (rbDay == null) {
        break missingId;
      }

      id = R.id.rbMonth;
      RadioButton rbMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbMonth == null) {
        break missingId;
      }

      id = R.id.rbTwoDays;
      RadioButton rbTwoDays = ViewBindings.findChildViewById(rootView, id);
      if (rbTwoDays == null) {
        break missingId;
      }

      id = R.id.rbWeek;
      RadioButton rbWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbWeek == null) {
        break missingId;
      }

      id = R.id.switchNoCheckinNotify;
      Switch switchNoCheckinNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchNoCheckinNotify == null) {
        break missingId;
      }

      id = R.id.tvAccountPhone;
      TextView tvAccountPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPhone == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout throws ClassCastException
      // only after all children were found.
      return new ActivityNoticeBinding((LinearLayout) rootView, btnBack, btnModifyPhone,
          btnRelatives, btnSave, btnSaveTimer, editNotifyPhone, layoutNotifyPhoneInput,
          radioTimerPeriod, rbDay, rbMonth, rbTwoDays, rbWeek, switchNoCheckinNotify,
          tvAccountPhone);
    }
    // The numeric ID becomes a readable package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

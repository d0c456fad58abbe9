/*
 * Binds the activity_report layout: a LinearLayout root with two Buttons, four LinearLayout cards,
 * a CheckBox and three TextViews. inflate builds the view tree and passes its root to bind. bind
 * looks up all ten children by id in a fixed order and only then calls the private constructor, so
 * callers get either every field set or a NullPointerException naming the first missing view.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

/**
 * Holds views only. Filling the text views or showing the cards is done by the code using this
 * binding.
 */
public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout cardDrunk;

  @NonNull
  public final LinearLayout cardExcite;

  @NonNull
  public final LinearLayout cardLight;

  @NonNull
  public final LinearLayout cardTalk;

  @NonNull
  public final CheckBox cbLocation;

  @NonNull
  public final TextView tvDetected;

  @NonNull
  public final TextView tvHr;

  @NonNull
  public final TextView tvHrv;

  /**
   * Reached only from bind once every lookup has succeeded.
   */
  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnShare, @NonNull LinearLayout cardDrunk, @NonNull LinearLayout cardExcite,
      @NonNull LinearLayout cardLight, @NonNull LinearLayout cardTalk, @NonNull CheckBox cbLocation,
      @NonNull TextView tvDetected, @NonNull TextView tvHr, @NonNull TextView tvHrv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.cardDrunk = cardDrunk;
    this.cardExcite = cardExcite;
    this.cardLight = cardLight;
    this.cardTalk = cardTalk;
    this.cbLocation = cbLocation;
    this.tvDetected = tvDetected;
    this.tvHr = tvHr;
    this.tvHrv = tvHrv;
  }

  /**
   * Returns the root LinearLayout the ten views were found under.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no LayoutParams are taken from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false lets a parent supply LayoutParams without adding the view. The
    // addView below attaches it when requested and fails with a null parent.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go btnBack, btnShare, the four cards, cbLocation, tvDetected, tvHr, tvHrv. The first
    // null breaks out with id still naming that view.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cardDrunk;
      LinearLayout cardDrunk = ViewBindings.findChildViewById(rootView, id);
      if (cardDrunk == null) {
        break missingId;
      }

      id = R.id.cardExcite;
      LinearLayout cardExcite = ViewBindings.findChildViewById(rootView, id);
      if (cardExcite == null) {
        break missingId;
      }

      id = R.id.cardLight;
      LinearLayout cardLight = ViewBindings.findChildViewById(rootView, id);
      if (cardLight == null) {
        break missingId;
      }

      id = R.id.cardTalk;
      LinearLayout cardTalk = ViewBindings.findChildViewById(rootView, id);
      if (cardTalk == null) {
        break missingId;
      }

      id = R.id.cbLocation;
      CheckBox cbLocation = ViewBindings.findChildViewById(rootView, id);
      if (cbLocation == null) {
        break missingId;
      }

      id = R.id.tvDetected;
      TextView tvDetected = ViewBindings.findChildViewById(rootView, id);
      if (tvDetected == null) {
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

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityReportBinding((LinearLayout) rootView, btnBack, btnShare, cardDrunk,
          cardExcite, cardLight, cardTalk, cbLocation, tvDetected, tvHr, tvHrv);
    }
    // Only reached after a break. A missing cardTalk, for example, gives a message ending in its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

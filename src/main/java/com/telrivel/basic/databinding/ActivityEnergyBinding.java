/*
 * Binds the activity_energy layout to typed fields: a LinearLayout root holding a back Button, two
 * EditTexts and five ImageViews. Both inflate overloads funnel into bind. bind resolves all eight
 * children by id in a fixed order and either builds the instance or throws naming the first view
 * it could not find.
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

/**
 * Created only through bind, so every public field holds a resolved view.
 */
public final class ActivityEnergyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final EditText editHeart;

  @NonNull
  public final EditText editHrv;

  @NonNull
  public final ImageView imgCalm;

  @NonNull
  public final ImageView imgDrunk;

  @NonNull
  public final ImageView imgExcite;

  @NonNull
  public final ImageView imgLight;

  @NonNull
  public final ImageView imgSpeaker;

  private ActivityEnergyBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull EditText editHeart, @NonNull EditText editHrv, @NonNull ImageView imgCalm,
      @NonNull ImageView imgDrunk, @NonNull ImageView imgExcite, @NonNull ImageView imgLight,
      @NonNull ImageView imgSpeaker) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editHeart = editHeart;
    this.editHrv = editHrv;
    this.imgCalm = imgCalm;
    this.imgDrunk = imgDrunk;
    this.imgExcite = imgExcite;
    this.imgLight = imgLight;
    this.imgSpeaker = imgSpeaker;
  }

  /**
   * The root is the view this instance was built from, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attaching happens afterwards when asked, and a
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_energy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnergyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btnBack, editHeart, editHrv, then the five images ending with imgSpeaker. Any
    // miss breaks out with id still holding that view's id.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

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

      id = R.id.imgCalm;
      ImageView imgCalm = ViewBindings.findChildViewById(rootView, id);
      if (imgCalm == null) {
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

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeaker == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityEnergyBinding((LinearLayout) rootView, btnBack, editHeart, editHrv,
          imgCalm, imgDrunk, imgExcite, imgLight, imgSpeaker);
    }
    // Only reached after a failed lookup. It turns the stored id into its resource name for the
    // message, for example one ending in imgCalm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the views of the activity_measure layout, so callers need no ID
 * lookups of their own. Callers get an instance from an inflate overload, which inflates the
 * layout and passes the root to bind, or call bind directly on a tree that is already inflated.
 * bind resolves every required ID in a fixed order and only then calls the private constructor, so
 * an instance exists only when all views were found. Nothing changes after construction: each
 * field is final, and getRoot hands back the root FrameLayout.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;
import com.telrivel.basic.camera.AutoFitTextureView;

/**
 * Has no public constructor, so the static inflate and bind methods are the only ways to get an
 * instance, and each of them goes through the checks in bind.
 */
public final class ActivityMeasureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * FrameLayout there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnHowMuchCanDrink;

  @NonNull
  public final Button btnMyTolerance;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnSwitchCamera;

  /**
   * Typed as the project's AutoFitTextureView, so the layout's view with this ID must be of that
   * class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoFitTextureView cameraPreview;

  @NonNull
  public final EditText editBloodOxygen;

  @NonNull
  public final EditText editDiastolicBp;

  @NonNull
  public final EditText editRespiration;

  @NonNull
  public final EditText editSystolicBp;

  @NonNull
  public final ImageView imgRoi;

  @NonNull
  public final ImageView imgSpeaker;

  @NonNull
  public final LinearLayout layoutAiActions;

  @NonNull
  public final LinearLayout layoutMeasurementInput;

  @NonNull
  public final ProgressBar progress;

  /**
   * Declared as a plain View, so a view of any type under this ID binds, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View roiOverlay;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvAiCounts;

  @NonNull
  public final TextView tvHr;

  @NonNull
  public final TextView tvHrv;

  @NonNull
  public final TextView tvIqa;

  private ActivityMeasureBinding(@NonNull FrameLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnContinue, @NonNull Button btnHowMuchCanDrink,
      @NonNull Button btnMyTolerance, @NonNull Button btnSkip, @NonNull Button btnStart,
      @NonNull Button btnSwitchCamera, @NonNull AutoFitTextureView cameraPreview,
      @NonNull EditText editBloodOxygen, @NonNull EditText editDiastolicBp,
      @NonNull EditText editRespiration, @NonNull EditText editSystolicBp,
      @NonNull ImageView imgRoi, @NonNull ImageView imgSpeaker, @NonNull LinearLayout layoutAiActions,
      @NonNull LinearLayout layoutMeasurementInput, @NonNull ProgressBar progress,
      @NonNull View roiOverlay, @NonNull TextView status, @NonNull TextView tvAiCounts,
      @NonNull TextView tvHr, @NonNull TextView tvHrv, @NonNull TextView tvIqa) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.btnHowMuchCanDrink = btnHowMuchCanDrink;
    this.btnMyTolerance = btnMyTolerance;
    this.btnSkip = btnSkip;
    this.btnStart = btnStart;
    this.btnSwitchCamera = btnSwitchCamera;
    this.cameraPreview = cameraPreview;
    this.editBloodOxygen = editBloodOxygen;
    this.editDiastolicBp = editDiastolicBp;
    this.editRespiration = editRespiration;
    this.editSystolicBp = editSystolicBp;
    this.imgRoi = imgRoi;
    this.imgSpeaker = imgSpeaker;
    this.layoutAiActions = layoutAiActions;
    this.layoutMeasurementInput = layoutMeasurementInput;
    this.progress = progress;
    this.roiOverlay = roiOverlay;
    this.status = status;
    this.tvAiCounts = tvAiCounts;
    this.tvHr = tvHr;
    this.tvHrv = tvHrv;
    this.tvIqa = tvIqa;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the inflater has no container to build the root's
   * layout params from, and the root's layout_ attributes from the XML are not turned into layout
   * params.
   */
  @NonNull
  public static ActivityMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build fitting layout params; attach is always
    // false here and is done by addView below, so bind receives the root by the same route in both
    // cases.
    View root = inflater.inflate(R.layout.activity_measure, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All ID checking happens in bind; inflate only produces the view tree.
    return bind(root);
  }

  /**
   * Fails fast on the first missing view. For example, if btnCancel is found but btnContinue is
   * not, id still holds R.id.btnContinue at the break, the exception message ends with its
   * resource name such as com.telrivel.basic:id/btnContinue, and the IDs after it are never
   * checked.
   */
  @NonNull
  public static ActivityMeasureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block can be left normally only through the return at its end; any break skips
    // that return and falls through to the throw.
    missingId: {
      // id is set before each lookup so that, at a break, it names exactly the view that was not
      // found.
      id = R.id.btnCancel;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, and returns null when the ID is absent.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnHowMuchCanDrink;
      Button btnHowMuchCanDrink = ViewBindings.findChildViewById(rootView, id);
      if (btnHowMuchCanDrink == null) {
        break missingId;
      }

      id = R.id.btnMyTolerance;
      Button btnMyTolerance = ViewBindings.findChildViewById(rootView, id);
      if (btnMyTolerance == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      Button btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      AutoFitTextureView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.editBloodOxygen;
      EditText editBloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (editBloodOxygen == null) {
        break missingId;
      }

      id = R.id.editDiastolicBp;
      EditText editDiastolicBp = ViewBindings.findChildViewById(rootView, id);
      if (editDiastolicBp == null) {
        break missingId;
      }

      id = R.id.editRespiration;
      EditText editRespiration = ViewBindings.findChildViewById(rootView, id);
      if (editRespiration == null) {
        break missingId;
      }

      id = R.id.editSystolicBp;
      EditText editSystolicBp = ViewBindings.findChildViewById(rootView, id);
      if (editSystolicBp == null) {
        break missingId;
      }

      id = R.id.imgRoi;
      ImageView imgRoi = ViewBindings.findChildViewById(rootView, id);
      if (imgRoi == null) {
        break missingId;
      }

      id = R.id.imgSpeaker;
      ImageView imgSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeaker == null) {
        break missingId;
      }

      id = R.id.layoutAiActions;
      LinearLayout layoutAiActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiActions == null) {
        break missingId;
      }

      id = R.id.layoutMeasurementInput;
      LinearLayout layoutMeasurementInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeasurementInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.roiOverlay;
      View roiOverlay = ViewBindings.findChildViewById(rootView, id);
      if (roiOverlay == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvAiCounts;
      TextView tvAiCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvAiCounts == null) {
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

      id = R.id.tvIqa;
      TextView tvIqa = ViewBindings.findChildViewById(rootView, id);
      if (tvIqa == null) {
        break missingId;
      }

      // The root is cast only after all children were found, so a root that is not a FrameLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new ActivityMeasureBinding((FrameLayout) rootView, btnCancel, btnContinue,
          btnHowMuchCanDrink, btnMyTolerance, btnSkip, btnStart, btnSwitchCamera, cameraPreview,
          editBloodOxygen, editDiastolicBp, editRespiration, editSystolicBp, imgRoi, imgSpeaker,
          layoutAiActions, layoutMeasurementInput, progress, roiOverlay, status, tvAiCounts, tvHr,
          tvHrv, tvIqa);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

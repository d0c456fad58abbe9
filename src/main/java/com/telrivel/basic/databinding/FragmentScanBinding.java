/*
 * Inflates the fragment_scan layout under a constraint layout root and binds fourteen child views:
 * six BioResultDisplay widgets, three buttons, the AutoFitTextureView preview, a
 * CircularProgressView, two text views and a ScanMaskView. Both inflate overloads go through bind,
 * the only caller of the private constructor. bind can also be used alone on a root obtained
 * elsewhere, as long as that root carries every id checked below.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;
import com.telrivel.basic.camera.AutoFitTextureView;
import com.telrivel.basic.component.BioResultDisplay;
import com.telrivel.basic.component.CircularProgressView;
import com.telrivel.basic.component.ScanMaskView;

public final class FragmentScanBinding implements ViewBinding {
  /**
   * Cast from the view given to bind and returned as is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six result displays come from six distinct ids. The field names differ from the id names only
   * in case style, e.g. bio_result_spo2 becomes bioResultSpo2.
   */
  @NonNull
  public final BioResultDisplay bioResultBp;

  @NonNull
  public final BioResultDisplay bioResultHr;

  @NonNull
  public final BioResultDisplay bioResultHrv;

  @NonNull
  public final BioResultDisplay bioResultRr;

  @NonNull
  public final BioResultDisplay bioResultSi;

  @NonNull
  public final BioResultDisplay bioResultSpo2;

  @NonNull
  public final Button cameraBorderButton;

  /**
   * Typed as the project's AutoFitTextureView, so the view with id camera_preview must be that
   * class or a subclass.
   */
  @NonNull
  public final AutoFitTextureView cameraPreview;

  @NonNull
  public final Button cancel;

  @NonNull
  public final CircularProgressView circularProgress;

  @NonNull
  public final Button facetrackBorderButton;

  @NonNull
  public final TextView scanHintText;

  @NonNull
  public final ScanMaskView scanMask;

  @NonNull
  public final TextView title;

  private FragmentScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull BioResultDisplay bioResultBp, @NonNull BioResultDisplay bioResultHr,
      @NonNull BioResultDisplay bioResultHrv, @NonNull BioResultDisplay bioResultRr,
      @NonNull BioResultDisplay bioResultSi, @NonNull BioResultDisplay bioResultSpo2,
      @NonNull Button cameraBorderButton, @NonNull AutoFitTextureView cameraPreview,
      @NonNull Button cancel, @NonNull CircularProgressView circularProgress,
      @NonNull Button facetrackBorderButton, @NonNull TextView scanHintText,
      @NonNull ScanMaskView scanMask, @NonNull TextView title) {
    this.rootView = rootView;
    this.bioResultBp = bioResultBp;
    this.bioResultHr = bioResultHr;
    this.bioResultHrv = bioResultHrv;
    this.bioResultRr = bioResultRr;
    this.bioResultSi = bioResultSi;
    this.bioResultSpo2 = bioResultSpo2;
    this.cameraBorderButton = cameraBorderButton;
    this.cameraPreview = cameraPreview;
    this.cancel = cancel;
    this.circularProgress = circularProgress;
    this.facetrackBorderButton = facetrackBorderButton;
    this.scanHintText = scanHintText;
    this.scanMask = scanMask;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to callers that attach the root themselves; nothing is added to any view group here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that attaching, when asked for, is done by addView. parent is still
    // given so the root receives layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before testing for null, so after a break id names exactly
    // the missing view, and later views are not checked.
    missingId: {
      id = R.id.bio_result_bp;
      BioResultDisplay bioResultBp = ViewBindings.findChildViewById(rootView, id);
      if (bioResultBp == null) {
        break missingId;
      }

      id = R.id.bio_result_hr;
      BioResultDisplay bioResultHr = ViewBindings.findChildViewById(rootView, id);
      if (bioResultHr == null) {
        break missingId;
      }

      id = R.id.bio_result_hrv;
      BioResultDisplay bioResultHrv = ViewBindings.findChildViewById(rootView, id);
      if (bioResultHrv == null) {
        break missingId;
      }

      id = R.id.bio_result_rr;
      BioResultDisplay bioResultRr = ViewBindings.findChildViewById(rootView, id);
      if (bioResultRr == null) {
        break missingId;
      }

      id = R.id.bio_result_si;
      BioResultDisplay bioResultSi = ViewBindings.findChildViewById(rootView, id);
      if (bioResultSi == null) {
        break missingId;
      }

      id = R.id.bio_result_spo2;
      BioResultDisplay bioResultSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (bioResultSpo2 == null) {
        break missingId;
      }

      id = R.id.camera_border_button;
      Button cameraBorderButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraBorderButton == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at this assignment rather than yielding null.
      AutoFitTextureView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressView circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.facetrack_border_button;
      Button facetrackBorderButton = ViewBindings.findChildViewById(rootView, id);
      if (facetrackBorderButton == null) {
        break missingId;
      }

      id = R.id.scan_hint_text;
      TextView scanHintText = ViewBindings.findChildViewById(rootView, id);
      if (scanHintText == null) {
        break missingId;
      }

      id = R.id.scan_mask;
      ScanMaskView scanMask = ViewBindings.findChildViewById(rootView, id);
      if (scanMask == null) {
        break missingId;
      }

      // Last check. With both scan_mask and title absent, the block stops at scan_mask and only
      // that name appears in the exception.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FragmentScanBinding((ConstraintLayout) rootView, bioResultBp, bioResultHr,
          bioResultHrv, bioResultRr, bioResultSi, bioResultSpo2, cameraBorderButton, cameraPreview,
          cancel, circularProgress, facetrackBorderButton, scanHintText, scanMask, title);
    }
    // The id left from the failed lookup is resolved to its full resource name, so the message
    // points at the layout entry concerned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

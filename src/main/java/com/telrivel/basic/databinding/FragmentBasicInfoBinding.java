/*
 * Binds the views of the fragment_basic_info layout to typed fields. The three-argument inflate
 * builds the view tree and passes its root to bind. bind looks up each child by resource id,
 * checks that every required view exists, and passes all the references to the private
 * constructor, which stores them in final public fields. Fields marked @NonNull hold views that
 * bind insists on, and a missing one makes bind throw. Fields marked @Nullable hold views that
 * bind accepts as absent, so callers must null-check them. getRoot hands back the root view for a
 * fragment to display.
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
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.basic.R;

public final class FragmentBasicInfoBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to ConstraintLayout; getRoot returns it, so
   * the binding and the displayed tree share one instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView birthyear;

  /**
   * bind never checks this lookup, so the field is null whenever the inflated tree has no view
   * with the bottom_navigation id; every use needs a null check.
   */
  @Nullable
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button buttonUserinfoNext;

  @NonNull
  public final TextView cali;

  @NonNull
  public final Switch caliSw;

  @NonNull
  public final TextView calibrationDbp;

  @NonNull
  public final TextView calibrationSbp;

  @Nullable
  public final LinearLayout countTime;

  @NonNull
  public final EditText editBirthyear;

  @NonNull
  public final EditText editCalibrationDbp;

  @NonNull
  public final EditText editCalibrationSbp;

  @NonNull
  public final EditText editHeight;

  @NonNull
  public final Spinner editHeightUnit;

  @NonNull
  public final EditText editUsername;

  @NonNull
  public final EditText editWeight;

  @NonNull
  public final Spinner editWeightUnit;

  /**
   * eleFreq, the two frequency buttons and their group are all optional in bind and may each be
   * null independently of the others.
   */
  @Nullable
  public final TextView eleFreq;

  @Nullable
  public final RadioButton freqRadio50;

  @Nullable
  public final RadioButton freqRadio60;

  @Nullable
  public final RadioGroup freqRadiogroup;

  /**
   * The guidelines are required even though they only position other views; a layout without any
   * one of them makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineSp1;

  @NonNull
  public final Guideline guidelineSp2;

  @NonNull
  public final Guideline guidelineSp3;

  @NonNull
  public final Guideline guidelineT1;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineTop2;

  @NonNull
  public final TextView height;

  /**
   * Each hypertension radio button is optional, while htRadiogroup below is required, so the group
   * can be present with some or all of these buttons null.
   */
  @Nullable
  public final RadioButton htRadioHypertension;

  @Nullable
  public final RadioButton htRadioNo;

  @Nullable
  public final RadioButton htRadioNormal;

  @Nullable
  public final RadioButton htRadioPrehypertension;

  @Nullable
  public final RadioButton htRadioYes;

  @NonNull
  public final RadioGroup htRadiogroup;

  @NonNull
  public final TextView hypertension;

  @Nullable
  public final ConstraintLayout hypertensionBlock;

  @Nullable
  public final LinearLayout hypertensionLinearLayout;

  @Nullable
  public final TextView note;

  /**
   * Both scan-time buttons and timeRadiogroup are optional; code reading the selected scan time
   * must handle every one of them being null.
   */
  @Nullable
  public final RadioButton scanTime1;

  @Nullable
  public final RadioButton scanTime3;

  @NonNull
  public final TextView sex;

  @NonNull
  public final RadioButton sexRadioFemale;

  @NonNull
  public final RadioButton sexRadioMale;

  @NonNull
  public final RadioGroup sexRadiogroup;

  @Nullable
  public final LinearLayout timeDesc;

  @Nullable
  public final RadioGroup timeRadiogroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView weight;

  private FragmentBasicInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView birthyear,
      @Nullable BottomNavigationView bottomNavigation, @NonNull Button buttonUserinfoNext,
      @NonNull TextView cali, @NonNull Switch caliSw, @NonNull TextView calibrationDbp,
      @NonNull TextView calibrationSbp, @Nullable LinearLayout countTime,
      @NonNull EditText editBirthyear, @NonNull EditText editCalibrationDbp,
      @NonNull EditText editCalibrationSbp, @NonNull EditText editHeight,
      @NonNull Spinner editHeightUnit, @NonNull EditText editUsername, @NonNull EditText editWeight,
      @NonNull Spinner editWeightUnit, @Nullable TextView eleFreq,
      @Nullable RadioButton freqRadio50, @Nullable RadioButton freqRadio60,
      @Nullable RadioGroup freqRadiogroup, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineSp1, @NonNull Guideline guidelineSp2,
      @NonNull Guideline guidelineSp3, @NonNull Guideline guidelineT1, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineTop2, @NonNull TextView height,
      @Nullable RadioButton htRadioHypertension, @Nullable RadioButton htRadioNo,
      @Nullable RadioButton htRadioNormal, @Nullable RadioButton htRadioPrehypertension,
      @Nullable RadioButton htRadioYes, @NonNull RadioGroup htRadiogroup,
      @NonNull TextView hypertension, @Nullable ConstraintLayout hypertensionBlock,
      @Nullable LinearLayout hypertensionLinearLayout, @Nullable TextView note,
      @Nullable RadioButton scanTime1, @Nullable RadioButton scanTime3, @NonNull TextView sex,
      @NonNull RadioButton sexRadioFemale, @NonNull RadioButton sexRadioMale,
      @NonNull RadioGroup sexRadiogroup, @Nullable LinearLayout timeDesc,
      @Nullable RadioGroup timeRadiogroup, @NonNull TextView title, @NonNull TextView username,
      @NonNull TextView weight) {
    this.rootView = rootView;
    this.birthyear = birthyear;
    this.bottomNavigation = bottomNavigation;
    this.buttonUserinfoNext = buttonUserinfoNext;
    this.cali = cali;
    this.caliSw = caliSw;
    this.calibrationDbp = calibrationDbp;
    this.calibrationSbp = calibrationSbp;
    this.countTime = countTime;
    this.editBirthyear = editBirthyear;
    this.editCalibrationDbp = editCalibrationDbp;
    this.editCalibrationSbp = editCalibrationSbp;
    this.editHeight = editHeight;
    this.editHeightUnit = editHeightUnit;
    this.editUsername = editUsername;
    this.editWeight = editWeight;
    this.editWeightUnit = editWeightUnit;
    this.eleFreq = eleFreq;
    this.freqRadio50 = freqRadio50;
    this.freqRadio60 = freqRadio60;
    this.freqRadiogroup = freqRadiogroup;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineSp1 = guidelineSp1;
    this.guidelineSp2 = guidelineSp2;
    this.guidelineSp3 = guidelineSp3;
    this.guidelineT1 = guidelineT1;
    this.guidelineTop = guidelineTop;
    this.guidelineTop2 = guidelineTop2;
    this.height = height;
    this.htRadioHypertension = htRadioHypertension;
    this.htRadioNo = htRadioNo;
    this.htRadioNormal = htRadioNormal;
    this.htRadioPrehypertension = htRadioPrehypertension;
    this.htRadioYes = htRadioYes;
    this.htRadiogroup = htRadiogroup;
    this.hypertension = hypertension;
    this.hypertensionBlock = hypertensionBlock;
    this.hypertensionLinearLayout = hypertensionLinearLayout;
    this.note = note;
    this.scanTime1 = scanTime1;
    this.scanTime3 = scanTime3;
    this.sex = sex;
    this.sexRadioFemale = sexRadioFemale;
    this.sexRadioMale = sexRadioMale;
    this.sexRadiogroup = sexRadiogroup;
    this.timeDesc = timeDesc;
    this.timeRadiogroup = timeRadiogroup;
    this.title = title;
    this.username = username;
    this.weight = weight;
  }

  /**
   * Returns the stored root rather than looking it up again, so repeated calls give the same
   * object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; under LayoutInflater's rules, the root's layout
   * parameters from the XML are then not built against a parent.
   */
  @NonNull
  public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated unattached and then added by hand, so LayoutInflater returns the
   * layout's own root rather than the parent; bind therefore searches the fragment layout and not
   * the parent's other children.
   */
  @NonNull
  public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_basic_info, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order, from birthyear to weight. Before each required lookup the
   * id variable is set to that view's id, so when a lookup returns null, id still names the view
   * that failed. Optional lookups never stop the walk. When everything required is found, the
   * method returns from inside the labeled block. A miss falls through to the code after it, which
   * turns the id into a readable name and throws, so callers get either a complete binding or an
   * exception and never null.
   */
  @NonNull
  public static FragmentBasicInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every break in this block jumps straight to the error path after its closing brace; the only
    // normal exit is the return at its end.
    missingId: {
      id = R.id.birthyear;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when no
      // view has the id, which is what the null checks below rely on.
      TextView birthyear = ViewBindings.findChildViewById(rootView, id);
      if (birthyear == null) {
        break missingId;
      }

      // id is updated here but no null check follows, so a missing bottom navigation does not
      // abort the bind; the next required lookup overwrites id before it can be reported.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);

      id = R.id.button_userinfo_next;
      Button buttonUserinfoNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonUserinfoNext == null) {
        break missingId;
      }

      id = R.id.cali;
      TextView cali = ViewBindings.findChildViewById(rootView, id);
      if (cali == null) {
        break missingId;
      }

      id = R.id.cali_sw;
      Switch caliSw = ViewBindings.findChildViewById(rootView, id);
      if (caliSw == null) {
        break missingId;
      }

      id = R.id.calibration_dbp;
      TextView calibrationDbp = ViewBindings.findChildViewById(rootView, id);
      if (calibrationDbp == null) {
        break missingId;
      }

      id = R.id.calibration_sbp;
      TextView calibrationSbp = ViewBindings.findChildViewById(rootView, id);
      if (calibrationSbp == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave the id variable alone, so they can never
      // be named in the missing-view message.
      LinearLayout countTime = ViewBindings.findChildViewById(rootView, R.id.countTime);

      id = R.id.edit_birthyear;
      EditText editBirthyear = ViewBindings.findChildViewById(rootView, id);
      if (editBirthyear == null) {
        break missingId;
      }

      id = R.id.edit_calibration_dbp;
      EditText editCalibrationDbp = ViewBindings.findChildViewById(rootView, id);
      if (editCalibrationDbp == null) {
        break missingId;
      }

      id = R.id.edit_calibration_sbp;
      EditText editCalibrationSbp = ViewBindings.findChildViewById(rootView, id);
      if (editCalibrationSbp == null) {
        break missingId;
      }

      id = R.id.edit_height;
      EditText editHeight = ViewBindings.findChildViewById(rootView, id);
      if (editHeight == null) {
        break missingId;
      }

      id = R.id.edit_height_unit;
      Spinner editHeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (editHeightUnit == null) {
        break missingId;
      }

      id = R.id.edit_username;
      EditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.edit_weight;
      EditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      id = R.id.edit_weight_unit;
      Spinner editWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (editWeightUnit == null) {
        break missingId;
      }

      TextView eleFreq = ViewBindings.findChildViewById(rootView, R.id.ele_freq);

      RadioButton freqRadio50 = ViewBindings.findChildViewById(rootView, R.id.freq_radio_50);

      RadioButton freqRadio60 = ViewBindings.findChildViewById(rootView, R.id.freq_radio_60);

      RadioGroup freqRadiogroup = ViewBindings.findChildViewById(rootView, R.id.freq_radiogroup);

      // The nine guideline checks run in sequence; if, for example, guideline_sp2 is missing, id
      // is R.id.guideline_sp2 at the break, and the later guidelines are never looked up.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_sp1;
      Guideline guidelineSp1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSp1 == null) {
        break missingId;
      }

      id = R.id.guideline_sp2;
      Guideline guidelineSp2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSp2 == null) {
        break missingId;
      }

      id = R.id.guideline_sp3;
      Guideline guidelineSp3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSp3 == null) {
        break missingId;
      }

      id = R.id.guideline_t1;
      Guideline guidelineT1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineT1 == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_top_2;
      Guideline guidelineTop2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop2 == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      // These five buttons are fetched without checks, so bind succeeds with any subset of them,
      // but htRadiogroup just after is required.
      RadioButton htRadioHypertension = ViewBindings.findChildViewById(rootView,
          R.id.ht_radio_hypertension);

      RadioButton htRadioNo = ViewBindings.findChildViewById(rootView, R.id.ht_radio_no);

      RadioButton htRadioNormal = ViewBindings.findChildViewById(rootView, R.id.ht_radio_normal);

      RadioButton htRadioPrehypertension = ViewBindings.findChildViewById(rootView,
          R.id.ht_radio_prehypertension);

      RadioButton htRadioYes = ViewBindings.findChildViewById(rootView, R.id.ht_radio_yes);

      // The group is required here even though its buttons above are optional, so code can always
      // attach a listener to htRadiogroup but must null-check each button.
      id = R.id.ht_radiogroup;
      RadioGroup htRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (htRadiogroup == null) {
        break missingId;
      }

      id = R.id.hypertension;
      TextView hypertension = ViewBindings.findChildViewById(rootView, id);
      if (hypertension == null) {
        break missingId;
      }

      ConstraintLayout hypertensionBlock = ViewBindings.findChildViewById(rootView,
          R.id.hypertension_block);

      LinearLayout hypertensionLinearLayout = ViewBindings.findChildViewById(rootView,
          R.id.hypertensionLinearLayout);

      TextView note = ViewBindings.findChildViewById(rootView, R.id.note);

      RadioButton scanTime1 = ViewBindings.findChildViewById(rootView, R.id.scan_time_1);

      RadioButton scanTime3 = ViewBindings.findChildViewById(rootView, R.id.scan_time_3);

      // The sex label, both sex buttons and their group are all required, so a caller can read the
      // selected sex without null checks, unlike the hypertension and time groups.
      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.sex_radio_female;
      RadioButton sexRadioFemale = ViewBindings.findChildViewById(rootView, id);
      if (sexRadioFemale == null) {
        break missingId;
      }

      id = R.id.sex_radio_male;
      RadioButton sexRadioMale = ViewBindings.findChildViewById(rootView, id);
      if (sexRadioMale == null) {
        break missingId;
      }

      id = R.id.sex_radiogroup;
      RadioGroup sexRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (sexRadiogroup == null) {
        break missingId;
      }

      // timeDesc and timeRadiogroup are the last optional lookups; every view from here to the end
      // is required.
      LinearLayout timeDesc = ViewBindings.findChildViewById(rootView, R.id.time_desc);

      RadioGroup timeRadiogroup = ViewBindings.findChildViewById(rootView, R.id.time_radiogroup);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all children were found. The arguments must stay in the
      // constructor's parameter order, because several neighbours share a type and a swap would
      // still compile.
      return new FragmentBasicInfoBinding((ConstraintLayout) rootView, birthyear, bottomNavigation,
          buttonUserinfoNext, cali, caliSw, calibrationDbp, calibrationSbp, countTime, editBirthyear,
          editCalibrationDbp, editCalibrationSbp, editHeight, editHeightUnit, editUsername,
          editWeight, editWeightUnit, eleFreq, freqRadio50, freqRadio60, freqRadiogroup,
          guidelineBottom, guidelineLeft, guidelineRight, guidelineSp1, guidelineSp2, guidelineSp3,
          guidelineT1, guidelineTop, guidelineTop2, height, htRadioHypertension, htRadioNo,
          htRadioNormal, htRadioPrehypertension, htRadioYes, htRadiogroup, hypertension,
          hypertensionBlock, hypertensionLinearLayout, note, scanTime1, scanTime3, sex,
          sexRadioFemale, sexRadioMale, sexRadiogroup, timeDesc, timeRadiogroup, title, username,
          weight);
    }
    // Only reached through a break, so id holds the first required view found missing.
    // getResourceName gives the full package:type/entry form, so a missing title view yields a
    // message such as "Missing required view with ID: com.telrivel.basic:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the failure, so a layout without a required view fails at
    // bind time instead of later, when a field would be dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

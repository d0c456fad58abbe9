/*
 * Binds the views of the fragment_finish layout to typed fields so callers need no id lookups of
 * their own. Either inflate overload builds the view tree and passes its root to bind, and bind
 * may also be called on a tree inflated elsewhere. bind finds each view by id, throws as soon as a
 * required one is absent, and otherwise builds one immutable holder through the private
 * constructor. Twenty-three views are required, including six BioResultDisplay, six ll_spwr, five
 * guidelines, the RadarChart and the titles. Ten others may be missing from the layout in use and
 * come through as null.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.basic.R;
import com.telrivel.basic.component.BioResultDisplay;
import com.telrivel.basic.component.ll_spwr;

/**
 * Each instance holds references into one inflated tree; inflating or binding again yields a new
 * instance rather than refreshing an old one.
 */
public final class FragmentFinishBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout, and the value getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final TextView backhome;

  /**
   * The six BioResultDisplay fields are required: bind throws before construction if any is
   * absent, so they are never null on a built binding.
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

  @Nullable
  public final BottomNavigationView bottomNavigation;

  @Nullable
  public final Button btnDownload;

  @Nullable
  public final Button contactSupportButton;

  /**
   * The only optional guideline; the five guidelines that follow are required.
   */
  @Nullable
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeftGraph;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRightGraph;

  @NonNull
  public final Guideline guidelineTopTitle;

  @Nullable
  public final ImageView head;

  @Nullable
  public final LinearLayout healthButton2;

  /**
   * Required, as is the ConstraintLayout around it, so chart code can use both without null
   * checks.
   */
  @NonNull
  public final RadarChart healthRadar;

  @NonNull
  public final ConstraintLayout healthRadarLayout;

  @Nullable
  public final Button home;

  /**
   * Required ScrollView; bind fails if the layout lacks it.
   */
  @NonNull
  public final ScrollView screenShotView;

  @Nullable
  public final View separator3;

  /**
   * The six ll_spwr fields and sixPowerLayout are all required and checked in bind.
   */
  @NonNull
  public final ll_spwr sixPowerActivity;

  @NonNull
  public final ll_spwr sixPowerEquilibrium;

  @NonNull
  public final ll_spwr sixPowerHealth;

  @NonNull
  public final ConstraintLayout sixPowerLayout;

  @NonNull
  public final ll_spwr sixPowerMetabolism;

  @NonNull
  public final ll_spwr sixPowerRelaxation;

  @NonNull
  public final ll_spwr sixPowerSleep;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @Nullable
  public final TextView titleHint;

  /**
   * Only bind calls this, and only after every required view was found. Many arguments share a
   * type, so swapping two of them, such as two BioResultDisplay values, still compiles but binds
   * the wrong fields; the order must match the call in bind.
   */
  private FragmentFinishBinding(@NonNull ConstraintLayout rootView, @Nullable TextView backhome,
      @NonNull BioResultDisplay bioResultBp, @NonNull BioResultDisplay bioResultHr,
      @NonNull BioResultDisplay bioResultHrv, @NonNull BioResultDisplay bioResultRr,
      @NonNull BioResultDisplay bioResultSi, @NonNull BioResultDisplay bioResultSpo2,
      @Nullable BottomNavigationView bottomNavigation, @Nullable Button btnDownload,
      @Nullable Button contactSupportButton, @Nullable Guideline guidelineCenter,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineLeftGraph,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineRightGraph,
      @NonNull Guideline guidelineTopTitle, @Nullable ImageView head,
      @Nullable LinearLayout healthButton2, @NonNull RadarChart healthRadar,
      @NonNull ConstraintLayout healthRadarLayout, @Nullable Button home,
      @NonNull ScrollView screenShotView, @Nullable View separator3,
      @NonNull ll_spwr sixPowerActivity, @NonNull ll_spwr sixPowerEquilibrium,
      @NonNull ll_spwr sixPowerHealth, @NonNull ConstraintLayout sixPowerLayout,
      @NonNull ll_spwr sixPowerMetabolism, @NonNull ll_spwr sixPowerRelaxation,
      @NonNull ll_spwr sixPowerSleep, @NonNull TextView title, @NonNull TextView title2,
      @Nullable TextView titleHint) {
    this.rootView = rootView;
    this.backhome = backhome;
    this.bioResultBp = bioResultBp;
    this.bioResultHr = bioResultHr;
    this.bioResultHrv = bioResultHrv;
    this.bioResultRr = bioResultRr;
    this.bioResultSi = bioResultSi;
    this.bioResultSpo2 = bioResultSpo2;
    this.bottomNavigation = bottomNavigation;
    this.btnDownload = btnDownload;
    this.contactSupportButton = contactSupportButton;
    this.guidelineCenter = guidelineCenter;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftGraph = guidelineLeftGraph;
    this.guidelineRight = guidelineRight;
    this.guidelineRightGraph = guidelineRightGraph;
    this.guidelineTopTitle = guidelineTopTitle;
    this.head = head;
    this.healthButton2 = healthButton2;
    this.healthRadar = healthRadar;
    this.healthRadarLayout = healthRadarLayout;
    this.home = home;
    this.screenShotView = screenShotView;
    this.separator3 = separator3;
    this.sixPowerActivity = sixPowerActivity;
    this.sixPowerEquilibrium = sixPowerEquilibrium;
    this.sixPowerHealth = sixPowerHealth;
    this.sixPowerLayout = sixPowerLayout;
    this.sixPowerMetabolism = sixPowerMetabolism;
    this.sixPowerRelaxation = sixPowerRelaxation;
    this.sixPowerSleep = sixPowerSleep;
    this.title = title;
    this.title2 = title2;
    this.titleHint = titleHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent is passed only so the root's layout params
    // are built for that container.
    View root = inflater.inflate(R.layout.fragment_finish, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishBinding bind(@NonNull View rootView) {
    // Optional views may be absent in some layout variants; only required ones are checked.
    int id;
    // Every successful return is inside this block. A break leaves it with id still holding the id
    // of the view just found missing, and the lines after the block report it.
    missingId: {
      // Each lookup, optional ones included, writes id before searching. A required null check
      // must therefore come right after its own lookup; putting another lookup between them would
      // make the error name the wrong view.
      id = R.id.backhome;
      TextView backhome = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bio_result_bp;
      BioResultDisplay bioResultBp = ViewBindings.findChildViewById(rootView, id);
      // Checks run in order and stop at the first miss. If both bio_result_hr and title are
      // absent, only bio_result_hr is reported and title is never looked up.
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

      // These four lookups are optional: id changes, but a null result does not leave the block.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);

      id = R.id.contact_support_button;
      Button contactSupportButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_left_graph;
      Guideline guidelineLeftGraph = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftGraph == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_right_graph;
      Guideline guidelineRightGraph = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightGraph == null) {
        break missingId;
      }

      id = R.id.guideline_top_title;
      Guideline guidelineTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopTitle == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);

      id = R.id.health_button2;
      LinearLayout healthButton2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.health_radar;
      RadarChart healthRadar = ViewBindings.findChildViewById(rootView, id);
      if (healthRadar == null) {
        break missingId;
      }

      id = R.id.health_radar_layout;
      ConstraintLayout healthRadarLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthRadarLayout == null) {
        break missingId;
      }

      id = R.id.home;
      Button home = ViewBindings.findChildViewById(rootView, id);

      id = R.id.screen_shot_view;
      ScrollView screenShotView = ViewBindings.findChildViewById(rootView, id);
      if (screenShotView == null) {
        break missingId;
      }

      // The assignment inside the argument still updates id, like the other lookups.
      View separator3 = ViewBindings.findChildViewById(rootView, id = R.id.separator3);

      id = R.id.six_power_activity;
      ll_spwr sixPowerActivity = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerActivity == null) {
        break missingId;
      }

      id = R.id.six_power_equilibrium;
      ll_spwr sixPowerEquilibrium = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerEquilibrium == null) {
        break missingId;
      }

      id = R.id.six_power_health;
      ll_spwr sixPowerHealth = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerHealth == null) {
        break missingId;
      }

      id = R.id.six_power_layout;
      ConstraintLayout sixPowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerLayout == null) {
        break missingId;
      }

      id = R.id.six_power_metabolism;
      ll_spwr sixPowerMetabolism = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerMetabolism == null) {
        break missingId;
      }

      id = R.id.six_power_relaxation;
      ll_spwr sixPowerRelaxation = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerRelaxation == null) {
        break missingId;
      }

      id = R.id.six_power_sleep;
      ll_spwr sixPowerSleep = ViewBindings.findChildViewById(rootView, id);
      if (sixPowerSleep == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_hint;
      TextView titleHint = ViewBindings.findChildViewById(rootView, id);

      // Reached only when every required lookup succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, so bind must receive this layout's own root.
      return new FragmentFinishBinding((ConstraintLayout) rootView, backhome, bioResultBp,
          bioResultHr, bioResultHrv, bioResultRr, bioResultSi, bioResultSpo2, bottomNavigation,
          btnDownload, contactSupportButton, guidelineCenter, guidelineLeft, guidelineLeftGraph,
          guidelineRight, guidelineRightGraph, guidelineTopTitle, head, healthButton2, healthRadar,
          healthRadarLayout, home, screenShotView, separator3, sixPowerActivity,
          sixPowerEquilibrium, sixPowerHealth, sixPowerLayout, sixPowerMetabolism,
          sixPowerRelaxation, sixPowerSleep, title, title2, titleHint);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends the call with an exception, so a binding with a missing required view is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

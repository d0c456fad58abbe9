/*
 * Gives typed access to the views of the fragment_report layout, whose root is a FrameLayout.
 * inflate builds the tree from R.layout.fragment_report, optionally adds it to a parent, and
 * passes the root to bind. bind looks up thirty-six views by id, one after another, and calls the
 * private constructor only when all are found, so every public field of a built instance holds a
 * view. Twenty-five of the TextViews come in five sets (dbp, hr, hrv, sbp, si), each with Average,
 * Max, Min, Rang and Trend members. The rest are single views, among them the HealthReportView and
 * the ScrollView testS.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.basic.R;
import com.telrivel.basic.ui.HealthReportView;

public final class FragmentReportBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the view it is given to FrameLayout, so passing a
   * root of another type ends in ClassCastException once all lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * advice, age, peroid and sex are the TextViews outside the five sets; fields are declared in
   * alphabetical order of name, so each set's five members sit together.
   */
  @NonNull
  public final TextView advice;

  @NonNull
  public final TextView age;

  /**
   * bottom_navigation and contact_support_button are also looked up by the profile binding; each
   * bind searches only under the root it is given, so the shared ids do not mix views of the two
   * layouts.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button contactSupportButton;

  @NonNull
  public final TextView dbpAverage;

  @NonNull
  public final TextView dbpMax;

  @NonNull
  public final TextView dbpMin;

  @NonNull
  public final TextView dbpRang;

  @NonNull
  public final TextView dbpTrend;

  @NonNull
  public final ImageView head;

  /**
   * Typed as HealthReportView, so the element with this id must be that class or a subclass; the
   * generic lookup's result is cast on assignment and would otherwise fail with
   * ClassCastException.
   */
  @NonNull
  public final HealthReportView healthReportView;

  @NonNull
  public final TextView hrAverage;

  @NonNull
  public final TextView hrMax;

  @NonNull
  public final TextView hrMin;

  @NonNull
  public final TextView hrRang;

  @NonNull
  public final TextView hrTrend;

  @NonNull
  public final TextView hrvAverage;

  @NonNull
  public final TextView hrvMax;

  @NonNull
  public final TextView hrvMin;

  @NonNull
  public final TextView hrvRang;

  @NonNull
  public final TextView hrvTrend;

  @NonNull
  public final TextView peroid;

  @NonNull
  public final TextView sbpAverage;

  @NonNull
  public final TextView sbpMax;

  @NonNull
  public final TextView sbpMin;

  @NonNull
  public final TextView sbpRang;

  @NonNull
  public final TextView sbpTrend;

  /**
   * Declared as plain View, so the layout may use any view class for separa without the
   * assignment's cast failing.
   */
  @NonNull
  public final View separa;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView siAverage;

  @NonNull
  public final TextView siMax;

  @NonNull
  public final TextView siMin;

  @NonNull
  public final TextView siRang;

  @NonNull
  public final TextView siTrend;

  /**
   * The element with id testS must be a ScrollView or a subclass for the cast on lookup to
   * succeed.
   */
  @NonNull
  public final ScrollView testS;

  /**
   * Takes the root plus the thirty-six views in the same alphabetical order as the fields; with
   * this many same-typed parameters, adding or moving a view means keeping the signature, the
   * assignments and the call in bind in step, or views land in the wrong fields with no compile
   * error.
   */
  private FragmentReportBinding(@NonNull FrameLayout rootView, @NonNull TextView advice,
      @NonNull TextView age, @NonNull BottomNavigationView bottomNavigation,
      @NonNull Button btnDownload, @NonNull Button contactSupportButton,
      @NonNull TextView dbpAverage, @NonNull TextView dbpMax, @NonNull TextView dbpMin,
      @NonNull TextView dbpRang, @NonNull TextView dbpTrend, @NonNull ImageView head,
      @NonNull HealthReportView healthReportView, @NonNull TextView hrAverage,
      @NonNull TextView hrMax, @NonNull TextView hrMin, @NonNull TextView hrRang,
      @NonNull TextView hrTrend, @NonNull TextView hrvAverage, @NonNull TextView hrvMax,
      @NonNull TextView hrvMin, @NonNull TextView hrvRang, @NonNull TextView hrvTrend,
      @NonNull TextView peroid, @NonNull TextView sbpAverage, @NonNull TextView sbpMax,
      @NonNull TextView sbpMin, @NonNull TextView sbpRang, @NonNull TextView sbpTrend,
      @NonNull View separa, @NonNull TextView sex, @NonNull TextView siAverage,
      @NonNull TextView siMax, @NonNull TextView siMin, @NonNull TextView siRang,
      @NonNull TextView siTrend, @NonNull ScrollView testS) {
    this.rootView = rootView;
    this.advice = advice;
    this.age = age;
    this.bottomNavigation = bottomNavigation;
    this.btnDownload = btnDownload;
    this.contactSupportButton = contactSupportButton;
    this.dbpAverage = dbpAverage;
    this.dbpMax = dbpMax;
    this.dbpMin = dbpMin;
    this.dbpRang = dbpRang;
    this.dbpTrend = dbpTrend;
    this.head = head;
    this.healthReportView = healthReportView;
    this.hrAverage = hrAverage;
    this.hrMax = hrMax;
    this.hrMin = hrMin;
    this.hrRang = hrRang;
    this.hrTrend = hrTrend;
    this.hrvAverage = hrvAverage;
    this.hrvMax = hrvMax;
    this.hrvMin = hrvMin;
    this.hrvRang = hrvRang;
    this.hrvTrend = hrvTrend;
    this.peroid = peroid;
    this.sbpAverage = sbpAverage;
    this.sbpMax = sbpMax;
    this.sbpMin = sbpMin;
    this.sbpRang = sbpRang;
    this.sbpTrend = sbpTrend;
    this.separa = separa;
    this.sex = sex;
    this.siAverage = siAverage;
    this.siMax = siMax;
    this.siMin = siMin;
    this.siRang = siRang;
    this.siTrend = siTrend;
    this.testS = testS;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and its XML layout params are not
   * applied; the caller adds getRoot() to a tree itself.
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own FrameLayout root, which bind
    // casts, rather than the parent; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Each lookup repeats the same three steps, and a null result breaks out with id still set to
    // the failing view's id; if only btn_download is absent, advice, age and bottom_navigation
    // pass, the fourth lookup fails, the rest are never searched, and the error names
    // btn_download.
    missingId: {
      id = R.id.advice;
      TextView advice = ViewBindings.findChildViewById(rootView, id);
      if (advice == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.contact_support_button;
      Button contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.dbpAverage;
      TextView dbpAverage = ViewBindings.findChildViewById(rootView, id);
      if (dbpAverage == null) {
        break missingId;
      }

      id = R.id.dbpMax;
      TextView dbpMax = ViewBindings.findChildViewById(rootView, id);
      if (dbpMax == null) {
        break missingId;
      }

      id = R.id.dbpMin;
      TextView dbpMin = ViewBindings.findChildViewById(rootView, id);
      if (dbpMin == null) {
        break missingId;
      }

      id = R.id.dbpRang;
      TextView dbpRang = ViewBindings.findChildViewById(rootView, id);
      if (dbpRang == null) {
        break missingId;
      }

      id = R.id.dbpTrend;
      TextView dbpTrend = ViewBindings.findChildViewById(rootView, id);
      if (dbpTrend == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.healthReportView;
      HealthReportView healthReportView = ViewBindings.findChildViewById(rootView, id);
      if (healthReportView == null) {
        break missingId;
      }

      id = R.id.hrAverage;
      TextView hrAverage = ViewBindings.findChildViewById(rootView, id);
      if (hrAverage == null) {
        break missingId;
      }

      id = R.id.hrMax;
      TextView hrMax = ViewBindings.findChildViewById(rootView, id);
      if (hrMax == null) {
        break missingId;
      }

      id = R.id.hrMin;
      TextView hrMin = ViewBindings.findChildViewById(rootView, id);
      if (hrMin == null) {
        break missingId;
      }

      id = R.id.hrRang;
      TextView hrRang = ViewBindings.findChildViewById(rootView, id);
      if (hrRang == null) {
        break missingId;
      }

      id = R.id.hrTrend;
      TextView hrTrend = ViewBindings.findChildViewById(rootView, id);
      if (hrTrend == null) {
        break missingId;
      }

      id = R.id.hrvAverage;
      TextView hrvAverage = ViewBindings.findChildViewById(rootView, id);
      if (hrvAverage == null) {
        break missingId;
      }

      id = R.id.hrvMax;
      TextView hrvMax = ViewBindings.findChildViewById(rootView, id);
      if (hrvMax == null) {
        break missingId;
      }

      id = R.id.hrvMin;
      TextView hrvMin = ViewBindings.findChildViewById(rootView, id);
      if (hrvMin == null) {
        break missingId;
      }

      id = R.id.hrvRang;
      TextView hrvRang = ViewBindings.findChildViewById(rootView, id);
      if (hrvRang == null) {
        break missingId;
      }

      id = R.id.hrvTrend;
      TextView hrvTrend = ViewBindings.findChildViewById(rootView, id);
      if (hrvTrend == null) {
        break missingId;
      }

      id = R.id.peroid;
      TextView peroid = ViewBindings.findChildViewById(rootView, id);
      if (peroid == null) {
        break missingId;
      }

      id = R.id.sbpAverage;
      TextView sbpAverage = ViewBindings.findChildViewById(rootView, id);
      if (sbpAverage == null) {
        break missingId;
      }

      id = R.id.sbpMax;
      TextView sbpMax = ViewBindings.findChildViewById(rootView, id);
      if (sbpMax == null) {
        break missingId;
      }

      id = R.id.sbpMin;
      TextView sbpMin = ViewBindings.findChildViewById(rootView, id);
      if (sbpMin == null) {
        break missingId;
      }

      id = R.id.sbpRang;
      TextView sbpRang = ViewBindings.findChildViewById(rootView, id);
      if (sbpRang == null) {
        break missingId;
      }

      id = R.id.sbpTrend;
      TextView sbpTrend = ViewBindings.findChildViewById(rootView, id);
      if (sbpTrend == null) {
        break missingId;
      }

      id = R.id.separa;
      View separa = ViewBindings.findChildViewById(rootView, id);
      if (separa == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.siAverage;
      TextView siAverage = ViewBindings.findChildViewById(rootView, id);
      if (siAverage == null) {
        break missingId;
      }

      id = R.id.siMax;
      TextView siMax = ViewBindings.findChildViewById(rootView, id);
      if (siMax == null) {
        break missingId;
      }

      id = R.id.siMin;
      TextView siMin = ViewBindings.findChildViewById(rootView, id);
      if (siMin == null) {
        break missingId;
      }

      id = R.id.siRang;
      TextView siRang = ViewBindings.findChildViewById(rootView, id);
      if (siRang == null) {
        break missingId;
      }

      id = R.id.siTrend;
      TextView siTrend = ViewBindings.findChildViewById(rootView, id);
      if (siTrend == null) {
        break missingId;
      }

      id = R.id.testS;
      ScrollView testS = ViewBindings.findChildViewById(rootView, id);
      if (testS == null) {
        break missingId;
      }

      // Reached only after all thirty-six lookups succeeded, so no argument is null here.
      return new FragmentReportBinding((FrameLayout) rootView, advice, age, bottomNavigation,
          btnDownload, contactSupportButton, dbpAverage, dbpMax, dbpMin, dbpRang, dbpTrend, head,
          healthReportView, hrAverage, hrMax, hrMin, hrRang, hrTrend, hrvAverage, hrvMax, hrvMin,
          hrvRang, hrvTrend, peroid, sbpAverage, sbpMax, sbpMin, sbpRang, sbpTrend, separa, sex,
          siAverage, siMax, siMin, siRang, siTrend, testS);
    }
    // Converts the remembered id into its package:type/entry name for the message; one missing
    // view is reported per failure, so a layout missing several shows them one at a time as each
    // is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

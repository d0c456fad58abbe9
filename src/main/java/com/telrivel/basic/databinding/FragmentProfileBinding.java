/*
 * Gives typed access to the views of the fragment_profile layout. inflate builds the tree from
 * R.layout.fragment_profile, optionally adds it to a parent, and hands the root to bind. bind
 * finds each of the fourteen child views by id and passes them, with the root, to the private
 * constructor. Because only bind calls that constructor, and only after every lookup returned a
 * view, each public field of a built instance holds a view. The fields are final, so the binding
 * keeps pointing at the views of the tree it was bound to.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrivel.basic.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the view it is given to LinearLayout, so a root of
   * another type ends in ClassCastException once all lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are declared in alphabetical order of name, which is also the order the
   * constructor takes them and bind looks them up.
   */
  @NonNull
  public final TextView age;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Button contactSupportButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView hypertensionHistory;

  @NonNull
  public final TextView membershipId;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileUsername;

  @NonNull
  public final Button report;

  @NonNull
  public final TextView usageCount;

  @NonNull
  public final TextView weight;

  /**
   * Private so that bind is the only way to build an instance; it stores its arguments as given
   * and checks nothing, relying on bind to have rejected missing views.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull BottomNavigationView bottomNavigation, @NonNull Button contactSupportButton,
      @NonNull FrameLayout contentLayout, @NonNull TextView expiryDate, @NonNull TextView gender,
      @NonNull TextView height, @NonNull TextView hypertensionHistory,
      @NonNull TextView membershipId, @NonNull ImageView profileImage,
      @NonNull TextView profileUsername, @NonNull Button report, @NonNull TextView usageCount,
      @NonNull TextView weight) {
    this.rootView = rootView;
    this.age = age;
    this.bottomNavigation = bottomNavigation;
    this.contactSupportButton = contactSupportButton;
    this.contentLayout = contentLayout;
    this.expiryDate = expiryDate;
    this.gender = gender;
    this.height = height;
    this.hypertensionHistory = hypertensionHistory;
    this.membershipId = membershipId;
    this.profileImage = profileImage;
    this.profileUsername = profileUsername;
    this.report = report;
    this.usageCount = usageCount;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and its XML layout params are not
   * applied; the caller adds getRoot() to a tree itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs to cast,
    // rather than the parent; the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any break skips the constructor and falls through to the error with id still holding the id
    // that failed; if every view but weight is found, thirteen lookups pass, id is R.id.weight at
    // the break, and the message names an entry ending in id/weight.
    missingId: {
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

      id = R.id.contact_support_button;
      Button contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.hypertension_history;
      TextView hypertensionHistory = ViewBindings.findChildViewById(rootView, id);
      if (hypertensionHistory == null) {
        break missingId;
      }

      id = R.id.membership_id;
      TextView membershipId = ViewBindings.findChildViewById(rootView, id);
      if (membershipId == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_username;
      TextView profileUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileUsername == null) {
        break missingId;
      }

      id = R.id.report;
      Button report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.usage_count;
      TextView usageCount = ViewBindings.findChildViewById(rootView, id);
      if (usageCount == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, age, bottomNavigation,
          contactSupportButton, contentLayout, expiryDate, gender, height, hypertensionHistory,
          membershipId, profileImage, profileUsername, report, usageCount, weight);
    }
    // getResourceName turns the numeric id into its package:type/entry form; only the first
    // missing view, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

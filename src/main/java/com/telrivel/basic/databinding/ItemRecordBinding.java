/*
 * Binds the row layout for one check-in record to five TextViews, for beverages, complaint, heart,
 * state and time, under a LinearLayout root. The inflate overloads inflate the row layout and then
 * hand the result to bind. bind looks up each text view by ID in a fixed order and fails on the
 * first one that is absent, so a returned binding always has all five fields set to non-null
 * views.
 */
package com.telrivel.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrivel.basic.R;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtBeverages;

  @NonNull
  public final TextView txtComplaint;

  @NonNull
  public final TextView txtHeart;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtTime;

  private ItemRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView txtBeverages,
      @NonNull TextView txtComplaint, @NonNull TextView txtHeart, @NonNull TextView txtState,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.txtBeverages = txtBeverages;
    this.txtComplaint = txtComplaint;
    this.txtHeart = txtHeart;
    this.txtState = txtState;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so the inflater only uses parent for layout parameters. The
    // explicit addView below is the one place the row may be attached.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If any lookup returns null, control jumps past the return, and id then holds the ID of that
    // view. For example, if txtHeart is absent, the error names txtHeart even though txtBeverages
    // and txtComplaint were found.
    missingId: {
      id = R.id.txtBeverages;
      TextView txtBeverages = ViewBindings.findChildViewById(rootView, id);
      if (txtBeverages == null) {
        break missingId;
      }

      id = R.id.txtComplaint;
      TextView txtComplaint = ViewBindings.findChildViewById(rootView, id);
      if (txtComplaint == null) {
        break missingId;
      }

      id = R.id.txtHeart;
      TextView txtHeart = ViewBindings.findChildViewById(rootView, id);
      if (txtHeart == null) {
        break missingId;
      }

      id = R.id.txtState;
      TextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      return new ItemRecordBinding((LinearLayout) rootView, txtBeverages, txtComplaint, txtHeart,
          txtState, txtTime);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the totals layout, which has a LinearLayout root and two TextViews, txtAlcohol and
 * txtTotal. inflate creates the view tree and passes it to bind, which resolves both text views by
 * ID before building the immutable binding. A missing view stops binding at once with an exception
 * that names the view's resource.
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

public final class ItemTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAlcohol;

  @NonNull
  public final TextView txtTotal;

  private ItemTotalBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAlcohol,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.txtAlcohol = txtAlcohol;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets its layout parameters apply without attaching
    // yet. addView then attaches the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // txtAlcohol is checked before txtTotal, so if both are missing the exception names
    // txtAlcohol.
    missingId: {
      id = R.id.txtAlcohol;
      TextView txtAlcohol = ViewBindings.findChildViewById(rootView, id);
      if (txtAlcohol == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws.
      return new ItemTotalBinding((LinearLayout) rootView, txtAlcohol, txtTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

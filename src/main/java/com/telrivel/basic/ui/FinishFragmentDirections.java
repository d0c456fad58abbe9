/*
 * One static factory returning an argument-free ActionOnlyNavDirections for the action that
 * FinishFragment's home tab navigates with.
 */
package com.telrivel.basic.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.basic.R;

public class FinishFragmentDirections {
  private FinishFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFinish2BasicInfo() {
    return new ActionOnlyNavDirections(R.id.action_finish_2_basic_info);
  }
}

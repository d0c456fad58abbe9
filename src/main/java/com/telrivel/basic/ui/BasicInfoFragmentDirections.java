/*
 * Static factories that each wrap one navigation action id in an ActionOnlyNavDirections, so
 * navigating with the result passes no arguments; the private constructor stops the class being
 * instantiated.
 */
package com.telrivel.basic.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.basic.R;

public class BasicInfoFragmentDirections {
  private BasicInfoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionBasicInfo2Scan() {
    return new ActionOnlyNavDirections(R.id.action_basic_info_2_scan);
  }

  @NonNull
  public static NavDirections actionNavigationBasicInfoToNavigationFinish() {
    return new ActionOnlyNavDirections(R.id.action_navigation_basic_info_to_navigation_finish);
  }
}

/*
 * Supplies the navigation action from the scan screen to the finish screen as a NavDirections
 * object that carries no arguments.
 */
package com.telrivel.basic.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.basic.R;

public class ScanFragmentDirections {
    private ScanFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionScan2Finish() {
        return new ActionOnlyNavDirections(R.id.action_scan_2_finish);
    }
}

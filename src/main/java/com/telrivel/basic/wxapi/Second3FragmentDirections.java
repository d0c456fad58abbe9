/*
 * Supplies the argument-free navigation action leading from the second fragment of this pair back
 * to the first, for passing to a NavController.
 */
package com.telrivel.basic.wxapi;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.basic.R;

public class Second3FragmentDirections {
    private Second3FragmentDirections() {

        }

    @NonNull
    public static NavDirections actionSecond3FragmentToFirst3Fragment() {
        return new ActionOnlyNavDirections(R.id.action_Second3Fragment_to_First3Fragment);
    }
}

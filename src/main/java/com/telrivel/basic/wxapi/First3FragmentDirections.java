/*
 * Supplies the argument-free navigation action that takes the first fragment of this pair to the
 * second, for passing to a NavController.
 */
package com.telrivel.basic.wxapi;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.telrivel.basic.R;

public class First3FragmentDirections {
    private First3FragmentDirections() {

        }

    @NonNull
    public static NavDirections actionFirst3FragmentToSecond3Fragment() {
        return new ActionOnlyNavDirections(R.id.action_First3Fragment_to_Second3Fragment);
    }
}

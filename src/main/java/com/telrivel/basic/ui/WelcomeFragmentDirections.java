/*
 * Builds the navigation action from the welcome screen to the basic-info screen, carrying an
 * integer error_code that the target reads back as its argument. The factory method always stores
 * the code, and setErrorCode can replace it on the same object before navigating.
 */
package com.telrivel.basic.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.telrivel.basic.R;

import java.util.HashMap;

public class WelcomeFragmentDirections {
    private WelcomeFragmentDirections() {
    }

    @NonNull
    public static ActionWelcome2BasicInfo actionWelcome2BasicInfo(int i) {
        return new ActionWelcome2BasicInfo(i);
    }

    public static class ActionWelcome2BasicInfo implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionWelcome2BasicInfo(int i) {
            // The key is filled at construction, so getErrorCode and getArguments always find it.
            this.arguments.put("error_code", Integer.valueOf(i));
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionWelcome2BasicInfo actionWelcome2BasicInfo = (ActionWelcome2BasicInfo) obj;
            // Two actions match only if key presence, error code and action id all agree.
            if (this.arguments.containsKey("error_code") != actionWelcome2BasicInfo.arguments.containsKey("error_code") || getErrorCode() != actionWelcome2BasicInfo.getErrorCode() || getActionId() != actionWelcome2BasicInfo.getActionId()) {
                return false;
            }
            return true;
        }

        public int getActionId() {
            return R.id.action_welcome_2_basic_info;
        }

        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Only the stored key is copied into the new Bundle; nothing else is added.
            if (this.arguments.containsKey("error_code")) {
                bundle.putInt("error_code", ((Integer) this.arguments.get("error_code")).intValue());
            }
            return bundle;
        }

        public int getErrorCode() {
            return ((Integer) this.arguments.get("error_code")).intValue();
        }

        public int hashCode() {
            // For error code 100 this is 131 * 31 plus the action id.
            return ((getErrorCode() + 31) * 31) + getActionId();
        }

        @NonNull
        public ActionWelcome2BasicInfo setErrorCode(int i) {
            // Changes this object in place and returns it for chaining.
            this.arguments.put("error_code", Integer.valueOf(i));
            return this;
        }

        public String toString() {
            return "ActionWelcome2BasicInfo(actionId=" + getActionId() + "){errorCode=" + getErrorCode() + "}";
        }
    }
}

/*
 * Holds the single integer argument error_code passed to the welcome screen, read from and written
 * to a Bundle through NavArgs. fromBundle and toBundle both fall back to 100 when the key is
 * absent, so a round trip always yields a value. The nested Builder fills the same kind of map for
 * building instances in code.
 */
package com.telrivel.basic.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WelcomeFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; values are boxed Integers that the getters unbox.
     */
    private final HashMap arguments = new HashMap();

    private WelcomeFragmentArgs() {
    }

    private WelcomeFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static WelcomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        WelcomeFragmentArgs welcomeFragmentArgs = new WelcomeFragmentArgs();
        bundle.setClassLoader(WelcomeFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("error_code")) {
            int i = bundle.getInt("error_code");
            welcomeFragmentArgs.arguments.put("error_code", Integer.valueOf(i));
        } else {
            // A missing key means the default 100, so getErrorCode never unboxes null for an
            // instance made here.
            welcomeFragmentArgs.arguments.put("error_code", 100);
        }
        return welcomeFragmentArgs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WelcomeFragmentArgs welcomeFragmentArgs = (WelcomeFragmentArgs) obj;
        // Equal only when both contain error_code or both lack it, and the unboxed codes match.
        return this.arguments.containsKey("error_code") == welcomeFragmentArgs.arguments.containsKey("error_code") && getErrorCode() == welcomeFragmentArgs.getErrorCode();
    }

    public int getErrorCode() {
        return ((Integer) this.arguments.get("error_code")).intValue();
    }

    public int hashCode() {
        // For example, error code 100 hashes to 131.
        return 31 + getErrorCode();
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("error_code")) {
            bundle.putInt("error_code", ((Integer) this.arguments.get("error_code")).intValue());
        } else {
            // Instances built from an empty Builder lack the key; they are written out with the
            // same default 100.
            bundle.putInt("error_code", 100);
        }
        return bundle;
    }

    public String toString() {
        return "WelcomeFragmentArgs{errorCode=" + getErrorCode() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public Builder(WelcomeFragmentArgs welcomeFragmentArgs) {
            this.arguments.putAll(welcomeFragmentArgs.arguments);
        }

        @NonNull
        public WelcomeFragmentArgs build() {
            return new WelcomeFragmentArgs(this.arguments);
        }

        public int getErrorCode() {
            return ((Integer) this.arguments.get("error_code")).intValue();
        }

        @NonNull
        public Builder setErrorCode(int i) {
            this.arguments.put("error_code", Integer.valueOf(i));
            return this;
        }
    }
}

/*
 * A fragment that only inflates its profile layout through the generated view binding and returns
 * the root. The container is not attached, leaving that to the fragment manager.
 */
package com.telrivel.basic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telrivel.basic.databinding.FragmentProfileBinding;

public class ProfileFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FragmentProfileBinding.inflate(inflater, container, false).getRoot();
    }
}

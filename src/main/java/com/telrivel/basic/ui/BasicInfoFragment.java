/*
 * Hosts a fragment whose view is the root of the fragment_basic_info layout, with no views wired
 * up.
 */
package com.telrivel.basic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telrivel.basic.databinding.FragmentBasicInfoBinding;

/** 旧版基本信息页（导航参数 error_code 为 SDK 初始化结果） */
public class BasicInfoFragment extends Fragment {
    /** 从微信支付页返回时置位 */
    public static boolean isPayReturn = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager. Only the root is kept; the binding
        // object itself is dropped.
        return FragmentBasicInfoBinding.inflate(inflater, container, false).getRoot();
    }
}

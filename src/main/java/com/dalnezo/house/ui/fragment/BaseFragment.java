package com.dalnezo.house.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnezo.house.ue.ui.BaseActivity;

import org.xutils.x;

/**
 * Base for the tab and list fragments: xUtils inflates the @ContentView layout and injects the
 * views, then initData runs once the view exists. The loading dialog is the host screen's one.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View rootView;

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = x.view().inject(this, inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    public boolean showLoading(boolean cancelable, String msg) {
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).showLoading(cancelable, msg);
        }
        return false;
    }

    public void dismissLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }
}

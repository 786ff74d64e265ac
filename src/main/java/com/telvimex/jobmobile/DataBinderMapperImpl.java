/*
 * Maps layout resource IDs to the app's hand-written binding classes. DataBindingUtil reaches this
 * class through the merged mapper.
 */
package com.telvimex.jobmobile;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvimex.jobmobile.databinding.IntroBinding;
import com.telvimex.jobmobile.databinding.MainBinding;
import com.telvimex.jobmobile.databinding.MobileWebBinding;
import com.telvimex.jobmobile.databinding.NavigationBinding;

/**
 * Written by hand in the form that the data-binding compiler generates: the binding of each of
 * the app's bound layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_intro) return new IntroBinding(component, view);
        if (layoutId == R.layout.activity_main) return new MainBinding(component, view);
        // activity_main's binding builds its own NavigationBinding for the included bar, and this
        // entry covers inflating the navigation layout directly.
        if (layoutId == R.layout.navigation) return new NavigationBinding(component, view);
        if (layoutId == R.layout.activity_mobile_web) return new MobileWebBinding(component, view);
        return null;
    }

    /**
     * Layouts with several root views are not mapped; every call gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Every tag maps to 0.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * No BR IDs are named; every ID gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

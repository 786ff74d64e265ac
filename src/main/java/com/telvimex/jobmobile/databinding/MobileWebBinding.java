/*
 * Binding for the in-app web screen: a web view, a progress bar and four buttons, each found by ID
 * in the constructor.
 */
package com.telvimex.jobmobile.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telvimex.jobmobile.R;

/**
 * Binding of layout activity_mobile_web, with the views that the code binds.
 */
public class MobileWebBinding extends LayoutBinding {
    @NonNull
    public final WebView mobileWebview;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Button mobilePrvBtn;
    @NonNull
    public final Button mobileNextBtn;
    @NonNull
    public final Button mobileReloadBtn;
    @NonNull
    public final Button mobileCloseBtn;

    /**
     * Each lookup runs once, here, and the fields then stay fixed for the life of the binding.
     */
    public MobileWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        mobileWebview = root.findViewById(R.id.mobile_webview);
        progress = root.findViewById(R.id.progress);
        mobilePrvBtn = root.findViewById(R.id.mobile_prv_btn);
        mobileNextBtn = root.findViewById(R.id.mobile_next_btn);
        mobileReloadBtn = root.findViewById(R.id.mobile_reload_btn);
        mobileCloseBtn = root.findViewById(R.id.mobile_close_btn);
        // Tags the root view so that DataBindingUtil can find this binding again from the view.
        setRootTag(root);
    }
}

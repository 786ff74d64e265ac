/*
 * Binding for the main screen: the web view, the progress bar and the included navigation bar. The
 * navigation part gets its own NavigationBinding, built on the included layout's root view.
 */
package com.telvimex.jobmobile.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telvimex.jobmobile.R;

/**
 * Binding of layout activity_main, with the views that the code binds.
 */
public class MainBinding extends LayoutBinding {
    @NonNull
    public final WebView mainWebview;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final NavigationBinding mainLayoutNavigation;

    public MainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        mainWebview = root.findViewById(R.id.main_webview);
        progressBar = root.findViewById(R.id.progress_bar);
        // Finds the include's root by its ID and binds its buttons within that view.
        mainLayoutNavigation = new NavigationBinding(bindingComponent, root.findViewById(R.id.main_layout_navigation));
        // Sets this binding as the child binding's container.
        setContainedBinding(mainLayoutNavigation);
        setRootTag(root);
    }
}

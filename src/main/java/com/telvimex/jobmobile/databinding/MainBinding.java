package com.telvimex.jobmobile.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvimex.jobmobile.R;

/**
 * Binding of layout activity_main, written by hand in the form that the data-binding compiler generates, with
 * the views that the code binds.
 */
public class MainBinding extends ViewDataBinding {
    @NonNull
    public final WebView mainWebview;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final NavigationBinding mainLayoutNavigation;

    public MainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mainWebview = root.findViewById(R.id.main_webview);
        progressBar = root.findViewById(R.id.progress_bar);
        mainLayoutNavigation = new NavigationBinding(bindingComponent, root.findViewById(R.id.main_layout_navigation));
        setContainedBinding(mainLayoutNavigation);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

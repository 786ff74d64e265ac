/*
 * Binding for the intro screen that holds its loading indicator, found once by ID when the binding
 * is built.
 */
package com.telvimex.jobmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;

import com.telvimex.jobmobile.R;

/**
 * Binding of layout activity_intro, with the views that the code binds.
 */
public class IntroBinding extends LayoutBinding {
    @NonNull
    public final ContentLoadingProgressBar loadingView;

    public IntroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        loadingView = root.findViewById(R.id.loading_view);
        // Tags the root view so that DataBindingUtil can find this binding again from the view.
        setRootTag(root);
    }
}

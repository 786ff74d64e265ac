/*
 * Binding for the navigation bar's six buttons. It is built either directly for the navigation
 * layout or by MainBinding for the bar included in activity_main; in that case root is the
 * include's view.
 */
package com.telvimex.jobmobile.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telvimex.jobmobile.R;

/**
 * Binding of layout navigation, with the views that the code binds.
 */
public class NavigationBinding extends LayoutBinding {
    @NonNull
    public final Button btnRefresh;
    @NonNull
    public final Button prvBtn;
    @NonNull
    public final Button nextBtn;
    @NonNull
    public final Button btnShare;
    @NonNull
    public final Button btnReload;
    @NonNull
    public final Button btnExit;

    /**
     * root is the bar's own root view, so the IDs resolve only within it.
     */
    public NavigationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        btnRefresh = root.findViewById(R.id.btn_refresh);
        prvBtn = root.findViewById(R.id.prv_btn);
        nextBtn = root.findViewById(R.id.next_btn);
        btnShare = root.findViewById(R.id.btn_share);
        btnReload = root.findViewById(R.id.btn_reload);
        btnExit = root.findViewById(R.id.btn_exit);
        setRootTag(root);
    }
}

/*
 * Specializes the simple dialog so that confirming it passes an update URL to the host activity.
 * The URL travels in the fragment arguments next to the inherited keys, and the positive click
 * skips the base listener completely.
 */
package com.telvimex.jobmobile.Fragments;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.telvimex.UpdateChecker.IUpdateUrlPositiveListener;
import com.telvimex.View.Material_Dialogs.fragment.SimpleDialogFragment;

/**
 * The update dialog: its positive button hands the update URL to the activity's listener.
 */
public class FR_Dialog_AppUpdate extends SimpleDialogFragment {

    /**
     * Extra argument key, stored in the same Bundle as the base class's keys.
     */
    private static final String ARG_UPDATE_URL = "update_url";

    public static AppUpdateDialogBuilder createBuilder(Context context, FragmentManager fm) {
        return new AppUpdateDialogBuilder(context, fm);
    }

    @Override
    protected void onPositiveButtonClicked() {
        // A host that does not implement the listener gets no callback. The negative button still
        // follows the base path.
        if (getActivity() instanceof IUpdateUrlPositiveListener) {
            ((IUpdateUrlPositiveListener) getActivity()).onUpdateUrlPositiveButtonClicked(getRequestCode(),
                    requireArguments().getString(ARG_UPDATE_URL));
        }
    }

    public static class AppUpdateDialogBuilder extends SimpleDialogBuilder<AppUpdateDialogBuilder> {

        AppUpdateDialogBuilder(Context context, FragmentManager fm) {
            super(context, fm, FR_Dialog_AppUpdate.class);
        }

        /**
         * Returns this directly because the type parameter is already fixed to this builder.
         */
        public AppUpdateDialogBuilder setUpdateUrl(String url) {
            mArgs.putString(ARG_UPDATE_URL, url);
            return this;
        }
    }
}

/*
 * Shows a push message in the simple dialog and stores the whole message as a Parcelable argument.
 * The builder fills in the title and message from the message, and the positive click chooses
 * between passing on its content URL and the base listener path.
 */
package com.telvimex.jobmobile.Fragments;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.telvimex.Util.My_Util;
import com.telvimex.View.Material_Dialogs.fragment.SimpleDialogFragment;
import com.telvimex.jobmobile.GCM.PushMessage_Bean;
import com.telvimex.jobmobile.Handler.IPushContentUrlPositiveListener;

/**
 * Shows a push message. Its positive button hands the message's content URL to the activity's
 * listener, or, without one, is a plain positive click.
 */
public class FR_Dialog_PushMessage extends SimpleDialogFragment {

    private static final String ARG_PUSH_MESSAGE = "push_message";

    public static PushMessageDialogBuilder createBuilder(Context context, FragmentManager fm, PushMessage_Bean pm) {
        return new PushMessageDialogBuilder(context, fm, pm);
    }

    @Override
    protected void onPositiveButtonClicked() {
        // Rebuilt through PushMessage_Bean.CREATOR from the value the builder's constructor
        // stored.
        PushMessage_Bean pm = requireArguments().getParcelable(ARG_PUSH_MESSAGE);
        // A null or blank URL such as " " falls back to the base positive handling and its
        // IPositiveButtonDialogListener.
        if (My_Util.getInstance().strNotNullAndBlank(pm.getContent_url())) {
            if (getActivity() instanceof IPushContentUrlPositiveListener) {
                ((IPushContentUrlPositiveListener) getActivity()).onPushContentUrlPositiveButtonClicked(getRequestCode(),
                        pm.getContent_url());
            }
        } else {
            super.onPositiveButtonClicked();
        }
    }

    public static class PushMessageDialogBuilder extends SimpleDialogBuilder<PushMessageDialogBuilder> {

        /**
         * pm must not be null, since its title and message are read here. They go in through the
         * inherited setters, so later setter calls can override them.
         */
        PushMessageDialogBuilder(Context context, FragmentManager fm, PushMessage_Bean pm) {
            super(context, fm, FR_Dialog_PushMessage.class);
            mArgs.putParcelable(ARG_PUSH_MESSAGE, pm);
            setTitle(pm.getTitle());
            setMessage(pm.getMessage());
        }

        /**
         * Overloads that take string resource IDs and resolve them through the builder's context.
         */
        public PushMessageDialogBuilder setPositiveButtonText(int textId) {
            return setPositiveButtonText(mContext.getText(textId));
        }

        public PushMessageDialogBuilder setNegativeButtonText(int textId) {
            return setNegativeButtonText(mContext.getText(textId));
        }
    }
}

/*
 * Builds a Material alert dialog from fragment arguments that a fluent builder fills in, so the
 * dialog's content comes back when the fragment is recreated. The builder puts the title, message,
 * button texts and request code into a Bundle, creates the fragment class it was given with that
 * Bundle, and shows it. onCreateDialog reads the same keys back and adds a button only where its
 * text key is present. Clicks reach the hosting activity when it implements the matching listener
 * interface, and subclasses change the positive path by overriding onPositiveButtonClicked.
 */
package com.telvimex.View.Material_Dialogs.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.telvimex.View.Material_Dialogs.iface.INegativeButtonDialogListener;
import com.telvimex.View.Material_Dialogs.iface.IPositiveButtonDialogListener;

/**
 * A dialog with a title, a message and up to two buttons. Each click goes to the activity's
 * listener with the dialog's request code.
 */
public class SimpleDialogFragment extends DialogFragment {

    /**
     * Fragment tag used by both show paths, so dialogs shown at once share it.
     */
    private static final String TAG = "simple_dialog";
    /**
     * Bundle keys written by the builder and read back by onCreateDialog; both sides must use
     * these same constants.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive_button";
    private static final String ARG_NEGATIVE = "negative_button";
    private static final String ARG_REQUEST_CODE = "request_code";

    /**
     * The wildcard type lets callers chain setters without naming the builder's self type.
     */
    public static SimpleDialogBuilder<?> createBuilder(Context context, FragmentManager fm) {
        return new SimpleDialogBuilder<>(context, fm, SimpleDialogFragment.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(args.getCharSequence(ARG_TITLE))
                .setMessage(args.getCharSequence(ARG_MESSAGE));
        // A button appears only when its text key was set. Without setPositiveButtonText the
        // dialog has no positive button at all.
        if (args.containsKey(ARG_POSITIVE)) {
            builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Routed through an overridable method so subclasses can replace the positive
                    // action while keeping the button setup.
                    onPositiveButtonClicked();
                }
            });
        }
        if (args.containsKey(ARG_NEGATIVE)) {
            builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The activity is looked up when the click happens, so an activity recreated
                    // after a rotation still gets it. A host that does not implement the listener
                    // gets nothing.
                    if (getActivity() instanceof INegativeButtonDialogListener) {
                        ((INegativeButtonDialogListener) getActivity()).onNegativeButtonClicked(getRequestCode());
                    }
                }
            });
        }
        return builder.create();
    }

    protected int getRequestCode() {
        // Without setRequestCode the key is absent, and getInt gives 0.
        return requireArguments().getInt(ARG_REQUEST_CODE);
    }

    protected void onPositiveButtonClicked() {
        if (getActivity() instanceof IPositiveButtonDialogListener) {
            ((IPositiveButtonDialogListener) getActivity()).onPositiveButtonClicked(getRequestCode());
        }
    }

    /**
     * Self-typed builder: T is the concrete subclass, so inherited setters return it and setters
     * that only a subclass has stay chainable.
     */
    public static class SimpleDialogBuilder<T extends SimpleDialogBuilder<T>> {

        protected final Context mContext;
        protected final Bundle mArgs = new Bundle();
        private final FragmentManager mFragmentManager;
        /**
         * The class that create instantiates. Subclasses pass their own class so that their
         * overrides take effect.
         */
        private final Class<? extends SimpleDialogFragment> mClass;
        /**
         * Kept outside the Bundle because create applies it straight to the fragment.
         */
        private boolean mCancelable = true;

        public SimpleDialogBuilder(Context context, FragmentManager fm, Class<? extends SimpleDialogFragment> clazz) {
            mContext = context;
            mFragmentManager = fm;
            mClass = clazz;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            // The unchecked cast holds as long as each subclass names itself as T.
            return (T) this;
        }

        public T setTitle(CharSequence title) {
            mArgs.putCharSequence(ARG_TITLE, title);
            return self();
        }

        public T setMessage(CharSequence message) {
            mArgs.putCharSequence(ARG_MESSAGE, message);
            return self();
        }

        public T setPositiveButtonText(CharSequence text) {
            mArgs.putCharSequence(ARG_POSITIVE, text);
            return self();
        }

        public T setNegativeButtonText(CharSequence text) {
            mArgs.putCharSequence(ARG_NEGATIVE, text);
            return self();
        }

        public T setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return self();
        }

        public T setRequestCode(int requestCode) {
            mArgs.putInt(ARG_REQUEST_CODE, requestCode);
            return self();
        }

        public DialogFragment show() {
            DialogFragment fragment = create();
            // DialogFragment.show commits normally, which throws if the activity has already saved
            // its state.
            fragment.show(mFragmentManager, TAG);
            return fragment;
        }

        public DialogFragment showAllowingStateLoss() {
            DialogFragment fragment = create();
            // Same fragment and tag, but committed with commitAllowingStateLoss so it can run
            // after state is saved, at the cost of the dialog being lost if state is restored.
            mFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            return fragment;
        }

        private DialogFragment create() {
            // Fragment.instantiate uses the class's no-argument constructor and sets mArgs as the
            // arguments that onCreateDialog and getRequestCode read.
            DialogFragment fragment = (DialogFragment) Fragment.instantiate(mContext, mClass.getName(), mArgs);
            fragment.setCancelable(mCancelable);
            return fragment;
        }
    }
}

/*
 * A ProgressBar subclass. Its only constructor is the two-argument form that inflation from XML
 * calls.
 */
package com.telvimex.View.AVLoadingIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading view: an indeterminate spinner.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

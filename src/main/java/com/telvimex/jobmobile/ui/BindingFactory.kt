package com.telvimex.jobmobile.ui

import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Sets the activity's content view to the layout and gives its binding, for `by lazy`. */
class BindingFactory<T : ViewDataBinding>(private val activity: Activity, private val layoutId: Int) : () -> T {
    override fun invoke(): T = DataBindingUtil.setContentView(activity, layoutId)
}

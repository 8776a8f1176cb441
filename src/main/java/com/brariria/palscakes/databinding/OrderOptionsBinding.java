/*
 * Abstract binding base that hands the binding component, root view and observed-field count
 * unchanged to ViewDataBinding.
 */
package com.brariria.palscakes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OrderOptionsBinding extends ViewDataBinding {
    protected OrderOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

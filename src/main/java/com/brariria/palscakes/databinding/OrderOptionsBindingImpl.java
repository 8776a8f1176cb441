/*
 * Binds a layout whose root RelativeLayout is its only mapped view; with no variables or
 * expressions, every binding hook does nothing and reports no pending work.
 */
package com.brariria.palscakes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brariria.palscakes.R;

public class OrderOptionsBindingImpl extends OrderOptionsBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes=null;
    @Nullable
    private static final SparseIntArray sViewsWithIds=null;

    @NonNull
    private final RelativeLayout mboundView0;

    public OrderOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot in the bindings array, holding the root at index 0; the null includes and id
        // table mean no other views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private OrderOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange never has anything to react to.
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for any id: no variable exists to accept the value.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
}

package com.brariria.palscakes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brariria.palscakes.R;

public class OrderOptionsBindingImpl extends OrderOptionsBinding  {
    /**
     * Null because this layout binds no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes=null;
    /**
     * Null because no views with ids need lookup beyond the generated binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds=null;

    @NonNull
    private final RelativeLayoutHolder unused_placeholder_never_declared = null;
}

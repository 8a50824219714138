/*
 * Declares the binding type for the fragment_startup layout, which exposes no child views and no
 * variables, only the root held by the base class. Every inflate overload ends in inflateInternal
 * with the same layout id. The two forms without a parent pass null and false, so the layout is
 * inflated without being attached. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so they behave as the deprecated ones would with that
 * component. The bind overloads wrap a view that has already been inflated.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.fragment_startup: the root alone, shown while the app connects.
 */
public abstract class FragmentStartupBinding extends ViewDataBinding {
    /**
     * _localFieldCount sizes the base class's table of observed fields, and the subclass passes 0
     * because nothing in this layout is observed.
     */
    protected FragmentStartupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentStartupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStartupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentStartupBinding>inflateInternal(inflater, R.layout.fragment_startup, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStartupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStartupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentStartupBinding>inflateInternal(inflater, R.layout.fragment_startup, null, false, component);
    }
    @NonNull
    public static FragmentStartupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStartupBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_startup layout, or the cast fails.
        return (FragmentStartupBinding)bind(component, view, R.layout.fragment_startup);
    }
}

/*
 * Holds typed references to the two buttons of the add-server choice layout and offers static
 * factories that inflate R.layout.fragment_server_add_choice or attach to an existing root. Every
 * factory ends in the library's inflateInternal or bind, which build the concrete subclass. That
 * subclass locates both buttons and stores them through the protected constructor. The overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated ones.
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
 * Binding for R.layout.fragment_server_add_choice: one button per way of adding a server.
 */
public abstract class FragmentServerAddChoiceBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonAccessKey;

    @NonNull
    public final com.google.android.material.button.MaterialButton buttonManual;

    /**
     * Parameter order is alphabetical, with the access-key button before the manual one, so a
     * subclass must pass the views in that order; _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected FragmentServerAddChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton buttonAccessKey, com.google.android.material.button.MaterialButton buttonManual
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAccessKey = buttonAccessKey;
        this.buttonManual = buttonManual;
    }

    @NonNull
    public static FragmentServerAddChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null if none was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerAddChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root provides layout params and is attached to only when attachToRoot is true.
        return ViewDataBinding.<FragmentServerAddChoiceBinding>inflateInternal(inflater, R.layout.fragment_server_add_choice, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentServerAddChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerAddChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the view is not attached and gets no parent layout params.
        return ViewDataBinding.<FragmentServerAddChoiceBinding>inflateInternal(inflater, R.layout.fragment_server_add_choice, null, false, component);
    }
    @NonNull
    public static FragmentServerAddChoiceBinding bind(@NonNull View view) {
        // Fills in the default component, then defers to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerAddChoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_server_add_choice layout, or the cast fails.
        return (FragmentServerAddChoiceBinding)bind(component, view, R.layout.fragment_server_add_choice);
    }
}

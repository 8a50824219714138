/*
 * Holds typed references to the server list and its new-server button, and offers static factories
 * that inflate R.layout.fragment_server_list or attach to a root that is already inflated. Every
 * factory ends in the library's inflateInternal or bind, which build the concrete subclass. That
 * subclass locates both views and stores them through the protected constructor. The overloads
 * without a component argument pass DataBindingUtil's default component on to the deprecated ones.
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
 * Binding for R.layout.fragment_server_list: the server list and the new-server button.
 */
public abstract class FragmentServerListBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonNewServer;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView serverListRecyclerView;

    /**
     * Parameter order is alphabetical, with the button before the RecyclerView; _localFieldCount
     * goes straight to ViewDataBinding.
     */
    protected FragmentServerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton buttonNewServer, androidx.recyclerview.widget.RecyclerView serverListRecyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNewServer = buttonNewServer;
        this.serverListRecyclerView = serverListRecyclerView;
    }

    @NonNull
    public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null if none was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies the layout params, and the view is added to root only when attachToRoot is
        // true.
        return ViewDataBinding.<FragmentServerListBinding>inflateInternal(inflater, R.layout.fragment_server_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the view detached and without parent layout params.
        return ViewDataBinding.<FragmentServerListBinding>inflateInternal(inflater, R.layout.fragment_server_list, null, false, component);
    }
    @NonNull
    public static FragmentServerListBinding bind(@NonNull View view) {
        // Fills in the default component, then defers to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_server_list layout, or the cast fails.
        return (FragmentServerListBinding)bind(component, view, R.layout.fragment_server_list);
    }
}

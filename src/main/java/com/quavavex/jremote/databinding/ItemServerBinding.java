/*
 * Declares the bindable state of a server list row and the ways to create one. The four protected
 * fields hold the last values handed to the setters. The subclass implements each setter by
 * storing the value and scheduling a rebind, and the getters just read those fields back. Every
 * static inflate and bind method ends in ViewDataBinding, which inflates or wraps an item_server
 * view and returns its binding, so callers get an instance without naming the subclass.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.item_server: a server row with its name, its access key or address, and a
 * button whose text and listener are set by the adapter. Values are applied by the subclass.
 */
public abstract class ItemServerBinding extends ViewDataBinding {
    /**
     * Each of these fields is null until its setter runs; the matching getter returns it unchanged
     * and triggers no bind.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    @Bindable
    protected com.quavavex.jremote.util.sql.DbServer mData;

    @Bindable
    protected android.view.View.OnClickListener mContextClickListener;

    @Bindable
    protected String mButtonText;

    /**
     * The local field count is passed straight to ViewDataBinding, which sizes its tracking of
     * observable fields by it.
     */
    protected ItemServerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public abstract void setData(@Nullable com.quavavex.jremote.util.sql.DbServer data);
    @Nullable
    public com.quavavex.jremote.util.sql.DbServer getData() {
        return mData;
    }
    public abstract void setContextClickListener(@Nullable android.view.View.OnClickListener contextClickListener);
    @Nullable
    public android.view.View.OnClickListener getContextClickListener() {
        return mContextClickListener;
    }
    public abstract void setButtonText(@Nullable String buttonText);
    @Nullable
    public String getButtonText() {
        return mButtonText;
    }

    /**
     * Uses the process-wide default binding component, so this is the form to call unless a custom
     * component is needed.
     */
    @NonNull
    public static ItemServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemServerBinding>inflateInternal(inflater, R.layout.item_server, root, attachToRoot, component);
    }
    @NonNull
    public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the row is inflated without parent layout
        // parameters and is not added to any view.
        return ViewDataBinding.<ItemServerBinding>inflateInternal(inflater, R.layout.item_server, null, false, component);
    }
    @NonNull
    public static ItemServerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemServerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_server layout, or the cast fails.
        return (ItemServerBinding)bind(component, view, R.layout.item_server);
    }
}

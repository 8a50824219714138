/*
 * Describes the header row above the server list. It has two bindable values, a version text and a
 * listener for creating a server, plus five views exposed directly. The subclass implements the
 * setters and applies the values. This class keeps the last values for the getters and holds the
 * view references handed in at construction. The static inflate and bind methods create an
 * instance through ViewDataBinding for an item_server_header view.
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
 * Binding for R.layout.item_server_header: the version text, the create-server listener and the
 * header views found by id. ItemServerHeaderBindingImpl applies the values.
 */
public abstract class ItemServerHeaderBinding extends ViewDataBinding {
    /**
     * Public view references, assigned once in the constructor and never changed, so callers can
     * reach these header views without findViewById.
     */
    @NonNull
    public final android.widget.LinearLayout containerNoservers;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.TextView textView5;

    @NonNull
    public final android.widget.TextView textViewSubHeading;

    @NonNull
    public final android.widget.TextView textViewTitle;

    /**
     * Hold the last values passed to setVersion and setCreateServerClickListener, and stay null
     * until those run.
     */
    @Bindable
    protected String mVersion;

    @Bindable
    protected android.view.View.OnClickListener mCreateServerClickListener;

    /**
     * The views arrive already resolved; this constructor only passes the binding arguments up and
     * stores the views in the final fields.
     */
    protected ItemServerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout containerNoservers, android.widget.ImageView imageView, android.widget.TextView textView5, android.widget.TextView textViewSubHeading, android.widget.TextView textViewTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerNoservers = containerNoservers;
        this.imageView = imageView;
        this.textView5 = textView5;
        this.textViewSubHeading = textViewSubHeading;
        this.textViewTitle = textViewTitle;
    }

    /**
     * Applying the value to the views is left to the subclass; getVersion returns whatever was
     * last passed here.
     */
    public abstract void setVersion(@Nullable String version);
    @Nullable
    public String getVersion() {
        return mVersion;
    }
    public abstract void setCreateServerClickListener(@Nullable android.view.View.OnClickListener createServerClickListener);
    @Nullable
    public android.view.View.OnClickListener getCreateServerClickListener() {
        return mCreateServerClickListener;
    }

    /**
     * Uses the default binding component; the four-argument form takes an explicit one and is
     * marked deprecated.
     */
    @NonNull
    public static ItemServerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemServerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemServerHeaderBinding>inflateInternal(inflater, R.layout.item_server_header, root, attachToRoot, component);
    }
    @NonNull
    public static ItemServerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemServerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the header is not attached and gets no parent layout parameters.
        return ViewDataBinding.<ItemServerHeaderBinding>inflateInternal(inflater, R.layout.item_server_header, null, false, component);
    }
    @NonNull
    public static ItemServerHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemServerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_server_header layout, or the cast fails.
        return (ItemServerHeaderBinding)bind(component, view, R.layout.item_server_header);
    }
}

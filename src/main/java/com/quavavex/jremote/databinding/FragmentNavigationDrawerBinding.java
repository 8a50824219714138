/*
 * Holds typed references to the drawer layout's five views and offers static factories that either
 * inflate the layout or attach to a view already inflated from it. The overloads without a
 * component fetch DataBindingUtil's default component and forward it, so each call ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_navigation_drawer. A subclass
 * passes the views in through the protected constructor, and because the fields are final each
 * view reference is fixed for the life of the binding.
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
 * Binding for R.layout.fragment_navigation_drawer: the zone header (icon, name, version) and the
 * drawer list.
 */
public abstract class FragmentNavigationDrawerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageViewZone;

    @NonNull
    public final android.widget.ListView listView;

    @NonNull
    public final android.widget.TextView textViewVersion;

    @NonNull
    public final android.widget.TextView textViewZoneName;

    @NonNull
    public final android.widget.LinearLayout zoneView;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the Impl passes 0
     * because the layout binds no expressions.
     */
    protected FragmentNavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageViewZone, android.widget.ListView listView, android.widget.TextView textViewVersion, android.widget.TextView textViewZoneName, android.widget.LinearLayout zoneView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewZone = imageViewZone;
        this.listView = listView;
        this.textViewVersion = textViewVersion;
        this.textViewZoneName = textViewZoneName;
        this.zoneView = zoneView;
    }

    @NonNull
    public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null, which the four-argument overload accepts.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters for the inflated view, and when attachToRoot is true the
        // view is also added to root as a child.
        return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view is inflated detached and without parent layout
        // parameters; the caller must add it somewhere.
        return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, null, false, component);
    }
    @NonNull
    public static FragmentNavigationDrawerBinding bind(@NonNull View view) {
        // For a view inflated elsewhere, for example by setContentView or a plain LayoutInflater,
        // rather than through inflate above.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNavigationDrawerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_navigation_drawer layout, or the cast fails.
        return (FragmentNavigationDrawerBinding)bind(component, view, R.layout.fragment_navigation_drawer);
    }
}

/*
 * Gives the main activity typed access to three views of its layout, set once by a subclass
 * constructor and exposed as final fields. Callers get an instance from the static factories: the
 * inflate overloads read the layout and build the views, and bind wraps a view that already
 * exists. Each overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). The data binding library chooses the concrete subclass
 * from the layout id; this class does not.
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
 * Binding for R.layout.activity_main: the drawer layout (root), the app bar and its toolbar. The nav
 * host, the player bar and the drawer are fragments of the layout and have no fields here.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;

    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    @NonNull
    public final com.quavavex.jremote.view.ClickThroughToolbar toolbar;

    /**
     * The subclass has already found these views. _localFieldCount goes to ViewDataBinding as the
     * number of observed fields it should track.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar, androidx.drawerlayout.widget.DrawerLayout drawerLayout, com.quavavex.jremote.view.ClickThroughToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent() returns null unless a component was set through
        // DataBindingUtil.setDefaultComponent, and the component parameter accepts null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached, and the XML
        // root's layout_ attributes are not applied until it is added to a parent.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an activity_main layout, or the cast fails.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}

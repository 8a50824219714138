/*
 * Holds typed references to the ten views of the server-editing form and offers static factories
 * that inflate R.layout.fragment_server_edit or attach to an existing root. Every factory ends in
 * the library's inflateInternal or bind, which construct the concrete subclass. That subclass
 * collects the views and passes them once through the protected constructor into the final fields.
 * The overloads without a component argument supply DataBindingUtil's default component and
 * delegate to the deprecated overloads.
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
 * Binding for R.layout.fragment_server_edit: the focusable form layout and one field per stored
 * server value.
 */
public abstract class FragmentServerEditBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText editTextAccesskey;

    @NonNull
    public final android.widget.EditText editTextAddress;

    @NonNull
    public final android.widget.EditText editTextExternalIP;

    @NonNull
    public final android.widget.EditText editTextMac;

    @NonNull
    public final android.widget.EditText editTextPassword;

    @NonNull
    public final android.widget.EditText editTextPort;

    @NonNull
    public final android.widget.EditText editTextServername;

    @NonNull
    public final android.widget.EditText editTextUsername;

    @NonNull
    public final android.widget.LinearLayout linearLayoutServerEdit;

    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchSecureConnection;

    /**
     * Parameters run in alphabetical order of field name, not in layout order: the eight EditTexts
     * first, then the LinearLayout, then the switch. A subclass must pass each view at its
     * matching position, because fields of the same type would silently swap.
     */
    protected FragmentServerEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editTextAccesskey, android.widget.EditText editTextAddress, android.widget.EditText editTextExternalIP, android.widget.EditText editTextMac, android.widget.EditText editTextPassword, android.widget.EditText editTextPort, android.widget.EditText editTextServername, android.widget.EditText editTextUsername, android.widget.LinearLayout linearLayoutServerEdit, com.google.android.material.switchmaterial.SwitchMaterial switchSecureConnection
        ) {
        // _localFieldCount is the number of observable local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextAccesskey = editTextAccesskey;
        this.editTextAddress = editTextAddress;
        this.editTextExternalIP = editTextExternalIP;
        this.editTextMac = editTextMac;
        this.editTextPassword = editTextPassword;
        this.editTextPort = editTextPort;
        this.editTextServername = editTextServername;
        this.editTextUsername = editTextUsername;
        this.linearLayoutServerEdit = linearLayoutServerEdit;
        this.switchSecureConnection = switchSecureConnection;
    }

    @NonNull
    public static FragmentServerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil holds at call time, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root gives the inflated view its layout params; the view is added to it only when
        // attachToRoot is true.
        return ViewDataBinding.<FragmentServerEditBinding>inflateInternal(inflater, R.layout.fragment_server_edit, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentServerEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view is not attached and gets no parent layout params.
        return ViewDataBinding.<FragmentServerEditBinding>inflateInternal(inflater, R.layout.fragment_server_edit, null, false, component);
    }
    @NonNull
    public static FragmentServerEditBinding bind(@NonNull View view) {
        // Resolves the default component, then defers to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_server_edit layout, or the cast fails.
        return (FragmentServerEditBinding)bind(component, view, R.layout.fragment_server_edit);
    }
}

/*
 * Holds typed references to the nine views of the server-adding form and offers static factories
 * that inflate R.layout.fragment_server_add or attach to a root that is already inflated. Every
 * factory ends in the library's inflateInternal or bind, which construct the concrete subclass.
 * That subclass locates the views and passes them to the protected constructor, which stores each
 * one once in a final field. The overloads without a component argument fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads.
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
 * Binding for R.layout.fragment_server_add: the access-key and address containers, their fields,
 * the secure switch, the credentials and the connect button.
 */
public abstract class FragmentServerAddBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText accesskey;

    @NonNull
    public final com.google.android.material.button.MaterialButton buttonConnect;

    @NonNull
    public final android.widget.EditText editTextAddress;

    @NonNull
    public final android.widget.EditText editTextPort;

    @NonNull
    public final android.widget.LinearLayout layoutAccesskey;

    @NonNull
    public final android.widget.LinearLayout layoutIpaddress;

    @NonNull
    public final android.widget.EditText password;

    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchSecureConnection;

    @NonNull
    public final android.widget.EditText username;

    /**
     * Parameters run in alphabetical order of field name, not in layout order, so the caller must
     * place each view at its matching position; for example, the access-key field comes first and
     * username last.
     */
    protected FragmentServerAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText accesskey, com.google.android.material.button.MaterialButton buttonConnect, android.widget.EditText editTextAddress, android.widget.EditText editTextPort, android.widget.LinearLayout layoutAccesskey, android.widget.LinearLayout layoutIpaddress, android.widget.EditText password, com.google.android.material.switchmaterial.SwitchMaterial switchSecureConnection, android.widget.EditText username
        ) {
        // _localFieldCount is the number of observable local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.accesskey = accesskey;
        this.buttonConnect = buttonConnect;
        this.editTextAddress = editTextAddress;
        this.editTextPort = editTextPort;
        this.layoutAccesskey = layoutAccesskey;
        this.layoutIpaddress = layoutIpaddress;
        this.password = password;
        this.switchSecureConnection = switchSecureConnection;
        this.username = username;
    }

    @NonNull
    public static FragmentServerAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil holds at call time, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root gives the inflated view its layout params; the view is added to root only when
        // attachToRoot is true.
        return ViewDataBinding.<FragmentServerAddBinding>inflateInternal(inflater, R.layout.fragment_server_add, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentServerAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the view stays detached and receives no parent layout
        // params.
        return ViewDataBinding.<FragmentServerAddBinding>inflateInternal(inflater, R.layout.fragment_server_add, null, false, component);
    }
    @NonNull
    public static FragmentServerAddBinding bind(@NonNull View view) {
        // Resolves the default component, then defers to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentServerAddBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_server_add layout, or the cast fails.
        return (FragmentServerAddBinding)bind(component, view, R.layout.fragment_server_add);
    }
}

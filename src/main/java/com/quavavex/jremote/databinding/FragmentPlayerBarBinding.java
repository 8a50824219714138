/*
 * Exposes the player bar's five views as final typed fields and supplies static factories that
 * inflate R.layout.fragment_player_bar or wrap an existing view tree of that layout. Every factory
 * without a component looks up DataBindingUtil's default component and delegates to the overload
 * taking one, and only those overloads call into ViewDataBinding. The view fields are set once, in
 * the protected constructor, by whichever subclass the library builds for the layout.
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
 * Binding for R.layout.fragment_player_bar: cover, track and album texts, play/pause and next.
 */
public abstract class FragmentPlayerBarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton imageButtonNext;

    @NonNull
    public final android.widget.ImageButton imageButtonPlay;

    @NonNull
    public final android.widget.ImageView imageViewCover;

    @NonNull
    public final android.widget.TextView textViewAlbum;

    @NonNull
    public final android.widget.TextView textViewTrackname;

    /**
     * Parameters arrive in alphabetical field order, which the subclass must follow when it picks
     * slots from its bindings array.
     */
    protected FragmentPlayerBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton imageButtonNext, android.widget.ImageButton imageButtonPlay, android.widget.ImageView imageViewCover, android.widget.TextView textViewAlbum, android.widget.TextView textViewTrackname
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButtonNext = imageButtonNext;
        this.imageButtonPlay = imageButtonPlay;
        this.imageViewCover = imageViewCover;
        this.textViewAlbum = textViewAlbum;
        this.textViewTrackname = textViewTrackname;
    }

    @NonNull
    public static FragmentPlayerBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Use with a parent so the root gets that parent's layout parameters, e.g. from a
        // fragment's onCreateView with attachToRoot false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the concrete binding already cast to this type; the component may be null.
        return ViewDataBinding.<FragmentPlayerBarBinding>inflateInternal(inflater, R.layout.fragment_player_bar, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPlayerBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the result's root is not attached and has no parent layout
        // parameters.
        return ViewDataBinding.<FragmentPlayerBarBinding>inflateInternal(inflater, R.layout.fragment_player_bar, null, false, component);
    }
    @NonNull
    public static FragmentPlayerBarBinding bind(@NonNull View view) {
        // The view passed must be the root of an inflated fragment_player_bar layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_player_bar layout, or the cast fails.
        return (FragmentPlayerBarBinding)bind(component, view, R.layout.fragment_player_bar);
    }
}

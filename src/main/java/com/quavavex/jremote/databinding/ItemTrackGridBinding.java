/*
 * Declares the binding type for the track grid item layout. It holds the layout's image and text
 * views and three bindable values: a click listener, a long-click listener and a TrackItem.
 * Setters are left to a subclass, and static factories either inflate R.layout.item_track_grid or
 * bind an existing view. Each getter returns only its stored field, so a value reads back as soon
 * as the subclass setter has stored it.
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
import com.quavavex.jremote.util.tracks.TrackItem;

public abstract class ItemTrackGridBinding extends ViewDataBinding {
    /**
     * Written by the subclass setters, which also schedule the views to be refreshed.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    @Bindable
    protected android.view.View.OnLongClickListener mLongClickListener;

    @Bindable
    protected TrackItem mData;

    /**
     * _localFieldCount is the number of observable fields tracked. The subclass shown passes 0.
     */
    protected ItemTrackGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView, android.widget.TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Implemented by the subclass, which stores the listener and requests a rebind.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public abstract void setLongClickListener(@Nullable android.view.View.OnLongClickListener longClickListener);
    @Nullable
    public android.view.View.OnLongClickListener getLongClickListener() {
        return mLongClickListener;
    }
    public abstract void setData(@Nullable TrackItem data);
    @Nullable
    public TrackItem getData() {
        return mData;
    }

    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView textView;

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
     * layout parameters and the new view is not added to it.
     */
    @NonNull
    public static ItemTrackGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTrackGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_track_grid and returns its binding, typed by the explicit
        // type argument.
        return ViewDataBinding.<ItemTrackGridBinding>inflateInternal(inflater, R.layout.item_track_grid, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTrackGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTrackGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemTrackGridBinding>inflateInternal(inflater, R.layout.item_track_grid, null, false, component);
    }
    @NonNull
    public static ItemTrackGridBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTrackGridBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from item_track_grid, the layout id
        // passed here.
        return (ItemTrackGridBinding)bind(component, view, R.layout.item_track_grid);
    }
}

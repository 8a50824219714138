/*
 * Declares the binding for item_image_text around one bindable ImageTextItem, mData, and has no
 * view fields, so callers reach the icon and label only through that item. setData is abstract:
 * the subclass stores the item, marks it dirty and schedules a rebind. getData returns what was
 * stored, which is null until the first setData. The inflate and bind overloads hand
 * R.layout.item_image_text to the library and use the default component when none is passed.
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
 * Binding for R.layout.item_image_text: an icon and a text, both taken from one ImageTextItem.
 */
public abstract class ItemImageTextBinding extends ViewDataBinding {
    @Bindable
    protected com.quavavex.jremote.adapter.model.ImageTextItem mData;

    /**
     * No views are passed up, because the subclass keeps the icon and label as private fields.
     */
    protected ItemImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable com.quavavex.jremote.adapter.model.ImageTextItem data);
    @Nullable
    public com.quavavex.jremote.adapter.model.ImageTextItem getData() {
        return mData;
    }

    @NonNull
    public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemImageTextBinding>inflateInternal(inflater, R.layout.item_image_text, root, attachToRoot, component);
    }
    @NonNull
    public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemImageTextBinding>inflateInternal(inflater, R.layout.item_image_text, null, false, component);
    }
    @NonNull
    public static ItemImageTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemImageTextBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_image_text layout, or the cast fails.
        return (ItemImageTextBinding)bind(component, view, R.layout.item_image_text);
    }
}

/*
 * Declares the binding for the metadata row layout: a field name and a value, both strings, plus
 * static entry points that inflate the layout or bind an existing view. The getters return the
 * stored strings. The abstract setters are implemented by the subclass, which also schedules a
 * rebind. Each overload without a component supplies the default component from DataBindingUtil.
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
 * Binding for R.layout.item_metadata: a field name over its value. Values are stored here and
 * applied by the subclass.
 */
public abstract class ItemMetadataBinding extends ViewDataBinding {
  /**
   * Null until set; null text leaves its view empty.
   */
  @Bindable
  protected String mFieldName;

  @Bindable
  protected String mValue;

  protected ItemMetadataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFieldName(@Nullable String fieldName);

  @Nullable
  public String getFieldName() {
    return mFieldName;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static ItemMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_metadata, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<ItemMetadataBinding>inflateInternal(inflater, R.layout.item_metadata, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMetadataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMetadataBinding>inflateInternal(inflater, R.layout.item_metadata, null, false, component);
  }

  @NonNull
  public static ItemMetadataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMetadataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_metadata.
    return (ItemMetadataBinding)bind(component, view, R.layout.item_metadata);
  }
}

/*
 * Provides the metadata list screen's ListView, which is the layout's root, as a final field set
 * by a subclass constructor. Callers obtain it through the static factories: the inflate overloads
 * build the layout from R.layout.fragment_metadata_list, and bind wraps an existing root. Each
 * short overload adds DataBindingUtil.getDefaultComponent() before calling its deprecated twin.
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
 * Binding for R.layout.fragment_metadata_list, whose root is the list itself.
 */
public abstract class FragmentMetadataListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ListView listView;

  /**
   * The ListView passed here is the root view, so listView and the binding's root refer to one
   * view.
   */
  protected FragmentMetadataListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  @NonNull
  public static FragmentMetadataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMetadataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMetadataListBinding>inflateInternal(inflater, R.layout.fragment_metadata_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMetadataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMetadataListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached root, since there is no parent and attachToRoot is false.
    return ViewDataBinding.<FragmentMetadataListBinding>inflateInternal(inflater, R.layout.fragment_metadata_list, null, false, component);
  }

  @NonNull
  public static FragmentMetadataListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMetadataListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_metadata_list layout for the cast to
    // succeed.
    return (FragmentMetadataListBinding)bind(component, view, R.layout.fragment_metadata_list);
  }
}

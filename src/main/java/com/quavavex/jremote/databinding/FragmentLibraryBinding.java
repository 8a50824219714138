/*
 * Wraps the library screen's layout and exposes its root RecyclerView as libraryRecyclerView.
 * Instances come from the static factories: inflate builds the layout and bind wraps an existing
 * root. Each overload without a component delegates to its deprecated partner with
 * DataBindingUtil.getDefaultComponent(), ending at ViewDataBinding with R.layout.fragment_library.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.fragment_library: the library list, which is also the layout's root. The
 * layout has no variables.
 */
public abstract class FragmentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView libraryRecyclerView;

  /**
   * The RecyclerView passed in is the root view, and because the field is final it stays the same
   * for this binding's lifetime.
   */
  protected FragmentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView libraryRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.libraryRecyclerView = libraryRecyclerView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated list is added to root immediately.
    return ViewDataBinding.<FragmentLibraryBinding>inflateInternal(inflater, R.layout.fragment_library, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLibraryBinding>inflateInternal(inflater, R.layout.fragment_library, null, false, component);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_library layout.
    return (FragmentLibraryBinding)bind(component, view, R.layout.fragment_library);
  }
}

/*
 * Declares the binding for the library header layout: the count and refresh listener it exposes,
 * and static entry points that inflate the layout or bind a view that already exists. The getters
 * read the stored fields. The setters are abstract, and the subclass both stores the value and
 * schedules a rebind. Each overload without a component fetches the default one from
 * DataBindingUtil and forwards to its deprecated counterpart.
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
 * Binding for R.layout.item_library_header: an item-count text and a refresh button. Values are
 * stored here and applied by the subclass.
 */
public abstract class ItemLibraryHeaderBinding extends ViewDataBinding {
  /**
   * A plain int, so it reads 0 until setCount is first called.
   */
  @Bindable
  protected int mCount;

  @Bindable
  protected View.OnClickListener mRefreshClickListener;

  protected ItemLibraryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCount(int count);

  public int getCount() {
    return mCount;
  }

  public abstract void setRefreshClickListener(@Nullable View.OnClickListener refreshClickListener);

  @Nullable
  public View.OnClickListener getRefreshClickListener() {
    return mRefreshClickListener;
  }

  @NonNull
  public static ItemLibraryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLibraryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLibraryHeaderBinding>inflateInternal(inflater, R.layout.item_library_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLibraryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLibraryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a hierarchy itself.
    return ViewDataBinding.<ItemLibraryHeaderBinding>inflateInternal(inflater, R.layout.item_library_header, null, false, component);
  }

  @NonNull
  public static ItemLibraryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLibraryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_library_header.
    return (ItemLibraryHeaderBinding)bind(component, view, R.layout.item_library_header);
  }
}

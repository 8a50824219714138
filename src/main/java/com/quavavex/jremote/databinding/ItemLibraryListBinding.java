/*
 * Declares the binding for the library list row: a public imageView handle, the click, long-click
 * and item variables, and static entry points that inflate the row layout or bind an existing
 * view. The getters return the stored fields. The abstract setters are filled in by the subclass,
 * which stores each value and schedules a rebind. Overloads without a component fetch the default
 * one from DataBindingUtil and forward to the deprecated form.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;
import com.quavavex.jremote.adapter.model.LibraryViewItem;

/**
 * Binding for R.layout.item_library_list: a thumbnail and a name in a row, with click and long-click listeners on the row. Values are stored here and applied by the
 * subclass.
 */
public abstract class ItemLibraryListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found by its id; no bound expression in this binding
   * writes to it.
   */
  @NonNull
  public final ImageView imageView;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected View.OnLongClickListener mLongClickListener;

  /**
   * Null until setData is called, and a null item shows no name.
   */
  @Bindable
  protected LibraryViewItem mData;

  protected ItemLibraryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setLongClickListener(@Nullable View.OnLongClickListener longClickListener);

  @Nullable
  public View.OnLongClickListener getLongClickListener() {
    return mLongClickListener;
  }

  public abstract void setData(@Nullable LibraryViewItem data);

  @Nullable
  public LibraryViewItem getData() {
    return mData;
  }

  @NonNull
  public static ItemLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_library_list. When attachToRoot is false, the caller adds the
    // returned root to a parent.
    return ViewDataBinding.<ItemLibraryListBinding>inflateInternal(inflater, R.layout.item_library_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLibraryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent at all.
    return ViewDataBinding.<ItemLibraryListBinding>inflateInternal(inflater, R.layout.item_library_list, null, false, component);
  }

  @NonNull
  public static ItemLibraryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLibraryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_library_list.
    return (ItemLibraryListBinding)bind(component, view, R.layout.item_library_list);
  }
}

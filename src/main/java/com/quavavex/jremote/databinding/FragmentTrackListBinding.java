/*
 * Declares the binding for fragment_track_list and holds its two child views, the spinner and the
 * list, as final public fields set once by the constructor. Every inflate overload ends in
 * inflateInternal with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and those without a parent inflate detached, with a null
 * parent. bind wraps a view already inflated from this layout.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.fragment_track_list: the track list and the loading spinner above it. The
 * layout has no variables.
 */
public abstract class FragmentTrackListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar trackListLoading;

  @NonNull
  public final RecyclerView trackListRecyclerView;

  /**
   * The subclass passes both views out of the array mapBindings built, the spinner first and then
   * the list.
   */
  protected FragmentTrackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar trackListLoading, RecyclerView trackListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trackListLoading = trackListLoading;
    this.trackListRecyclerView = trackListRecyclerView;
  }

  @NonNull
  public static FragmentTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTrackListBinding>inflateInternal(inflater, R.layout.fragment_track_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<FragmentTrackListBinding>inflateInternal(inflater, R.layout.fragment_track_list, null, false, component);
  }

  @NonNull
  public static FragmentTrackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrackListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a fragment_track_list layout, since the result is cast to
    // this type.
    return (FragmentTrackListBinding)bind(component, view, R.layout.fragment_track_list);
  }
}

/*
 * Declares the binding for fragment_zones and keeps its five child views as public final fields:
 * the reload button, the zone image, two text views and the zone list. The constructor only stores
 * what the subclass passes, in the order of its parameters, so callers reach the views through
 * these fields. The inflate overloads differ only in whether a parent and a component are given,
 * and all of them pass R.layout.fragment_zones to inflateInternal. bind wraps an existing view of
 * that layout.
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
 * Binding for R.layout.fragment_zones: the current-zone header, a reload button and the zone
 * list.
 */
public abstract class FragmentZonesBinding extends ViewDataBinding {
  /**
   * Typed as android.widget.Button, and the subclass casts mapped slot 4 to that type.
   */
  @NonNull
  public final android.widget.Button imageButtonZoneReload;

  @NonNull
  public final android.widget.ImageView imageViewZone;

  @NonNull
  public final android.widget.TextView textViewCurrentZone;

  @NonNull
  public final android.widget.TextView textViewZoneName;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView zoneListRecyclerView;

  /**
   * Parameters come in alphabetical order of field name, so the subclass passes mapped slots 4, 1,
   * 2, 3 and 5, in that order.
   */
  protected FragmentZonesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button imageButtonZoneReload,
      android.widget.ImageView imageViewZone,
      android.widget.TextView textViewCurrentZone,
      android.widget.TextView textViewZoneName,
      androidx.recyclerview.widget.RecyclerView zoneListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonZoneReload = imageButtonZoneReload;
    this.imageViewZone = imageViewZone;
    this.textViewCurrentZone = textViewCurrentZone;
    this.textViewZoneName = textViewZoneName;
    this.zoneListRecyclerView = zoneListRecyclerView;
  }

  @NonNull
  public static FragmentZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZonesBinding>inflateInternal(inflater, R.layout.fragment_zones, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZonesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, which leaves the caller to add the root to a container.
    return ViewDataBinding.<FragmentZonesBinding>inflateInternal(inflater, R.layout.fragment_zones, null, false, component);
  }

  @NonNull
  public static FragmentZonesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZonesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentZonesBinding)bind(component, view, R.layout.fragment_zones);
  }
}

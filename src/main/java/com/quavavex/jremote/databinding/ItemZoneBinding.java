/*
 * Declares the typed binding for the item_zone row. It holds an image view and a text view, and
 * keeps a click listener and a zone name as bindable values whose setters are implemented by a
 * subclass. The inflate and bind overloads work on R.layout.item_zone, and the shorter ones
 * delegate with DataBindingUtil.getDefaultComponent().
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

public abstract class ItemZoneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Changed only by the subclass setters. The getters return the stored value without rebinding.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected String mZoneName;

  /**
   * Stores the resolved image and text views and passes _localFieldCount on to ViewDataBinding.
   */
  protected ItemZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setZoneName(@Nullable String zoneName);

  @Nullable
  public String getZoneName() {
    return mZoneName;
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the row is added to it.
   */
  @NonNull
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemZoneBinding>inflateInternal(inflater, R.layout.item_zone, root, attachToRoot, component);
  }

  @NonNull
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemZoneBinding>inflateInternal(inflater, R.layout.item_zone, null, false, component);
  }

  /**
   * Wraps a view inflated from item_zone; any other layout fails the cast in the two-argument
   * overload.
   */
  @NonNull
  public static ItemZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemZoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemZoneBinding)bind(component, view, R.layout.item_zone);
  }
}

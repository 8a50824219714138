/*
 * Declares the binding for item_dialog_header and exposes its image view and text view as public
 * final fields. The constructor stores the two views the subclass maps. Since the layout carries
 * no variables, there are no setters or getters beyond these fields. The inflate and bind
 * overloads all route to the library with R.layout.item_dialog_header and use the default
 * component when none is given.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.item_dialog_header: the thumbnail and title row above the play-mode options.
 * The layout has no variables; the adapter sets both views directly.
 */
public abstract class ItemDialogHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * The subclass passes slot 1 as the image and slot 2 as the text, matching the id registrations
   * in its static block.
   */
  protected ItemDialogHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public static ItemDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // parameters from it.
    return ViewDataBinding.<ItemDialogHeaderBinding>inflateInternal(inflater, R.layout.item_dialog_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDialogHeaderBinding>inflateInternal(inflater, R.layout.item_dialog_header, null, false, component);
  }

  @NonNull
  public static ItemDialogHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDialogHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDialogHeaderBinding)bind(component, view, R.layout.item_dialog_header);
  }
}

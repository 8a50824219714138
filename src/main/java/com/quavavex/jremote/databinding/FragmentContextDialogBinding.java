/*
 * Wraps the context dialog's layout, whose only view is a ListView that is also the root, so the
 * single field and the binding root refer to the same view. The static inflate and bind factories
 * follow the usual pattern: the short overloads supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones, which pass R.layout.fragment_context_dialog to ViewDataBinding.
 */
package com.quavavex.jremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.fragment_context_dialog: the option list, which is also the layout's root.
 * The layout has no variables.
 */
public abstract class FragmentContextDialogBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  /**
   * listView is final, so the view set here cannot be swapped for another list later.
   */
  protected FragmentContextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  @NonNull
  public static FragmentContextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContextDialogBinding>inflateInternal(inflater, R.layout.fragment_context_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the ListView comes back detached and must be attached by the
    // caller.
    return ViewDataBinding.<FragmentContextDialogBinding>inflateInternal(inflater, R.layout.fragment_context_dialog, null, false, component);
  }

  @NonNull
  public static FragmentContextDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContextDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be an inflated fragment_context_dialog root; any other view makes the cast
    // fail.
    return (FragmentContextDialogBinding)bind(component, view, R.layout.fragment_context_dialog);
  }
}

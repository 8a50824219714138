/*
 * Gives code typed access to the metadata screen's TabLayout and ViewPager, which a subclass
 * constructor sets once and which are never reassigned. The inflate and bind overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads. Those pass R.layout.fragment_metadata to ViewDataBinding, which builds the concrete
 * binding.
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
 * Binding for R.layout.fragment_metadata: a tab strip over a pager.
 */
public abstract class FragmentMetadataBinding extends ViewDataBinding {
  /**
   * Nothing here links the tab strip to the pager; any link, for example through
   * TabLayout.setupWithViewPager, has to be made by the code holding the binding.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewpager;

  protected FragmentMetadataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tabLayout,
      androidx.viewpager.widget.ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_metadata into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<FragmentMetadataBinding>inflateInternal(inflater, R.layout.fragment_metadata, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMetadataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and attachToRoot false, so the caller must add the returned root to
    // a view tree.
    return ViewDataBinding.<FragmentMetadataBinding>inflateInternal(inflater, R.layout.fragment_metadata, null, false, component);
  }

  @NonNull
  public static FragmentMetadataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMetadataBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMetadataBinding)bind(component, view, R.layout.fragment_metadata);
  }
}

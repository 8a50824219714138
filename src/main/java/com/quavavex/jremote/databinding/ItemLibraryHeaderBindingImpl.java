/*
 * Applies the header's two variables to its views: the count becomes formatted text in the
 * TextView, and the refresh listener goes on the Button. Setters store the value, mark a dirty bit
 * under the lock and request a rebind. executeBindings snapshots and clears the bits, then updates
 * only the views whose own bit or the full-invalidation bit is set. The constructor maps three
 * views by their binding tags and ends with invalidateAll, so the first pass fills both.
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.BR;
import com.quavavex.jremote.R;

/**
 * Dirty bits are 0x1 count, 0x2 refreshClickListener and 0x4 full invalidation. Masks 0x5 and 0x6
 * pair each variable with the full bit.
 */
public class ItemLibraryHeaderBindingImpl extends ItemLibraryHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Both bound views are found by their binding tags, so no view is looked up by id.
    sViewsWithIds = null;
  }

  /**
   * Every bit is set until the constructor's invalidateAll leaves just 0x4.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final Button mboundView2;

  public ItemLibraryHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot 0 holds the root layout, slot 1 the count text and slot 2 the refresh button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemLibraryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.Button) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Runs last so that the first pass sees every view field already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.count == variableId) {
      // The Object is cast to Integer and unboxed into setCount's int parameter.
      setCount((java.lang.Integer) variable);
    }
    else if (BR.refreshClickListener == variableId) {
      setRefreshClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCount(int Count) {
    this.mCount = Count;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.count);
    super.requestRebind();
  }

  @Override
  public void setRefreshClickListener(@Nullable android.view.View.OnClickListener RefreshClickListener) {
    this.mRefreshClickListener = RefreshClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.refreshClickListener);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits together means a setter that fires during this pass is not
      // dropped; it schedules a pass of its own.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int count = mCount;
    android.view.View.OnClickListener refreshClickListener = mRefreshClickListener;
    java.lang.String countText = null;

    // Example: setCount(12) alone leaves the flags at 0x1. 0x1 & 0x5 is nonzero and 0x1 & 0x6 is
    // zero, so the text is rebuilt and the button's listener stays as it was.
    if ((dirtyFlags & 0x5L) != 0) {
      // @string/library_count with the count, e.g. "12 items".
      countText = mboundView1.getResources().getString(R.string.library_count, count);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, countText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.mboundView2.setOnClickListener(refreshClickListener);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

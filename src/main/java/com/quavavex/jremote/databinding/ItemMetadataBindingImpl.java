/*
 * Copies the field name and value strings into the row's two text views. Each setter stores its
 * string, sets its dirty bit under the lock and requests a rebind. executeBindings snapshots and
 * clears the bits, then writes only the text whose own bit or the full bit 0x4 is set. The
 * constructor maps three views by binding tag and calls invalidateAll so both texts are written on
 * the first pass.
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.quavavex.jremote.BR;

/**
 * Dirty bits are 0x1 fieldName, 0x2 value and 0x4 full invalidation. Both text views have no id,
 * so they are kept here as mboundView1 and mboundView2.
 */
public class ItemMetadataBindingImpl extends ItemMetadataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * All bits are set until the constructor's invalidateAll leaves only 0x4.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;

  public ItemMetadataBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot 0 holds the root layout, slot 1 the field-name text and slot 2 the value text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemMetadataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Same as 0x4L, the full-invalidation bit.
      mDirtyFlags = 4L;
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
    if (BR.fieldName == variableId) {
      setFieldName((java.lang.String) variable);
    }
    else if (BR.value == variableId) {
      setValue((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFieldName(@Nullable java.lang.String FieldName) {
    this.mFieldName = FieldName;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fieldName);
    super.requestRebind();
  }

  @Override
  public void setValue(@Nullable java.lang.String Value) {
    this.mValue = Value;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.value);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and resetting under the lock keeps a setter that runs mid-pass from losing its
      // bit.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String fieldName = mFieldName;
    java.lang.String value = mValue;

    // Example: setValue alone makes the flags 0x2. 0x2 & 0x5 is zero and 0x2 & 0x6 is nonzero, so
    // only the value text is rewritten.
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, fieldName);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, value);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

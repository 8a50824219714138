/*
 * Fills the zone row from two bindable values. setClickListener sets bit 0x1 and setZoneName sets
 * bit 0x2, and invalidateAll sets 0x4 to force both. executeBindings snapshots and clears
 * mDirtyFlags under synchronized(this), then applies the click listener to the root layout and the
 * name to the text view only when their masks match.
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.BR;
import com.quavavex.jremote.R;

public class ItemZoneBindingImpl extends ItemZoneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // imageView has an id but no binding, so mapBindings stores it in slot 2, after the root in
    // slot 0 and the text view in slot 1.
    sViewsWithIds.put(R.id.imageView, 2);
  }

  /**
   * Starts with all bits set until the constructor's invalidateAll resets them to 4.
   */
  private long mDirtyFlags = -1L;
  private final RelativeLayout mboundView0;

  public ItemZoneBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the length of the bindings array: slots 0 to 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemZoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only the root layout and the text view have their tags cleared, because they are the only
    // views written by executeBindings.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[1]);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With only two variables, bit 4 (0x4) is the full-invalidate bit, and both masks below
      // include it.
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
    // An unknown id returns false; a zoneName that is not a String throws ClassCastException.
    if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (BR.zoneName == variableId) {
      setZoneName((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setZoneName(@Nullable java.lang.String ZoneName) {
    this.mZoneName = ZoneName;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.zoneName);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.String zoneName = mZoneName;
    // 0x6 is the zone-name bit 0x2 or the full-invalidate bit 0x4. Example: after only setZoneName
    // the value is 0x2, which is non-zero, so the text updates while mask 0x5 skips the listener.
    long dirtyFlagsZoneName = dirtyFlags & 0x6L;
    long _dirtyFlags = dirtyFlags;


    if ((_dirtyFlags & 0x5L) != 0) {
      this.mboundView0.setOnClickListener(clickListener);
    }
    if ((dirtyFlagsZoneName) != 0) {
      // A null zone name clears the text view.
      this.textView.setText(zoneName);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

/*
 * Keeps a grid cell's views in step with three variables: a click listener and a long-click
 * listener on the root layout, and a library item whose name fills the text view. Each setter
 * stores its value, sets its dirty bit under the object lock and requests a rebind.
 * executeBindings later takes the bits and clears them in one step, then touches only the views
 * whose bits are set. The constructor maps the three views and ends with invalidateAll, so the
 * first pass applies every variable. setVariable routes generic calls by BR id to the same
 * setters.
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
import com.quavavex.jremote.R;
import com.quavavex.jremote.adapter.model.LibraryViewItem;

/**
 * Dirty bits are 0x1 clickListener, 0x2 longClickListener, 0x4 data and 0x8 full invalidation.
 * Every mask below pairs one variable with the full bit.
 */
public class ItemLibraryGridBindingImpl extends ItemLibraryGridBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // imageView is found by id only and sits in slot 2, after the root and the name text.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView, 2);
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll then replaces this with the full
   * bit alone, before any pass runs.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  private final TextView mboundView1;

  public ItemLibraryGridBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a three-slot array: the root in slot 0, the tagged name text in slot 1,
    // and imageView in slot 2 by its id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemLibraryGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tag once the view is mapped leaves it unused; the binding keeps its own
    // reference in the field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment rather than OR is enough here, because every mask in executeBindings
      // includes 0x8.
      mDirtyFlags = 0x8L;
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
    // Any id this layout does not use falls through to false, so the caller can tell the variable
    // was not taken.
    if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (BR.longClickListener == variableId) {
      setLongClickListener((android.view.View.OnLongClickListener) variable);
    }
    else if (BR.data == variableId) {
      setData((LibraryViewItem) variable);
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
  public void setLongClickListener(@Nullable android.view.View.OnLongClickListener LongClickListener) {
    this.mLongClickListener = LongClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.longClickListener);
    super.requestRebind();
  }

  @Override
  public void setData(@Nullable LibraryViewItem Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the same lock the setters use. A setter that runs
      // during this pass therefore leaves a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    android.view.View.OnLongClickListener longClickListener = mLongClickListener;
    LibraryViewItem data = mData;
    java.lang.String dataName = null;

    // Example: after only setData, the flags are 0x4. 0x4 & 0xc is nonzero, while 0x4 & 0x9 and
    // 0x4 & 0xa are zero, so only the name text changes.
    if ((dirtyFlags & 0xcL) != 0) {
      if (data != null) {
        // read data.name
        dataName = data.getName();
      }
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.mboundView0.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.mboundView0.setOnLongClickListener(longClickListener);
    }
    // A null item leaves dataName null, which clears the text.
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataName);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

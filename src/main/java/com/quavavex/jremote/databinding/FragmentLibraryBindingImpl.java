/*
 * Builds the library screen binding with the RecyclerView root as its single slot, then follows
 * the data binding cycle. invalidateAll marks bit 0x1, requestRebind schedules a pass, and
 * executeBindings only resets the flags because no expression is bound.
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * No variables, so the only dirty bit is 0x1, the full invalidation, and nothing is bound.
 */
public class FragmentLibraryBindingImpl extends FragmentLibraryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The recycler view is the root, found by its layout tag in slot 0.
    sViewsWithIds = null;
  }

  /**
   * Starts at all ones and is narrowed to 0x1 by the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public FragmentLibraryBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A slot count of 1: only the root is looked up, through its layout tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[0]);
    // Clears the root's lookup tag once the RecyclerView is in its field.
    this.libraryRecyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Stays true between invalidateAll and the next executeBindings.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This layout declares no variables.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

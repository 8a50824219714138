/*
 * Builds the playing-now binding from an inflated tree whose root is a FrameLayout. mapBindings
 * fills a six-slot array using the id map, the private constructor casts the slots into the
 * parent's fields, and invalidateAll schedules a pass that only clears the dirty flags, since
 * nothing is bound by expression.
 */
package com.quavavex.jremote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Views found by id only; the root takes slot 0 through its layout tag.
 */
public class FragmentPlayingnowBindingImpl extends FragmentPlayingnowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 5; slot 0 is reserved for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageView_cover, 1);
    sViewsWithIds.put(R.id.playingNow_title, 2);
    sViewsWithIds.put(R.id.ratingBar_layout, 3);
    sViewsWithIds.put(R.id.ratingBar, 4);
    sViewsWithIds.put(R.id.viewpager, 5);
  }

  private long mDirtyFlags = -1L;
  private final android.widget.FrameLayout mboundView0;

  public FragmentPlayingnowBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 covers the root plus the five mapped ids; a smaller count could not hold index 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentPlayingnowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // ratingBar reads bindings[4] while ratingBarLayout reads bindings[3], because parameters
    // follow the parent's alphabetical order rather than slot order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RatingBar) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[5]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The root's layout tag is only needed to locate slot 0; setRootTag then ties the binding to
    // the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Overwrites the initial -1 with 1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 1L is the full-invalidation bit; this layout has no variables.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero between construction or invalidateAll and the next executeBindings pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so nothing is kept and true comes back for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the lock pairs with the lock taken in invalidateAll and hasPendingBindings.
    synchronized(this) {
      // Nothing is bound, so the pass only clears the flags.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

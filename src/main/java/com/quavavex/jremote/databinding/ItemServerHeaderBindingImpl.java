/*
 * Connects a header row layout to two values: a version string shown in the sub-heading text view
 * and a click listener placed on the button in slot 2. Each setter stores its value, ORs a bit
 * into mDirtyFlags under the object's lock, announces the property change and asks for a rebind.
 * executeBindings later takes and clears those bits and touches only the views whose bits are set.
 * The constructor maps the views, resets their tags and calls invalidateAll so the first pass
 * applies both bindings.
 */
package com.quavavex.jremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.BR;
import com.quavavex.jremote.R;

public class ItemServerHeaderBindingImpl extends ItemServerHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with no bound value are found by id and given slots 3 to 6. Slots 0 to 2 hold the
        // root and the views that receive values, so mapBindings is sized 7.
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(com.quavavex.jremote.R.id.textView_title, 4);
        sViewsWithIds.put(R.id.textView5, 5);
        sViewsWithIds.put(R.id.container_noservers, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;

    /**
     * mapBindings walks the tree under root and returns the views indexed by slot, which the
     * private constructor unpacks.
     */
    public ItemServerHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemServerHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not numeric order, so each
        // cast must match the view type in that slot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The tags on the bound views are reset to null once mapping is done, while the root's tag
        // is handled by setRootTag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.textViewSubHeading.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes both values even if neither setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks tested in executeBindings, 0x5 and 0x6. Assigning it
                // rather than OR-ing replaces any pending bits with a full refresh.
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
        // Any other id returns false so the caller knows nothing was
        // set, and a value of the wrong type throws ClassCastException.
        if (BR.version == variableId) {
            setVersion((java.lang.String) variable);
        }
        else if (BR.createServerClickListener == variableId) {
            setCreateServerClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVersion(@Nullable java.lang.String Version) {
        this.mVersion = Version;
        synchronized(this) {
            // Bit 0x1 only meets the 0x5 test. For example, a dirty value of 0x1 gives
            // 0x1&0x5=0x1, so the text is set, and 0x1&0x6=0, so the button is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.version);
        super.requestRebind();
    }
    @Override
    public void setCreateServerClickListener(@Nullable android.view.View.OnClickListener CreateServerClickListener) {
        this.mCreateServerClickListener = CreateServerClickListener;
        synchronized(this) {
            // Bit 0x2 only meets the 0x6 test, so just the button's listener is reassigned.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.createServerClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock. A setter that runs during the pass therefore
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String version = mVersion;
        android.view.View.OnClickListener createServerClickListener = mCreateServerClickListener;
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSubHeading, version);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setOnClickListener(createServerClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): createServerClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}

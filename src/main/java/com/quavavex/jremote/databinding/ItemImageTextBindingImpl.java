/*
 * Binds one ImageTextItem into a row of icon and label. setData, or setVariable with BR.data,
 * stores the item, raises bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the flags under the lock. If either bit was set, it
 * reads text and imageId from the item and pushes them into the ImageView and TextView.
 */
package com.quavavex.jremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.quavavex.jremote.BR;

/**
 * Binds an ImageTextItem into the row: its imageId as the icon resource and its text as the label.
 */
public class ItemImageTextBindingImpl extends ItemImageTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the image and text views are reached through their binding tags, not by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemImageTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the icon and the label, where slots 1 and 2 are the views the
        // expressions write to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; 0x3 pairs it with data.
                mDirtyFlags = 0x2L;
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
        // Any other id leaves the item alone and returns false, which tells the caller the value
        // was not taken.
        if (BR.data == variableId) {
            setData((com.quavavex.jremote.adapter.model.ImageTextItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.quavavex.jremote.adapter.model.ImageTextItem Data) {
        this.mData = Data;
        synchronized(this) {
            // ORed so that a pending full refresh (0x2) is kept; after setData on an idle binding
            // the flags are 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Informs any property-change listeners of BR.data before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so both views are bound from the same item even if setData runs
        // in the meantime.
        com.quavavex.jremote.adapter.model.ImageTextItem data = mData;
        java.lang.String dataText = null;
        int dataImageId = 0;

        // A null item clears the text and the icon (resource 0).
        if ((dirtyFlags & 0x3L) != 0) {

            if (data != null) {
                // read data.text
                dataText = data.getText();
                // read data.imageId
                dataImageId = data.getImageId();
            }
        }
        // Worked case: after the constructor's invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the first pass binds even though setData was never called.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setImageResource(dataImageId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

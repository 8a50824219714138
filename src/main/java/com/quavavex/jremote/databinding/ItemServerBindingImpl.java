/*
 * Pushes the four row values into the views of an item_server layout. Each setter stores its
 * value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes the bits
 * and updates only the views whose inputs changed. Bit 0x10 forces every view to update;
 * invalidateAll sets it, and the constructor calls invalidateAll so the first bind fills the whole
 * row. All flag access is synchronized on the instance, so setters may run while a bind is
 * pending.
 */
package com.quavavex.jremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.quavavex.jremote.BR;

/**
 * Binds a server row: the row listener on the root, the name and the access key (or, without one,
 * the address) as texts, and the button's text and listener.
 */
public class ItemServerBindingImpl extends ItemServerBinding  {

    /**
     * Both are null because the layout includes no other layouts and exposes no views by id, so
     * only the four tagged views are captured.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;

    public ItemServerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Every view in the row is bound, so the array holds the root and the three tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count is 0 because none of the variables is observable. Clearing each view's
     * tag removes the marker mapBindings used to find it, and setRootTag links the root view to
     * this binding so bind() can find it again.
     */
    private ItemServerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing them; since 0x10 is in every mask, the next
     * executeBindings rewrites all four views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and is part of every mask below.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is, while a bind has been requested and has not run yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare; a value of the wrong type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.data == variableId) {
            setData((com.quavavex.jremote.util.sql.DbServer) variable);
        }
        else if (BR.contextClickListener == variableId) {
            setContextClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.buttonText == variableId) {
            setButtonText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bit is set even when the same listener is passed again, so every call leads to the
     * root's listener being reapplied.
     */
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
    public void setData(@Nullable com.quavavex.jremote.util.sql.DbServer Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setContextClickListener(@Nullable android.view.View.OnClickListener ContextClickListener) {
        this.mContextClickListener = ContextClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contextClickListener);
        super.requestRebind();
    }
    @Override
    public void setButtonText(@Nullable java.lang.String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.buttonText);
        super.requestRebind();
    }

    /**
     * Always false, since there are no observed fields whose change could need a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under one lock, so a setter running during the bind sets a
        // fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.quavavex.jremote.util.sql.DbServer data = mData;
        android.view.View.OnClickListener contextClickListener = mContextClickListener;
        java.lang.String buttonText = mButtonText;
        java.lang.String dataName = null;
        java.lang.String dataAccessKey = null;
        java.lang.String dataIpExternal = null;
        boolean dataAccessKeyJavaLangObjectNull = false;
        java.lang.String dataAccessKeyJavaLangObjectNullDataIpExternalDataAccessKey = null;

        // 0x12 is data (0x2) plus full refresh. A null server clears both texts.
        if ((dirtyFlags & 0x12L) != 0) {

            if (data != null) {
                // read data.name
                dataName = data.getName();
                // read data.accessKey
                dataAccessKey = data.getAccessKey();
                // read data.ipExternal
                dataIpExternal = data.getIpExternal();
            }
            // data.accessKey ?? data.ipExternal
            dataAccessKeyJavaLangObjectNull = (dataAccessKey) == (null);
            // Falls back to ipExternal only when accessKey is null; an empty key is not null and
            // is shown as empty. With data null, both values stay null and both texts are cleared.
            dataAccessKeyJavaLangObjectNullDataIpExternalDataAccessKey = ((dataAccessKeyJavaLangObjectNull) ? (dataIpExternal) : (dataAccessKey));
        }
        // Example: after only setClickListener the flags are 0x1. 0x1 & 0x11 is non-zero, while
        // the masks 0x12, 0x14 and 0x18 give zero, so only the root listener is reapplied.
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataAccessKeyJavaLangObjectNullDataIpExternalDataAccessKey);
        }
        // The button gets the context listener here and its own text below; the row listener set
        // on the root above is separate.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView3.setOnClickListener(contextClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, buttonText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): data
        flag 2 (0x4L): contextClickListener
        flag 3 (0x8L): buttonText
        flag 4 (0x10L): null
    flag mapping end*/
}

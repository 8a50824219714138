/*
 * Walks the inflated tree once to collect the ten form views by id, passes them to the base
 * constructor in its parameter order, and keeps the root ScrollView privately. The layout declares
 * no variables or expressions, so binding state is one dirty flag. invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the object lock.
 */
package com.quavavex.jremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.fragment_server_edit: the focusable form layout and one field per stored
 * server value.
 */
public class FragmentServerEditBindingImpl extends FragmentServerEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Every view here is found by its id alone; the root is index 0.
        sViewsWithIds.put(R.id.linearLayoutServerEdit, 1);
        // Each slot number must match its cast in the private constructor; a wrong slot would hand
        // one EditText to another field without any cast error.
        sViewsWithIds.put(R.id.editTextServername, 2);
        sViewsWithIds.put(R.id.editTextAccesskey, 3);
        sViewsWithIds.put(R.id.editTextAddress, 4);
        sViewsWithIds.put(R.id.editTextPort, 5);
        sViewsWithIds.put(R.id.switchSecureConnection, 6);
        sViewsWithIds.put(R.id.editTextExternalIP, 7);
        sViewsWithIds.put(R.id.editTextMac, 8);
        sViewsWithIds.put(R.id.editTextUsername, 9);
        sViewsWithIds.put(R.id.editTextPassword, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentServerEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 plus the ten mapped ids at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentServerEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick slots out of layout order to fit the alphabetical parameters: bindings[3]
        // (access key) comes first, bindings[1] (the LinearLayout) ninth and bindings[6] (the
        // switch) last.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag mapBindings used to find the root, then records this binding on the root
        // so a later lookup for that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so 0x1 (full refresh) is the only bit.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock; it schedules executeBindings rather than running it here.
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
        // Accepts any variable id and ignores the value.
        boolean variableSet = true;
            return variableSet;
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
            // Reading and clearing happen in one locked step, so an invalidateAll that arrives
            // later sets the flag again and is not lost.
            mDirtyFlags = 0;
        }
        // Nothing is bound by expression here.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

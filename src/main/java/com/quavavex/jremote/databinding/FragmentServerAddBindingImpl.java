/*
 * Walks the inflated tree once to collect the nine form views by id, passes them to the base
 * constructor in its parameter order, and keeps the root ScrollView privately. With no variables
 * or expressions, binding state is a single dirty flag. invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under the object lock.
 */
package com.quavavex.jremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quavavex.jremote.R;

/**
 * Binding for R.layout.fragment_server_add: the access-key and address containers, their fields,
 * the secure switch, the credentials and the connect button.
 */
public class FragmentServerAddBindingImpl extends FragmentServerAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Every view here is found by its id alone; the root is index 0.
        sViewsWithIds.put(R.id.layoutAccesskey, 1);
        // Each slot number must match the cast in the private constructor; accesskey at 2 becomes
        // the first view argument.
        sViewsWithIds.put(R.id.accesskey, 2);
        sViewsWithIds.put(R.id.layoutIpaddress, 3);
        sViewsWithIds.put(R.id.editTextAddress, 4);
        sViewsWithIds.put(R.id.editTextPort, 5);
        sViewsWithIds.put(R.id.switchSecureConnection, 6);
        sViewsWithIds.put(R.id.username, 7);
        sViewsWithIds.put(R.id.password, 8);
        sViewsWithIds.put(R.id.buttonConnect, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentServerAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0 plus the nine mapped ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentServerAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts take slots out of layout order to fit the alphabetical parameters: bindings[2]
        // comes first and bindings[9] second, and the LinearLayouts at 1 and 3 come fifth and
        // sixth.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            , (android.widget.EditText) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag mapBindings used to find the root, then records this binding on the root
        // so a later lookup for that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 1, so hasPendingBindings stays true until the
        // first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so 0x1 (full refresh) is the only bit.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock; it schedules executeBindings instead of calling it directly.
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
        // Any variable id is accepted and the value is ignored.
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
            // Reading and clearing happen in one locked step, so an invalidateAll that arrives
            // after this point sets the flag again and is not lost.
            dirtyFlags = mDirtyFlags;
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

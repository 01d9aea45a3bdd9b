/*
 * Binds the views of the favrts_list_item layout: it looks up the root LinearLayout, rl_main1 and
 * img_1 once and exposes the last two as fields. It declares no variables, so setVariable rejects
 * every id and a rebind only clears the dirty flags. The static inflate and bind methods are the
 * entry points, and bind checks the layout tag before constructing.
 */
package mobile.tools.ios.controlcenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobile.tools.ios.controlcenter.R;

public class FavrtsListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to their slots in the array that mapBindings returns. The constructor reads
     * slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll1, 0);
        sViewsWithIds.put(R.id.rl_main1, 1);
        sViewsWithIds.put(R.id.img_1, 2);
    }

    public final ImageView img1;

    private final LinearLayout mboundView0;

    public final RelativeLayout rlMain1;

    /**
     * Nonzero means a rebind is pending. The constructor's invalidateAll narrows it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FavrtsListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 3 is the slot count, matching the three views indexed above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.img1 = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlMain1 = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Inflates into the given parent through DataBindingUtil with the default component. The
     * parent supplies layout params, and the view is attached to it only when attachToRoot is
     * true.
     */
    public static FavrtsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FavrtsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FavrtsListItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, mobile.tools.ios.controlcenter.R.layout.favrts_list_item, root, attachToRoot, bindingComponent);
    }
    public static FavrtsListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root gets no parent layout params, and then binds through
     * the tag check.
     */
    public static FavrtsListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(mobile.tools.ios.controlcenter.R.layout.favrts_list_item, null, false), bindingComponent);
    }
    public static FavrtsListItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FavrtsListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails the tag check and throws, instead of being
        // bound with the wrong casts.
        if (!"layout/favrts_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FavrtsListItemBinding(bindingComponent, view);
    }
}

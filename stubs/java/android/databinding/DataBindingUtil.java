// Stand-in for android.databinding.DataBindingUtil (the data binding runtime library, whose
// served jars hold no runtime classes). In place of the generated mapper, inflate finds the
// binding class from the layout's name (layout favrts_list_item in package p gives
// p.databinding.FavrtsListItemBinding) and calls its static bind(View, DataBindingComponent).
package android.databinding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    /**
     * No default component is ever set here.
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            // inflate returned the parent; the new layout is its last child.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        Resources res = root.getResources();
        StringBuilder className = new StringBuilder(res.getResourcePackageName(layoutId)).append(".databinding.");
        for (String part : res.getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        try {
            return (T) Class.forName(className.toString())
                    .getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, root, bindingComponent);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no binding for layout " + res.getResourceEntryName(layoutId), e);
        }
    }
}

/*
 * Checks the generated binding for favrts_list_item through its three entry points, comparing its
 * fields with views found by id in the bound tree.
 */
package mobile.tools.ios.controlcenter.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.tools.ios.controlcenter.R;

import static org.junit.Assert.*;

/** Each way in gives a binding over favrts_list_item's own views; another view is refused. */
@RunWith(RobolectricTestRunner.class)
public class FavrtsListItemBindingTest {
    @Test public void inflateAndBindHoldTheLayoutsViews() {
        Context c = RuntimeEnvironment.getApplication();
        LayoutInflater inf = LayoutInflater.from(c);
        FrameLayout parent = new FrameLayout(c);
        // Inflate with no parent, inflate attached to parent, and bind over a view already
        // inflated without attaching.
        FavrtsListItemBinding[] all = {FavrtsListItemBinding.inflate(inf), FavrtsListItemBinding.inflate(inf, parent, true),
                FavrtsListItemBinding.bind(inf.inflate(R.layout.favrts_list_item, parent, false))};
        for (FavrtsListItemBinding b : all) {
            View root = b.getRoot();
            assertEquals(R.id.ll1, root.getId());
            // assertSame rather than equals: each field must be the very view in the tree.
            assertSame(root.findViewById(R.id.img_1), b.img1);
            assertSame(root.findViewById(R.id.rl_main1), b.rlMain1);
        }
        // Only the attaching inflate adds its root to parent, and it is the first, so child 0 is
        // that root.
        assertSame(parent.getChildAt(0), all[1].getRoot());
        // A view lacking the layout's ids must throw instead of yielding a binding with null
        // fields.
        assertThrows(RuntimeException.class, () -> FavrtsListItemBinding.bind(new FrameLayout(c)));
    }
}

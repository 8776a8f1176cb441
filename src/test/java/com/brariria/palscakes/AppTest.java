/*
 * Robolectric tests of the app's data binding wiring and of MakeParamsHandler's request body. They
 * check that the launcher's content root carries its binding, that each listed layout inflates to
 * its own binding class and that binding is found again from its root, that the mapper rejects a
 * root tagged for another layout or with no tag and maps tags back to layout ids, and that the
 * request body is the given text typed as text/plain.
 */
package com.brariria.palscakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brariria.palscakes.databinding.*;
import com.brariria.palscakes.network.MakeParamsHandler;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherIsBoundToItsLayout() {
        ItemsActivity activity = Robolectric.buildActivity(ItemsActivity.class).setup().get();
        // DataBindingUtil.setContentView places the layout's root as the first child of the
        // content frame, which is where the binding is looked up.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(DataBindingUtil.getBinding(root) instanceof ActivityItemsBindingImpl);
    }

    @Test
    public void eachLayoutInflatesToItsOwnBinding() {
        // Each row pairs a layout id with the exact binding class it must produce; assertSame on
        // the class rejects a subclass or shared base.
        Object[][] layouts = {
                {R.layout.activity_address_options, ActivityAddressOptionsBindingImpl.class},
                {R.layout.activity_cart, ActivityCartBindingImpl.class},
                {R.layout.activity_items, ActivityItemsBindingImpl.class},
                {R.layout.activity_notification, ActivityNotificationBindingImpl.class},
                {R.layout.activity_order_detail, ActivityOrderDetailBindingImpl.class},
                {R.layout.activity_past_orders, ActivityPastOrdersBindingImpl.class},
                {R.layout.activity_payment_option, ActivityPaymentOptionBindingImpl.class},
                {R.layout.activity_product_detail, ActivityProductDetailBindingImpl.class},
                {R.layout.activity_review_items, ActivityReviewItemsBindingImpl.class},
                {R.layout.activity_search, ActivitySearchBindingImpl.class},
                {R.layout.activity_sign_up, ActivitySignUpBindingImpl.class},
                {R.layout.activity_upcoming_orders, ActivityUpcomingOrdersBindingImpl.class},
                {R.layout.activity_wallet, ActivityWalletBindingImpl.class},
                {R.layout.order_options, OrderOptionsBindingImpl.class},
        };
        for (Object[] layout : layouts) {
            // A null parent with attachToParent false inflates a standalone root, so the binding
            // is the only link to it.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), (Integer) layout[0], null, false);
            assertSame(layout[1], binding.getClass());
            // The root's tag must lead back to this very binding instance.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    @Test
    public void mapperChecksTheRootTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View otherLayoutsRoot = new FrameLayout(context);
        // Root tags take the form layout/<name>_0; a root tagged for activity_cart must be refused
        // when activity_wallet is asked for.
        otherLayoutsRoot.setTag("layout/activity_cart_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, otherLayoutsRoot, R.layout.activity_wallet));
        // A root with no tag fails with a RuntimeException whose message must match exactly.
        RuntimeException untagged = assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new FrameLayout(context), R.layout.activity_wallet));
        assertEquals("view must have a tag", untagged.getMessage());
        // getLayoutId turns a tag back into its layout id and gives 0 for a tag the mapper does
        // not know.
        assertEquals(R.layout.order_options, mapper.getLayoutId("layout/order_options_0"));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
    }

    @Test
    public void requestBodyIsThePlainText() throws Exception {
        RequestBody body = MakeParamsHandler.getRequestBody("cake@store.example");
        // Only type and subtype are joined, so a charset parameter on the media type does not
        // affect this check.
        assertEquals("text/plain", body.contentType().type() + "/" + body.contentType().subtype());
        Buffer buffer = new Buffer();
        // writeTo copies the body into an in-memory buffer so its bytes can be read back as UTF-8
        // and compared with the input.
        body.writeTo(buffer);
        assertEquals("cake@store.example", buffer.readUtf8());
    }
}

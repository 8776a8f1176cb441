/*
 * Turns layout resource ids and view tags into the binding object for each of fourteen layouts.
 * getDataBinder looks the resource id up in INTERNAL_LAYOUT_ID_LOOKUP to get a small local
 * constant, checks the root view's tag against the one string that layout must carry, and builds
 * the matching binding class. getLayoutId goes the other way, from tag string to resource id,
 * through InnerLayoutIdLookup, so the two tables and the switch cases must list the same layouts
 * with the same tags. convertBrIdToString reads InnerBrLookup, and collectDependencies adds the
 * base adapters mapper from the androidx data binding library.
 */
package com.brariria.palscakes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brariria.palscakes.databinding.ActivityAddressOptionsBindingImpl;
import com.brariria.palscakes.databinding.ActivityCartBindingImpl;
import com.brariria.palscakes.databinding.ActivityItemsBindingImpl;
import com.brariria.palscakes.databinding.ActivityNotificationBindingImpl;
import com.brariria.palscakes.databinding.ActivityOrderDetailBindingImpl;
import com.brariria.palscakes.databinding.ActivityPastOrdersBindingImpl;
import com.brariria.palscakes.databinding.ActivityPaymentOptionBindingImpl;
import com.brariria.palscakes.databinding.ActivityProductDetailBindingImpl;
import com.brariria.palscakes.databinding.ActivityReviewItemsBindingImpl;
import com.brariria.palscakes.databinding.ActivitySearchBindingImpl;
import com.brariria.palscakes.databinding.ActivitySignUpBindingImpl;
import com.brariria.palscakes.databinding.ActivityUpcomingOrdersBindingImpl;
import com.brariria.palscakes.databinding.ActivityWalletBindingImpl;
import com.brariria.palscakes.databinding.OrderOptionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key; 0 therefore means
   * "not one of these layouts", which is what the > 0 checks in both getDataBinder methods test.
   */
  private static final int LAYOUT_ACTIVITYADDRESSOPTIONS = 1;

  private static final int LAYOUT_ACTIVITYCART = 2;

  private static final int LAYOUT_ACTIVITYITEMS = 3;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 5;

  private static final int LAYOUT_ACTIVITYPASTORDERS = 6;

  private static final int LAYOUT_ACTIVITYPAYMENTOPTION = 7;

  private static final int LAYOUT_ACTIVITYPRODUCTDETAIL = 8;

  private static final int LAYOUT_ACTIVITYREVIEWITEMS = 9;

  private static final int LAYOUT_ACTIVITYSEARCH = 10;

  private static final int LAYOUT_ACTIVITYSIGNUP = 11;

  private static final int LAYOUT_ACTIVITYUPCOMINGORDERS = 12;

  private static final int LAYOUT_ACTIVITYWALLET = 13;

  private static final int LAYOUT_ORDEROPTIONS = 14;

  /**
   * Keyed by R.layout id, valued by the local constants above; the capacity of 14 matches the
   * fourteen puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Adding a layout means adding a put here, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; missing any one leaves the layout unresolved in that direction.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_options, LAYOUT_ACTIVITYADDRESSOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart, LAYOUT_ACTIVITYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_items, LAYOUT_ACTIVITYITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_past_orders, LAYOUT_ACTIVITYPASTORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_option, LAYOUT_ACTIVITYPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_detail, LAYOUT_ACTIVITYPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_items, LAYOUT_ACTIVITYREVIEWITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upcoming_orders, LAYOUT_ACTIVITYUPCOMINGORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_options, LAYOUT_ORDEROPTIONS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id not put in the table yields 0, so the method skips straight to returning null,
    // meaning this mapper has no binding for that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked for null once, before the switch, so a known layout whose root view has
      // no tag fails here with a RuntimeException rather than inside a case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string and otherwise throws IllegalArgumentException
      // with the received tag. Example: R.layout.activity_cart maps to 2, case LAYOUT_ACTIVITYCART
      // compares the tag with "layout/activity_cart_0", and a match returns a new
      // ActivityCartBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDRESSOPTIONS: {
          if ("layout/activity_address_options_0".equals(tag)) {
            return new ActivityAddressOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_options is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCART: {
          if ("layout/activity_cart_0".equals(tag)) {
            return new ActivityCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITEMS: {
          if ("layout/activity_items_0".equals(tag)) {
            return new ActivityItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_items is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAIL: {
          if ("layout/activity_order_detail_0".equals(tag)) {
            return new ActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASTORDERS: {
          if ("layout/activity_past_orders_0".equals(tag)) {
            return new ActivityPastOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_past_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTOPTION: {
          if ("layout/activity_payment_option_0".equals(tag)) {
            return new ActivityPaymentOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTDETAIL: {
          if ("layout/activity_product_detail_0".equals(tag)) {
            return new ActivityProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREVIEWITEMS: {
          if ("layout/activity_review_items_0".equals(tag)) {
            return new ActivityReviewItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_items is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new ActivitySignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPCOMINGORDERS: {
          if ("layout/activity_upcoming_orders_0".equals(tag)) {
            return new ActivityUpcomingOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upcoming_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLET: {
          if ("layout/activity_wallet_0".equals(tag)) {
            return new ActivityWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDEROPTIONS: {
          if ("layout/order_options_0".equals(tag)) {
            return new OrderOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_options is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the table; every local id in the table has its
    // own case, and each case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. This method has no per-layout cases, so after the
      // tag check every path returns null; a null tag on a known layout still throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags return 0, the same "unknown" value used for missing keys below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag; mapping that to 0 here avoids the
    // NullPointerException that unboxing null into int would raise.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // InnerBrLookup has only key 0, so this returns "_all" for 0 and null, from SparseArray.get,
    // for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added; that mapper from
    // androidx.databinding.library.baseAdapters is returned alongside this one so its ids can be
    // resolved as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder whose static block runs on its first use, so this table is built only when
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 mirrors BR._all, whose value is 0.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag; each key must equal the string its
     * case in getDataBinder accepts, for example "layout/activity_cart_0" maps to
     * R.layout.activity_cart.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_address_options_0", R.layout.activity_address_options);
      sKeys.put("layout/activity_cart_0", R.layout.activity_cart);
      sKeys.put("layout/activity_items_0", R.layout.activity_items);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_past_orders_0", R.layout.activity_past_orders);
      sKeys.put("layout/activity_payment_option_0", R.layout.activity_payment_option);
      sKeys.put("layout/activity_product_detail_0", R.layout.activity_product_detail);
      sKeys.put("layout/activity_review_items_0", R.layout.activity_review_items);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/activity_upcoming_orders_0", R.layout.activity_upcoming_orders);
      sKeys.put("layout/activity_wallet_0", R.layout.activity_wallet);
      sKeys.put("layout/order_options_0", R.layout.order_options);
    }
  }
}

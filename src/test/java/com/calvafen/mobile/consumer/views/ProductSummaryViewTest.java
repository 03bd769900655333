/*
 * Checks the text and visibility of ProductSummaryView for two products. One has a size, a color,
 * an active promotion and a quantity. The other has a sale price of 0, promo text hidden and no
 * quantity.
 */
package com.calvafen.mobile.consumer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppStartRunner.class)
public class ProductSummaryViewTest {

    @Test
    public void bindsNamePriceVariantPromotionAndQuantity() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ProductSummaryView view = new ProductSummaryView(activity);
        TextView variant = view.findViewById(R.id.variant_info);
        TextView price = view.findViewById(R.id.price);
        TextView promo = view.findViewById(R.id.promo_title);
        TextView quantity = view.findViewById(R.id.quantity);

        // The promotion runs from 1 to Long.MAX_VALUE, so it is active whatever the clock says.
        // The second argument, 2, is the quantity shown.
        view.setProduct(new Product(new JSONObject("{Title:'Tee',ImageURL:'',ListPrice:30,SalesPrice:20,Size:'M',Color:'Red',"
                + "PromotionTitle:'20% off',PromotionStart:1,PromotionEnd:" + Long.MAX_VALUE + "}")), 2);
        assertEquals("Tee", ((TextView) view.findViewById(butterknife.R.id.title)).getText().toString());
        assertTrue(variant.getText().toString(), variant.getText().toString().contains("M") && variant.getText().toString().contains("Red"));
        assertTrue(price.getText().toString(), price.getText().toString().contains("20"));
        assertEquals(View.VISIBLE, promo.getVisibility());
        assertEquals("20% off", promo.getText().toString());
        assertEquals(View.VISIBLE, quantity.getVisibility());
        assertTrue(quantity.getText().toString().contains("2"));

        ProductSummaryView plain = new ProductSummaryView(activity);
        // This flag hides the promo text even though the product has an active promotion.
        plain.shouldHidePromoTextView(true);
        // With SalesPrice 0, the price shown must still contain the list price of 30.
        plain.setProduct(new Product(new JSONObject("{Title:'Cap',ListPrice:30,SalesPrice:0,PromotionTitle:'x',PromotionStart:1,PromotionEnd:"
                + Long.MAX_VALUE + "}")));
        // With no size or color the variant line becomes INVISIBLE, so it keeps its space, unlike
        // the GONE views below.
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.variant_info).getVisibility());
        assertTrue(((TextView) plain.findViewById(R.id.price)).getText().toString().contains("30"));
        assertEquals(View.GONE, plain.findViewById(R.id.promo_title).getVisibility());
        // The one-argument setProduct leaves the quantity view gone.
        assertEquals(View.GONE, plain.findViewById(R.id.quantity).getVisibility());
    }
}

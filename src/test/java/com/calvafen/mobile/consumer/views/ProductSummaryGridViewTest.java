/*
 * Checks that a grid product tile shows the title and sale price, and shows the list price only
 * when the sale price is lower. A real mobile config is needed because the tile is built from its
 * search layout model. Which view holds the list price depends on that model's two-line pricing
 * setting.
 */
package com.calvafen.mobile.consumer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.products.Product;
import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(AppStartRunner.class)
public class ProductSummaryGridViewTest {

    @Test
    public void tileShowsNameAndSalePriceOverListPriceOnlyWhenOnSale() throws Exception {
        // Starts the config download with no callbacks, then polls at most 200 times, 50 ms apart
        // (about 10 seconds). Each poll idles the main looper so posted work can run. If the
        // config is still null, mc is null below and the test fails.
        MobileConfigManager.getInstance().downloadMobileConfig(null, null);
        for (int i = 0; i < 200 && MobileConfigManager.getInstance().getMobileConfig() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        MobileConfig mc = MobileConfigManager.getInstance().getMobileConfig();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ProductSummaryGridView tile = new ProductSummaryGridView.Builder().setContext(activity).setMc(mc)
                .setSearchLayoutModel(mc.getSearchLayoutModel()).setIsInline(true).build();
        // The view whose visibility is checked is chosen by showTwoLinePricing.
        TextView list = tile.findViewById(mc.getSearchLayoutModel().showTwoLinePricing() ? R.id.list_priceLineTwo : R.id.list_price);
        TextView sales = tile.findViewById(R.id.sales_price);

        tile.setProduct(new Product(new JSONObject("{Title:'Tee',ListPrice:30,SalesPrice:20}")));
        assertEquals("Tee", ((TextView) tile.findViewById(butterknife.R.id.title)).getText().toString());
        assertTrue(sales.getText().toString(), sales.getText().toString().contains("20"));
        // The list_price view must contain 30 whichever pricing layout is in use.
        assertTrue(((TextView) tile.findViewById(R.id.list_price)).getText().toString().contains("30"));
        assertEquals(View.VISIBLE, list.getVisibility());

        tile.setProduct(new Product(new JSONObject("{Title:'Cap',ListPrice:30,SalesPrice:30}")));
        assertEquals("Cap", ((TextView) tile.findViewById(butterknife.R.id.title)).getText().toString());
        assertTrue(sales.getText().toString(), sales.getText().toString().contains("30"));
        // With sale and list price both 30, the list price view is hidden.
        assertEquals(View.GONE, list.getVisibility());
    }
}

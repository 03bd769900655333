/*
 * Walks the category tree. The root browse screen leads to a sub-level, run as another
 * CategoryBrowseActivity. That leads to a leaf category, which opens product search instead. The
 * final wait needs a dress from that category and no top, so the results must be limited to the
 * leaf.
 */
package com.calvafen.mobile.consumer.ui.search;

import static com.calvafen.mobile.consumer.ui.ShopScreens.await;
import static com.calvafen.mobile.consumer.ui.ShopScreens.loadConfig;
import static com.calvafen.mobile.consumer.ui.ShopScreens.next;
import static com.calvafen.mobile.consumer.ui.ShopScreens.shows;
import static com.calvafen.mobile.consumer.ui.ShopScreens.start;
import static com.calvafen.mobile.consumer.ui.ShopScreens.tap;

import com.calvafen.mobile.consumer.start.AppStartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppStartRunner.class)
public class CategoryBrowseActivityTest {

    @Test
    public void browseStepsIntoACategoryAndALeafSearchesItsProducts() throws Exception {
        loadConfig();
        CategoryBrowseActivity root = start(CategoryBrowseActivity.class,
                CategoryBrowseActivity.makeBrowseIntent(RuntimeEnvironment.getApplication(), null, null));
        await("top categories", () -> shows(root, "WOMEN") && shows(root, "ACCESSORIES"));
        tap(root, "WOMEN");
        // A category with children starts another browse screen rather than a search.
        CategoryBrowseActivity women = start(CategoryBrowseActivity.class, next());
        await("sub categories", () -> shows(women, "DRESSES") && shows(women, "TOPS"));
        tap(women, "DRESSES");
        // A leaf category starts ProductInstantSearchActivity instead of another browse level.
        ProductInstantSearchActivity dresses = start(ProductInstantSearchActivity.class, next());
        await("category products", () -> shows(dresses, "Wrap Midi Dress") && !shows(dresses, "Silk Blouse"));
    }
}

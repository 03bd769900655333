/*
 * Checks the categories facade that injection gives a browse fragment. The full tree is loaded and
 * its Women entry must have items. Loading the Women branch alone must give as many categories as
 * that entry's subcategories, including the dresses path.
 */
package com.calvafen.mobile.consumer.v2.data.repo.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CategoryModel;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.v2.data.repo.Call;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStartRunner.class)
public class CategoriesFacadeTest {

    @Test
    public void categoryTreeAndOneBranchLoad() {
        // injected() runs the app's injector into the fragment and takes its field of this type,
        // so the facade is the one that screen receives.
        CategoriesFacade categories = Call.injected(new CategoryBrowseFragment(), CategoriesFacade.class);
        Call<List<CategoryModel>> tree = new Call<>();
        categories.getCategoryMasterList(tree.ok, tree.err);
        // findFirst().get() throws if the tree has no Women entry.
        CategoryModel women = tree.get().stream().filter(c -> "Women".equals(c.getDisplayName())).findFirst().get();
        assertTrue(women.getItemCount() > 0);

        Call<CategoryListResponse> branch = new Call<>();
        categories.getCategoryList("Women", branch.ok, branch.err);
        assertEquals(women.getSubCategories().size(), branch.get().getCategories().size());
        assertTrue(branch.value.getCategories().stream().anyMatch(c -> "Women > Dresses".equals(c.getCategoryPath())));
    }
}

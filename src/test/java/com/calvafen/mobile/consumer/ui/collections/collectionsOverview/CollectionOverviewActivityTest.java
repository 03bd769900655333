/*
 * Drives the collections overview through its create-collection dialog. It signs in a demo account
 * and starts the overview from its deeplink intent. The empty-name submit must give a warning
 * toast. A named submit must then add a row to the list, and tapping that row must start the
 * collection detail screen.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import static com.calvafen.mobile.consumer.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.deeplinks.CollectionOverviewListDeeplink;
import com.calvafen.mobile.consumer.start.AppStartRunner;
import com.calvafen.mobile.consumer.ui.Screens;
import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppStartRunner.class)
public class CollectionOverviewActivityTest {

    @Test
    public void createsANamedCollectionAndOpensIt() throws Exception {
        Screens.signInDemo();
        CollectionOverviewActivity screen = Screens.start(
                new CollectionOverviewListDeeplink().getIntent(CalvaFenApplication.getInstance()));
        await(() -> !screen.isProgressViewShowing());
        screen.findViewById(R.id.collection_overview_create).performClick();
        // Running the main looper's queued tasks lets the create dialog appear before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.collections_dialog_cta).performClick();
        // The toast is read straight after the click, with no wait. The same dialog object is used
        // again below for the second attempt.
        assertEquals(screen.getString(R.string.collections_overview_empty_title_warning), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.collections_dialog_edittext)).setText("Weekend looks");
        dialog.findViewById(R.id.collections_dialog_cta).performClick();
        LinearLayout list = screen.findViewById(R.id.collection_overview_list);
        // The row text joins the name and the product count with a line break, and a new
        // collection starts at 0 products.
        await(() -> Screens.texts(list).contains("Weekend looks\n0 products"));
        // The new collection is expected to be the last child of the list, so that child is the
        // one tapped.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Screens.nextStarted(CollectionDetailActivity.class);
    }
}

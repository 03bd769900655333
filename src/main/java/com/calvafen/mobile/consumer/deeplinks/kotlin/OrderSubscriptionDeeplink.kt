/*
 * Routes an order subscription deep link to the detail screen of the user's active subscription.
 * The uri parameter is never read, so every such link leads to the same place. getIntent reads the
 * active subscription id from the application's facade at call time. wouldGoTo reports a match
 * whenever MainActivity's current tab holds any order subscription link.
 */
package com.calvafen.mobile.consumer.deeplinks.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.deeplinks.DeepLink
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailActivity
import com.calvafen.mobile.consumer.ui.account.ordersubscription.OrderSubscriptionDetailFragment
import com.calvafen.mobile.consumer.ui.misc.MainActivity

class OrderSubscriptionDeeplink(uri: Uri) : DeepLink() {

    override fun getIntent(context: Context): Intent {
        val activeSubscriptionId = CalvaFenApplication.getInstance().orderSubscriptionFacade.activeSubscriptionId
        // A null active id becomes an empty string, so the detail activity is still launched
        // rather than failing.
        val orderSubscriptionId = activeSubscriptionId.orEmpty()
        return OrderSubscriptionDetailActivity.newInstance(context, orderSubscriptionId)
    }

    override fun wouldGoTo(activity: Activity): Boolean {
        if (activity is MainActivity) {
            val optionalDeepLink = activity.currentTab?.deepLink
            if (optionalDeepLink != null && optionalDeepLink.isPresent) {
                val currentDeepLink = fromUri(Uri.parse(optionalDeepLink.get()))
                // No field is compared, because every instance of this link is equivalent.
                return currentDeepLink is OrderSubscriptionDeeplink
            }
        }
        return false
    }

    //region Fragment helpers
    fun newFragmentInstance(subscriptionId: String?): Fragment {
        return OrderSubscriptionDetailFragment.newInstance(subscriptionId)
    }
    //endregion

    override fun getUriPart() = "ordersubscription"
}

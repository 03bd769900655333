/*
 * Routes a delivery deep link to a screen chosen by its "type" query parameter, which defaults to
 * "next" when the parameter is absent. getIntent picks an activity for a fresh launch, and
 * newFragmentInstance picks the matching fragment for display inside the app. wouldGoTo compares
 * this link with the deep link stored on MainActivity's current tab, so the caller can tell
 * whether that tab already shows the target. Any type other than next or future, including past,
 * falls through to the list screen with true.
 */
package com.calvafen.mobile.consumer.deeplinks.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.deeplinks.DeepLink
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailActivity
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryDetailFragment
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListActivity
import com.calvafen.mobile.consumer.ui.account.delivery.DeliveryListFragment
import com.calvafen.mobile.consumer.ui.misc.MainActivity

class DeliveryDeeplink(uri: Uri) : DeepLink() {

    /**
     * A missing parameter yields TYPE_NEXT, so a bare delivery link opens the next delivery.
     */
    private val type: String = uri.getQueryParameter("type") ?: TYPE_NEXT

    override fun getIntent(context: Context): Intent {
        return if (type.equals(TYPE_NEXT, ignoreCase = true)) {
            // The id is read from the application's facade each time an intent is built, not when
            // the link is parsed.
            val nextDeliveryId = CalvaFenApplication.getInstance().deliveryFacade.nextDeliveryId
            // A null or blank id falls back to the list with false, the same screen that type
            // future opens.
            if (nextDeliveryId.isNullOrBlank()) {
                DeliveryListActivity.newInstance(context, false)
            } else {
                DeliveryDetailActivity.newInstance(context, nextDeliveryId)
            }
        } else if (type.equals(TYPE_FUTURE, ignoreCase = true)) {
            DeliveryListActivity.newInstance(context, false)
        } else {
            DeliveryListActivity.newInstance(context, true)
        }
    }

    override fun wouldGoTo(activity: Activity): Boolean {
        if (activity is MainActivity) {
            val optionalDeepLink = activity.currentTab?.deepLink
            if (optionalDeepLink != null && optionalDeepLink.isPresent) {
                val currentDeepLink = fromUri(Uri.parse(optionalDeepLink.get()))
                // Types are compared case-sensitively here, so "Next" and "next" count as
                // different even though getIntent treats them alike.
                return currentDeepLink is DeliveryDeeplink && currentDeepLink.type == type
            }
        }
        return false
    }

    //region Fragment helpers
    fun newFragmentInstance(deliveryId: String?): Fragment {
        return when {
            type.equals(TYPE_NEXT, ignoreCase = true) -> {
                // The caller supplies the id here, unlike getIntent, which looks it up itself.
                DeliveryDetailFragment.newInstance(deliveryId)
            }
            type.equals(TYPE_FUTURE, ignoreCase = true) -> {
                DeliveryListFragment.newInstance(false)
            }
            else -> {
                DeliveryListFragment.newInstance(true)
            }
        }
    }
    //endregion

    override fun getUriPart() = "delivery"

    companion object {
        const val TYPE_NEXT = "next"
        const val TYPE_FUTURE = "future"
        const val TYPE_PAST = "past"
    }
}

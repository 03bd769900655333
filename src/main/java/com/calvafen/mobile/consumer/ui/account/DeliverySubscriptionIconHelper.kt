package com.calvafen.mobile.consumer.ui.account

import android.app.Activity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager
import com.calvafen.mobile.consumer.util.IconHelper

/**
 * Shows the pending delivery or order-subscription icon in the action bar with its item count;
 * tapping it runs the menu item, which opens the delivery or subscription details.
 */
object DeliverySubscriptionIconHelper {

    /**
     * The item is made visible even when it has no action view. In that case the count and the
     * click setup are skipped.
     */
    fun setUpIcon(activity: Activity, menuItem: MenuItem, numOfItems: Int) {
        menuItem.isVisible = true
        val parent = menuItem.actionView ?: return
        parent.findViewById<TextView>(R.id.actionbar_cart_text)?.run {
            // A count of zero or less shows no text and no badge background. For example, 3 shows
            // "3" on the badge.
            text = if (numOfItems > 0) numOfItems.toString() else ""
            setBackgroundResource(if (numOfItems > 0) R.drawable.badge else 0)
        }
        parent.findViewById<ImageView>(R.id.action_cart_image)?.run {
            IconHelper.setColor(this, MobileConfigManager.getInstance().mobileConfig.tintColor)
            contentDescription = activity.resources.getQuantityString(R.plurals.delivery_subscription_icon_content_description,
                    numOfItems, numOfItems)
            // A custom action view does not call onOptionsItemSelected by itself, so the tap is
            // forwarded to the activity.
            setOnClickListener { activity.onOptionsItemSelected(menuItem) }
        }
    }
}

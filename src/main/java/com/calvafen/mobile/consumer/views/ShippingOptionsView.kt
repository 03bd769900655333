/*
 * Shows the user's preferred shipping address in a tappable frame that opens the address
 * management screen. After inflating its layout, it either formats the address the shared
 * AddressFacade already holds, or, when none is held and the context is an Activity, requests the
 * master address list and formats the address once the success listener runs.
 */
package com.calvafen.mobile.consumer.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.android.volley.Response
import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.controllers.UserAccountController
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.AddAddressResponse
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener
import com.calvafen.mobile.consumer.ui.account.ManageAddressesActivity
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade
import com.calvafen.mobile.consumer.views.basic.StyleableTextView

class ShippingOptionsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  val addressFacade: AddressFacade = CalvaFenApplication.getInstance().addressFacade

  init {
    inflate(context, R.layout.view_shipping_options, this)

    if (addressFacade.preferredAddress == null) {
      // No cached address yet: load the address list, then show the preferred one
      if (context is Activity) {
        addressFacade.getMasterList(
          UserAccountController.getUserCustomerIdOrBlank(),
          ActivityViewListenerWrapper(context, Response.Listener<AddAddressResponse> { setPreferredAddress() }),
          PSErrorListener()
        )
      }
    } else {
      setPreferredAddress()
    }

    setOnClickListener {
      // Clicks do nothing when the view is not hosted by an Activity.
      if (context is Activity) {
        context.startActivity(ManageAddressesActivity.makeManageAddressesIntent(context))
      }
    }
  }

  private fun setPreferredAddress() {
    // If the facade still has no preferred address, the text view is left unchanged.
    addressFacade.preferredAddress?.let { preferredAddress ->
      val addr2 = if (preferredAddress.addressLine2.isPresent) {
        preferredAddress.addressLine2.get()
      } else {
        ""
      }
      val address = StringBuilder()
        .append(preferredAddress.addressLine1 ?: "")
        .append(" ")
        .append(addr2)
        .append(", ")
        .append(preferredAddress.state ?: "")
        .append(" ")
        .append(preferredAddress.postalCode ?: "")

      findViewById<StyleableTextView>(R.id.shipping_address_view).text =
        resources.getString(R.string.shipping_options_delivery_address, address.toString())
    }
  }
}

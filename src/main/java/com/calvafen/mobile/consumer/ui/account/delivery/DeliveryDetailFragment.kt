/*
 * Shows one delivery's details and lets the user change its products, skip it, or confirm a
 * pending change. Each onResume either closes the host activity for a blank id or calls
 * refreshView. refreshView prepares the locally held pending request when it targets this id, and
 * otherwise loads the delivery from the server. Every delivery response passes through
 * createListener, which alerts on an error message, runs an optional extra callback, hides
 * progress and calls renderDelivery. renderDelivery stores the delivery, keeps the facade's
 * pending request in step and sets which controls show. Product list edits come back through the
 * host interface and end in refreshView.
 */
package com.calvafen.mobile.consumer.ui.account.delivery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.volley.Response
import com.calvafen.mobile.consumer.CalvaFenApplication
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.controllers.UserAccountController
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager
import com.calvafen.mobile.consumer.predictspringapi.delivery.Delivery
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener
import com.calvafen.mobile.consumer.products.Product
import com.calvafen.mobile.consumer.ui.account.DeliverySubscriptionProductListView
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity
import com.calvafen.mobile.consumer.util.ErrorHelper
import com.calvafen.mobile.consumer.util.PSUtils
import com.calvafen.mobile.consumer.util.PsLog
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent
import com.calvafen.mobile.consumer.util.analytics.Category
import com.calvafen.mobile.consumer.util.analytics.mapping.Action
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade
import com.calvafen.mobile.consumer.views.CheckoutTotalsView
import com.calvafen.mobile.consumer.views.basic.StyleableTextView

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * Bundle key written by newInstance and read in onCreate.
 */
private const val ARG_KEY_DELIVERY_ID = "ARG_KEY_DELIVERY_ID"

class DeliveryDetailFragment : AbstractBaseFragment(), DeliverySubscriptionProductListView.ProductListViewHost {
    private val log = PsLog(DeliveryDetailFragment::class.java)
    override fun getLog() = log

    /**
     * Injected in onAttach; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var deliveryFacade: DeliveryFacade
    @Inject lateinit var deliverySubscriptionFacade: DeliverySubscriptionFacade
    @Inject lateinit var addressFacade: AddressFacade

    /**
     * Stays null when newInstance was given a null or empty id, and onResume then closes the
     * activity.
     */
    private var deliveryId: String? = null
    /**
     * Last delivery passed to renderDelivery; it backs productCount.
     */
    private var delivery: Delivery? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deliveryId = it.getString(ARG_KEY_DELIVERY_ID)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the facades are set before any later callback
        // uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_delivery_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Styles are applied only when the root view is a ViewGroup.
        if (view is ViewGroup) {
            MobileConfigManager.getInstance().viewGroupStyler.applyStyles(view)
        }
    }

    override fun onResume() {
        super.onResume()

        val deliveryId = deliveryId
        // The delivery reloads on every resume, so returning to this screen shows fresh data. A
        // missing or blank id leaves nothing to load, so the host activity is closed.
        if (deliveryId.isNullOrBlank()) {
            activity?.finish()
        } else {
            refreshView()
        }
    }

    override fun changingQuantity(product: Product, quantity: Int) {
        if (product == null) {
            return
        }
        // Progress stays up until the reload in refreshView hides it, or until the error listener
        // below hides it on failure.
        showProgressView()
        val customerId = UserAccountController.getUserCustomerIdOrBlank()
        // With no preferred address, a null address id is passed along with the coupling flag from
        // mobile config.
        val preferredAddress = addressFacade.getPreferredAddress()
        // On success the whole delivery is reloaded through refreshView rather than patched, so
        // totals and flags are recomputed from the new response.
        deliverySubscriptionFacade.addProductToDelivery(
                customerId,
                preferredAddress?.addressId,
                mobileConfig.areDeliveriesCoupledWithPreferredAddress(),
                product, quantity,
                Response.Listener { refreshView() },
                object : SimplePSErrorListener() {
                    override fun onResponse() {
                        log.e("Error getting delivery details")
                        hideProgressView()
                    }
                })
    }

    override fun removeProduct(product: Product) {
        if (product == null) {
            return
        }
        showProgressView()
        // On success the whole delivery is reloaded through refreshView.
        deliverySubscriptionFacade.removeFromDelivery(product,
                Response.Listener { refreshView() }
        )
    }

    /**
     * This is 0 until the first delivery is loaded. The delivery field is assigned each time a
     * delivery is rendered.
     */
    override val productCount: Int get() = delivery?.productsCount ?: 0

    private fun getDeliverySummaryTopLevelView(): DeliverySummaryTopLevelView {
        // Each of these getters looks up from requireView, so it throws IllegalStateException if
        // called while the fragment has no view.
        return requireView().findViewById(R.id.top_summary_view)
    }

    private fun getDeliveryContentLayout(): DeliverySubscriptionProductListView {
        return requireView().findViewById(R.id.product_list)
    }

    private fun getCheckoutTotalsView(): CheckoutTotalsView {
        return requireView().findViewById(R.id.totals_view)
    }

    private fun getDeliveryButton(): View {
        return requireView().findViewById(R.id.delivery_add)
    }

    private fun getDeliveryDetailContent(): View {
        return requireView().findViewById(R.id.delivery_detail_content)
    }

    private fun getDeliverySkipDelivery(): StyleableTextView {
        return requireView().findViewById(R.id.delivery_skip_delivery)
    }

    private fun getDeliveryConfirmButton(): View {
        return requireView().findViewById(R.id.delivery_confirm)
    }

    private fun refreshView() {
        // With no id this falls back to "", and with no preferred address the address id below is
        // also "".
        val deliveryId = this.deliveryId ?: ""
        val userCustomerIdOrBlank = UserAccountController.getUserCustomerIdOrBlank()
        val deliveryErrorWrapper = errorListener

        val preferredAddress = addressFacade.getPreferredAddress()
        val addressId = preferredAddress?.addressId ?: ""

        showProgressView()

        // Captured once here; the confirm handler falls back to this request if the facade's
        // request is null by then.
        val pendingDelivery = deliverySubscriptionFacade.deliveryRequest

        // If there is a pendingDelivery we can show, let's show it. Otherwise get from server
        if (deliverySubscriptionFacade.hasPendingDelivery() && deliveryId == pendingDelivery?.deliveryId) {
            deliveryFacade.prepareDelivery(userCustomerIdOrBlank, pendingDelivery!!, addressId, createListener(Response.Listener<Delivery> {
                // This callback runs inside createListener before renderDelivery, so the facade
                // already holds the freshly prepared request when renderDelivery compares ids.
                deliverySubscriptionFacade.deliveryRequest = it.createDeliveryRequest()
                // The confirm handler is bound here, after a successful prepare, and is rebound on
                // each refresh that takes this path.
                requireView().findViewById<View>(R.id.delivery_confirm).setOnClickListener {
                    showProgressView()

                    // Uses the latest prepared request, falling back to the one captured before
                    // preparing.
                    val request = deliverySubscriptionFacade.deliveryRequest ?: pendingDelivery
                    showProgressView()
                    deliveryFacade.submitDelivery(userCustomerIdOrBlank, request, addressId, createListener(Response.Listener<Delivery> { delivery ->
                        // Check if there was an error
                        if (!delivery?.errorMessage.isNullOrBlank()) {
                            return@Listener
                        }

                        // Clears the pending request for this delivery, then opens the
                        // confirmation screen with the submitted total and date and finishes this
                        // activity.
                        deliverySubscriptionFacade.unsetDelivery(delivery.createDeliveryRequest())
                        startActivity(DeliveryConfirmationActivity.newInstance(activity, delivery.orderTotal, delivery.deliveryDate))
                        activity?.finish()
                    }), errorListener)
                }
            }), errorListener)
        } else {
            // No extra callback is passed, so the response is only rendered.
            deliveryFacade.getDelivery(deliveryId, userCustomerIdOrBlank, addressId, getMobileConfig().areDeliveriesCoupledWithPreferredAddress(), createListener(null), deliveryErrorWrapper)
        }
    }

    /**
     * Failure handler shared by the refreshView requests; it only hides the progress view.
     */
    val errorListener = object : SimplePSErrorListener() {
        override fun onResponse() {
            hideProgressView()
        }
    }

    /**
     * Steps run in order: alert on an error message, run the caller's callback, hide progress,
     * then stop before rendering if the fragment is detached (context null), because rendering
     * needs the view and string resources.
     */
    fun createListener(listener: Response.Listener<Delivery>?): Response.Listener<Delivery> {
        return ActivityViewListenerWrapper(activity, Response.Listener<Delivery> { delivery ->
            if (!delivery?.errorMessage.isNullOrBlank()) {
                ErrorHelper.alertUser(delivery?.errorMessage)
            }
            listener?.onResponse(delivery)

            hideProgressView()

            if (context == null) return@Listener

            renderDelivery(delivery)
        })
    }

    private fun renderDelivery(deliveryResponse: Delivery) {
        // Stored first so that productCount, which the product list reads through the host
        // interface, reflects this delivery.
        delivery = deliveryResponse
        getDeliverySummaryTopLevelView().setStatus(deliveryResponse.status)
        getDeliverySummaryTopLevelView().setDeliveryDate(deliveryResponse.deliveryDate)
        getDeliverySummaryTopLevelView().setDeliveryAddress(deliveryResponse.shippingAddress)
        // Rebound on each render so the dialog receives this response's date and request.
        getDeliverySkipDelivery().setOnClickListener {
            CalvaFenApplication.getInstance().analyticsHelper?.sendEvent(
                    AnalyticsEvent("DELIVERY_DETAILS", Category.EVENT, Action.SKIP_DELIVERY_DIALOG, "", 0));
            PSUtils.showDialogFragment(fragmentManager,
                    SkipDeliveryDialog.newInstance(CalvaFenApplication.getInstance().getDateFromLong(deliveryResponse.deliveryDate), deliveryResponse.createDeliveryRequest()),
                    "SkipDeliveryDialog"); }
        if (deliveryResponse.canAddItems) {
            // The facade request is overwritten only when no delivery is pending or the pending
            // one is this delivery, so a pending change for another delivery is left untouched. A
            // response carrying an error message then unsets what was just stored.
            if (!deliverySubscriptionFacade.hasPendingDelivery() || (deliverySubscriptionFacade.hasPendingDelivery() && deliverySubscriptionFacade.deliveryRequest?.deliveryId == deliveryResponse.deliveryId)) { deliverySubscriptionFacade.deliveryRequest = deliveryResponse.createDeliveryRequest()
                if (!deliveryResponse?.errorMessage.isNullOrBlank()) {
                    deliverySubscriptionFacade.unsetDelivery(deliveryResponse.createDeliveryRequest())
                }
            }
        }
        // Editing is allowed only if the delivery can take items, no subscription change is
        // pending, and no other delivery holds the pending request. The config's maximum product
        // count and this fragment as host are passed along.
        getDeliveryContentLayout().setFlags(
                false, deliveryResponse.canAddItems
                && !deliverySubscriptionFacade.hasPendingSubscription()
                && (!deliverySubscriptionFacade.hasPendingDelivery() || (deliverySubscriptionFacade.hasPendingDelivery() && deliverySubscriptionFacade.deliveryRequest?.deliveryId == deliveryResponse.deliveryId)), mobileConfig.maxProductCount, this) // Passing the mobileConfig maxProductCount
        getDeliveryContentLayout().updateUI(deliveryResponse.productList)

        // Shipping, gift cards and installments are hidden before the amounts are filled in.
        getCheckoutTotalsView().hideShippingTotal()
        getCheckoutTotalsView().hideGiftCardsView()
        getCheckoutTotalsView().hideInstallments()
        getCheckoutTotalsView().setViewsForPlaceOrder()

        // Each amount is set only when the response carries it, so a null leaves the view's
        // previous value in place.
        deliveryResponse.orderTotal?.let { getCheckoutTotalsView().setGrandTotal(it) }
        deliveryResponse.tax?.let { getCheckoutTotalsView().setTaxTotal(it) }
        deliveryResponse.subtotal?.let { getCheckoutTotalsView().setProductsTotal(it) }
        getCheckoutTotalsView().setCodDisclaimer(getString(R.string.order_delivery_detail_disclaimer))
        // This is the same condition as the list's edit flag, so these controls appear exactly
        // when the list is editable.
        if (deliveryResponse.canAddItems && !deliverySubscriptionFacade.hasPendingSubscription() && (!deliverySubscriptionFacade.hasPendingDelivery() || (deliverySubscriptionFacade.hasPendingDelivery() && deliverySubscriptionFacade.deliveryRequest?.deliveryId == deliveryResponse.deliveryId))) {
            // The skip link appears only when mobile config enables it.
            getDeliverySkipDelivery().visibility = if (mobileConfig.showSkipDelivery()) View.VISIBLE else View.GONE

            // A pending change for this delivery swaps the add button for confirm, which the
            // prepare path in refreshView has bound.
            if (deliverySubscriptionFacade.hasPendingDelivery() && deliverySubscriptionFacade.deliveryRequest?.deliveryId == deliveryResponse.deliveryId) {
                getDeliveryConfirmButton().visibility = View.VISIBLE;
                getDeliveryButton().visibility = View.GONE;
                requireView().findViewById<View>(R.id.bottom_bar_container).visibility = View.VISIBLE;
                getDeliveryDetailContent().visibility = View.VISIBLE;
            } else {
                getDeliveryConfirmButton().visibility = View.GONE;
                getDeliveryButton().visibility = View.VISIBLE;
                requireView().findViewById<View>(R.id.bottom_bar_container).visibility = View.VISIBLE;
                getDeliveryButton().setOnClickListener {
                    if (!PSUtils.isActivityAlive(activity)) {
                        return@setOnClickListener
                    }
                    // Opens search with "*" tied to this delivery id. The detail screen then
                    // finishes, so coming back needs a new launch.
                    startActivity(ProductInstantSearchActivity.makeIntentFromQuery(activity, "*", deliveryResponse.deliveryId, null))
                    activity?.finish()
                };
            }
        } else {
            // For a read-only delivery, the bottom bar and the skip link are both hidden.
            requireView().findViewById<View>(R.id.bottom_bar_container).visibility = View.GONE;
            getDeliverySkipDelivery().visibility = View.GONE;
        }
        getDeliveryDetailContent().visibility = View.VISIBLE // This was the last item to appear. We can put it up
    }

    companion object {
        /**
         * A null or empty id is left out of the arguments, so onCreate leaves deliveryId null and
         * onResume closes the activity.
         */
        @JvmStatic
        fun newInstance(deliveryId: String?) =
                DeliveryDetailFragment().apply {
                    arguments = Bundle().apply {
                        if (!deliveryId.isNullOrEmpty()) {
                            putString(ARG_KEY_DELIVERY_ID, deliveryId)
                        }
                    }
                }

    }

}

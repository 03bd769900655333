/*
 * Shows one order subscription and drives its edit and confirm flow. On each resume it either
 * shows a no-active-subscription panel or calls refreshView. refreshView asks
 * OrderSubscriptionFacade either to prepare the pending request held by DeliverySubscriptionFacade
 * or to fetch the saved subscription's details. Every response passes through createListener,
 * which hides progress, reports errors and hands the result to renderSubscription; that fills the
 * summary, product list and totals and picks which bottom-bar buttons show. Quantity changes and
 * removals made in the product list go through DeliverySubscriptionFacade and then call
 * refreshView again, so the pending request kept there is the state these calls share.
 */
package com.calvafen.mobile.consumer.ui.account.ordersubscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.android.volley.Response
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.controllers.UserAccountController
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager
import com.calvafen.mobile.consumer.predictspringapi.delivery.OrderSubscription
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.delivery.request.OrderSubscriptionRequest
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener
import com.calvafen.mobile.consumer.products.Product
import com.calvafen.mobile.consumer.ui.account.DeliverySubscriptionProductListView
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment
import com.calvafen.mobile.consumer.ui.misc.MainActivity
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity
import com.calvafen.mobile.consumer.util.ErrorHelper
import com.calvafen.mobile.consumer.util.PSUtils
import com.calvafen.mobile.consumer.util.PsLog
import com.calvafen.mobile.consumer.v2.data.repo.address.AddressFacade
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliverySubscriptionFacade
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade
import com.calvafen.mobile.consumer.views.CheckoutTotalsView
import com.calvafen.mobile.consumer.views.basic.StyleableButtonView
import dagger.android.support.AndroidSupportInjection
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.jvm.JvmStatic


private const val ARG_KEY_SUBSCRIPTION_ID = "ARG_KEY_SUBSCRIPTION_ID"

/**
 * Implements ProductListViewHost, so the product list view reports quantity changes and removals
 * back here and reads productCount.
 */
class OrderSubscriptionDetailFragment : AbstractBaseFragment(),
    DeliverySubscriptionProductListView.ProductListViewHost {
    @Inject
    lateinit var subscriptionFacade: OrderSubscriptionFacade

    @Inject
    lateinit var deliverySubscriptionFacade: DeliverySubscriptionFacade

    @Inject
    lateinit var addressFacade: AddressFacade

    /**
     * Set from the fragment arguments in onCreate. It stays null when newInstance was given a null
     * or empty id.
     */
    private var subscriptionId: String? = null

    /**
     * Holds the last response passed to renderSubscription.
     */
    private var subscription: OrderSubscription? = null

    private val log = PsLog(OrderSubscriptionDetailFragment::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            subscriptionId = getString(ARG_KEY_SUBSCRIPTION_ID)
        }
    }

    /**
     * Injects the three facades. This must happen before onResume, where refreshView first reads
     * them.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) = inflater
            .inflate(R.layout.fragment_subscription_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view is ViewGroup) {
            MobileConfigManager.getInstance().viewGroupStyler.applyStyles(view)
        }
    }

    /**
     * The click listener and the data load are redone on every resume, so returning from product
     * search reloads the subscription. The no-active-subscription button opens MainActivity and
     * finishes the host unless the host is MainActivity itself, which would otherwise be closed.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<StyleableButtonView>(R.id.no_active_subscription_CTA)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(MainActivity.createIntent(context, 0, null))
                    if (activity !is MainActivity) {
                        activity?.finish()
                    }
                }
            })
        // A null, empty or blank id skips the network call and goes straight to the empty state.
        if (subscriptionId.isNullOrBlank()) {
            showNoActiveSubscription()
        } else {
            refreshView()
        }
    }

    /**
     * Chooses between two requests. When DeliverySubscriptionFacade holds a pending request whose
     * subscriptionId equals this screen's id, the pending edits go to prepareOrderSubscription and
     * the confirm button is wired to submit them. Otherwise the saved subscription is fetched with
     * getOrderSubscriptionDetails. Blank customer and address ids are sent as empty strings rather
     * than stopping the call.
     */
    private fun refreshView() {
        val subscriptionId = this.subscriptionId ?: ""

        val customerId = UserAccountController.getUserCustomerIdOrBlank()
        val addressId: String = addressFacade.preferredAddress?.addressId ?: ""
        showProgressView()
        val subscriptionRequest = deliverySubscriptionFacade.orderSubscriptionRequest
        if (deliverySubscriptionFacade.hasPendingSubscription() &&
            subscriptionRequest?.subscriptionId == subscriptionId) {
            // The confirm handler is set inside the prepare success callback. createListener runs
            // that callback just before renderSubscription makes the confirm button visible.
            subscriptionFacade.prepareOrderSubscription(customerId, subscriptionRequest, addressId,
                createListener(Response.Listener { _ ->
                    requireView().findViewById<StyleableButtonView>(R.id.subscription_confirm)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Re-reads the pending request at click time, since
                                // renderSubscription or later quantity edits may have replaced it.
                                // It falls back to the request captured when prepare was sent.
                                val request = deliverySubscriptionFacade.orderSubscriptionRequest
                                    ?: subscriptionRequest
                                showProgressView()
                                subscriptionFacade.submitOrderSubscription(customerId,
                                    request,
                                    addressId,
                                    createListener(Response.Listener {
                                        // Success means a response with no error message. The
                                        // pending request is then cleared, the confirmation screen
                                        // opens with the order total (0 when absent, which hides
                                        // the total there) and this screen finishes. An error
                                        // message has already been alerted by createListener and
                                        // leaves the user here.
                                        if (it?.errorMessage.isNullOrBlank()) {
                                            deliverySubscriptionFacade
                                                .unsetPendingOrderSubscription(
                                                    it!!.createOrderSubscriptionRequest())
                                            startActivity(
                                                OrderSubscriptionConfirmationActivity
                                                    .newInstance(requireContext(),
                                                        it.orderTotal ?: BigDecimal.ZERO))
                                            activity?.finish()
                                        }
                                    }), object : SimplePSErrorListener() {
                                    override fun onResponse() {
                                        hideProgressView()
                                    }
                                })
                            }
                        })
                }), object : SimplePSErrorListener() {
                    override fun onResponse() {
                        hideProgressView()
                    }
                })
        } else {
            // The boolean tells the facade whether subscriptions are tied to the preferred
            // address. createListener(null) renders the response without any extra callback. A
            // failure switches to the no-active-subscription state.
            subscriptionFacade.getOrderSubscriptionDetails(customerId, subscriptionId, addressId,
                mobileConfig.areOrderSubscriptionsCoupledWithPreferredAddress(),
                createListener(null),
                object : SimplePSErrorListener() {
                    override fun onResponse() {
                        showNoActiveSubscription()
                        hideProgressView()
                    }
                }
            )
        }
    }

    /**
     * Shows the empty-state panel and hides the detail content and the bottom bar. It is used for
     * a missing id, a null response and a failed fetch.
     */
    private fun showNoActiveSubscription() {
        requireView().findViewById<LinearLayout>(R.id.no_active_subscription).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.subscription_detail_content).visibility =
            View.GONE
        requireView().findViewById<FrameLayout>(R.id.bottom_bar_container).visibility = View.GONE
    }

    /**
     * Wraps the handler in ActivityViewListenerWrapper with the current activity. The steps run in
     * this order: hide progress; alert any error message; stop if the fragment has no context;
     * show the empty state for a null response; otherwise run the optional extra listener, then
     * render. A response carrying an error message is still rendered after the alert.
     */
    internal fun createListener(listener: Response.Listener<OrderSubscription>?): Response.Listener<OrderSubscription> {
        return ActivityViewListenerWrapper(activity, Response.Listener { subscription ->
            hideProgressView()
            if (!subscription?.errorMessage.isNullOrBlank()) {
                ErrorHelper.alertUser(subscription?.errorMessage)
            }
            if (context == null) {
                return@Listener
            } else if (subscription == null) {
                showNoActiveSubscription()
                return@Listener
            }
            listener?.onResponse(subscription)
            renderSubscription(subscription)
        })
    }

    /**
     * Stores the response, fills the summary header, syncs the pending request, and then sets up
     * the product list, totals and buttons.
     */
    private fun renderSubscription(subscriptionResponse: OrderSubscription) {
        subscription = subscriptionResponse
        requireView().findViewById<SubscriptionSummaryTopLevelView>(R.id.subscription_top_level)
            .setInterval(subscriptionResponse.interval)
        requireView().findViewById<SubscriptionSummaryTopLevelView>(R.id.subscription_top_level)
            .setNumItems(subscriptionResponse.productsCount)

        // The condition reduces to: no pending subscription, or the pending one is this
        // subscription. In that case the pending request is replaced by one built from the
        // response, and it is unset again if the response carries an error message. A pending
        // request for another subscription is left untouched; for example, while viewing A with B
        // pending, B's edits are kept.
        if (!deliverySubscriptionFacade.hasPendingSubscription() ||
            (deliverySubscriptionFacade.hasPendingSubscription() &&
                    deliverySubscriptionFacade.orderSubscriptionRequest?.subscriptionId ==
                    subscriptionResponse.subscriptionId)) {
            deliverySubscriptionFacade.orderSubscriptionRequest =
                subscriptionResponse.createOrderSubscriptionRequest()
            if (!subscriptionResponse.errorMessage.isNullOrBlank()) {
                deliverySubscriptionFacade.unsetPendingOrderSubscription(
                    subscriptionResponse.createOrderSubscriptionRequest()
                )
            }
        }

        // Editing is allowed only when no delivery is pending and no other subscription is
        // pending. If a pending delivery exists, the list is read-only and the bottom bar is hidden.
        val isProductEditable = !deliverySubscriptionFacade.hasPendingDelivery() &&
                (!deliverySubscriptionFacade.hasPendingSubscription() ||
                        (deliverySubscriptionFacade.hasPendingSubscription() &&
                        deliverySubscriptionFacade.orderSubscriptionRequest?.subscriptionId ==
                        subscriptionResponse.subscriptionId))
        // Passes the editable result, the configured maximum product count and this fragment as
        // host, so edits made in the list come back through changingQuantity and removeProduct.
        requireView().findViewById<DeliverySubscriptionProductListView>(R.id.product_list).setFlags(
            false, isProductEditable, mobileConfig.maxProductCount, this)
        requireView().findViewById<DeliverySubscriptionProductListView>(R.id.product_list)
            .updateUI(subscriptionResponse.productList)
        // Shipping, gift cards and installments are hidden and the place-order layout is used.
        // Grand total, tax and subtotal are set only when the response has them, so a null field
        // leaves whatever the view already showed.
        requireView().findViewById<CheckoutTotalsView>(R.id.totals_view).hideShippingTotal()
        requireView().findViewById<CheckoutTotalsView>(R.id.totals_view).hideGiftCardsView()
        requireView().findViewById<CheckoutTotalsView>(R.id.totals_view).hideInstallments()
        requireView().findViewById<CheckoutTotalsView>(R.id.totals_view).setViewsForPlaceOrder()
        subscriptionResponse.orderTotal?.let { requireView().findViewById<CheckoutTotalsView>(R.id.totals_view)
            .setGrandTotal(it) }
        subscriptionResponse.tax?.let { requireView().findViewById<CheckoutTotalsView>(R.id.totals_view)
            .setTaxTotal(it) }
        subscriptionResponse.subtotal?.let { requireView().findViewById<CheckoutTotalsView>(R.id.totals_view)
            .setProductsTotal(it) }
        requireView().findViewById<CheckoutTotalsView>(R.id.totals_view)
            .setCodDisclaimer(getString(R.string.order_subscription_detail_disclaimer))

        // There are three outcomes. Editing this pending subscription shows Confirm only and
        // returns early. Editing with no matching pending request shows Add only, which opens
        // product search with the query "*" and this subscription's id, then finishes the host. A
        // non-editable subscription hides the whole bottom bar.
        if (isProductEditable) {
            if (deliverySubscriptionFacade.hasPendingSubscription() &&
                deliverySubscriptionFacade.orderSubscriptionRequest?.subscriptionId ==
                subscriptionResponse.subscriptionId) {
                requireView().findViewById<StyleableButtonView>(R.id.subscription_confirm)
                    .visibility = View.VISIBLE
                requireView().findViewById<StyleableButtonView>(R.id.subscription_add).visibility =
                    View.GONE
                requireView().findViewById<FrameLayout>(R.id.bottom_bar_container).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.subscription_detail_content)
                    .visibility = View.VISIBLE
                // The early return skips the shared visibility step at the end, which is why the
                // content is made visible just above.
                return
            }
            requireView().findViewById<StyleableButtonView>(R.id.subscription_confirm).visibility =
                View.GONE
            requireView().findViewById<StyleableButtonView>(R.id.subscription_add).visibility =
                View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.bottom_bar_container).visibility =
                View.VISIBLE
            requireView().findViewById<StyleableButtonView>(R.id.subscription_add)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Ignores a click that arrives after the host activity is gone.
                        if (!PSUtils.isActivityAlive(activity)) {
                            return
                        }
                        startActivity(
                            ProductInstantSearchActivity.makeIntentFromQuery(activity, "*", null,
                                subscriptionResponse.subscriptionId)
                        )
                        activity?.finish()
                    }
                })
        } else {
            requireView().findViewById<FrameLayout>(R.id.bottom_bar_container).visibility =
                View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.subscription_detail_content).visibility =
            View.VISIBLE
    }

    override fun getLog() = log

    /**
     * Sends the new quantity to DeliverySubscriptionFacade together with the preferred address id,
     * which may be null, and the delivery-coupling flag. On success refreshView runs, re-reads the
     * pending request and picks its path from it. On error the failure is only logged and progress
     * hidden.
     */
    override fun changingQuantity(product: Product, quantity: Int) {
        if (product == null) {
            return
        }
        showProgressView()
        val customerId = UserAccountController.getUserCustomerIdOrBlank()
        val preferredAddress = addressFacade.preferredAddress
        deliverySubscriptionFacade.addToOrderSubscription(customerId, preferredAddress?.addressId,
            mobileConfig.areDeliveriesCoupledWithPreferredAddress(), product, quantity,
            object : Response.Listener<OrderSubscriptionRequest> {
                override fun onResponse(response: OrderSubscriptionRequest?) {
                    refreshView()
                }
            }, object : SimplePSErrorListener() {
                override fun onResponse() {
                    log.e("Error getting subscription details")
                    hideProgressView()
                }
            })
    }

    /**
     * Removes the product through DeliverySubscriptionFacade and reloads through refreshView once
     * the facade answers.
     */
    override fun removeProduct(product: Product) {
        if (product == null) {
            return
        }
        showProgressView()
        deliverySubscriptionFacade.removeFromOrderSubscription(product,
            object : Response.Listener<OrderSubscriptionRequest> {
                override fun onResponse(response: OrderSubscriptionRequest?) {
                    refreshView()
                }
            })
    }

    /**
     * Read through the product list host contract. It is 0 until a subscription has been rendered.
     */
    override val productCount get() = subscription?.productsCount ?: 0

    companion object {
        private const val ARG_KEY_SUBSCRIPTION_ID = "ARG_KEY_SUBSCRIPTION_ID"

        /**
         * A null or empty id is left out of the arguments, so onCreate keeps subscriptionId null
         * and onResume shows the empty state.
         */
        @JvmStatic fun newInstance(subscriptionId: String?): OrderSubscriptionDetailFragment {

            val fragment = OrderSubscriptionDetailFragment()

            val args = Bundle()
            if (!subscriptionId.isNullOrEmpty()) {
                args.putString(ARG_KEY_SUBSCRIPTION_ID, subscriptionId)
            }
            fragment.arguments = args

            return fragment
        }
    }
}

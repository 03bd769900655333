/*
 * Shows the list of saved-for-later products on a checkout screen. The context the view is built
 * with must implement UpdateCartResponseListener. Each row reports progress, cart updates and
 * removals back here through SaveForLaterProductView.Host, and this view forwards them to that
 * listener. setFlags stores the display options and facades that every row receives when it is
 * built, so it has to be called before updateUI for the rows to use them. At most productsToLoad
 * rows are drawn, with a link to SaveForLaterActivity once the list reaches that size.
 */
package com.calvafen.mobile.consumer.ui.checkout

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.calvafen.mobile.consumer.R
import com.calvafen.mobile.consumer.cart.CartManager
import com.calvafen.mobile.consumer.layouts.LayoutUtils
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CartResponse
import com.calvafen.mobile.consumer.products.Product
import com.calvafen.mobile.consumer.ui.checkout.saveForLater.SaveForLaterActivity
import com.calvafen.mobile.consumer.ui.checkout.saveForLater.SaveForLaterProductView
import com.calvafen.mobile.consumer.v2.data.repo.checkout.CheckoutFacade
import com.calvafen.mobile.consumer.v2.data.repo.saveForLater.SaveForLaterFacade
import com.calvafen.mobile.consumer.views.basic.StyleableTextView

class SaveForLaterProductListView @JvmOverloads constructor(context: Context, attrSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrSet, defStyleAttr), SaveForLaterProductView.Host {

    private lateinit var updateCartResponseListener: UpdateCartResponseListener
    /**
     * Mirrors the products passed to updateUI, including those beyond the drawn rows;
     * removedProduct uses it to pull the next one up.
     */
    private val productList = mutableListOf<Product>()
    /**
     * Maximum number of rows drawn. It is also the list size at which the load-more link appears.
     */
    private var productsToLoad = 10
    private var showProductPromotionInApp = false
    private var hasPromotionCodes = false
    private var maxPromoLines = 0
    private var maxPromotions = 0
    private var showBrandNameInCart = false
    private var saveForLaterFacade: SaveForLaterFacade? = null
    private var checkoutFacade: CheckoutFacade? = null
    private var mobileConfig: MobileConfig? = null

    init {
        inflate(context, R.layout.layout_save_for_later_product_list_accordion, this)
        MobileConfigManager.getInstance().viewGroupStyler.applyStyles(this)
        // The context must itself implement the listener; otherwise construction throws.
        if (context !is UpdateCartResponseListener) {
            throw IllegalStateException("Activity must implement UpdateCartResponseListener")
        }

        updateCartResponseListener = context as UpdateCartResponseListener

        // Opens the full saved list only when the context is an Activity.
        findViewById<StyleableTextView>(R.id.save_for_later_load_more).setOnClickListener {
            if (context is Activity) {
                context.startActivity(SaveForLaterActivity.newIntent(context))
            }
        }
        LayoutUtils.applyUnderlineTextView(findViewById<StyleableTextView>(R.id.save_for_later_load_more))
    }

    /**
     * Set flags
     */
    fun setFlags(showProductPromotionInApp: Boolean, hasPromotionCodes: Boolean,
                 maxPromoLines: Int, maxPromotions: Int, showBrandNameInCart: Boolean,
                 saveForLaterFacade: SaveForLaterFacade?, checkoutFacade: CheckoutFacade?, mobileConfig: MobileConfig?) {
        this.showProductPromotionInApp = showProductPromotionInApp
        this.hasPromotionCodes = hasPromotionCodes
        this.maxPromoLines = maxPromoLines
        this.maxPromotions = maxPromotions
        this.showBrandNameInCart = showBrandNameInCart
        this.saveForLaterFacade = saveForLaterFacade
        this.checkoutFacade = checkoutFacade
        this.mobileConfig = mobileConfig
    }

    /**
     * Accept the list of products and and update the UI.
     */
    fun updateUI(productList: List<Product>?) {

        // A null or empty list hides the whole view and returns before productList is cleared, so
        // the earlier contents stay in it.
        if (productList == null || productList.isEmpty()) {
            visibility = View.GONE
            return
        }
        this.productList.clear()
        this.productList.addAll(productList)
        visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.productListContainer).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.productListContainer).removeAllViews()

        // The link shows once the list reaches productsToLoad: 9 products hide it, while 10 or
        // more show it.
        if (productList.size < productsToLoad) {
            findViewById<StyleableTextView>(R.id.save_for_later_load_more).visibility = View.GONE
        } else {
            findViewById<StyleableTextView>(R.id.save_for_later_load_more).visibility = View.VISIBLE
        }

        // Every item is passed on, but addProductView draws only indexes below productsToLoad, so
        // a list of 15 draws rows 0 to 9.
        productList.forEachIndexed { index, item ->
            addProductView(index, item)
        }
    }

    private fun addProductView(index: Int, item: Product) {
        if (index < productsToLoad) {
            val customProductView = SaveForLaterProductView(context)
            customProductView.renderProductView(showProductPromotionInApp, hasPromotionCodes, maxPromoLines,
                    maxPromotions, showBrandNameInCart, saveForLaterFacade, checkoutFacade, mobileConfig,
                    this, item)
            findViewById<LinearLayout>(R.id.productListContainer).addView(customProductView)
        }
    }

    override fun showProgress() {
        updateCartResponseListener.showProgress()
    }

    override fun hideProgress() {
        updateCartResponseListener.hideProgress()
    }

    override fun onCartResponseSuccess(response: CartResponse, isupdateOrderCall: Boolean) {
        updateCartResponseListener.onCartResponseSuccess(response, isupdateOrderCall)
    }

    /**
     * Called by a row after it removes itself. The row view and the product are dropped, and if
     * enough products remain, the one now at the last visible index is drawn to keep the row count
     * at productsToLoad. For example, with 11 products, removing one leaves 10; productList[9] is
     * drawn as the tenth row and the link is hidden.
     */
    override fun removedProduct(product: Product, viewToRemove: View) {

        updateCartResponseListener.hideProgress()
        findViewById<LinearLayout>(R.id.productListContainer).removeView(viewToRemove)

        productList.remove(product)

        // When the last saved product goes, the view hides, and if the cart is also empty the host
        // activity finishes.
        if (productList.isEmpty()) {
            visibility = View.GONE
            if (CartManager.getProducts().isNullOrEmpty()) {
                if (context is Activity) {
                    (context as Activity).finish()
                }
            }
        } else {
            if (productList.size >= productsToLoad) {
                addProductView(productsToLoad - 1, productList[productsToLoad - 1])

                if (productList.size <= productsToLoad) {
                    findViewById<StyleableTextView>(R.id.save_for_later_load_more).visibility = View.GONE
                }
            }
        }
    }
}

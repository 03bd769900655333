/*
 * Shows the signed-in customer's past orders as a vertical list of rows, and each row opens that
 * order's detail screen when tapped. onCreate injects the OrderFacade and binds views. It then
 * either sends the user to sign in, when the backend session has lapsed, or calls setUpList.
 * setUpList shows a progress view, clears the list and asks the facade for orders keyed by
 * getCustomerId. Its success callback builds rows through renderOrderView and toggles the
 * empty-state view, while its error callback alerts the user and shows the empty state; onPause
 * cancels the facade's requests for the same customer id.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.CalvaFenSettings;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.OrderSummaryModel;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.userprofile.UserProfileManager;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.MoneyHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.orders.OrderFacade;

import dagger.android.AndroidInjection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OrderHistoryActivity extends AbstractStyledActivity {
    /**
     * Empty-state container, hidden when at least one order arrives and shown when the loaded list
     * is empty or the request fails.
     */
    @BindView(R.id.no_orders_container)
    View noOrdersView;

    /**
     * Assigned by AndroidInjection in onCreate, so it is null before that call.
     */
    @Inject
    OrderFacade orderFacade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so orderFacade is set before setUpList can use it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_order_history);
        // Binding has to follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        if (!BackendSessionController.hasValidBackendSession()) {
            // backend session is no longer valid, need to force the user to login again
            ErrorHelper.alertUser(R.string.ui_login_must_login_err);
            // Finishing this screen after starting sign-in keeps back navigation from returning to
            // an order list that could not load.
            startActivity(MerchantSignInActivity.makeSignInIntent(this, false, true));
            finish();
        } else {
            setUpList();
        }
    }

    /**
     * handles a onClick event from the No Orders View's CTA, which opens the first page of the main screen
     */
    @OnClick(R.id.no_orders_CTA)
    public void noOrdersCTAOnClick() {
        startActivity(MainActivity.createIntent(this, 0, null));
        // Finishing here keeps back navigation from returning to the empty order list.
        finish();
    }

    /**
     * Prefers the account's customer id and falls back to the stored loyalty id setting when none
     * is present; the same value keys both the load in setUpList and the cancel in onPause.
     */
    private String getCustomerId() {
        return UserAccountController.getUserCustomerId().isPresent()
                ? UserAccountController.getUserCustomerId().get()
                : CalvaFenSettings.getString(CalvaFenSettings.Setting.LOYALTY_ID);
    }

    private void setUpList() {
        if (UserProfileManager.maybeGetBackendSessionId(this) == null) {
            // no backend session, nothing to load
            return;
        }

        // The progress view is hidden again in both callbacks and in onPause.
        showProgressView(R.string.ui_account_order_history_getting_orders_msg);

        final LinearLayout list = findViewById(R.id.list);
        // Clearing old rows keeps a repeated call from appending a second copy of the same orders.
        list.removeAllViews();

        // The success lambda is wrapped together with this activity in
        // ActivityViewListenerWrapper, and the error listener is passed separately.
        orderFacade.getMasterList(
                getCustomerId(),
                new ActivityViewListenerWrapper<>(
                        this,
                (data) -> {
                    hideProgressView();
                    // A null response or a null order list adds no rows and leaves the empty-state
                    // view as it was.
                    if (data != null && data.getOrderList() != null) {
                        List<OrderSummaryModel> orders = data.getOrderList();
                        // For example, three orders hide the empty state and add three rows, while
                        // an empty list shows it and adds none.
                        if (orders.size() > 0) {
                            noOrdersView.setVisibility(View.GONE);
                        } else {
                            noOrdersView.setVisibility(View.VISIBLE);
                        }

                        for (final OrderSummaryModel order : orders) {
                            final String id = order.getId();
                            // Formats the millisecond creation time for the current locale; when
                            // that yields null, the model's raw creation date string is shown
                            // instead.
                            String date = PSUtils.toLocaleDate(this, order.getCreationDateMillis());
                            if (date == null) {
                                date = order.getCreationDate();
                            }
                            // Copied into a final local so the click listener below can capture
                            // it.
                            final String orderDate = date;

                            View orderView = renderOrderView(order, date);
                            orderView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The event carries the internal order id both as its label
                                    // and in the data map, with a value of 0.
                                    Map<Object, Object> eventData = new HashMap<>();
                                    eventData.put(Variable.ORDER_ID_VALUE, id);
                                    CalvaFenApplication.getInstance().getAnalyticsHelper().sendEventWithData(
                                            new AnalyticsEvent(
                                                    "ORDER_HISTORY",
                                                    Category.NAVIGATION,
                                                    Action.ORDER_DETAIL,
                                                    id,
                                                    0),
                                            eventData);

                                    // The detail screen gets the internal id, not the display id,
                                    // along with the same date text the row shows.
                                    Intent i = OrderDetailActivity.makeViewOrderIntent(
                                            OrderHistoryActivity.this, id, orderDate);
                                    startActivity(i);
                                }
                            });
                            list.addView(orderView);
                        }
                    }
                }), new PSErrorListener() {
                    @Override
                    public void onError(PSErrorResponse error) {
                        // On failure the response's message is alerted and the empty-state view is
                        // shown, so the cleared list is not left blank.
                        hideProgressView();
                        ErrorHelper.alertUser(error.getErrorMessage());
                        noOrdersView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Inflates one order row and fills in its date, order number and total; the caller attaches
     * the click listener and adds the row to the list.
     */
    private View renderOrderView(OrderSummaryModel order, String date) {
        LayoutInflater inflater = getLayoutInflater();

        // With a null parent the row gets no layout params from its XML root, so they are set
        // explicitly below.
        View orderView = inflater.inflate(R.layout.list_item_order, null);

        TextView dateField = (TextView) orderView.findViewById(R.id.date);
        dateField.setText(date);

        String id = order.getId();
        // A non-empty display order id replaces the internal id in the label; otherwise getId is
        // shown.
        if (!TextUtils.isEmpty(order.getDisplayOrderId())) {
            id = order.getDisplayOrderId();
        }
        TextView idField = (TextView) orderView.findViewById(R.id.order_number);
        idField.setText(getResources().getString(R.string.view_order_id_label, id));

        // A missing total hides the total field instead of showing an empty amount.
        if (order.getTotalAmount() == null) {
            orderView.findViewById(R.id.total).setVisibility(View.GONE);
        } else {
            TextView totalField = (TextView) orderView.findViewById(R.id.total);
            totalField.setText(MoneyHelper.bigDecimalToMoneyString(order.getTotalAmount(), order.getCurrencyCode()));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp bottom margin separates the rows, converted to pixels for the current screen
        // density.
        layoutParams.bottomMargin = LayoutUtils.dpToPx(10, this);
        orderView.setLayoutParams(layoutParams);

        return orderView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels requests for the customer id that started the load, and hides the progress view
        // here as well as in the callbacks.
        orderFacade.cancelAllRequests(getCustomerId());
        hideProgressView();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.orders_history_title);
    }

    @Override
    protected String getCurrentScreen() {
        // Same screen name as the first argument of the analytics event sent on a row click.
        return "ORDER_HISTORY";
    }
}

/*
 * A dialog fragment that, when its call-to-action is pressed, deletes a notify-me registration for
 * a campaign id and variant group id through NotifyMeFacade, sending analytics events on attach,
 * accept and close. createInstance stores the two ids in the fragment arguments, and onCreateView
 * copies them into fields after binding the layout. onAttach injects notifyMeFacade before the
 * view exists, so the click handler can rely on it. On success the dialog shows any display
 * message, notifies the listener and dismisses itself; on error it only hides progress and stays
 * open.
 */
package com.calvafen.mobile.consumer.views.form.button;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.login.BaseDialogFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.v2.data.repo.notifyMe.NotifyMeFacade;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class UnsubscribeNotificationDialog extends BaseDialogFragment {
    private static final String ARG_CAMPAIGN_ID = "ARG_CAMPAIGN_ID";
    private static final String ARG_CAMPAIGN_VARIANT_GROUP_ID = "ARG_CAMPAIGN_VARIANT_GROUP_ID";

    public interface Listener {
        void unsubscribedSuccessfully();
    }

    private String campaignId;
    private String variantGroupId;
    /**
     * The listener is set only through setListener and is not saved in the arguments. A fragment
     * that the system recreates, for example after rotation, therefore has a null listener, and
     * the success path checks for that.
     */
    private Listener listener;

    @BindView(R.id.dialog_notification_unsubscribe_close_icon) ImageView closeIcon;
    @BindView(R.id.dialog_notification_unsubscribe_content_container) View contentContainer;

    @Inject NotifyMeFacade notifyMeFacade;

    /**
     * Android recreates fragments through this empty constructor, which is why the ids travel in
     * the arguments Bundle rather than as constructor parameters.
     */
    public UnsubscribeNotificationDialog() {
        // no args
    }

    public static UnsubscribeNotificationDialog createInstance(String campaignId, String variantGroupId, Listener listener) {
        final Bundle args = new Bundle();
        args.putString(ARG_CAMPAIGN_ID, campaignId);
        args.putString(ARG_CAMPAIGN_VARIANT_GROUP_ID, variantGroupId);

        UnsubscribeNotificationDialog instance = new UnsubscribeNotificationDialog();
        instance.setArguments(args);
        instance.setListener(listener);

        return instance;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so notifyMeFacade is already set when the views
        // and click handlers come to use it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);

        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("", Category.EVENT, Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG, "", 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.dialog_notification_unsubscribe, container);

        ButterKnife.bind(this, contentView);

        // If no arguments were set, for example when the no-arg constructor is used directly, both
        // ids stay null and are passed to callDeleteNotifyMe as null.
        if (getArguments() != null) {
            campaignId = getArguments().getString(ARG_CAMPAIGN_ID);
            variantGroupId = getArguments().getString(ARG_CAMPAIGN_VARIANT_GROUP_ID);
        }

        return contentView;
    }

    @Override
    public View getContentsContainer() {
        return contentContainer;
    }

    @Override
    public ImageView getCloseIcon() {
        return closeIcon;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public Integer getProgressText() {
        return null;
    }

    @OnClick(R.id.dialog_notification_unsubscribe_cta)
    void onCTAClicked() {
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("", Category.EVENT, Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG_ACCEPT, "", 0));

        showProgressView();

        // On success the listener is called before the dialog dismisses. Because the dismissal
        // goes through onCloseClicked, the close analytics event is sent after the accept event.
        notifyMeFacade.callDeleteNotifyMe(campaignId, variantGroupId, response -> {
            if (!TextUtils.isEmpty(response.getDisplayMessage())) {
                ErrorHelper.alertUser(response.getDisplayMessage());
            }
            if (listener != null) {
                listener.unsubscribedSuccessfully();
            }

            hideProgressView();
            onCloseClicked();
        }, new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                UnsubscribeNotificationDialog.this.hideProgressView();
            }
        });
    }

    @OnClick(R.id.dialog_notification_unsubscribe_close_icon)
    void onCloseClicked() {
        CalvaFenApplication.getInstance().getAnalyticsHelper().sendEvent(new AnalyticsEvent("", Category.EVENT, Action.UNSUBSCRIBE_NOTIFY_ME_DIALOG_CLOSE, "", 0));

        // dismissAllowingStateLoss avoids an IllegalStateException when this runs from a network
        // callback after the activity has saved its state.
        dismissAllowingStateLoss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

/*
 * Shows one event passed in as Gson JSON and lets the user RSVP or fetch a code from EventFacade.
 * onViewCreated decodes the event, fills each text view and hides the empty ones. It then wires
 * both buttons to the same pair of listeners. Each click shows the progress view, and both the
 * success and error listeners hide it again. A usable code opens a barcode dialog, and anything
 * else raises an alert. onStop cancels both kinds of facade request.
 */
package com.calvafen.mobile.consumer.events;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.event.EventCode;
import com.calvafen.mobile.consumer.predictspringapi.util.SimplePSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.event.EventBarcodeDialogFragment;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.v2.data.repo.event.EventFacade;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * An event's picture, name, dates, place and description, with RSVP and "get my code"; the code
 * the backend hands out is shown in EventBarcodeDialogFragment.
 */
public class EventDetailFragment extends AbstractBaseFragment {

    private static final PsLog log = new PsLog(EventDetailFragment.class);
    /**
     * Argument key under which newInstance stores the event's JSON.
     */
    private static final String ARG_EVENT = "ARG_EVENT";

    /**
     * Package-private so the generated members injector in this package can set it; filled in
     * during onAttach.
     */
    @Inject EventFacade eventFacade;

    /**
     * Decoded in onViewCreated; the click handlers and codeListener read it, so they work only
     * after the view exists.
     */
    private Event event;

    /**
     * The event travels as JSON in the arguments Bundle, which the framework restores when the
     * fragment is recreated; the fragment should be created here so that requireArguments in
     * onViewCreated finds the key.
     */
    public static EventDetailFragment newInstance(Event event) {
        Bundle args = new Bundle();
        args.putString(ARG_EVENT, new Gson().toJson(event));
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach, so eventFacade is set before any later lifecycle
        // step or click can use it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        event = new Gson().fromJson(requireArguments().getString(ARG_EVENT), Event.class);
        setText(view, R.id.event_detail_title, event.getEventName());
        setText(view, R.id.event_detail_date, event.getDistributionDatesString(requireContext()));
        setText(view, R.id.event_detail_location, event.buildLocationString());
        setText(view, R.id.event_detail_about, event.getEventDescription());
        setText(view, R.id.event_detail_contact, event.getContactEmail());
        ImageView image = view.findViewById(R.id.event_detail_image);
        // The image is loaded only when a URL exists and the activity is still alive; otherwise
        // the view is hidden instead of staying blank.
        if (!TextUtils.isEmpty(event.getImageUrl()) && PSUtils.isActivityAlive(getActivity())) {
            Glide.with(this).load(event.getImageUrl()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        // Both buttons send the event id and the current backend session id; the listeners clear
        // the progress view whether the call succeeds or fails.
        view.findViewById(R.id.event_detail_rsvp).setOnClickListener(v -> {
            showProgressView();
            eventFacade.rsvp(event.getEventId(), BackendSessionController.getBackendSessionId(), codeListener(), errorListener());
        });
        view.findViewById(R.id.event_detail_get_code).setOnClickListener(v -> {
            showProgressView();
            eventFacade.getCode(event.getEventId(), BackendSessionController.getBackendSessionId(), codeListener(), errorListener());
        });
    }

    /**
     * A new listener per click. The progress view is hidden first, so it clears even when the rest
     * of the response is ignored.
     */
    private Response.Listener<EventCode> codeListener() {
        return eventCode -> {
            hideProgressView();
            // A null code or a detached fragment ends here, since getString and the fragment
            // manager need an attached host.
            if (eventCode == null || getActivity() == null) {
                return;
            }
            // An oversubscribed event or an empty promotion code gives an alert, using the
            // server's message when it has one and otherwise the fallback string; only a usable
            // code opens the dialog.
            if (eventCode.isOverSubscribed() || TextUtils.isEmpty(eventCode.getPromotionCode())) {
                ErrorHelper.alertUser(!TextUtils.isEmpty(eventCode.getMessage()) ? eventCode.getMessage()
                        : getString(R.string.event_code_unavailable));
            } else {
                PSUtils.showDialogFragment(getParentFragmentManager(),
                        EventBarcodeDialogFragment.newInstance(event, eventCode), "EventBarcodeDialogFragment");
            }
        };
    }

    /**
     * On error this only hides the progress view; anything further comes from
     * SimplePSErrorListener itself.
     */
    private SimplePSErrorListener errorListener() {
        return new SimplePSErrorListener() {
            @Override
            public void onResponse() {
                hideProgressView();
            }
        };
    }

    /**
     * Sets the text and hides the view when the text is null or empty, e.g. an event with no
     * contact email shows no contact line.
     */
    private static void setText(View root, int id, String text) {
        TextView textView = root.findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls the facade's cancel methods for both request kinds whenever the fragment stops.
        eventFacade.cancelGetCode();
        eventFacade.cancelRSVP();
    }

    @Override
    protected PsLog getLog() {
        return log;
    }
}

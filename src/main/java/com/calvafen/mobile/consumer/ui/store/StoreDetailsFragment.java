/*
 * Shows one store's details. onCreate decodes the store from its JSON argument and sets it to null
 * when the argument is missing or the store fails validation. onCreateView then hides the layout
 * and alerts the user. Otherwise onViewCreated fills in name, address, phone, website, media
 * pager, map, hours and events, and hides sections whose data is absent. The decoded store is
 * shared with the click handlers for phone, website, directions and hours. Image and video URLs
 * are paged through an inner adapter whose video holders register their players with the injected
 * video helper, which also receives the pager's page changes.
 */
package com.calvafen.mobile.consumer.ui.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreHoursModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.StoreModel;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.util.ErrorHelper;
import com.calvafen.mobile.consumer.util.PSUtils;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.ProductImageVideoHelper;
import com.calvafen.mobile.consumer.views.StoreHoursView;
import com.calvafen.mobile.consumer.views.basic.StyleableCirclePageIndicatorView;
import com.calvafen.mobile.consumer.views.basic.ViewPagerIndicatorStrategy;

import dagger.android.support.AndroidSupportInjection;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class StoreDetailsFragment extends AbstractBaseFragment {

    /**
     * Bundle key under which makeArguments writes the store as JSON and onCreate reads it back.
     */
    private static final String ARG_STORE_JSON = "StoreJson";

    /**
     * Two map containers: the small one is used beside the image pager, the big one when the store
     * has no images.
     */
    @BindView(R.id.store_minimap)
    View mapSmall;

    @BindView(R.id.store_minimap_big)
    View mapBig;

    @BindView(R.id.name)
    TextView nameTextView;

    @BindView(R.id.address)
    TextView addressTextView;

    @BindView(R.id.apt_or_suite)
    TextView aptOrSuiteTextView;

    @BindView(R.id.city_state_zip)
    TextView cityStateZipTextView;

    @BindView(R.id.store_address_container_layout)
    LinearLayout storeAddrLayout;

    @BindView(R.id.store_events)
    TextView storeEventsTextView;

    @BindView(R.id.store_hours_container)
    View storeHoursContainer;

    @BindView(R.id.phone_number)
    TextView phoneTV;

    @BindView(R.id.hours_section)
    View hoursSection;

    @BindView(R.id.hours_chevron)
    ImageView hoursChevron;

    @BindView(R.id.store_hours_header)
    TextView storeHoursHeader;

    @BindView(R.id.store_hours)
    StoreHoursView storeHoursRegular;
    @BindView(R.id.hours_section_divider)
    View hoursDivider;

    @BindView(R.id.website_section)
    View websiteSection;

    @BindView(R.id.website_section_divider)
    View websiteSectionDivider;

    @BindView(R.id.phone_section)
    View phoneSection;

    @BindView(R.id.phone_section_divider)
    View phoneSectionDivider;

    @BindView(R.id.image_pager)
    ViewPager2 imagePager;

    @BindView(R.id.image_page_indicator)
    StyleableCirclePageIndicatorView circlePageIndicator;

    /**
     * Shared by the pager's page-change registration and every video holder's bind.
     */
    @Inject
    ProductImageVideoHelper videoHelper;

    /**
     * Null when the argument was missing or the store failed validation, which makes onViewCreated
     * skip all binding.
     */
    private StoreModel storeModel;

    /**
     * "STORE_DETAIL:" plus the store name, used as the analytics screen and as the screen of click
     * events; stays null when the store is null.
     */
    private String screenName;

    private static final PsLog log = new PsLog(StoreDetailsFragment.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills videoHelper before the rest of creation, so it is set before onViewCreated and the
        // adapter use it.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();

        Bundle arguments = getArguments();
        // A missing argument and a store that fails isValid both end in the same null state.
        if (arguments != null && arguments.getString(ARG_STORE_JSON) != null) {
            storeModel =
                    gson.fromJson(getArguments().getString(ARG_STORE_JSON), StoreModel.class);
            if (!storeModel.isValid()) {
                log.e("Store model is invalid!");
                storeModel = null;
            } else {
                screenName = "STORE_DETAIL:" + storeModel.getName();
                // The per-store screen is set for analytics and added to the host's page history;
                // the cast requires the host activity to extend AbstractLoggingActivity.
                getAnalyticsHelper().setCurrentScreen(getActivity(), screenName);
                ((AbstractLoggingActivity) getActivity()).addPreviousPage(screenName);
            }
        } else {
            log.e("Expecting store JSON but got none!");
            storeModel = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_store_details,
                container, false);
        // Bound before the null check, so the fields are set whenever onViewCreated runs.
        ButterKnife.bind(this, rootView);

        if (storeModel == null) {
            // The root keeps its space but shows nothing; the alert is the user's only feedback
            // for an undecodable store.
            rootView.setVisibility(View.INVISIBLE);
            ErrorHelper.alertUser();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (view instanceof ViewGroup) {
            // Config styles are applied to the whole tree even when the store is missing.
            MobileConfigManager.getInstance().getViewGroupStyler().applyStyles((ViewGroup) view);
        }
        // The view is hidden and the user alerted in onCreateView when there is no store
        if (storeModel == null) {
            return;
        }

        nameTextView.setText(storeModel.getName());
        addressTextView.setText(storeModel.getAddressLine1());
        // An absent second address line gives empty text here, and the view is hidden further
        // down.
        aptOrSuiteTextView.setText(storeModel.getAddressLine2().or(""));
        String cityStateZip;
        // For the ja_JP locale the name text is set to 20sp and the city/state/postal line is
        // moved and formatted postal code first.
        if ("ja_JP".equals(CalvaFenApplication.getInstance().getLocaleString())) {
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // A view must leave its parent before it can be added again; re-adding at index 1
            // makes it the layout's second child.
            storeAddrLayout.removeView(cityStateZipTextView);
            storeAddrLayout.addView(cityStateZipTextView, 1);
            // Postal code, prefecture and city run together after the postal mark, e.g.
            // "100-0001", "Tokyo", "Chiyoda" gives "〒100-0001TokyoChiyoda".
            cityStateZip =
                    String.format("〒%s%s%s", storeModel.getPostalCode(), storeModel.getState(),
                            storeModel.getCity());
        } else {
            // Other locales use "city, state postal", e.g. "Springfield, IL 62701".
            cityStateZip =
                    String.format("%s, %s %s", storeModel.getCity(), storeModel.getState(),
                            storeModel.getPostalCode());
        }
        cityStateZipTextView.setText(cityStateZip);

        if (!storeModel.getAddressLine2().isPresent()) {
            aptOrSuiteTextView.setVisibility(View.GONE);
        }

        if (storeModel.getPhone().isPresent()) {
            // The display uses the formatted phone, while phoneOnClick dials the store's numeric
            // phone form.
            phoneTV.setText(PhoneNumberUtils.formatNumber(storeModel.getPhone().get()));
        } else {
            phoneSection.setVisibility(View.GONE);
            phoneSectionDivider.setVisibility(View.GONE);
        }

        // A null or empty website hides the section, so storeWebSiteOnClick only runs for a
        // non-empty URL.
        if (TextUtils.isEmpty(storeModel.getWebsite())) {
            websiteSection.setVisibility(View.GONE);
            websiteSectionDivider.setVisibility(View.GONE);
        }
        // With one or more media URLs, the pager and the small map are used. The dot indicator is
        // hidden when there is exactly one item, since there is nothing to page through.
        if (!storeModel.getStoreImages().isEmpty()) {
            circlePageIndicator.setVisibility(
                    (storeModel.getStoreImages().size() == 1) ? View.GONE : View.VISIBLE);
            imagePager.setVisibility(View.VISIBLE);
            // The adapter is set only when the pager has none yet.
            if (imagePager.getAdapter() == null) {
                imagePager.setAdapter(new ImageVideoAdapter(storeModel.getStoreImages()));
            }
            // Keeps two pages on each side of the current one attached, so neighbouring images and
            // videos stay loaded while swiping.
            imagePager.setOffscreenPageLimit(2);
            // The video helper hears page changes; video holders register their players with it by
            // position in bind.
            imagePager.registerOnPageChangeCallback(videoHelper);
            // The mediator links indicator tabs to pager pages, with dot style and color taken
            // from the mobile config.
            TabLayoutMediator mediator =
                    new TabLayoutMediator(circlePageIndicator, imagePager, new ViewPagerIndicatorStrategy(getMobileConfig().hasCarouselDotsIndicator(), getMobileConfig().getPageIndicatorColor()));
            mediator.attach();
            setupMap(R.id.store_minimap);
        } else {
            // Without images, the big map container takes the space instead of the small one.
            mapSmall.setVisibility(View.GONE);
            mapBig.setVisibility(View.VISIBLE);
            setupMap(R.id.store_minimap_big);
        }

        List<StoreHoursModel> hours = storeModel.getHours();
        // Null or empty hours hide the section. Otherwise the header shows today's hours, found by
        // passing Calendar's day of week (1 = Sunday to 7 = Saturday) to the shared formatter. The
        // full list goes to the expandable hours view.
        if (hours == null || hours.isEmpty()) {
            hoursSection.setVisibility(View.GONE);
            hoursDivider.setVisibility(View.GONE);
        } else {
            storeHoursHeader.setText(
                    getResources().getString(R.string.today_hour_label,
                            PSUtils.getStoreHoursStringForDay(
                                    Calendar.getInstance().get(Calendar.DAY_OF_WEEK),
                                    storeModel.getHours(), getResources())));
            storeHoursRegular.setStoreHours(hours);
        }
        // Present events are parsed as HTML into styled text and colored with the config's primary
        // button color.
        if (storeModel.getStoreEvents().isPresent()) {
            storeEventsTextView.setVisibility(View.VISIBLE);
            storeEventsTextView
                    .setText(Html.fromHtml(storeModel.getStoreEvents().get()));

            storeEventsTextView
                    .setTextColor(MobileConfigManager.getInstance().getMobileConfig().getPrimaryButtonColor());
        }
    }

    /**
     * Adds a map fragment into the given container unless one is already there. The map is static: gestures and zoom
     * buttons are off, and it is centered on the store at zoom level 12 with a marker titled by
     * the store name.
     */
    private void setupMap(int mapViewId) {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(mapViewId);
        // Looking up by container id first reuses a map already held by the child fragment manager
        // instead of adding a second one.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(mapViewId, mapFragment).commit();
        }
        // Setup runs later, once the map is ready, and reads storeModel at that time.
        mapFragment.getMapAsync(googleMap -> {
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(storeModel.getLatLng(), 12));
            googleMap.addMarker(
                    new MarkerOptions().position(storeModel.getLatLng()).title(storeModel.getName()));
        });
    }

    @OnClick(R.id.phone_number)
    public void phoneOnClick(View v) {
        // The numeric phone form is sent both as the event label and under the dial-number
        // property before the dialer is started with it.
        String number = storeModel.getNumericPhoneNumber().get();
        Map<Object, Object> data = new HashMap<>();
        data.put(Property.DIAL_NUMBER, number);
        getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(screenName, Category.NAVIGATION,
                        Action.DIAL_NUMBER, number, 0),
                data);
        // Reuses the dial listener, so its handler check and fallback alert apply here too.
        new DialNumberClickListener(getActivity(), number).onClick(v);
    }

    @OnClick(R.id.website_section)
    public void storeWebSiteOnClick(View v) {
        // The website opens in the app's web view screen.
        startActivity(WebViewActivity.makeViewUrlIntent(getActivity(), storeModel.getWebsite()));
    }

    @OnClick(R.id.address)
    public void addressOnClick(View v) {
        // The event label is the store id; the shared listener then opens directions to the
        // store's coordinates.
        getAnalyticsHelper().sendEvent(
                new AnalyticsEvent(screenName, Category.NAVIGATION, Action.GET_DIRECTIONS,
                        storeModel.getId(), 0));
        new GetDirectionsClickListener(getActivity(), storeModel).onClick(v);
    }

    @OnClick(R.id.hours_section)
    public void hoursSectionOnClick() {
        // Toggles the full hours list; the chevron points down when it is collapsed and up when it
        // is expanded.
        if (storeHoursContainer.getVisibility() == View.VISIBLE) {
            storeHoursContainer.setVisibility(View.GONE);
            // Drawable and color lookups need a context, so the icon is left unchanged when
            // detached, though visibility still toggles.
            if (getContext() != null) {
                // Wrapped and mutated before tinting, so the tint changes only this copy and not
                // other users of the same drawable resource.
                Drawable wrapDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getContext(), R.drawable.ic_chevron_down));
                wrapDrawable.mutate();
                DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(getContext(), R.color.LightGrey));
                hoursChevron.setImageDrawable(wrapDrawable);
            }
        } else {
            storeHoursContainer.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                // Same wrap, mutate and tint steps as the collapse branch, with the upward
                // chevron.
                Drawable wrapDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(getContext(), R.drawable.ic_chevron_up));
                wrapDrawable.mutate();
                DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(getContext(), R.color.LightGrey));
                hoursChevron.setImageDrawable(wrapDrawable);
            }
        }
    }

    @Override
    protected void setUpActionBar(ActionBar actionBar) {
        actionBar.setTitle(storeModel.getName());
    }

    /**
     * Starts from the base fragment's default bundle built from clearHistory and adds the store as
     * JSON in the form onCreate expects.
     */
    public static Bundle makeArguments(boolean clearHistory, StoreModel store) {
        Gson gson = new Gson();
        Bundle bundle = getDefaultArgumentsBundle(clearHistory);
        bundle.putString(ARG_STORE_JSON, gson.toJson(store));
        return bundle;
    }

    @Override
    public PsLog getLog() {
        return log;
    }

    /**
     * Pages the store's media URLs, choosing an image or video holder for each item by its URL.
     */
    private class ImageVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> imageList;

        ImageVideoAdapter(@NonNull List<String> urlBeanList) {
            imageList = urlBeanList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            // Images use their layout id as the view type. Inflating with no parent drops the
            // root's layout params, so match-parent params are set by hand. Any other type (the -1
            // video marker) gets a player view built in code.
            if (viewType == R.layout.list_item_product_gif) {
                View view = LayoutInflater.from(getContext()).inflate(viewType, null);
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                return new StoreDetailsFragment.ImageViewHolder(view);
            } else {
                ExoPlayerVideoView exoPlayerVideoView =
                        new ExoPlayerVideoView(getContext());
                exoPlayerVideoView.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                return new StoreDetailsFragment.VideoViewHolder(exoPlayerVideoView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder type follows getItemViewType, so the cast in the else branch applies only
            // to video URLs.
            String url = imageList.get(position);

            if (holder instanceof StoreDetailsFragment.ImageViewHolder) {
                ((StoreDetailsFragment.ImageViewHolder) holder).bind(url);
            } else {
                ((StoreDetailsFragment.VideoViewHolder) holder).bind(position, url);
            }
            // Each page's accessibility description names the store.
            holder.itemView.setContentDescription(
                    getString(R.string.product_detail_image_content_description,
                            storeModel.getName()));
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // -1 marks video items; images use their layout id as view type
            if (PSUtils.isVideoURL(imageList.get(position))) {
                return -1;
            }
            return R.layout.list_item_product_gif;
        }
    }

    /**
     * Wraps a player view created by the adapter; the constructor's cast relies on that.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        final ExoPlayerVideoView exoPlayerVideoView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            exoPlayerVideoView = (ExoPlayerVideoView) itemView;
            // 0 = fit resize mode
            exoPlayerVideoView.setResizeMode(0);
        }

        /**
         * Sets the URL, then registers the player under its position with the video helper.
         * mayBeStartVideo leaves it to the helper whether this position plays now.
         */
        void bind(int position, String url) {
            exoPlayerVideoView.setUrl(url);
            exoPlayerVideoView.setVolumeTimerAnimation();

            videoHelper.put(position, exoPlayerVideoView);
            videoHelper.mayBeStartVideo(position);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Glide needs a context, so binding stops when the fragment is detached.
         */
        void bind(String imageUrl) {
            if (getContext() == null) {
                return;
            }

            // The item stays hidden until the image is ready, so it remains invisible if loading
            // fails.
            itemView.setVisibility(View.INVISIBLE);
            ImageView imageView = (ImageView) itemView;
            Glide.with(getContext()).load(imageUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target,
                                            boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide's normal path.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Pinch-zoom is attached once the drawable is ready, and update() makes it use
                    // the new image's size before the item is shown.
                    PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
                    photoViewAttacher.update();
                    itemView.setVisibility(View.VISIBLE);
                    // Returning false lets Glide still set the drawable on the image view.
                    return false;
                }
            }).into(imageView);
        }
    }
}

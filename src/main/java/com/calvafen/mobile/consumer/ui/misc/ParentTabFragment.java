/*
 * Hosts one top-level tab's row of sub-tabs. It reads the sub-tab list for its index from
 * MainActivity and feeds it, with the mobile config, into a pager adapter. It then links a
 * TabLayout, an optional dot indicator and the view pager. Up to three app-bar icon slots are
 * filled from config as cart, search, menu or store-locator buttons. Selecting a sub-tab logs an
 * analytics event and stores its label as the default customer brand.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.MainActivitySectionsPagerAdapter;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.cart.CartIconHelper;
import com.calvafen.mobile.consumer.layouts.LayoutUtils;
import com.calvafen.mobile.consumer.mobileconfig.Brand;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.ui.base.AbstractDrawerActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.calvafen.mobile.consumer.util.FontManager;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Variable;
import com.calvafen.mobile.consumer.v2.data.repo.ImageRepo;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;

public class ParentTabFragment extends Fragment {

  public static final String ICON_CART = "CART";
  public static final String ICON_LOCATION = "LOCATION";
  public static final String ICON_SEARCH = "SEARCH";
  public static final String ICON_HAMBURGER = "HAMBURGER";

  @BindView(R.id.fragment_parent_icon_1) FrameLayout iconStart;
  @BindView(R.id.fragment_parent_icon_2) FrameLayout iconEnd;
  @BindView(R.id.fragment_parent_icon_3) FrameLayout iconSecondEnd;
  @BindView(R.id.fragment_parent_viewpager_indicator) TabLayout circlePageIndicator;
  @BindView(R.id.fragment_parent_tab_container) View tabContainer;
  @BindView(R.id.fragment_parent_tab) TabLayout tabLayout;
  @BindView(R.id.fragment_parent_viewpager) CustomSwipeViewPager viewPager;
  @BindView(R.id.fragment_parent_app_bar) AppBarLayout appBarLayout;
  private static final String TAB_INDEX = "TAB_ARR_INDEX";
  /**
   * The badge layout is inflated once per view creation. The cart slot hosts it, and onResume
   * refreshes its count.
   */
  private ViewGroup cartIconView;
  private MainActivitySectionsPagerAdapter pagerAdapter;
  /**
   * Holds the sub-tab description for this fragment's index. It is assigned only when the host is
   * MainActivity and is handed to mc.getTabs to build the adapter's tab list.
   */
  private JSONArray tabArr;
  /**
   * Config snapshot fetched in onCreateView; onViewCreated, onResume, tab setup and the selection
   * listener all read it.
   */
  private MobileConfig mc;
  private AnalyticsHelper analyticsHelper;
  @Inject DeliveryFacade deliveryFacade;
  @Inject OrderSubscriptionFacade orderSubscriptionFacade;

  /**
   * Stores the sub-tab index in the arguments, which the framework keeps when it recreates the
   * fragment.
   */
  public static ParentTabFragment newInstance(int tabsIndex) {
    Bundle bundle = new Bundle();
    bundle.putInt(TAB_INDEX, tabsIndex);
    ParentTabFragment fragment = new ParentTabFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    // Injects deliveryFacade and orderSubscriptionFacade before super.onAttach, because
    // onViewCreated needs both to build the pager adapter.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    mc = MobileConfigManager.getInstance().getMobileConfig();
    View v = inflater.inflate(
        R.layout.fragment_parent_tab,
        container,
        false);
    cartIconView = (ViewGroup) inflater.inflate(
        R.layout.badge_cart, null);
    ButterKnife.bind(this, v);

    // getSubtabs is keyed by the index given to newInstance. Under any other activity, tabArr is
    // not assigned here.
    if(getActivity() instanceof MainActivity) {
      tabArr = MainActivity.getSubtabs(getArguments().getInt(TAB_INDEX));
    }
    analyticsHelper = CalvaFenApplication.getInstance().getAnalyticsHelper();

    // Posted so it runs after layout, when tabContainer has a real height. In full-bleed mode the
    // pager gets bottom padding equal to that height.
    tabContainer.post(new Runnable() {
      @Override
      public void run() {
        if (mc.shouldHaveFullBleedOnMain()) {
          viewPager.setPadding(0, 0, 0, tabContainer.getHeight());
        }
      }
    });
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    pagerAdapter = new MainActivitySectionsPagerAdapter(mc.getTabs(tabArr), getChildFragmentManager(), deliveryFacade, orderSubscriptionFacade, mc.isLoyaltyEnabled());
    viewPager.setAdapter(pagerAdapter);
    // Keeps up to four pages on each side of the current one alive instead of recreating them on
    // swipe.
    viewPager.setOffscreenPageLimit(4);
    // Must run before setUpTabs, because it creates the TabLayout tabs from the adapter that
    // setUpTabs then decorates through getTabAt.
    tabLayout.setupWithViewPager(viewPager);
    setUpTabs();

    tabContainer.setBackgroundColor(mc.getTabColor());
    // Registered only after the tabs exist; setUpTabs has already set the brand default from the
    // first tab.
    tabLayout.addOnTabSelectedListener(subTabsSelectedListener);
    // Each slot gets the icon type the config names for it: start, end and second end.
    setIconColor(iconStart, mc.getSubtabIconStart());
    setIconColor(iconEnd, mc.getSubtabIconEnd());
    setIconColor(iconSecondEnd, mc.getSubtabIconSecondEnd());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refresh the Cart Icon number
    CartIconHelper.updageCartBadgeCount(cartIconView);

    // In full-bleed mode the tab bar scrolls away with the content; otherwise it stays fixed
    if (mc != null && tabContainer.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
      if (mc.shouldHaveFullBleedOnMain()) {
        ((AppBarLayout.LayoutParams)tabContainer.getLayoutParams())
            .setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
      } else {
        ((AppBarLayout.LayoutParams)tabContainer.getLayoutParams())
            .setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
      }
    }
  }

  /**
   * Fills one app-bar slot from a config icon type. CART adds the shared badge view. SEARCH,
   * HAMBURGER and LOCATION set a drawable, a content description and a click action. An unmatched
   * type leaves the icon without a drawable. The ImageView is added in every case and is tinted
   * with the config tint colour when it has a drawable.
   */
  private void setIconColor(FrameLayout container, String type) {
    if (type == null) {
      container.setVisibility(View.GONE);
    }
    ImageView icon = new ImageView(getActivity());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.CENTER;
    icon.setLayoutParams(params);
    icon.setScaleType(ImageView.ScaleType.FIT_XY);

    if (ICON_CART.equalsIgnoreCase(type)) {
      container.setPadding(0, 0, 0, 0);
      CartIconHelper.setUpCartIconView((AbstractStyledActivity) getActivity(), cartIconView);
      container.addView(cartIconView);
    } else if (ICON_SEARCH.equalsIgnoreCase(type)) {
      icon.setImageResource(R.drawable.ic_search_light);

      // The built-in search drawable shows at once and serves as Glide's placeholder while a
      // configured remote icon loads. With an empty or null URL, the built-in drawable is kept.
      String url = MobileConfigManager.getInstance().getMobileConfig().getSearchLayoutModel().getSearchIconUrl();
      if (!TextUtils.isEmpty(url)) {
        Glide.with(getActivity())
            .load(url)
            .apply(new RequestOptions().placeholder(R.drawable.ic_search_light))
            .into(icon);
      }

      container.setContentDescription(getString(R.string.menu_search_button));
      // Click handlers check getActivity because the fragment may be detached by the time of the
      // click.
      container.setOnClickListener(v -> {
        if (getActivity() == null) {
          return;
        }
        Intent searchIntent = new Intent(getActivity(), ProductInstantSearchActivity.class);
        getActivity().startActivity(searchIntent);
      });
    } else if (ICON_HAMBURGER.equalsIgnoreCase(type)) {
      icon.setImageResource(R.drawable.ic_hamburger);
      int padding = LayoutUtils.dpToPx(6, getContext());
      icon.setPadding(padding, padding, padding, padding);
      container.setContentDescription(getString(R.string.menu_hamburger_button));
      // The click listener is set only when the host has a drawer; otherwise the hamburger icon
      // shows but does nothing on tap.
      if (getActivity() instanceof AbstractDrawerActivity) {
        container.setOnClickListener(v -> {
          if (getActivity() != null && getActivity() instanceof AbstractDrawerActivity) {
            ((AbstractDrawerActivity) getActivity()).getDrawerLayout().openDrawer(Gravity.START);
          }
        });
      }
    } else if (ICON_LOCATION.equalsIgnoreCase(type))  {
      icon.setImageResource(R.drawable.ic_action_location_light);
      container.setContentDescription(getString(R.string.menu_store_locator_button));
      container.setOnClickListener(v -> {
        if (getActivity() == null) {
          return;
        }
        Intent locationIntent = StoresActivity.makeStoreLocatorIntent(getActivity());
        getActivity().startActivity(locationIntent);
      });
    }

    container.addView(icon);

    // Make the drawable stateless ("The Rule"), then apply color filter. Be sure to do all
    // state-altering operations on mutated drawables!
    Drawable mutatedIcon = icon.getDrawable();
    if (mutatedIcon != null) {
      mutatedIcon.mutate();
      mutatedIcon.setColorFilter(MobileConfigManager.getInstance().getMobileConfig().getTintColor(), PorterDuff.Mode.SRC_IN);
    }
  }

  /**
   * Styles the tab strip from config and gives every tab a custom view. With more than three tabs
   * the strip scrolls, and the dot indicator is linked to the pager and shown; with three or
   * fewer, the indicator is hidden. A first pass finds the longest label length, which sets one
   * text size shared by all text tabs.
   */
  private void setUpTabs() {
    int len = pagerAdapter.getTabs().size();
    if (len > 0) {
      // Seeds the default customer brand with the first tab's label, the same value the selection
      // listener writes when a tab is chosen.
      mc.setCustomerBrandDefault(pagerAdapter.getTab(0).getLabel());
    }
    tabLayout.setSelectedTabIndicatorHeight(LayoutUtils.dpToPx(3, getContext()));
    tabLayout.setSelectedTabIndicatorColor(mc.getPrimaryButtonColor());
    tabLayout.setBackgroundColor(mc.getTabColor());
    if (len > 3) {
      circlePageIndicator.setBackgroundColor(mc.getTabColor());
      tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      circlePageIndicator.setupWithViewPager(viewPager, true);
      circlePageIndicator.setVisibility(View.VISIBLE);
    } else {
      circlePageIndicator.setVisibility(View.GONE);
    }
    int longestTab = 0;

    for (int i = 0; i < len; i++) {
      Tab tab = pagerAdapter.getTabs().get(i);
      if (longestTab < tab.getLabel().length()) {
        longestTab = tab.getLabel().length();
      }
    }

    for (int i = 0; i < len; i++) {
      Tab tab = pagerAdapter.getTabs().get(i);
      View view = prepareTabView(tab, longestTab);
      // getTabAt returns null when the strip has fewer tabs than the adapter list, so those labels
      // are skipped.
      if (tabLayout.getTabAt(i) != null) {
        tabLayout.getTabAt(i).setCustomView(view);
        tabLayout.getTabAt(i).setContentDescription(tab.getLabel());
      }
    }

  }

  /**
   * Builds one tab view. If the lowercased label matches a customer brand with a logo URL, the
   * view shows that logo from assets. Otherwise it shows the label as single-line text with the
   * config colour, size and optional custom font. The divider is always hidden.
   */
  private View prepareTabView(Tab tab, int longest) {
    View v = getLayoutInflater().inflate(R.layout.custom_tab, null);
    TextView tv = (TextView) v.findViewById(R.id.tv_title);
    View divider = v.findViewById(R.id.divider);
    divider.setVisibility(View.GONE);
    Brand brand = null;
    if (mc.hasCustomerBrands()) {
      brand = mc.getCustomerBrands().get(tab.getLabel().toLowerCase());
    }

    if (brand != null && !TextUtils.isEmpty(brand.getLogoImageUrl())) {
      ImageView iv = v.findViewById(R.id.iv_title);
      Bitmap tabBitmap = ImageRepo.getBitmapFromAsset(getContext(), brand.getLogoImageUrl());
      iv.setImageBitmap(tabBitmap);
      tv.setVisibility(View.GONE);
    } else {
      tv.setText(tab.getLabel());
      tv.setTextColor(mc.getTabTextColor());
      tv.setMaxLines(1);
      // Later checks override earlier ones, so size follows the longest label length: 10 or more
      // gives 10, 8 to 9 gives 12, 6 to 7 gives 14, and under 6 gives 16. For example, a longest
      // label of 7 first gets 12, then 14 from the under-8 check.
      int textSize = 16;
      if (longest < 10) {
        textSize = 12;
      }
      if (longest >= 10) {
        textSize = 10;
      }
      if (longest < 8) {
        textSize = 14;
      }
      if (longest < 6) {
        textSize = 16;
      }
      tv.setTextSize(textSize);
      // The custom font is applied only when the config names one and FontManager finds it in the
      // assets; otherwise the default typeface stays.
      Optional<String> font = mc.getMenuFontTextStyle().getFont();
      if (font.isPresent()) {
        if (FontManager.isAvailableCustomFont(getActivity().getAssets(), font.get())) {
          tv.setTypeface(FontManager.getCustomFont(getActivity().getAssets(), font.get()), Typeface.NORMAL);
        }
      }
    }
    return v;
  }

  private TabLayout.OnTabSelectedListener subTabsSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      Map<Object, Object> variables = new HashMap<>();
      // The TabLayout position indexes the adapter's tab list, which relies on the tabs having
      // been created in pagerAdapter.getTabs order.
      Tab selectedTab = pagerAdapter.getTabs().get(tab.getPosition());
      String tapName = selectedTab.getLabel();
      variables.put(Variable.TOP_NAV_LINK_NAME, tapName);
      analyticsHelper.sendEventWithData(
          new AnalyticsEvent("HOME", Category.NAVIGATION, Action.TOP_NAV_LINK_CLICK,
              "", 0), variables);
      appBarLayout.setExpanded(true, true);
      // Keeps the default customer brand in step with the chosen tab.
      mc.setCustomerBrandDefault(tapName);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  };

  /**
   * Does nothing until the views are bound. The post defers the switch until the TabLayout has
   * handled pending work. setScrollPosition moves the strip and indicator at once, then
   * setCurrentItem changes the page.
   */
  public void setDefaultTab(int tab) {
    if (viewPager != null && tabLayout != null) {
      tabLayout.post(() -> {
        tabLayout.setScrollPosition(tab, 0f, true);
        viewPager.setCurrentItem(tab);
      });
    }
  }

  public CustomSwipeViewPager getViewPager() { return viewPager; }
}

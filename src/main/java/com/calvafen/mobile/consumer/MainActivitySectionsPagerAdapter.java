/*
 * Turns a list of configured tabs into the pages of a fragment view pager, filtering the tabs
 * first by sign-in state and loyalty visibility and then building one fragment per remaining tab
 * from its deep link. The constructor and pageAdapterSetTabs fill the internal tab list and the
 * subtab and ADS flags, and every other method reads that list by position. getItem calls
 * getFragmentPerPosition to build a fragment and then keeps wishlist, store locator, message
 * center and layout fragments in maps keyed by the tab's layout id. Callers use those maps,
 * through the getters, to reach a tab's existing fragment.
 */
package com.calvafen.mobile.consumer;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.controllers.BackendSessionController;
import com.calvafen.mobile.consumer.controllers.UserAccountController;
import com.calvafen.mobile.consumer.deeplinks.AdsLoyaltyDeeplink;
import com.calvafen.mobile.consumer.deeplinks.CategoryBrowseDeepLink;
import com.calvafen.mobile.consumer.deeplinks.DeepLink;
import com.calvafen.mobile.consumer.deeplinks.ForgotPasswordDeeplink;
import com.calvafen.mobile.consumer.deeplinks.InstagramDeepLink;
import com.calvafen.mobile.consumer.deeplinks.LayoutDeepLink;
import com.calvafen.mobile.consumer.deeplinks.LoyaltyDeepLink;
import com.calvafen.mobile.consumer.deeplinks.MessageCenterDeepLink;
import com.calvafen.mobile.consumer.deeplinks.MessageInboxDeepLink;
import com.calvafen.mobile.consumer.deeplinks.QuizDeeplink;
import com.calvafen.mobile.consumer.deeplinks.SearchDeepLink;
import com.calvafen.mobile.consumer.deeplinks.SignInDeepLink;
import com.calvafen.mobile.consumer.deeplinks.StoreSearchDeepLink;
import com.calvafen.mobile.consumer.deeplinks.Three60DeepLink;
import com.calvafen.mobile.consumer.deeplinks.UrlDeepLink;
import com.calvafen.mobile.consumer.deeplinks.WishlistDeepLink;
import com.calvafen.mobile.consumer.deeplinks.kotlin.DeliveryDeeplink;
import com.calvafen.mobile.consumer.deeplinks.kotlin.OrderSubscriptionDeeplink;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.mobileconfig.Tab;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.InstagramRowType;
import com.calvafen.mobile.consumer.ui.instagram.InstagramFeedListFragment;
import com.calvafen.mobile.consumer.ui.instagram.InstagramListFragment;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragment;
import com.calvafen.mobile.consumer.ui.layout.LayoutFragmentPaginated;
import com.calvafen.mobile.consumer.ui.login.SignInFragment;
import com.calvafen.mobile.consumer.ui.messageInbox.MessageInboxFragment;
import com.calvafen.mobile.consumer.ui.misc.ADSLoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyFragment;
import com.calvafen.mobile.consumer.ui.misc.ParentTabFragment;
import com.calvafen.mobile.consumer.ui.misc.Three60ViewFragment;
import com.calvafen.mobile.consumer.ui.misc.WebViewFragment;
import com.calvafen.mobile.consumer.ui.search.CategoryBrowseFragment;
import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.DeliveryFacade;
import com.calvafen.mobile.consumer.v2.data.repo.delivery.OrderSubscriptionFacade;
import com.calvafen.mobile.consumer.v2.messageCenter.MessageCenterFragment;
import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MainActivitySectionsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filtered copy of the tabs handed in, owned by this adapter; positions in the pager are
     * indexes into this list.
     */
    private final List<Tab> tabs;
    /**
     * The four maps are keyed by Tab.getLayoutId(), so two tabs with the same layout id share one
     * entry.
     */
    private final Map<String, MessageCenterFragment> messageCenterFragmentMap;
    private final Map<String, StoreLocatorFragment> storeLocatorFragmentMap;
    private final Map<String, WishlistFragment> wishlistFragmentMap;
    private final Map<String, LayoutFragment> layoutFragmentMap;
    private final DeliveryFacade deliveryFacade;
    private final OrderSubscriptionFacade orderSubscriptionFacade;
    /**
     * Both flags only ever change from false to true; pageAdapterSetTabs never resets them, so a
     * true from an earlier call persists.
     */
    private boolean hasSubtabs;
    private boolean hasADSTab;

    public MainActivitySectionsPagerAdapter(List<Tab> tabs, FragmentManager fragmentManager, DeliveryFacade deliveryFacade,
                                            OrderSubscriptionFacade orderSubscriptionFacade, boolean isLoyaltyVisible) {
        super(fragmentManager);
        this.tabs = new ArrayList<>();
        messageCenterFragmentMap = new HashMap<>();
        storeLocatorFragmentMap = new HashMap<>() ;
        wishlistFragmentMap = new HashMap<>();
        layoutFragmentMap = new HashMap<>();
        this.deliveryFacade = deliveryFacade;
        this.orderSubscriptionFacade = orderSubscriptionFacade;
        // The caller's list is never stored; only the tabs that pass the filters are copied into
        // the adapter's own list.
        pageAdapterSetTabs(tabs, isLoyaltyVisible);
    }

    /**
     * Rebuilds the visible tab list in the given order. A tab is dropped when its visibility does
     * not match the session state, or when it links to loyalty and isLoyaltyVisible is false.
     * Dropped tabs do not affect the flags.
     */
    public void pageAdapterSetTabs(List<Tab> tabs, boolean isLoyaltyVisible) {
        this.tabs.clear();
        for (Tab tab : tabs) {
            // The session is re-read for every tab, so the state can differ between tabs if it
            // changes during the loop.
            boolean isLoggedIn = BackendSessionController.getBackendSessionId().isPresent();
            String visibility = tab.getVisibility();

            // Visibility is matched without regard to case, so "signed-in" behaves like
            // "SIGNED-IN". Any other value, such as "ALL", keeps the tab in both states.
            if ((visibility.equalsIgnoreCase("SIGNED-OUT") && isLoggedIn) ||
                    (visibility.equalsIgnoreCase("SIGNED-IN") && !isLoggedIn )) {
                // Do not add the tab to the list, continue the loop
                continue;
            }

            if (tab.getDeepLink().isPresent()) {
                if(!isLoyaltyVisible && DeepLink.fromUri(Uri.parse(tab.getDeepLink().get())) instanceof LoyaltyDeepLink) {
                    continue;
                }

                // A store search tab sets an application-wide flag; this method never sets it back
                // to false.
                if(DeepLink.fromUri(Uri.parse(tab.getDeepLink().get())) instanceof StoreSearchDeepLink) {
                    CalvaFenApplication.getInstance().hideStoreLocatorAction = true;
                }

                this.tabs.add(tab);
            } else {
                this.tabs.add(tab);
            }
            // Once any kept tab is a subtab, the flag stays true for all later tabs.
            if (!hasSubtabs) hasSubtabs = tab.isSubTab();

            if (tab.getDeepLink().isPresent() && DeepLink.fromUri(Uri.parse(tab.getDeepLink().get())) instanceof AdsLoyaltyDeeplink) hasADSTab = true;
        }
    }

    /**
     * Returns the index of the first tab whose layout id equals the argument, or -1 when none
     * matches or the list is empty.
     */
    public int getTabPosition(@NonNull String layoutId) {
        int tabPosition = -1;
        if(tabs.size() == 0) return -1;
        for (int i=0; i<tabs.size(); i++) {
            if(tabs.get(i).getLayoutId().equals(layoutId)) {
                return i;
            }
        }
        return tabPosition;
    }

    /**
     * Returns the tab's subtab array only when it is marked as a subtab, otherwise null. The
     * position must be a valid index, or the list throws.
     */
    public JSONArray getSubtabs(int tabPosition) {
        Tab curTab = tabs.get(tabPosition);
        return curTab.isSubTab()? curTab.getSubTabs(): null;
    }

    public boolean hasSubtabs() {
        return this.hasSubtabs;
    }

    public boolean hasADSTab() {
        return this.hasADSTab;
    }

    /**
     * Builds a new fragment for the tab at this position without touching the caches. Subtab tabs
     * get a ParentTabFragment that receives the position. Otherwise the deep link type picks the
     * fragment, and the first matching branch wins.
     */
    public Fragment getFragmentPerPosition(int position) {
        final Tab tab = tabs.get(position);

        // Checked before the deep link, so a subtab's own deep link is never used here.
        if (tab.isSubTab())
            return ParentTabFragment.newInstance(position);

        Fragment fragment = null;

        if(tab.getDeepLink().isPresent()) {
            DeepLink deepLink = DeepLink.fromUri(Uri.parse(tab.getDeepLink().get()));
            if (deepLink instanceof UrlDeepLink) {
                UrlDeepLink urlDeepLink = (UrlDeepLink) deepLink;

                List<CookieModel> cookies = null;
                // Account cookies are fetched only when the link asks for them; otherwise null is
                // passed for the cookie list.
                if (urlDeepLink.isShouldSendLoginCookies()) {
                    cookies = UserAccountController.getAccountManagementCookies();
                }

                fragment = WebViewFragment.makeInstance(urlDeepLink.getUrl(), true, cookies,
                                                        urlDeepLink.isShouldSendLoginCookies(),
                                                        urlDeepLink.isShouldHideDefaultUTM());
            } else if (deepLink instanceof WishlistDeepLink) {
                fragment = WishlistFragment.createInstance();
            } else if (deepLink instanceof LayoutDeepLink) {

                // The tab's pagination setting, not the deep link, decides between the paginated
                // layout and the plain one. The paginated variant is given only the layout id and
                // not the event.
                if (tab.hasPagination()) {
                    fragment = LayoutFragmentPaginated.makeInstance(((LayoutDeepLink) deepLink).getLayoutID());
                } else {
                    LayoutDeepLink layoutDeepLink = (LayoutDeepLink) deepLink;
                    fragment = LayoutFragment.makeInstance(layoutDeepLink.getLayoutID(), layoutDeepLink.getEvent(), true, false);
                }
            } else if (deepLink instanceof SearchDeepLink) {
                fragment = SearchResultsFragment.makeInstance(((SearchDeepLink) deepLink).getUri());
            } else if (deepLink instanceof InstagramDeepLink) {
                // The template id configured in the mobile config chooses between the feed list
                // and the plain list.
                if (MobileConfigManager.getInstance().getMobileConfig().getInstagramTemplateId().equals(InstagramRowType.oneColumnShop)) {
                    fragment = new InstagramFeedListFragment();
                } else {
                    fragment = new InstagramListFragment();
                }
            } else if (deepLink instanceof LoyaltyDeepLink) {
                fragment = new LoyaltyFragment();
            } else if (deepLink instanceof AdsLoyaltyDeeplink) {
                fragment = new ADSLoyaltyFragment();
            } else if (deepLink instanceof SignInDeepLink){
                String sbLayoutId = MobileConfigManager.getInstance().getMobileConfig().getLoginLayoutV2LayoutId();
                // A configured login layout id takes priority. For example, a config layout id of
                // "login_v2" yields a LayoutFragment for that layout, while a null id falls back
                // to the native sign-in screen.
                if (sbLayoutId != null) {
                    fragment = LayoutFragment.makeInstance(sbLayoutId, null, null, null);
                } else {
                    fragment = SignInFragment.createInstance(false);
                }
            } else if (deepLink instanceof StoreSearchDeepLink) {
                fragment = StoreLocatorFragment.makeInstance();
            } else if (deepLink instanceof QuizDeeplink) {
                QuizDeeplink quizDeeplink = (QuizDeeplink) deepLink;
                fragment = LayoutFragment.createQuizInstance(quizDeeplink.getLayoutID(), quizDeeplink.getTitle(),
                                                quizDeeplink.isQuizStart(), quizDeeplink.isSinglePageQuiz(),
                                                quizDeeplink.getEvent(), quizDeeplink.getChannel(),
                                                quizDeeplink.getQuizId());
            } else if (deepLink instanceof MessageCenterDeepLink) {
                fragment = MessageCenterFragment.createInstance(true);
            } else if (deepLink instanceof CategoryBrowseDeepLink) {
                CategoryBrowseDeepLink categoryBrowseDeepLink = (CategoryBrowseDeepLink) deepLink;
                String heroImageUrl = categoryBrowseDeepLink.getHeroImage();
                String rootTaxonomy = categoryBrowseDeepLink.getRoot();
                // An empty or null root becomes "", while an empty or null hero image becomes
                // null, so the fragment sees a non-null root in every case.
                fragment = CategoryBrowseFragment.newInstance((TextUtils.isEmpty(rootTaxonomy) ? "" : rootTaxonomy),
                        (TextUtils.isEmpty(heroImageUrl) ? null : heroImageUrl));
            } else if (deepLink instanceof  MessageInboxDeepLink) {
                fragment = new MessageInboxFragment();
            } else if (deepLink instanceof Three60DeepLink) {
                fragment = new Three60ViewFragment();
            } else if (deepLink instanceof ForgotPasswordDeeplink) {
                // Unlike most links, this branch uses the tab's layout id instead of an id carried
                // by the deep link.
                fragment = LayoutFragment.makeInstance(tab.getLayoutId() , null,null, null);
            }
            else if (deepLink instanceof DeliveryDeeplink) {
                DeliveryDeeplink ddl = (DeliveryDeeplink) deepLink;
                // The delivery link builds its own fragment from the next delivery id supplied by
                // the facade handed to the constructor; the subscription branch below does the
                // same with the active subscription id.
                fragment = ddl.newFragmentInstance(deliveryFacade.getNextDeliveryId());
            }
            else if (deepLink instanceof OrderSubscriptionDeeplink) {
                OrderSubscriptionDeeplink ddl = (OrderSubscriptionDeeplink) deepLink;
                fragment = ddl.newFragmentInstance(orderSubscriptionFacade.getActiveSubscriptionId());
            }
            else {
                // Any other deep link type, and any tab without a deep link, falls back to a
                // layout page for the tab's layout id.
                fragment = LayoutFragment.makeInstance(tab.getLayoutId(), null, true, false);
            }
        } else {
            fragment = LayoutFragment.makeInstance(tab.getLayoutId(), null, true, false);
        }

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = getFragmentPerPosition(position);
        Tab tab = tabs.get(position);
        if(fragment instanceof WishlistFragment) {
            WishlistFragment wishlistFragment = wishlistFragmentMap.get(tab.getLayoutId());
            if (wishlistFragment == null) {
                wishlistFragment = (WishlistFragment) fragment;
                wishlistFragmentMap.put(tab.getLayoutId(), wishlistFragment);
            }
            fragment = wishlistFragment;
        } else if(fragment instanceof LayoutFragment) {
            CalvaFenApplication calvaFenApplication = CalvaFenApplication.getInstance();
            calvaFenApplication.addFragment((LayoutFragment) fragment);
            if(layoutFragmentMap.get(tab.getLayoutId())==null) {
                layoutFragmentMap.put(tab.getLayoutId(), (LayoutFragment) fragment);
            }
        } else if(fragment instanceof StoreLocatorFragment) {
            StoreLocatorFragment storeLocatorFragment = storeLocatorFragmentMap.get(tab.getLayoutId());
            if (storeLocatorFragment == null) {
                storeLocatorFragment = (StoreLocatorFragment) fragment;
                storeLocatorFragmentMap.put(tab.getLayoutId(), storeLocatorFragment);
            }
            fragment = storeLocatorFragment;
        } else if (fragment instanceof MessageCenterFragment) {
           MessageCenterFragment messageCenterFragment = messageCenterFragmentMap.get(tab.getLayoutId());
           if (messageCenterFragment == null) {
               messageCenterFragment = (MessageCenterFragment) fragment;
               messageCenterFragmentMap.put(tab.getLayoutId(), messageCenterFragment);
           }
           fragment = messageCenterFragment;
        }
        return fragment;
    }

    @Nullable
    public Tab getTab(int index) {
        if(index >= tabs.size()) return null;
        return tabs.get(index);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The three fragment getters return null for a null tab or a tab without a layout id, and also
     * before getItem has built that tab's fragment.
     */
    public MessageCenterFragment getMessageCenterFragment(@Nullable Tab tab) {
        if (tab == null || tab.getLayoutId() == null) return null;
        return messageCenterFragmentMap.get(tab.getLayoutId());
    }

    public StoreLocatorFragment getStoreLocatorFragment(@Nullable Tab tab) {
        if (tab == null || tab.getLayoutId() == null) return null;
        return storeLocatorFragmentMap.get(tab.getLayoutId());
    }

    public WishlistFragment getWishlistFragment(@Nullable Tab tab) {
        if (tab == null || tab.getLayoutId() == null) return null;
        return wishlistFragmentMap.get(tab.getLayoutId());
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect later lookups.
     */
    public Map<String, LayoutFragment> getLayoutFragmentMap() {
        return layoutFragmentMap;
    }

    /**
     * True only when both links are layout links with non-empty group ids that match without
     * regard to case. For example, "Home" and "home" match, but an empty id never matches
     * anything.
     */
    private boolean isDeepLinkFromSameLayoutGroupId(DeepLink deepLink1, DeepLink deepLink2) {
        if (deepLink1 instanceof LayoutDeepLink && deepLink2 instanceof LayoutDeepLink) {
            String layoutGroupId1 = ((LayoutDeepLink) deepLink1).getLayoutGroupId();
            String layoutGroupId2 = ((LayoutDeepLink) deepLink2).getLayoutGroupId();

            if (!TextUtils.isEmpty(layoutGroupId1) && !TextUtils.isEmpty(layoutGroupId2)) {
                return layoutGroupId1.equalsIgnoreCase(layoutGroupId2);
            }
        }
        return false;
    }

    /**
     * Returns the index of the first tab whose deep link has the same URI as the argument, or
     * belongs to the same layout group, and -1 when no tab matches. Tabs without a deep link are
     * skipped.
     */
    public int getDeeplinkPosition(DeepLink deepLink) {
        if(tabs == null || tabs.size() == 0 ) return -1;
        for(int i=0; i< tabs.size(); i++) {
            Tab curTab = tabs.get(i);
            Optional<String> optionalUri = curTab.getDeepLink();
            if(optionalUri.isPresent()) {
                Uri dlURI = Uri.parse(optionalUri.get());
                DeepLink curLink = DeepLink.fromUri(dlURI);
                // Uri.compareTo compares the string forms of the two URIs, so 0 means they are
                // textually identical.
                if(curLink.getUri().compareTo(deepLink.getUri()) == 0
                        || isDeepLinkFromSameLayoutGroupId(deepLink, curLink)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Exposes the internal list itself, so changes made by callers alter what the adapter shows.
     */
    public List<Tab> getTabs() {
        return tabs;
    }
}

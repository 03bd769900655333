/*
 * Hosts a grid of social media posts. Its column count comes from the mobile config's template,
 * and collage uses one column because the adapter packs three media per row. It loads posts page
 * by page from the injected facade and hands the full list to the adapter. A runnable lets the
 * adapter ask for the next page, and a tap records the index, sends an analytics event and opens
 * the detail activity. Video players are created again on resume and released on stop.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.InstagramRowType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Media;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.ViewHierarchyUtil;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.Category;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;
import com.calvafen.mobile.consumer.util.analytics.mapping.Property;
import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramFacade;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InstagramListFragment extends AbstractBaseFragment {
    private final static PsLog log = new PsLog(InstagramListFragment.class);

    private InstagramListAdapter adapter;

    @Inject
    InstagramFacade instagramFacade;

    /**
     * Points at the list from the last response, which the adapter shares.
     */
    private List<Media> mediaList = new LinkedList<>();
    private int clickedPosition = 0;

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach, so instagramFacade is set before any later
        // lifecycle callback uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.fragment_instagram, container, false);

        final InstagramRowType instagramRowType = getMobileConfig().getInstagramTemplateId();

        switch (instagramRowType) {
            case onePerRow:
                gridView.setNumColumns(1);
                break;
            case twoPerRow:
                gridView.setNumColumns(2);
                break;
            case threePerRow:
                gridView.setNumColumns(3);
                break;
            case collage:
                gridView.setNumColumns(1);
                break;
            default:
                gridView.setNumColumns(3);
        }
        // pos is a media index, even in collage mode, so it indexes mediaList directly.
        adapter = new InstagramListAdapter(getActivity(), MobileConfigManager.getInstance().getViewGroupStyler(), instagramRowType, (pos) -> {
            clickedPosition = pos;
            // The selected index is passed to the facade before the detail activity starts.
            instagramFacade.setSelectedIndex(pos);
            Map<Object, Object> data = new HashMap<>();

            data.put(Property.INSTAGRAM_POST_DETAIL, mediaList.get(pos).getMediaId());
            getAnalyticsHelper().sendEventWithData(new AnalyticsEvent(
                    "INSTAGRAM_FEED", Category.NAVIGATION, Action.INSTAGRAM_POST_DETAIL, mediaList.get(pos).getMediaId(), 0), data);

            startActivity(InstagramFeedListActivity.makeViewMediaIntent(getActivity()));
        });
        // The adapter calls this once and then drops it; getNextPageOfResults sets it again only
        // after a page that added media or a request that failed.
        adapter.setNeedNextPageRunnable(() -> getNextPageOfResults());
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Followed by the initial page request, which fills the grid when it returns.
        gridView.invalidateViews();
        gridView.setAdapter(adapter);
        getNextPageOfResults();

        return gridView;
    }

    @Override public void onResume() {
        super.onResume();
        if (getView() instanceof ViewGroup) {
            // Creates the players again for every video view on screen, since onStop released
            // them.
            for (ExoPlayerVideoView videoView : ViewHierarchyUtil.getAllViewsOfType((ViewGroup) getView(), ExoPlayerVideoView.class)) {
                videoView.initializePlayer();
            }
        }
    }

    private void getNextPageOfResults() {
        // Taken before the request so the response's size can be compared with it. A response with
        // no new media, e.g. 24 before and 24 after, marks the end of the feed.
        final int prevMediaCount = mediaList.size();
        instagramFacade.getNextInstagramPosts(new ActivityViewListenerWrapper<>(getActivity(), response -> {
            // The response's list replaces the current list rather than being appended to it.
            mediaList = response.getSocialMedia();
            adapter.setMediaList(mediaList);
            // setNoMoreMedia also refreshes the adapter, which covers the new list set just
            // before.
            adapter.setNoMoreMedia(prevMediaCount == mediaList.size());
            // The runnable is set again only if media were added, so no more pages are requested
            // after the end.
            if (prevMediaCount != mediaList.size()) {
                adapter.setNeedNextPageRunnable(() -> getNextPageOfResults());
            }
        }), new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                // A failed page is asked for again when the adapter next nears the end.
                adapter.setNeedNextPageRunnable(() -> getNextPageOfResults());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the last clicked index again when the fragment stops.
        instagramFacade.setSelectedIndex(clickedPosition);
        if (getView() instanceof ViewGroup) {
            // Releases every video player in the view tree.
            for (ExoPlayerVideoView videoView : ViewHierarchyUtil.getAllViewsOfType((ViewGroup) getView(), ExoPlayerVideoView.class)) {
                videoView.releasePlayer();
            }
        }
    }
    @Override
    protected @NonNull PsLog getLog() {
        return log;
    }
}

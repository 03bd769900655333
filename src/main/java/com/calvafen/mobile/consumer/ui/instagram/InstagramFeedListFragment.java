/*
 * Shows the Instagram feed as a single-column GridView backed by InstagramFeedListAdapter,
 * fetching posts through the injected InstagramFacade. It requests the first page when the view is
 * created, and later pages when the adapter's callback fires near the end. Each response replaces
 * the whole list, and paging stops once a response adds no items. The facade keeps the first
 * visible index across pauses: onPause stores it, and a short-lived layout listener scrolls back
 * to it. Video players found in the view tree are released on pause and set up again on resume.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Media;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.RecentMediaResponse;
import com.calvafen.mobile.consumer.predictspringapi.util.ActivityViewListenerWrapper;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.ui.base.AbstractBaseFragment;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.ViewHierarchyUtil;
import com.calvafen.mobile.consumer.v2.data.repo.instagram.InstagramFacade;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;

import dagger.android.support.AndroidSupportInjection;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class InstagramFeedListFragment extends AbstractBaseFragment {
    private static final PsLog log = new PsLog(InstagramFeedListFragment.class);

    private GridView rootView;
    private InstagramFeedListAdapter adapter;

    /**
     * Holds whatever the last response returned; its size before a request tells whether that
     * request added anything.
     */
    private List<Media> mediaList = new LinkedList<>();

    @Inject
    InstagramFacade instagramFacade;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the facade is set before any later lifecycle
        // step uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * Each layout pass posts the scroll, so setSelection runs after the pass finishes instead of
     * during it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    rootView.setSelection(instagramFacade.getSelectedIndex());
                }
            });
        }
    };

    @Override
    protected PsLog getLog() {
        return log;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (GridView) inflater.inflate(R.layout.fragment_instagram, container, false);

        adapter = new InstagramFeedListAdapter(getActivity(), getAnalyticsHelper());
        adapter.setNeedNextPageRunnable(new Runnable() {
            @Override
            public void run() {
                getNextPageOfResults();
            }
        });

        rootView.setNumColumns(1);
        rootView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Attach the adapter to the GridView
        rootView.setAdapter(adapter);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // The layout listener stays attached for only 500 ms, long enough to restore the saved
        // index during the first layouts without pulling the list back after the user starts
        // scrolling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        },500);

        getNextPageOfResults();


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // getView is null before the view exists or after it is destroyed, and instanceof is false
        // for null, so those cases are skipped.
        if( getView() instanceof ViewGroup) {
            List<ExoPlayerVideoView> videoViews = ViewHierarchyUtil.getAllViewsOfType((ViewGroup) this.getView(), ExoPlayerVideoView.class);

            for (ExoPlayerVideoView videoView : videoViews) {
                    videoView.initializePlayer();
            }
        }
    }

    private void getNextPageOfResults() {
        // The response holds the full list, so the size is compared with the size before the
        // request: 20 before and 40 after keeps paging on, while 20 and 20 ends it.
        int size = mediaList.size();
        instagramFacade.getNextInstagramPosts(new ActivityViewListenerWrapper<RecentMediaResponse>(this.getActivity(), response -> {
            mediaList = response.getSocialMedia();
            adapter.setMediaList(mediaList);

            if(size == mediaList.size()) {
                adapter.setNoMoreMedia(true);
            } else {
                adapter.setNoMoreMedia(false);
            }
        }), new PSErrorListener());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stores the first visible row so the layout listener can scroll back to it when the view
        // is next created.
        instagramFacade.setSelectedIndex(rootView.getFirstVisiblePosition());

        if( getView() instanceof ViewGroup) {
            List<ExoPlayerVideoView> videoViews = ViewHierarchyUtil.getAllViewsOfType((ViewGroup) this.getView(), ExoPlayerVideoView.class);

            for (ExoPlayerVideoView videoView : videoViews) {
                videoView.releasePlayer();
            }
        }
    }


}

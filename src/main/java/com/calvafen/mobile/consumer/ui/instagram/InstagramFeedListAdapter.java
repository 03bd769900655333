/*
 * Backs a list of Instagram posts with one InstagramProductFeedView per Media, plus one loading
 * row at the end while more pages may exist. When a row within three items of the end is bound,
 * getView runs the paging callback. When a feed view is recycled, getView saves that view's video
 * playback position under its Media, and the position is restored when the same Media is bound
 * again. Holders whose media has a video link are tracked so that a player error can switch that
 * row to images. The owner supplies the list through setMediaList, the paging callback through
 * setNeedNextPageRunnable, and the end of paging through setNoMoreMedia.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.common.base.Preconditions;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Media;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsHelper;
import com.calvafen.mobile.consumer.views.InstagramProductFeedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class InstagramFeedListAdapter extends BaseAdapter {

    /**
     * These two view types match the count of 2 returned by getViewTypeCount.
     */
    private static final int TYPE_INSTANT_RESULT = 0;
    private static final int TYPE_LOADING = 1;

    private final PsLog log = new PsLog(InstagramFeedListAdapter.class);

    private final LayoutInflater layoutInflater;
    private List<Media> mediaList = new ArrayList<>();
    private Runnable needNextPageRunnable = null;
    private boolean noMoreMedia = false;
    private Activity activity;
    private AnalyticsHelper analyticsHelper;

    /**
     * Video positions saved when a view is recycled, keyed by Media, so lookups depend on Media's
     * equals and hashCode.
     */
    private final Map<Media, Long> mediaPosition = new HashMap<>();

    /**
     * Holders bound to media that has a video link; the player error listener searches this set.
     * Because ViewHolder equality is by media, two holders with the same media share one entry.
     */
    private Set<ViewHolder> activeViewHolders = new HashSet<>();

    public InstagramFeedListAdapter(Activity activity, AnalyticsHelper analyticsHelper) {
        Preconditions.checkNotNull(activity);
        this.layoutInflater = activity.getLayoutInflater();
        this.activity = activity;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past the end of mediaList is the loading row, and getCount adds at
        // most one such row.
        if (position < mediaList.size()) {
            return TYPE_INSTANT_RESULT;
        } else {
            return TYPE_LOADING;
        }
    }

    /**
     * Replaces the list by reference without notifying the view; the fragment calls setNoMoreMedia
     * right after, and that call does the refresh.
     */
    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View resultView;

        if (getItemViewType(position) == TYPE_INSTANT_RESULT) {
            final ViewHolder viewHolder;

            // With 10 items, positions 8 and 9 give 10-8=2 and 10-9=1, both below 3, so the
            // runnable fires; it fires again on every such bind, so repeated calls reach the
            // callback.
            if(mediaList.size() - position < 3 && needNextPageRunnable != null && !noMoreMedia) {
                needNextPageRunnable.run();
            }

            if (convertView == null) {
                viewHolder = new ViewHolder();

                InstagramProductFeedView instagramProductFeedView = new InstagramProductFeedView(activity, ((CalvaFenApplication)activity.getApplicationContext()).getProductSearchFacade());
                viewHolder.view = instagramProductFeedView;
                resultView = instagramProductFeedView;

                resultView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

                // The holder must leave the set before its media changes, because its hash depends
                // on media; if it changed while still in the set, it could never be found or
                // removed.
                activeViewHolders.remove(viewHolder);

                // Saves the position under the old media, which the view still holds, before the
                // holder is rebound to a new item.
                Long videoPosition = viewHolder.view.releaseVideoView();

                viewHolder.view.muteVideo();
                if(videoPosition != null) {
                    mediaPosition.put(viewHolder.view.getMedia(), videoPosition);
                }

                resultView = convertView;

            }

            final Media media = mediaList.get(position);
            viewHolder.media = media;

            // On a playback error, this finds the active holder showing this media, drops its
            // video, shows images instead and clears the media's video link.
            viewHolder.view.setMedia(media, activity, activity.getLayoutInflater(), analyticsHelper, new Player.EventListener() {
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    for (ViewHolder holder : activeViewHolders) {
                        if(media.equals(holder.media)) {
                            holder.view.releaseVideoView();
                            holder.view.setUpImages();
                            media.setVideoLink(null);
                            break;
                        }
                    }
                }
            });


            // Only media with a low- or standard-resolution video link is tracked for error
            // fallback.
            if (!TextUtils.isEmpty(media.getLowResVideoLink()) || !TextUtils.isEmpty(media.getStandardResVideoLink())) {
                activeViewHolders.add(viewHolder);
            }

            log.d("size " + activeViewHolders.size());

            Long videoPosition = mediaPosition.get(media);
            if(videoPosition != null) {
                viewHolder.view.setVideoPosition(videoPosition);
            }

        } else {
            // The loading row is inflated once and reused; the tag lets tests identify it.
            if(convertView == null) {
                resultView = layoutInflater.inflate(R.layout.list_item_product_suggest_loading, null);
                //noinspection ConstantConditions
                resultView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LOADING");

            } else {
                resultView = convertView;
            }

            // getCount already drops this row when noMoreMedia is set; hiding it covers a view
            // still on screen from before.
            resultView.setVisibility(noMoreMedia?View.GONE:View.VISIBLE);
        }

        return resultView;
    }

    @Override
    public int getCount() {
        // For example, 5 items with more pages possible gives 6 rows, and 5 items with none left
        // gives 5.
        return mediaList.size() + (noMoreMedia?0:1);
    }

    @Override
    public Object getItem(int position) {
        if(position < mediaList.size()) {
            return mediaList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        // The loading row is ignored here, so an empty list reports empty even while that row is
        // shown.
        return mediaList.isEmpty();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Refreshes the view, which also shows the list passed in the last setMediaList.
     */
    public void setNoMoreMedia(boolean noMore) {
        this.noMoreMedia = noMore;
        notifyDataSetChanged();
    }

    public void setNeedNextPageRunnable(Runnable runnable) {
        this.needNextPageRunnable = runnable;
    }

    /**
     * Equality uses only media, so the view field plays no part in set membership.
     */
    private static class ViewHolder {
        InstagramProductFeedView view;
        Media media;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ViewHolder that = (ViewHolder) o;
            return Objects.equals(media, that.media);
        }

        @Override
        public int hashCode() {
            return Objects.hash(media);
        }
    }
}

/*
 * Backs a grid or list of social media posts, where each entry shows an image or an inline video
 * player. In the collage layout each list row holds up to three media, and every other layout
 * gives one media per row. getView binds reused row views. Before a reused row gets new media, it
 * saves each video's playback position by media so that the position can be restored later. Rows
 * that show video go into a set, so a player error can find the slot, swap it back to the still
 * image and clear the media's video link. A one-shot runnable asks the host for the next page near
 * the end of the data.
 */
package com.calvafen.mobile.consumer.ui.instagram;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.common.base.Preconditions;
import com.calvafen.mobile.consumer.R;
import com.calvafen.mobile.consumer.mobileconfig.uiconfig.ViewGroupStyler;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.InstagramRowType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.Media;
import com.calvafen.mobile.consumer.util.PsLog;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Uses two view types: media rows, and a single trailing loading row that is present only while
 * more media may arrive.
 */
public class InstagramListAdapter extends BaseAdapter {
    private final PsLog log = new PsLog(InstagramListAdapter.class);
    private final LayoutInflater layoutInflater;
    private final ViewGroupStyler viewGroupStyler;
    private final InstagramRowType instagramRowType;
    /**
     * Replaced wholesale by setMediaList without a refresh, so the caller must trigger
     * notifyDataSetChanged afterwards, as setNoMoreMedia does.
     */
    private List<Media> mediaList = new ArrayList<>();
    private static final int TYPE_INSTANT_RESULT = 0;
    private static final int TYPE_LOADING = 1;
    /**
     * One-shot: getView runs it once and then clears it, so the host must set it again to ask for
     * another page.
     */
    private Runnable needNextPageRunnable = null;
    /**
     * When true, getCount drops the loading row and getView hides any loading view still shown.
     */
    private boolean noMoreMedia = false;
    /**
     * Receives the index into mediaList, not the list position; in collage mode row r, slot k
     * gives 3r+k-1.
     */
    private final Response.Listener<Integer> onMediaClickListener;
    /**
     * Last playback position of each media's video, saved when its player is released on row reuse
     * and applied when that media is bound again.
     */
    private Map<Media, Long> mediaPosition = new HashMap<>();
    /**
     * Holders are hashed by their media fields, so a holder must be removed before those fields
     * change, or it can no longer be found or removed.
     */
    private final Set<ViewHolder> activeViewHolders = new HashSet<>();

    public InstagramListAdapter(@NonNull Activity activity,
                                @NonNull ViewGroupStyler viewGroupStyler,
                                InstagramRowType instagramRowType,
                                Response.Listener<Integer> onMediaClickListener) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(viewGroupStyler);
        layoutInflater = activity.getLayoutInflater();
        this.viewGroupStyler = viewGroupStyler;
        this.instagramRowType = instagramRowType;
        this.onMediaClickListener = onMediaClickListener;
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Existing comment applies; e.g. 7 collage media give rows 0-2 as media rows and row 3 as
     * loading.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions past the media give the loading row. In collage mode the comparison uses the
        // row count, including a partial last row, not the media count.
        int itemCount = instagramRowType == InstagramRowType.collage ? (mediaList.size() + 2) / 3 : mediaList.size();
        return position < itemCount ? TYPE_INSTANT_RESULT : TYPE_LOADING;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The position itself is the id, which stays stable as long as pages are only appended.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        if (type == TYPE_INSTANT_RESULT) {
            // Prefetches near the end. In collage mode it fires when fewer than 10 media remain
            // from this row's first one, e.g. 30 media at row 7 gives 30-21=9. Otherwise it fires
            // when fewer than 3 remain, e.g. 20 media at position 18 gives 2.
            if ((instagramRowType == InstagramRowType.collage && (mediaList.size() - (position * 3)) < 10 || (instagramRowType != InstagramRowType.collage && (mediaList.size() - position) < 3)) && needNextPageRunnable != null && !noMoreMedia) {
                needNextPageRunnable.run();
                // Cleared so that later rows don't request the same page again before the host
                // sets a new runnable.
                needNextPageRunnable = null;
            }
            // Collage rows with at least one media take the else branch; a last row with fewer
            // than three media hides its empty slots.
            if ( !(instagramRowType == InstagramRowType.collage && mediaList.size() > position * 3) ) {
                if (instagramRowType != InstagramRowType.collage) {
                    viewHolder = new ViewHolder();
                    final Media media = mediaList.get(position);
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.list_item_instagram_grid, parent, false);
                        // Styles are applied only at inflation; reused views keep them.
                        viewGroupStyler.applyStyles((ViewGroup) convertView);
                        viewHolder.image1 = convertView.findViewById(R.id.image);
                        viewHolder.video1 = convertView.findViewById(R.id.video);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                        activeViewHolders.remove(viewHolder);
                        Long lastPosition = viewHolder.video1.releasePlayer();
                        viewHolder.video1.mute();
                        if (lastPosition != null) {
                            mediaPosition.put(viewHolder.media1, lastPosition);
                        }
                    }
                    viewHolder.media1 = media;
                    initializeViewHolderContent(media, viewHolder.image1, viewHolder.video1, 1);

                    // The click gives the position, which in this layout is also the media index.
                    convertView.setOnClickListener(v -> onMediaClickListener.onResponse(position));
                }
            } else {
                // Inflates afresh when there is no view to reuse, or when the reused view lacks
                // the collage slot, such as a loading row.
                if (convertView == null || convertView.findViewById(R.id.image_1) == null) {
                    convertView = layoutInflater.inflate(R.layout.list_item_instagram_collage, parent, false);
                    viewGroupStyler.applyStyles((ViewGroup) convertView);
                    viewHolder = new ViewHolder();
                    viewHolder.image1 = convertView.findViewById(R.id.image_1);
                    viewHolder.image2 = convertView.findViewById(R.id.image_2);
                    viewHolder.image3 = convertView.findViewById(R.id.image_3);
                    viewHolder.video1 = convertView.findViewById(R.id.video_1);
                    viewHolder.video2 = convertView.findViewById(R.id.video_2);
                    viewHolder.video3 = convertView.findViewById(R.id.video_3);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                    // Removed before the media fields change, because the holder's hash depends on
                    // them.
                    activeViewHolders.remove(viewHolder);

                    viewHolder.video1.mute();
                    viewHolder.video2.mute();
                    viewHolder.video3.mute();
                    // Each position is saved under the media the slot showed before rebinding; a
                    // slot whose release returns null saves nothing.
                    final Long lastPosition1 = viewHolder.video1.releasePlayer();
                    final Long lastPosition2 = viewHolder.video2.releasePlayer();
                    final Long lastPosition3 = viewHolder.video3.releasePlayer();

                    if (lastPosition1 != null) {
                        mediaPosition.put(viewHolder.media1, lastPosition1);
                    }
                    if (lastPosition2 != null) {
                        mediaPosition.put(viewHolder.media2, lastPosition2);
                    }
                    if (lastPosition3 != null) {
                        mediaPosition.put(viewHolder.media3, lastPosition3);
                    }
                }

                // Row r starts at media index 3r, e.g. row 2 starts at 6.
                Media media = mediaList.get(position * 3);
                if (media != null) {
                    viewHolder.media1 = media;
                    initializeViewHolderContent(media, viewHolder.image1, viewHolder.video1, 1);
                }
                // Full row when index 3r+2 exists. With 8 media, row 2 gets only index 7 in slot
                // two and hides slot three. With 7 media, only slot one is shown.
                if (mediaList.size() > position * 3 + 2) {
                    Media media2 = mediaList.get(position * 3 + 1);
                    Media media3 = mediaList.get(position * 3 + 2);

                    viewHolder.media2 = media2;
                    viewHolder.media3 = media3;

                    initializeViewHolderContent(media2, viewHolder.image2, viewHolder.video2, 2);
                    initializeViewHolderContent(media3, viewHolder.image3, viewHolder.video3, 3);
                } else {
                    viewHolder.media2 = null;
                    viewHolder.media3 = null;
                    // Both empty slots are hidden first, and initializeViewHolderContent makes
                    // slot two visible again if it has media.
                    viewHolder.image2.setVisibility(View.INVISIBLE);
                    viewHolder.video2.setVisibility(View.INVISIBLE);
                    viewHolder.image3.setVisibility(View.INVISIBLE);
                    viewHolder.video3.setVisibility(View.INVISIBLE);
                    if (mediaList.size() > position * 3 + 1) {
                        Media media2 = mediaList.get(position * 3 + 1);
                        viewHolder.media2 = media2;
                        initializeViewHolderContent(media2, viewHolder.image2, viewHolder.video2, 2);
                    }
                }
                // Listeners are set on every slot, hidden ones included, each reporting its media
                // index.
                viewHolder.image1.setOnClickListener((view -> onMediaClickListener.onResponse(position * 3)));
                viewHolder.video1.setOnClickListener((view -> onMediaClickListener.onResponse(position * 3)));
                viewHolder.image2.setOnClickListener((view -> onMediaClickListener.onResponse(position * 3 + 1)));
                viewHolder.video2.setOnClickListener((view -> onMediaClickListener.onResponse(position * 3 + 1)));
                viewHolder.image3.setOnClickListener((view -> onMediaClickListener.onResponse(position * 3 + 2)));
                viewHolder.video3.setOnClickListener((view -> onMediaClickListener.onResponse(position * 3 + 2)));
            }

            // Only holders currently showing a video are tracked, so PlayerErrorListener searches
            // just those.
            final boolean holdingVideo = (viewHolder != null && viewHolder.media1 != null && !TextUtils.isEmpty(viewHolder.media1.getLowResVideoLink())) ||
                    (viewHolder != null && viewHolder.media2 != null && !TextUtils.isEmpty(viewHolder.media2.getLowResVideoLink())) ||
                    (viewHolder != null && viewHolder.media3 != null && !TextUtils.isEmpty(viewHolder.media3.getLowResVideoLink()));
            if (holdingVideo) {
                activeViewHolders.add(viewHolder);
            }
            log.d("size " + activeViewHolders.size());
        } else {
            if (convertView == null) {
                // The loading row is inflated without a parent and tagged with a fixed name under
                // testing_name_tag_id.
                convertView = layoutInflater.inflate(R.layout.list_item_product_suggest_loading, null);
                convertView.setTag(R.id.testing_name_tag_id, "PRODUCT_RESULT LOADING");
            }
            convertView.setVisibility(noMoreMedia ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Does nothing when no position was saved for this media.
     */
    private void possiblySeekVideo(ExoPlayerVideoView videoView, Media media) {
        Long videoPosition = mediaPosition.get(media);
        if (videoPosition != null && videoView != null) {
            videoView.setVideoPosition(videoPosition);
        }
    }

    /**
     * A video link takes priority over the image; with neither link, the views keep whatever
     * visibility they had from earlier use. pos (1-3) names the slot so that an error can find it.
     */
    private void initializeViewHolderContent(Media media, NetworkImageView imageView, ExoPlayerVideoView videoView, int pos) {
        // initialize video if that's our media
        if (!TextUtils.isEmpty(media.getLowResVideoLink())) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setUrl(media.getLowResVideoLink());
            videoView.initializePlayer();
            videoView.setListener(new PlayerErrorListener(media, pos));
            // Seeks after the player is initialized, restoring where this media last played.
            possiblySeekVideo(videoView, media);
        } else if (!TextUtils.isEmpty(media.getImageLink())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(media.getImageLink());
            videoView.setVisibility(View.GONE);
        }
    }
    @Override
    public int getCount() {
        // Collage count rounds up, so a last row of 1 or 2 media is counted; e.g. 10 media give
        // 4 rows plus the loading row.
        return instagramRowType == InstagramRowType.collage ?
                (mediaList.size() + 2) / 3 + (noMoreMedia ? 0 : 1) :
                mediaList.size() + (noMoreMedia ? 0 : 1);
    }
    @Nullable
    @Override
    public Object getItem(int position) {
        // Indexes mediaList directly, so in collage mode a row position doesn't map to its media,
        // and positions past the end give null.
        return position < mediaList.size() ? mediaList.get(position) : null;
    }
    public boolean isEmpty() {
        return mediaList.isEmpty(); //Don't want our loading to count for this check
    }
    public void setNoMoreMedia(boolean noMoreMedia) {
        this.noMoreMedia = noMoreMedia;
        // Refreshes the list so that getCount adds or drops the loading row.
        notifyDataSetChanged();
    }
    public void setNeedNextPageRunnable(Runnable needNextPageRunnable) {
        this.needNextPageRunnable = needNextPageRunnable;
    }

    /**
     * Holds a row's up to three slots, each an image view, a video view and the bound media;
     * single-column layouts use only slot one.
     */
    private static class ViewHolder {
        Media media1;
        Media media2;
        Media media3;

        NetworkImageView image1;
        NetworkImageView image2;
        NetworkImageView image3;
        ExoPlayerVideoView video1;
        ExoPlayerVideoView video2;
        ExoPlayerVideoView video3;

        /**
         * Equality and hash depend only on the bound media, not on the views.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ViewHolder that = (ViewHolder) o;

            return Objects.equals(media1, that.media1) &&
                    Objects.equals(media2, that.media2) &&
                    Objects.equals(media3, that.media3);
        }

        @Override
        public int hashCode() {

            return Objects.hash(media1, media2, media3);
        }
    }

    /**
     * Bound to one media and slot when a video player is set up.
     */
    private class PlayerErrorListener implements Player.EventListener {
        private final Media media;
        private final int pos;

        PlayerErrorListener(Media media, int pos) {
            this.media = media;
            this.pos = pos;
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Stops at the first tracked holder whose slot matches this media.
            for (ViewHolder h : activeViewHolders) {
                boolean cleared = false;
                if (pos == 1 && media.equals(h.media1)) {
                    h.video1.releasePlayer();
                    h.video1.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(media.getImageLink())) {
                        h.image1.setVisibility(View.VISIBLE);
                        h.image1.setImageUrl(media.getImageLink());
                    }
                    cleared = true;
                } else if (pos == 2 && media.equals(h.media2)) {
                    h.video2.releasePlayer();
                    h.video2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(media.getImageLink())) {
                        h.image2.setVisibility(View.VISIBLE);
                        h.image2.setImageUrl(media.getImageLink());
                    }
                    cleared = true;
                } else if (media.equals(h.media3)) {
                    h.video3.releasePlayer();
                    h.video3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(media.getImageLink())) {
                        h.image3.setVisibility(View.VISIBLE);
                        h.image3.setImageUrl(media.getImageLink());
                    }
                    cleared = true;
                }

                if (cleared) {
                    // Clears the media's video link after swapping in the image, then stops
                    // searching.
                    media.setVideoLink(null);
                    break;
                }
            }
        }
    }
}

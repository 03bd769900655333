/*
 * Carries the views, form elements, quiz data and scroll-effect bindings gathered for one layout,
 * and exposes each through a getter. Both constructors only assign references. The full one keeps
 * the caller's collections exactly as passed, with no copying and no null checks. The no-argument
 * one starts every collection empty and mutable, with the login flag false. Getters return the
 * stored instances themselves, so a change made through one is seen by every other holder of this
 * object.
 */
package com.calvafen.mobile.consumer.layouts;

import android.view.View;
import android.webkit.WebView;

import com.google.common.collect.ArrayListMultimap;
import com.calvafen.mobile.consumer.models.ParallaxModel;
import com.calvafen.mobile.consumer.models.animation.FadeInFadeOutAnimation;
import com.calvafen.mobile.consumer.models.animation.ScrollbaseAnimationLimiter;
import com.calvafen.mobile.consumer.v2.data.repo.quiz.Question;
import com.calvafen.mobile.consumer.views.ExoPlayerVideoView;
import com.calvafen.mobile.consumer.views.NetworkImageView;
import com.calvafen.mobile.consumer.views.form.FormElement;
import com.calvafen.mobile.consumer.views.form.checkbox.CompoundButtonFormElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutMetadata {

    private final List<WebView> webViews;
    private final List<NetworkImageView> networkImageViews;
    private final boolean hasLoginUserText;
    /**
     * Quiz questions looked up by a String key; with the default constructor's HashMap, putting a
     * repeated key replaces the earlier question.
     */
    private final Map<String, Question> quizQuestions;
    private final List<FormElement> formElements;
    /**
     * A multimap, so one String key can collect several question views in insertion order; for
     * example, two views added under the same key both stay listed under it.
     */
    private final ArrayListMultimap<String, LayoutRenderer.SingleQuizQuestionDefaultView> pollingQuestionViewList;
    /**
     * Groups compound-button form elements into lists, one list per shared String key.
     */
    private final Map<String, List<CompoundButtonFormElement>> radioButtonMap;
    private final List<ExoPlayerVideoView> videoViews;
    /**
     * Parallax settings attached to individual View instances, one entry per view.
     */
    private final Map<View, ParallaxModel> parallaxViewMap;
    /**
     * Scroll-driven animation limits attached per View, kept apart from the parallax map so a view
     * can appear in either or both.
     */
    private final Map<View, ScrollbaseAnimationLimiter> scrollbaseEffectViewMap;
    private final List<FadeInFadeOutAnimation> pipVideos;

    /**
     * Stores each argument as is; passing null for a collection makes the matching getter return
     * null rather than an empty collection.
     */
    public LayoutMetadata(List<WebView> webViews, List<NetworkImageView> networkImageViews, List<FormElement> formElements,
                          Map<String, Question> quizQuestions, boolean hasLoginUserText,
                          ArrayListMultimap<String, LayoutRenderer.SingleQuizQuestionDefaultView> pollingQuestionViewList,
                          Map<String, List<CompoundButtonFormElement>> radioButtonMap,
                          List<ExoPlayerVideoView> videoViews,
                          Map<View, ParallaxModel> parallaxViewMap,
                          Map<View, ScrollbaseAnimationLimiter> scrollbaseEffectViewMap,
                          List<FadeInFadeOutAnimation> pictureInPictureVideos) {
        this.webViews = webViews;
        this.networkImageViews = networkImageViews;
        this.formElements = formElements;
        this.quizQuestions = quizQuestions;
        this.hasLoginUserText = hasLoginUserText;
        this.pollingQuestionViewList = pollingQuestionViewList;
        this.radioButtonMap = radioButtonMap;
        this.videoViews = videoViews;
        this.parallaxViewMap = parallaxViewMap;
        this.scrollbaseEffectViewMap = scrollbaseEffectViewMap;
        this.pipVideos = pictureInPictureVideos;
    }

    /**
     * Gives every getter an empty collection instead of null, so callers can iterate or add
     * without checks when nothing was collected.
     */
    public LayoutMetadata() {
        this.webViews = new ArrayList<>();
        this.networkImageViews = new ArrayList<>();
        this.formElements = new ArrayList<>();
        this.quizQuestions = new HashMap<>();
        this.hasLoginUserText = false;
        this.pollingQuestionViewList = ArrayListMultimap.create();
        this.radioButtonMap = new HashMap<>();
        this.videoViews = new ArrayList<>();
        this.parallaxViewMap = new HashMap<>();
        this.scrollbaseEffectViewMap = new HashMap<>();
        this.pipVideos = new ArrayList<>();
    }

    public List<WebView> getWebViews() {
        return webViews;
    }

    public List<NetworkImageView> getNetworkImageViews() {
        return networkImageViews;
    }

    public List<FormElement> getFormElements() {
        return formElements;
    }

    public Map<String, Question> getQuizQuestions() {
        return quizQuestions;
    }

    public boolean hasLoginUserText() {
        return hasLoginUserText;
    }

    /**
     * Returns the live multimap; Guava's get on it yields an empty list, not null, for a key that
     * was never added.
     */
    public ArrayListMultimap<String, LayoutRenderer.SingleQuizQuestionDefaultView> getPollingQuestionViewList() {
        return pollingQuestionViewList;
    }

    public Map<String, List<CompoundButtonFormElement>> getRadioButtonMap() {
        return radioButtonMap;
    }

    public List<ExoPlayerVideoView> getVideoViews() {
        return videoViews;
    }

    public Map<View, ParallaxModel> getParallaxViewMap() {
        return parallaxViewMap;
    }

    public Map<View, ScrollbaseAnimationLimiter> getScrollbaseEffectViewMap() {
        return scrollbaseEffectViewMap;
    }

    public List<FadeInFadeOutAnimation> getPipVideos() {
        return pipVideos;
    }
}

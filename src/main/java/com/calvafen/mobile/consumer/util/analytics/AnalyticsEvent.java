/*
 * Holds one analytics event: a screen, a category, either a standard action or a free-text custom
 * action, an optional label and a value.
 */
package com.calvafen.mobile.consumer.util.analytics;

import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.util.analytics.mapping.Action;

public class AnalyticsEvent {
    private final Category category;
    private Action action;
    private Optional<String> label = Optional.absent();
    private Optional<Integer> value = Optional.absent();
    private final String screen;
    private String customAction;

    /**
     * A null label becomes absent, but value is always present because an int is passed, so
     * callers that want no value still send a number such as 0.
     */
    private AnalyticsEvent(String screen, Category category, Action action, String customAction, String label, int value) {
        this.category = category;
        this.action = action;
        this.action = action;
        this.label = Optional.fromNullable(label);
        this.value = Optional.of(value);
        this.screen = screen;
        this.customAction = customAction;
    }

    public AnalyticsEvent(String screen, Category category, Action action, String label, int value) {
        // Standard actions store an empty custom action.
        this(screen, category, action, "", label, value);
    }

    public AnalyticsEvent(String screen, Category category, String customAction, String label, int value) {
        // Custom actions are tagged with CUSTOM_CMS_ACTION so getActionName returns the supplied
        // text.
        this(screen, category, Action.CUSTOM_CMS_ACTION, customAction, label, value);
    }

    public Category getCategory() {
        return category;
    }

    public Action getAction() {
        return action;
    }

    public Optional<String> getLabel() {
        return label;
    }

    public Optional<Integer> getValue() {
        return value;
    }

    public Optional<String> getScreen() {
        return Optional.fromNullable(screen);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getCustomAction() {
        return customAction;
    }

    public String getActionName() {
        // If setAction switches an event built with a standard action to CUSTOM_CMS_ACTION, this
        // returns the empty string.
        return action == Action.CUSTOM_CMS_ACTION ? customAction : action.name();
    }
}

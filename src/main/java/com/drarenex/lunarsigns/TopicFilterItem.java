/*
 * Pairs a Topic with a changeable on/off flag for the filter list.
 */
package com.drarenex.lunarsigns;

import android.content.res.Resources;

/**
 * An item that goes into the filter list.
 */
public class TopicFilterItem {

    private Topic topic;
    private Boolean enabled = false;

    public TopicFilterItem(final Topic topic, final boolean enabled) {
        this.topic = topic;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The id is the enum position, so reordering Topic changes it.
     */
    public int getId() {
        return topic.ordinal();
    }

    public String getName() {
        return topic.name();
    }

    public String toString(Resources resources) {
        return topic.toString(resources);
    }

    @Override
    public String toString() {
        // Gives the constant name, not the localized text; toString(Resources) gives that.
        return getName();
    }

    public void set(boolean value) {
        enabled = value;
    }

    @Override
    public TopicFilterItem clone() {
        return new TopicFilterItem(this.topic, this.enabled);
    }
}

package de.dorrito.mall.listeners;

import de.dorrito.mall.models.Announcement;

/**
 * An announcement of the slider was tapped.
 */
public interface SliderListener {
    void onAnnouncementClicked(Announcement announcement);
}

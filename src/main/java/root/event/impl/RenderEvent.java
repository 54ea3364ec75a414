/*
 * Overlay-frame event carrying the scaled screen width and height handed to the overlay hook,
 * fixed at construction and read back through two getters.
 */
package root.event.impl;

import root.event.Event;

public class RenderEvent extends Event {
    private final int screenWidth;
    private final int screenHeight;

    public RenderEvent(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}

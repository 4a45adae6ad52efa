package com.talrinor.wepay.widget.picker;

/**
 * Interface for listening wheel scrolling events.
 */
public interface ScrollListener {

    /**
     * Called when a scroll is started.
     */
    public void onScrollStarted();

    /**
     * Called as the wheel is scrolled by the given distance.
     */
    public void onScroll(int delta);

    /**
     * Called when a scroll is finished.
     */
    public void onScrollFinished();

    /**
     * Called when the wheel should be aligned to an item.
     */
    public void onJustify();
}

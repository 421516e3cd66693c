package com.v1.newlinephone.im.customview.citychosewheelview;

/**
 * Reports taps on a wheel item, apart from changes to the current value.
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}

package com.nd.up91.view.home;

/**
 * The screen shapes the home tiles are laid out for, by height over width. Sizes are in the pixels
 * of the shape's base screen (320x480 for Normal, 320x569 for VerticalStrech); HomeFragment scales
 * them to the real screen.
 */
public enum ScreenRatio {
    Normal(8, 8, 148, 100, 18),
    VerticalStrech(8, 8, 148, 125, 24),
    UnMatched(0, 0, 0, 0, 0);

    private final int mLeftPadding;
    private final int mRightPadding;
    private final int mItemWidth;
    private final int mItemHeight;
    private final int mItemTopPadding;

    ScreenRatio(int leftPadding, int rightPadding, int itemWidth, int itemHeight, int itemTopPadding) {
        mLeftPadding = leftPadding;
        mRightPadding = rightPadding;
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
        mItemTopPadding = itemTopPadding;
    }

    /**
     * Normal from 1.3 up to 1.64 (around 3:2), VerticalStrech from there up to 1.9 (around 16:9),
     * UnMatched otherwise, where the layout's own sizes stay.
     */
    public static ScreenRatio getType(double heightOverWidth) {
        if (heightOverWidth >= 1.3 && heightOverWidth < 1.64) {
            return Normal;
        }
        if (heightOverWidth >= 1.64 && heightOverWidth <= 1.9) {
            return VerticalStrech;
        }
        return UnMatched;
    }

    public int getLeftPadding() {
        return mLeftPadding;
    }

    public int getRightPading() {
        return mRightPadding;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getItemTopPadding() {
        return mItemTopPadding;
    }
}

package yzhl.com.hzd.sport;

/** What the sport record tests share: the height their lists are laid out at. */
final class SportScreens {

    /** The sport record lists are laid out this tall (px) so that every day and its sports exist. */
    static final int TALL = 6000;

    private SportScreens() {
    }
}

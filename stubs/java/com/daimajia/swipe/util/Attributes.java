package com.daimajia.swipe.util;

/**
 * Stand-in for the AndroidSwipeLayout library: how many rows may stand open at once.
 */
public class Attributes {

    /**
     * No Multiple mode, unlike the library.
     */
    public enum Mode { Single }
}

package com.pelvovex.idealhomeshow.Util;

import java.util.Stack;

/**
 * Which screen MainActivity shows and the screens to go back to. Every field is static, so all
 * classes share one navigation state.
 */
public class NavState {
    public enum ActivityTab { ActivityTab_AllFragment, ActivityTab_InternalFragment }

    public static final int SCREEN_ALL_FEED = 1;
    public static final int SCREEN_INTERNAL_FEED = 2;
    public static final int SCREEN_MAP = 3;

    public static int currentScreen = SCREEN_ALL_FEED;
    public static Stack<Integer> backStack = new Stack<>();
    /**
     * Tells the next screen where it was opened from, e.g. 81 for the map's exhibitor button.
     */
    public static int screenType;
    /**
     * The feed row whose comment photo is being picked.
     */
    public static int selectedIndex;
    public static ActivityTab activityTab = ActivityTab.ActivityTab_AllFragment;
}

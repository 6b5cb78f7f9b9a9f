// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which is not served on Maven
// Central. A small working replacement: a menu view laid over the activity's window from the
// right (or left) side, shown by showMenu() and hidden by showContent(). Only the touch mode the
// callers use (TOUCHMODE_NONE: no drag opens the menu) is offered.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Mode: the menu comes in from the right side. */
    public static final int RIGHT = 1;
    /** Touch mode: no drag on the content opens the menu. */
    public static final int TOUCHMODE_NONE = 2;
    /** Attach mode: the menu lies over the whole window. */
    public static final int SLIDING_WINDOW = 0;

    private int mode;
    private int touchModeAbove;
    private int behindOffset;
    private View menu;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(View.GONE);
        // The shown menu takes the touches, so the content under it is not reached.
        setClickable(true);
    }

    public void setMode(int mode) {
        this.mode = mode;
        placeMenu();
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(view);
        placeMenu();
    }

    /** The part of the content left uncovered by the opened menu, in pixels. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        placeMenu();
    }

    public void setTouchModeAbove(int touchMode) {
        // Stored but never read, so no drag opens the menu in any mode; the real SlidingMenu opens
        // it on a swipe in its margin and fullscreen modes.
        touchModeAbove = touchMode;
    }

    private void placeMenu() {
        if (menu == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        if (mode == RIGHT) {
            params.leftMargin = behindOffset;
        } else {
            params.rightMargin = behindOffset;
        }
        menu.setLayoutParams(params);
        if (menu.getBackground() == null) {
            menu.setBackgroundColor(Color.WHITE);
        }
    }

    /** Lays the menu over the activity's window (SLIDING_WINDOW) or its content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup host = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        host.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the menu. */
    public void showMenu() {
        // Appears at once, without the sliding animation the real SlidingMenu plays.
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    /** Hides the menu, showing the content again. */
    public void showContent() {
        setVisibility(View.GONE);
    }
}

/*
 * Builds the shared frame of a full-screen page in code: a vertical root holding a header strip 9%
 * of the screen tall and a content area filling the rest. A subclass calls createPage, which makes
 * both strips, fills the header from a static per-HeaderType cache, and then hands the content
 * strip to the initContent hooks. setClickHandler must run before any createPage that has to build
 * a header, because both header builders ask the ClickHandler for the back button's listener.
 * Helpers add a hotline text block and size a ListView to its items, and release empties the
 * shared caches.
 */
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.constant.ColorRes;
import com.bramelio.plugin.constant.IdRes;
import com.bramelio.plugin.util.display.ImageType;
import com.bramelio.plugin.util.display.ResourceHelper;
import com.bramelio.plugin.util.display.ScreenAdapter;

import java.util.HashMap;

public abstract class BasePage {

    /**
     * Computed once when the class loads, from the screen height at that moment. For a 1920 px
     * tall screen, 1920 * 0.09 = 172.8, which the cast cuts to 172.
     */
    private static int headerHeight = (int) (ScreenAdapter.getInstance().getScreenHeight() * 0.09);
    /**
     * The rest of the screen below the header, 1920 - 172 = 1748 px in the same example;
     * subclasses derive their margins from it.
     */
    protected static int contentHeight = ScreenAdapter.getInstance().getScreenHeight() - headerHeight;
    protected static int screenWidth = ScreenAdapter.getInstance().getScreenWidth();
    /**
     * Public so handlers and views can reach the hosting activity; the constructor sets it.
     */
    public Activity activity = null;
    /**
     * createPage replaces rootLayout, headerLayout and contentLayout on each call, so they refer
     * to the views of the latest build by this instance.
     */
    protected LinearLayout rootLayout = null;
    protected LinearLayout headerLayout = null;
    protected LinearLayout contentLayout = null;
    protected LinearLayout footerLayout = null;
    protected ScreenAdapter screenAdapter = null;
    protected ResourceHelper resourceHelper = null;
    /**
     * Shared by every page and keyed by HeaderType, so each header type is built once until
     * release() clears it. A cached header keeps the activity and click listener of the page that
     * built it, and is taken from the header that holds it before it is added to another.
     */
    private static HashMap headerCache = new HashMap();
    /**
     * Supplies the back button listener; stays null until setClickHandler is called.
     */
    private ClickHandler clickHandler = null;

    public BasePage(Activity activity) {
        this.activity = activity;
        screenAdapter = ScreenAdapter.getInstance();
        resourceHelper = ResourceHelper.getInstance();
    }

    /**
     * Puts the header for headerType into headerLayout, reusing the cached view when there is one,
     * so each builder runs at most once per type between release calls.
     */
    private void addHeader(HeaderType headerType, LinearLayout headerLayout) {
        if (headerCache.containsKey(headerType)) {
            View header = (View) headerCache.get(headerType);
            // A page built before still holds the cached header; it moves to this one.
            if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
            headerLayout.addView(header);
        } else if (headerType == HeaderType.HEADER_DEFAULT) {
            RelativeLayout header = createDefaultHeader();
            headerCache.put(headerType, header);
            headerLayout.addView(header);
        } else if (headerType == HeaderType.HEADER_BACK) {
            RelativeLayout header = createBackHeader();
            headerCache.put(headerType, header);
            headerLayout.addView(header);
        }
    }

    /**
     * Builds a header with a white-backed back icon at the left and the logo at the top right, all
     * sized through ScreenAdapter.scale.
     */
    private RelativeLayout createDefaultHeader() {
        RelativeLayout headerLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        headerLayout.setBackgroundColor(ColorRes.colorDeep);
        headerLayout.setLayoutParams(headerParams);

        ImageView back = new ImageView(activity);
        back.setBackgroundColor(Color.WHITE);
        back.setImageDrawable(resourceHelper.getDrawable(ImageType.BACK, 25, 20));
        // Right padding of scale(24) + scale(12) pushes the icon toward the left edge of its
        // scale(60)-wide box.
        back.setPadding(0, 0, screenAdapter.scale(24) + screenAdapter.scale(12), 0);
        back.setScaleType(ScaleType.CENTER);
        // Dereferences clickHandler, so setClickHandler has to come first.
        back.setOnClickListener(clickHandler.createClickListener());

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                screenAdapter.scale(60),
                LinearLayout.LayoutParams.MATCH_PARENT);
        backParams.leftMargin = screenAdapter.scale(24);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);

        ImageView logo = new ImageView(activity);
        logo.setImageDrawable(resourceHelper.getDrawable(ImageType.BRAMELIO_LOGO, 45, 45));
        logo.setScaleType(ScaleType.CENTER);

        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.rightMargin = screenAdapter.scale(24);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerLayout.addView(back, backParams);
        headerLayout.addView(logo, logoParams);
        return headerLayout;
    }

    /**
     * Builds a header whose back icon shares the header colour, with a stretched logo centred in
     * the strip; every size here comes from headerHeight rather than scale.
     */
    private RelativeLayout createBackHeader() {
        RelativeLayout headerLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        headerLayout.setBackgroundColor(ColorRes.colorDeep);
        headerLayout.setLayoutParams(headerParams);

        ImageView back = new ImageView(activity);
        back.setBackgroundColor(ColorRes.colorDeep);
        back.setImageDrawable(resourceHelper.getDrawable(ImageType.BACK, 0, 0));
        // Padding of 38% of headerHeight on each side leaves about a quarter of the headerHeight-wide
        // box for the icon. For example, 172 gives 65 px on each side.
        back.setPadding((int) (headerHeight * 0.38), 0, (int) (headerHeight * 0.38), 0);
        back.setScaleType(ScaleType.FIT_CENTER);

        // The back box is headerHeight wide and 40% of it tall, 172 by 68 px for a 172 px header,
        // centred vertically at the left edge.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                headerHeight,
                (int) (headerHeight * 0.4));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);

        ImageView logo = new ImageView(activity);
        logo.setImageDrawable(resourceHelper.getDrawable(ImageType.BRAMELIO_LOGO, 0, 0));
        logo.setScaleType(ScaleType.FIT_XY);

        // The logo box is 2.5 by 0.5 headerHeight, for example 430 by 86 px, and FIT_XY stretches the
        // image to fill it.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                (int) (headerHeight * 2.5),
                (int) (headerHeight * 0.5));
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(back, backParams);
        headerLayout.addView(logo, logoParams);
        // Attached after both views are in place; like the default header, this needs clickHandler
        // to be set.
        back.setOnClickListener(clickHandler.createClickListener());
        return headerLayout;
    }

    /**
     * Builds a vertical block holding a fixed two-line text in black 15 sp type, centred
     * horizontally; callers supply its margins.
     */
    protected LinearLayout createHotlineView() {
        LinearLayout hotlineLayout = new LinearLayout(activity);
        hotlineLayout.setOrientation(LinearLayout.VERTICAL);
        // An alpha byte of 00 makes this colour fully transparent, so the block shows whatever
        // lies behind it.
        hotlineLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        TextView hotlineTextView = new TextView(activity);
        hotlineTextView.setText("有任何疑问请拨打\n4000000000");
        hotlineTextView.setTextColor(Color.BLACK);
        hotlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        hotlineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        hotlineLayout.addView(hotlineTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        hotlineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        return hotlineLayout;
    }

    public LinearLayout createPage(HeaderType headerType) {

        activity.setTheme(android.R.style.Theme_NoTitleBar);

        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        headerLayout = new LinearLayout(activity);
        // The content params refer to the header through this id.
        headerLayout.setId(IdRes.idFirst);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);

        contentLayout = new LinearLayout(activity);
        contentLayout.setId(IdRes.idSecond);
        contentLayout.setBackgroundColor(ColorRes.colorLight);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                contentHeight);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());

        contentLayout.setLayoutParams(contentParams);
        // In the vertical root the header sits above the content because it is added first. It is
        // headerHeight tall and the content is contentHeight tall.
        rootLayout.addView(headerLayout, headerParams);
        rootLayout.addView(contentLayout);

        // The header is filled only after both strips are in the root, and initContent runs last,
        // so a subclass gets a content strip that is already attached.
        addHeader(headerType, headerLayout);
        initContent(contentLayout);

        return rootLayout;
    }

    /**
     * Runs the one-argument build, which already calls initContent(contentLayout), and then calls
     * the two-argument initContent on the same content strip; a subclass can put its content in
     * either hook.
     */
    public LinearLayout createPage(HeaderType headerType, boolean hasUserCardList) {
        rootLayout = createPage(headerType);
        initContent(contentLayout, hasUserCardList);

        return rootLayout;
    }

    // Sizes the list to the total height of its items, capped at maxHeight.
    protected void limitListHeight(ListView listView, int maxHeight) {
        ListAdapter listViewAdapter = listView.getAdapter();

        // Without an adapter there is nothing to measure, and the list keeps its current height.
        if (listViewAdapter == null) {
            return;
        }

        // measure(0, 0) measures each item unconstrained. For example, three 100 px items with 2
        // px dividers sum to 304 before scale(), and maxHeight caps the scaled value.
        int total = 0;
        for (int i = 0; i < listViewAdapter.getCount(); i++) {
            // Each item is built fresh with no recycled view, so the work grows with the adapter's
            // count.
            View listItem = listViewAdapter.getView(i, null, listView).getRootView();
            listItem.measure(0, 0);
            total += listItem.getMeasuredHeight();
        }

        // The list must already carry layout params, because their height is overwritten in place
        // and then set back.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Dividers lie only between items, which gives count - 1 of them.
        params.height = screenAdapter.scale(total + (
                listView.getDividerHeight() * (
                        listViewAdapter.getCount() - 1)));
        if (params.height > maxHeight) params.height = maxHeight;

        listView.setLayoutParams(params);
    }

    /**
     * Call this before any createPage that builds a header not yet in the cache.
     */
    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    protected abstract void initContent(LinearLayout contentLayout);

    protected abstract void initContent(LinearLayout contentLayout, boolean hasUserCardList);

    protected LinearLayout getHeaderLayout() {
        return this.headerLayout;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Clears the static header cache for every page, so the next createPage rebuilds headers with
     * that page's activity and handler; it also empties the ResourceHelper cache.
     */
    public void release(){
        headerCache.clear();
        resourceHelper.clearCache();
    }
}

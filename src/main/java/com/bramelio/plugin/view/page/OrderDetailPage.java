/*
 * Shows an order's details on a page built by BasePage: a shadowed card with a title head that
 * carries the amount, a list of merchant and order fields, then a light area that stretches to
 * fill the height left over, then the hotline text. Only the two-argument createPage fills the
 * content, because the one-argument hook adds nothing. Inside, addOrderList creates listLayout
 * before createCardFrame adds the card to it, and addOrderInfo then fills that card. The getters
 * hand out the views once the build is done.
 */
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.bramelio.plugin.view.InfoHeadView;
import com.bramelio.plugin.view.screen.widget.item.InfoItem;
import com.bramelio.plugin.view.screen.widget.list.InfoListView;
import com.bramelio.plugin.view.shadow.ShadowDepth;
import com.bramelio.plugin.view.shadow.ShadowLayout;
import com.bramelio.plugin.view.shadow.ShadowShape;
import com.bramelio.plugin.view.shadow.ShadowTargetDepth;

import java.util.ArrayList;

public class OrderDetailPage extends BasePage {
	private LinearLayout infoLayout = null;
	private LinearLayout listLayout = null;
	private FrameLayout payLayout = null;
	private LinearLayout bottomLayout = null;
	private LinearLayout buttonLayout = null;
	private String merchantName = null;
	private String orderNumber = null;
	private String orderName = null;
	private String orderAmount = null;

	/**
	 * The values are stored as passed and first read when createPage builds the content.
	 */
	public OrderDetailPage(Activity activity, String merchantName, String orderNumber, String orderName, String orderAmount) {
		super(activity);
		this.merchantName = merchantName;
		this.orderNumber = orderNumber;
		this.orderName = orderName;
		this.orderAmount = orderAmount;
	}

	/**
	 * Returns three items built from the merchant name, order name and order number, and the list
	 * shows them in that order; the parameters take the number before the name.
	 */
	private ArrayList createInfoItems(String merchantName, String orderNo,
			String orderName) {
		ArrayList orderInfoItems = new ArrayList();
		InfoItem merchantNameItem = new InfoItem("商户名称", merchantName);
		InfoItem orderNameItem = new InfoItem("订单名称", orderName);
		InfoItem orderNoItem = new InfoItem("订单编号", orderNo);
		orderInfoItems.add(merchantNameItem);
		orderInfoItems.add(orderNameItem);
		orderInfoItems.add(orderNoItem);
		return orderInfoItems;
	}

	/**
	 * Fills the card with a white vertical block: the head gets a scaled top margin, the field
	 * list gets scaled side margins and bottom padding, and the block spans the card's width.
	 */
	private void addOrderInfo(FrameLayout cardFrame) {
		infoLayout = new LinearLayout(activity);
		infoLayout.setBackgroundColor(Color.WHITE);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// The head receives a fixed title and the orderAmount string as given.
		InfoHeadView infoHead = new InfoHeadView(
				this.activity, "订单详情", this.orderAmount);
		LinearLayout.LayoutParams headParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		headParams.topMargin = screenAdapter.scale(8);
		ArrayList itemList = createInfoItems(merchantName, orderNumber, orderName);
		InfoListView orderItemList = new InfoListView(
				this.activity, itemList);
		LinearLayout.LayoutParams listParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		listParams.setMargins(screenAdapter.scale(24), 0, screenAdapter.scale(24), 0);

		infoLayout.addView(infoHead, headParams);
		LinearLayout orderView = orderItemList.getLayout();
		orderView.setPadding(0, 0, 0, screenAdapter.scale(8));
		infoLayout.addView(orderView, listParams);
		cardFrame.addView(infoLayout, infoParams);
	}

	private void addOrderList(LinearLayout contentLayout) {
		listLayout = new LinearLayout(activity);
		LayoutParams listParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Side margins are 4% of the screen width and the top margin is 3.6% of contentHeight, for
		// example 43 and 62 px on a 1080 by 1920 screen.
		listParams.setMargins((int) (screenWidth * 0.04), (int) (contentHeight * 0.036), (int) (screenWidth * 0.04), 0);
		// listLayout must already exist here, because createCardFrame adds the card to it.
		FrameLayout cardFrame = createCardFrame();
		addOrderInfo(cardFrame);
		contentLayout.addView(listLayout, listParams);
	}

	private void addPayArea(LinearLayout contentLayout) {
		payLayout = new FrameLayout(activity);
		payLayout.setBackgroundColor(Color.parseColor("#FFF9FAFF"));
		// A height of 0 with weight 1.0 lets this area take whatever vertical space the card and
		// hotline leave.
		LayoutParams payParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				0, 1.0f);
		payParams.setMargins((int) (screenWidth * 0.04), (int) (contentHeight * 0.036), (int) (screenWidth * 0.04), 0);
		contentLayout.addView(payLayout, payParams);
	}

	/**
	 * Left empty: BasePage.createPage calls this first, and this page builds all its content in
	 * the two-argument hook.
	 */
	@Override
	protected void initContent(LinearLayout layout) {

	}

	@Override
	protected void initContent(LinearLayout contentLayout, boolean hasUserCardList) {
		contentLayout.setBackgroundColor(Color.parseColor("#FFF9FAFF"));
		// Replaces the contentHeight-tall params that BasePage set, so the content fills its
		// parent.
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addOrderList(contentLayout);
		addPayArea(contentLayout);
		LinearLayout.LayoutParams hotlineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 1% of contentHeight, which is 17 px when contentHeight is 1748.
		hotlineParams.topMargin = (int)(contentHeight * 0.01);
		hotlineParams.bottomMargin = 1;
		contentLayout.addView(createHotlineView(), hotlineParams);
	}


	/**
	 * Builds the shadowed card and adds it to listLayout, matching its width and height; the shape
	 * and depths are set before initShadow and applyShadow run.
	 */
	protected FrameLayout createCardFrame() {
		ShadowLayout cardFrame = new ShadowLayout(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		cardFrame.setShape(ShadowShape.rect);
		cardFrame.setDepth(ShadowDepth.z_depth2);
		cardFrame.setTargetDepth(ShadowTargetDepth.z_depth2);
		cardFrame.initShadow();
		cardFrame.applyShadow();
		listLayout.addView(cardFrame, layoutParams);
		return cardFrame;
	}

	/**
	 * Each getter returns what the last build assigned, or null if the field was never assigned.
	 */
	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	public LinearLayout getInfoLayout() {
		return infoLayout;
	}

	public LinearLayout getListLayout() {
		return listLayout;
	}

	public FrameLayout getPayLayout() {
		return payLayout;
	}

	public LinearLayout getBottomLayout() {
		return bottomLayout;
	}

	public LinearLayout getButtonLayout() {
		return buttonLayout;
	}

}

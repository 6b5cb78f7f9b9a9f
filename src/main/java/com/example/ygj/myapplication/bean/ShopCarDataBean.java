/*
 * Holds one shopping-list item with everything its row displays and its buy buttons need.
 */
package com.example.ygj.myapplication.bean;

/**
 * 购物车里的一件商品，对应本地数据库shop表的一行
 */
public class ShopCarDataBean {

    private String productName;
    /**
     * How many shares the user chose. Nothing here keeps it within remainCount, so the caller must
     * cap it.
     */
    private int productCount;
    private String imageUrl;
    private int totalCount;
    /**
     * The part of totalCount still left to buy.
     */
    private int remainCount;
    private int productId;
    private int singlePrice;

    /**
     * Every field is set here exactly once and there are no setters, so changing a count means
     * building a new bean.
     */
    public ShopCarDataBean(String productName, int productCount, String imageUrl, int totalCount, int remainCount, int productId, int singlePrice) {
        this.productName = productName;
        this.productCount = productCount;
        this.imageUrl = imageUrl;
        this.totalCount = totalCount;
        this.remainCount = remainCount;
        this.productId = productId;
        this.singlePrice = singlePrice;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getProductId() {
        return productId;
    }

    public int getSinglePrice() {
        return singlePrice;
    }
}

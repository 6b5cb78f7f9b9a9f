/*
 * Holds one page of products for a list or a type.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Products of one list or type, one page, fetched through NetworkHelper (answer array in list).
 */
public class FenLeiInBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * productPrice is the number of shares of the period and currentBuyCount the shares sold.
     * singlePrice is the price of one share (1 or 10).
     */
    public static class ListBean {

        /**
         * The sold share of a period is currentBuyCount over productPrice, so 30 of 120 is 25
         * percent.
         */
        private int currentBuyCount;
        private int productPrice;
        private String headImage;
        private String productName;
        private int productId;
        /**
         * Paying for n shares costs n times singlePrice, so 5 shares at 10 cost 50.
         */
        private int singlePrice;

        public int getCurrentBuyCount() {
            return currentBuyCount;
        }

        public int getProductPrice() {
            return productPrice;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductId() {
            return productId;
        }

        public int getSinglePrice() {
            return singlePrice;
        }
    }
}

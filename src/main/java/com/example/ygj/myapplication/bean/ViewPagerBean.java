/*
 * Holds one page of home-page products, each with its image, name, id, price per share and how far
 * its sale has got.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Products of one home page, one page, fetched through NetworkHelper (answer array in list).
 */
public class ViewPagerBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * productPrice is the number of shares of the period and currentBuyCount the shares sold.
     */
    public static class ListBean {

        private int productPrice;
        /**
         * Shares left are productPrice minus currentBuyCount, and progress is currentBuyCount over
         * productPrice: 30 of 100 is 30 percent. Integer division of 30 by 100 gives 0, so
         * multiply by 100 first or use a float.
         */
        private int currentBuyCount;
        private String headImage;
        private String productName;
        private int productId;
        private int singlePrice;

        public int getProductPrice() {
            return productPrice;
        }

        public int getCurrentBuyCount() {
            return currentBuyCount;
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

/*
 * Holds one page of the user's wins, each with product type, buy and share status, winning number,
 * period and win date.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Wins of the user, one page, fetched through NetworkHelper (answer array in list).
 */
public class WinBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * productType 1182 and 2000 are cards, others are goods. winId is the winning number.
     */
    public static class ListBean {

        /**
         * Code that branches on this should test the two card values and treat every other value
         * as goods, which includes 0 when the key is missing.
         */
        private int productType;
        /**
         * buyStatus and shareStatus are passed through unchanged, and a missing key reads 0.
         */
        private int buyStatus;
        private int productId;
        private int shareStatus;
        private String productImg;
        private int winId;
        private int productPeriod;
        private String productName;
        private String winDate;

        public int getProductType() {
            return productType;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public int getProductId() {
            return productId;
        }

        public int getShareStatus() {
            return shareStatus;
        }

        public String getProductImg() {
            return productImg;
        }

        public int getWinId() {
            return winId;
        }

        public int getProductPeriod() {
            return productPeriod;
        }

        public String getProductName() {
            return productName;
        }

        public String getWinDate() {
            return winDate;
        }
    }
}

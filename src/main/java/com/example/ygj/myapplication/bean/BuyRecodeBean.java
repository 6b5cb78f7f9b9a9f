/*
 * Holds one page of the user's purchase records, one entry for each period bought into.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Purchase records of the user, one page, fetched through NetworkHelper (answer array in list).
 */
public class BuyRecodeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * buyStatus is 0, 1 (announced) or 2. winUser and winDate are set once announced.
     */
    public static class ListBean {

        private int buyStatus;
        private String productImg;
        private int productPeriod;
        private String productName;
        /**
         * The shares still open are productPrice minus spellbuyCount, so 50 and 50 leave none.
         */
        private int productPrice;
        private int spellbuyCount;
        private String winUser;
        private String winDate;
        /**
         * productId names the product, while productPeriod names the round of it.
         */
        private int productId;
        /**
         * singlePrice is the price of one share of the period.
         */
        private int singlePrice;

        public int getBuyStatus() {
            return buyStatus;
        }

        public String getProductImg() {
            return productImg;
        }

        public int getProductPeriod() {
            return productPeriod;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductPrice() {
            return productPrice;
        }

        public int getSpellbuyCount() {
            return spellbuyCount;
        }

        public String getWinUser() {
            return winUser;
        }

        public String getWinDate() {
            return winDate;
        }

        public int getProductId() {
            return productId;
        }

        public int getSinglePrice() {
            return singlePrice;
        }
    }
}

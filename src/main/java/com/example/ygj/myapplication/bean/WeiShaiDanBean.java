/*
 * Lists the user's won periods that have no share order yet, with the product, period, winning
 * number and draw time.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Wins of the user not yet shared, fetched through NetworkHelper (answer array in list).
 */
public class WeiShaiDanBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * An int, so the number shows without leading zeros.
         */
        private int randomNumber;
        private String announcedTime;
        private int productPeriod;
        private String productName;
        private String productImg;
        /**
         * Reads 0 when its key is missing, and a request built from it would send that 0 as is.
         */
        private int spellbuyProductId;

        public int getRandomNumber() {
            return randomNumber;
        }

        public String getAnnouncedTime() {
            return announcedTime;
        }

        public int getProductPeriod() {
            return productPeriod;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public int getSpellbuyProductId() {
            return spellbuyProductId;
        }
    }
}

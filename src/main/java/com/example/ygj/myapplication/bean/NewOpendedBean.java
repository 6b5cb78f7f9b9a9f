/*
 * Holds one page of the latest periods, both drawn and still counting down, as a list of row beans
 * that only have getters. Nothing in the class sets a field, so every value comes from the parser
 * that fills it by reflection. A key missing from the answer leaves its int at 0 and its string
 * null.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Latest announced and counting-down periods, one page, fetched through NetworkHelper
 * (answer array in list).
 */
public class NewOpendedBean {

    /**
     * Stays null if the answer lacks the array, so code that reads its size must guard against
     * that.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * newStatus is 0 or 1 and picks the row layout; lotteryProductEndDate is "yyyy-MM-dd HH:mm:ss".
     */
    public static class ListBean {

        /**
         * Stored as given; nothing here checks that the value really is 0 or 1.
         */
        private int newStatus;
        private String productImg;
        private String productName;
        private int productPeriod;
        private int buyNumberCount;
        private String announcedTime;
        private String userName;
        private int randomNumber;
        /**
         * Kept as text, so a countdown has to parse it with that pattern before comparing it to
         * the clock.
         */
        private String lotteryProductEndDate;
        private int productId;
        /**
         * Separate from productId, and both are stored unchanged, so a caller must pass the one
         * its request expects.
         */
        private int spellbuyProductId;

        public int getNewStatus() {
            return newStatus;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductPeriod() {
            return productPeriod;
        }

        public int getBuyNumberCount() {
            return buyNumberCount;
        }

        public String getAnnouncedTime() {
            return announcedTime;
        }

        public String getUserName() {
            return userName;
        }

        public int getRandomNumber() {
            return randomNumber;
        }

        public String getLotteryProductEndDate() {
            return lotteryProductEndDate;
        }

        public int getProductId() {
            return productId;
        }

        public int getSpellbuyProductId() {
            return spellbuyProductId;
        }
    }
}

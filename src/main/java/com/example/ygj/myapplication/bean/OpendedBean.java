/*
 * Wraps one drawn period under a data object holding the winner, their number, the product and the
 * times. The outer class holds only that object, so callers go through getData() and must handle
 * null when the answer has no data key.
 */
package com.example.ygj.myapplication.bean;

/**
 * One announced period, read from the raw answer object.
 */
public class OpendedBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * announcedTime and buyTime are "date time", with one space between the two parts.
     * pageCount is the number of share orders of the product.
     */
    public static class DataBean {

        private String productImg;
        private String userFace;
        private int buyNumberCount;
        /**
         * An int, so the number prints without any leading zeros.
         */
        private int randomNumber;
        /**
         * Zero when the product has no share orders, and also when the key is missing.
         */
        private int pageCount;
        /**
         * Splitting on the space gives the date at index 0 and the time at index 1. A value with
         * no space gives one part, so reading index 1 would be out of range.
         */
        private String announcedTime;
        private String buyTime;
        private String productName;
        private int productPrice;
        private String userName;
        private int productId;

        public String getProductImg() {
            return productImg;
        }

        public String getUserFace() {
            return userFace;
        }

        public int getBuyNumberCount() {
            return buyNumberCount;
        }

        public int getRandomNumber() {
            return randomNumber;
        }

        public int getPageCount() {
            return pageCount;
        }

        public String getAnnouncedTime() {
            return announcedTime;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductPrice() {
            return productPrice;
        }

        public String getUserName() {
            return userName;
        }

        public int getProductId() {
            return productId;
        }
    }
}

/*
 * Groups a won product's drawn period with its delivery details. The period part gives the
 * product, price, winning number and draw time, and the address part gives the courier, tracking
 * number and recipient. Both parts are read-only after parsing.
 */
package com.example.ygj.myapplication.bean;

/**
 * A won product, read from the raw answer object. orderdetailaddress is null until an address
 * is chosen.
 */
public class WinProductBean {

    private LatestlotteryBean latestlottery;
    /**
     * Check it for null before reading any address field, or the call throws NullPointerException.
     * The same holds for latestlottery when its key is missing.
     */
    private OrderdetailaddressBean orderdetailaddress;

    public LatestlotteryBean getLatestlottery() {
        return latestlottery;
    }

    public OrderdetailaddressBean getOrderdetailaddress() {
        return orderdetailaddress;
    }

    public static class LatestlotteryBean {

        private String productImg;
        private int shareId;
        private int productPeriod;
        private String productName;
        private int productPrice;
        private int randomNumber;
        /**
         * Text; any showing or parsing of it is up to the caller.
         */
        private String announcedTime;

        public String getProductImg() {
            return productImg;
        }

        public int getShareId() {
            return shareId;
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

        public int getRandomNumber() {
            return randomNumber;
        }

        public String getAnnouncedTime() {
            return announcedTime;
        }
    }

    public static class OrderdetailaddressBean {

        /**
         * expressCompany and expressNo are null when their keys are absent, even if the rest of
         * the address is present, so a view must handle each one on its own.
         */
        private String expressCompany;
        private String expressNo;
        private String address;
        private String consignee;
        private String phone;

        public String getExpressCompany() {
            return expressCompany;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public String getAddress() {
            return address;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }
    }
}

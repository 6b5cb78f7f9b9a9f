/*
 * Holds one purchase of a period: a summary of the period and a list of the buys with their
 * numbers.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * One purchase of one period: the period's summary and each buy with its numbers.
 */
public class BuyDetailBean {

    private BuyHistoryBean buyHistory;
    /**
     * Holds one entry for each buy in this purchase.
     */
    private List<RandomNumberBean> randomNumber;

    public BuyHistoryBean getBuyHistory() {
        return buyHistory;
    }

    public List<RandomNumberBean> getRandomNumber() {
        return randomNumber;
    }

    /**
     * buyStatus 1 means the period is announced; winDate and winUser are then set.
     * productPrice is the number of shares and spellbuyCount the shares sold.
     */
    public static class BuyHistoryBean {

        private int productPeriod;
        private String productName;
        private int buyCount;
        private int buyStatus;
        /**
         * winDate and winUser are kept as text and are set only once buyStatus is 1.
         */
        private String winDate;
        private String winUser;
        /**
         * The shares still open are productPrice minus spellbuyCount, so 100 and 37 leave 63.
         */
        private int productPrice;
        private int spellbuyCount;
        private String productImg;

        public int getProductPeriod() {
            return productPeriod;
        }

        public String getProductName() {
            return productName;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public int getBuyStatus() {
            return buyStatus;
        }

        public String getWinDate() {
            return winDate;
        }

        public String getWinUser() {
            return winUser;
        }

        public int getProductPrice() {
            return productPrice;
        }

        public int getSpellbuyCount() {
            return spellbuyCount;
        }

        public String getProductImg() {
            return productImg;
        }
    }

    /**
     * randomNumbers holds the numbers of one buy, comma separated.
     */
    public static class RandomNumberBean {

        private String buyDate;
        private int buyCount;
        /**
         * Splitting on commas gives the single numbers, so a text with one comma holds two
         * numbers.
         */
        private String randomNumbers;

        public String getBuyDate() {
            return buyDate;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public String getRandomNumbers() {
            return randomNumbers;
        }
    }
}

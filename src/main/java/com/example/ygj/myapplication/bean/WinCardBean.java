/*
 * Groups three parts of a won card prize: the drawn period with its winner and price, the list of
 * cards, and the product's running period. Each part is its own nested bean and any of them may be
 * null, so callers check before reading. All values are read-only after parsing.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * A won card prize, read from the raw answer object: the won period, its cards and the
 * product's running period.
 */
public class WinCardBean {

    private LatestlotteryBean latestlottery;
    /**
     * May hold several cards. Null or empty means none were sent, so a list bound from it must
     * handle zero rows.
     */
    private List<CardInfoBean> cardInfo;
    private NewProductBean newProduct;

    public LatestlotteryBean getLatestlottery() {
        return latestlottery;
    }

    public List<CardInfoBean> getCardInfo() {
        return cardInfo;
    }

    public NewProductBean getNewProduct() {
        return newProduct;
    }

    public static class LatestlotteryBean {

        private String productName;
        private String announcedTime;
        private String productImg;
        /**
         * Reads 0 when the key is missing.
         */
        private int shareId;
        private int buyNumberCount;
        private int id;
        private int userId;
        private int productPrice;

        public String getProductName() {
            return productName;
        }

        public String getAnnouncedTime() {
            return announcedTime;
        }

        public String getProductImg() {
            return productImg;
        }

        public int getShareId() {
            return shareId;
        }

        public int getBuyNumberCount() {
            return buyNumberCount;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getProductPrice() {
            return productPrice;
        }
    }

    /**
     * cardNumber and cardPwd are sent encrypted.
     */
    public static class CardInfoBean {

        /**
         * Both fields must be decrypted before they are shown; the bean stores only the text as
         * sent.
         */
        private String cardNumber;
        private String cardPwd;
        private String newDate;

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardPwd() {
            return cardPwd;
        }

        public String getNewDate() {
            return newDate;
        }
    }

    /**
     * Each of its three ints reads 0 when its key is missing, and when newProduct itself is absent
     * getNewProduct() returns null.
     */
    public static class NewProductBean {

        private int spellbuyProductId;
        private int spellbuyCount;
        private int spSinglePrice;

        public int getSpellbuyProductId() {
            return spellbuyProductId;
        }

        public int getSpellbuyCount() {
            return spellbuyCount;
        }

        public int getSpSinglePrice() {
            return spSinglePrice;
        }
    }
}

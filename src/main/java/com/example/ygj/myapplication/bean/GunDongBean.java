/*
 * Holds the latest winners for the home ticker: user, product and period.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Latest winners for the home ticker, fetched through NetworkHelper (answer array in list).
 */
public class GunDongBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String userName;
        private String productName;
        private int productId;
        private int productPeriod;
        /**
         * spellbuyProductId is an id of its own, apart from productId and productPeriod.
         */
        private int spellbuyProductId;

        public String getUserName() {
            return userName;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductId() {
            return productId;
        }

        public int getProductPeriod() {
            return productPeriod;
        }

        public int getSpellbuyProductId() {
            return spellbuyProductId;
        }
    }
}

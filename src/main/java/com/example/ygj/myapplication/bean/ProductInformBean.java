/*
 * Wraps one product's details under productList: name, head image, price, shares sold, single
 * price and images. Callers must go through getProductList(), which returns null when the answer
 * lacks that key.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * One product, read from the raw answer object.
 */
public class ProductInformBean {

    private ProductListBean productList;

    public ProductListBean getProductList() {
        return productList;
    }

    /**
     * imgs are image paths on the image host.
     */
    public static class ProductListBean {

        private String productName;
        private String headImage;
        private int spellbuyProductId;
        private int productPrice;
        private int spellbuyCount;
        /**
         * An int, so prices come only in whole units.
         */
        private int singlePrice;
        /**
         * May be null or empty, in which case a pager built from it has no pages.
         */
        private List<String> imgs;

        public String getProductName() {
            return productName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getSpellbuyProductId() {
            return spellbuyProductId;
        }

        public int getProductPrice() {
            return productPrice;
        }

        public int getSpellbuyCount() {
            return spellbuyCount;
        }

        public int getSinglePrice() {
            return singlePrice;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}

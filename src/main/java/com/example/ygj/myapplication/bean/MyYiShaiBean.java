/*
 * Holds the share orders the user has posted, each with its texts, images, state and ids.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Share orders the user has posted, fetched through NetworkHelper (answer array in list).
 */
public class MyYiShaiBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * productTitle is the share title and productName the share text.
     * shareStatus is 0 (in review), 1 (rejected) or 2 (passed).
     */
    public static class ListBean {

        private String productTitle;
        private String productName;
        private String buyTime;
        /**
         * shareImgPath holds the share's own images, while productImg is the image of the product.
         */
        private String shareImgPath;
        private String productImg;
        /**
         * Only the three values 0, 1 and 2 carry a meaning here.
         */
        private int shareStatus;
        /**
         * shareId names the share itself, and productId names the product it is about.
         */
        private int shareId;
        private int productId;

        public String getProductTitle() {
            return productTitle;
        }

        public String getProductName() {
            return productName;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public String getShareImgPath() {
            return shareImgPath;
        }

        public String getProductImg() {
            return productImg;
        }

        public int getShareStatus() {
            return shareStatus;
        }

        public int getShareId() {
            return shareId;
        }

        public int getProductId() {
            return productId;
        }
    }
}

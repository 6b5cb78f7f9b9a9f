/*
 * Holds one page of share orders from all users, each row with its text, author, product, period,
 * like count and pictures. It has the same shape as OpendSHaiDanBean's rows, except that each row
 * here also names its product. Values are read-only after parsing.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Share orders of all users, one page, fetched through NetworkHelper (answer array in list).
 */
public class SaiDanBean {

    /**
     * Null when the answer lacks the array; a page with no orders may instead arrive as an empty
     * list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * uid is the share id. Each picture of shareimageList is a path under shareImgPath.
     */
    public static class ListBean {

        private String shareContent;
        private String shareDate;
        private int upCount;
        private String shareTitle;
        private String userName;
        private int productPeriod;
        private String productName;
        private String userFace;
        private String shareImgPath;
        /**
         * ShaiDanItemClickListener puts this value into the detail page address in place of "15".
         */
        private int uid;
        /**
         * Null or empty when the share has no pictures; each entry holds only the path part of a
         * picture.
         */
        private List<ShareimageListBean> shareimageList;

        public String getShareContent() {
            return shareContent;
        }

        public String getShareDate() {
            return shareDate;
        }

        public int getUpCount() {
            return upCount;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getUserName() {
            return userName;
        }

        public int getProductPeriod() {
            return productPeriod;
        }

        public String getProductName() {
            return productName;
        }

        public String getUserFace() {
            return userFace;
        }

        public String getShareImgPath() {
            return shareImgPath;
        }

        public int getUid() {
            return uid;
        }

        public List<ShareimageListBean> getShareimageList() {
            return shareimageList;
        }

        /**
         * Has the same shape as OpendSHaiDanBean's picture bean but is a separate type, so a list
         * of one cannot be passed as a list of the other.
         */
        public static class ShareimageListBean {

            private String images;

            public String getImages() {
                return images;
            }
        }
    }
}

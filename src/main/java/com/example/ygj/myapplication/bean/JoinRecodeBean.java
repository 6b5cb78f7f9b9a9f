/*
 * Holds one page of join records for a period, one entry for each buy.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Join records of one period, one page, fetched through NetworkHelper (answer array in list).
 */
public class JoinRecodeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ip_location is empty when the place is unknown.
     */
    public static class ListBean {

        /**
         * buyCount is text, so JoinRecodeQiAdapter takes its length to end the red span.
         */
        private String buyCount;
        private String buyDate;
        /**
         * JoinRecodeQiAdapter compares this with the empty string to decide whether place and IP
         * are shown.
         */
        private String ip_location;
        private String ip_address;
        private String userName;
        /**
         * userFace is the avatar URL that JoinRecodeQiAdapter tags the view with and loads.
         */
        private String userFace;

        public String getBuyCount() {
            return buyCount;
        }

        public String getBuyDate() {
            return buyDate;
        }

        public String getIp_location() {
            return ip_location;
        }

        public String getIp_address() {
            return ip_address;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserFace() {
            return userFace;
        }
    }
}

/*
 * Holds the pages of the home banner, each an image and a link.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Pages of the home banner, fetched through NetworkHelper (answer array in list).
 */
public class FrashBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * proImg is an image path on the image host; proUrl is the page the banner leads to.
     */
    public static class ListBean {

        /**
         * proImg is a path, not a full address, and proUrl is where a tap on the page leads.
         */
        private String proImg;
        private String proUrl;

        public String getProImg() {
            return proImg;
        }

        public String getProUrl() {
            return proUrl;
        }
    }
}

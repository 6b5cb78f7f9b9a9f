/*
 * Holds the cities of one province as id and name pairs.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Cities of one province, fetched through NetworkHelper (answer array in list).
 */
public class CityBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * cid is the id of a city and cname is the name shown for it.
         */
        private int cid;
        private String cname;

        public int getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }
    }
}

/*
 * Holds the districts of one city as id and name pairs, read-only after parsing.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Districts of one city, fetched through NetworkHelper (answer array in list). The keys are the
 * same as those of CityBean.
 */
public class QuXianBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Reads 0 when the key is missing, so 0 cannot tell a real id from an absent one.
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

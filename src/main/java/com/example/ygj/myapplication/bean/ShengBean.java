/*
 * Holds the provinces as id and name pairs, read-only after parsing.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Provinces, fetched through NetworkHelper (answer array in list).
 */
public class ShengBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Reads 0 when its key is missing.
         */
        private int pid;
        private String pname;

        public int getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }
    }
}

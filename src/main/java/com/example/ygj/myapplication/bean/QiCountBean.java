/*
 * Lists the periods of one product, pairing each period id with its number.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Periods of one product, newest first, fetched through NetworkHelper (answer array in list).
 */
public class QiCountBean {

    /**
     * Kept in the order sent; nothing here sorts it, so newest-first depends on the answer.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * counts is the period number of the entry.
     */
    public static class ListBean {

        private int periodId;
        private int counts;

        public int getPeriodId() {
            return periodId;
        }

        public int getCounts() {
            return counts;
        }
    }
}

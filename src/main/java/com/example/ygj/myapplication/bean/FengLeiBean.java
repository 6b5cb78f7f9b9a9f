/*
 * Holds the product types of the category column, each with a name, an id and two icons.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Product types of the category column, fetched through NetworkHelper (answer array in list).
 */
public class FengLeiBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * lightUp and nolight are the icon URLs of the chosen and the plain state.
     */
    public static class ListBean {

        private String typeName;
        /**
         * typeId is the id of the type, and typeName is the label shown for it.
         */
        private int typeId;
        private String lightUp;
        private String nolight;

        public String getTypeName() {
            return typeName;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getLightUp() {
            return lightUp;
        }

        public String getNolight() {
            return nolight;
        }
    }
}

/*
 * Holds the user's delivery addresses as a list of entries that are read only through getters.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * Delivery addresses of the user, fetched through NetworkHelper, so the answer array sits in list.
 * id is the address id sent back on delete, edit and order.
 */
public class AddressBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String consignee;
        private String phone;
        private String address;
        /**
         * The zip code is kept as text, so leading zeros survive.
         */
        private String zipCode;
        /**
         * province, city and district are kept as separate fields next to address.
         */
        private String province;
        private String city;
        private String district;

        public int getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}

/*
 * Holds a list of ListBean entries. Each entry pairs one DataBean record with a list of image
 * strings, and DataBean carries the per-record fields as strings, ints and one long. All three
 * classes are plain holders: setters store what they are given without checks, and getters return
 * it unchanged.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

public class LastLuckyBean {

    /**
     * Null until setList is called; getList then returns the same list object that was passed in,
     * so edits through it change this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be created without an enclosing LastLuckyBean instance.
     */
    public static class ListBean {

        /**
         * Null until set; each entry holds at most one DataBean.
         */
        private DataBean data;
        /**
         * Held on the entry rather than on its DataBean, separate from DataBean.productImg, and
         * null until set.
         */
        private List<String> productimageList;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public List<String> getProductimageList() {
            return productimageList;
        }

        public void setProductimageList(List<String> productimageList) {
            this.productimageList = productimageList;
        }

        /**
         * Also static, so a DataBean can be built on its own and attached to any ListBean with
         * setData.
         */
        public static class DataBean {

            /**
             * Every String field in this class reads as null until its setter is called.
             */
            private String productName;
            private String location;
            private String productImg;
            /**
             * Kept as a string, unlike the int sscPeriod beside it, so its text is held exactly as
             * given.
             */
            private String sscNumber;
            private String buyUser;
            /**
             * Int fields read as 0 until set, so a stored 0 cannot be told apart from a value that
             * was never set.
             */
            private int id;
            /**
             * buyTime and announcedTime are held as strings; no parsing or format check happens
             * here.
             */
            private String buyTime;
            private int shareId;
            private int randomNumber;
            private int productPeriod;
            private String productTitle;
            /**
             * shareStatus, status, announcedType and productType are plain ints with no range
             * check; any value is stored.
             */
            private int shareStatus;
            private int productId;
            private int productType;
            private int userId;
            private String announcedTime;
            private int sscPeriod;
            private int spellbuyRecordId;
            /**
             * Counts are ints with no lower bound enforced, so a negative value is kept as given.
             */
            private int buyNumberCount;
            private String userFace;
            private String userName;
            private int announcedType;
            /**
             * Both prices are ints, so fractional amounts cannot be held.
             */
            private int singlePrice;
            private int spellbuyProductId;
            private int productPrice;
            private int status;
            private int periodId;

            /**
             * dateSum is the only long field; as an int it would be capped at 2,147,483,647.
             */
            private long dateSum;
            private int spellbuyCount;

            /**
             * The accessors below are ordered differently from the fields, and each one only
             * stores or returns its own field.
             */
            public int getSpellbuyProductId() {
                return spellbuyProductId;
            }

            public void setSpellbuyProductId(int spellbuyProductId) {
                this.spellbuyProductId = spellbuyProductId;
            }

            public int getPeriodId() {
                return periodId;
            }

            public void setPeriodId(int periodId) {
                this.periodId = periodId;
            }

            public String getSscNumber() {
                return sscNumber;
            }

            public void setSscNumber(String sscNumber) {
                this.sscNumber = sscNumber;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public int getShareStatus() {
                return shareStatus;
            }

            public void setShareStatus(int shareStatus) {
                this.shareStatus = shareStatus;
            }

            public String getAnnouncedTime() {
                return announcedTime;
            }

            public void setAnnouncedTime(String announcedTime) {
                this.announcedTime = announcedTime;
            }

            public int getSscPeriod() {
                return sscPeriod;
            }

            public void setSscPeriod(int sscPeriod) {
                this.sscPeriod = sscPeriod;
            }

            public String getBuyUser() {
                return buyUser;
            }

            public void setBuyUser(String buyUser) {
                this.buyUser = buyUser;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            /**
             * id is independent of productId, userId, shareId, spellbuyRecordId, spellbuyProductId
             * and periodId; each has its own setter, and nothing keeps them consistent.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the long unchanged; a caller assigning it to an int must cast and can lose
             * the upper bits.
             */
            public long getDateSum() {
                return dateSum;
            }

            public void setDateSum(long dateSum) {
                this.dateSum = dateSum;
            }

            public int getShareId() {
                return shareId;
            }

            public void setShareId(int shareId) {
                this.shareId = shareId;
            }

            public int getSpellbuyCount() {
                return spellbuyCount;
            }

            public void setSpellbuyCount(int spellbuyCount) {
                this.spellbuyCount = spellbuyCount;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getAnnouncedType() {
                return announcedType;
            }

            public void setAnnouncedType(int announcedType) {
                this.announcedType = announcedType;
            }

            public int getSinglePrice() {
                return singlePrice;
            }

            public void setSinglePrice(int singlePrice) {
                this.singlePrice = singlePrice;
            }

            public int getSpellbuyRecordId() {
                return spellbuyRecordId;
            }

            public void setSpellbuyRecordId(int spellbuyRecordId) {
                this.spellbuyRecordId = spellbuyRecordId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getBuyNumberCount() {
                return buyNumberCount;
            }

            public void setBuyNumberCount(int buyNumberCount) {
                this.buyNumberCount = buyNumberCount;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public int getProductPeriod() {
                return productPeriod;
            }

            public void setProductPeriod(int productPeriod) {
                this.productPeriod = productPeriod;
            }

            public int getRandomNumber() {
                return randomNumber;
            }

            public void setRandomNumber(int randomNumber) {
                this.randomNumber = randomNumber;
            }

            public String getBuyTime() {
                return buyTime;
            }

            public void setBuyTime(String buyTime) {
                this.buyTime = buyTime;
            }

            public String getProductImg() {
                return productImg;
            }

            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            public String getUserFace() {
                return userFace;
            }

            public void setUserFace(String userFace) {
                this.userFace = userFace;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public int getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(int productPrice) {
                this.productPrice = productPrice;
            }
        }
    }
}

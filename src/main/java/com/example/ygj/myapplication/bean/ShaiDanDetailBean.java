/*
 * Describes one share order in full: the winner, the product and its period, the post text and its
 * pictures. Turning the id strings into numbers throws NumberFormatException on empty or
 * non-numeric text, so the caller must catch it. All fields are read-only after parsing.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * One share order, read from the raw answer object. shareId, spellbuyProductId, productPeriod
 * and productId are kept as text and parsed by the caller.
 */
public class ShaiDanDetailBean {

    /**
     * Null if the key is absent, and Integer.parseInt(null) also throws NumberFormatException.
     */
    private String shareId;
    private String spellbuyProductId;
    private String productPeriod;
    private String productId;
    private String winUserName;
    /**
     * Unlike the id fields, the winning number is an int and needs no parsing.
     */
    private int winRandomNumber;
    private int buyNumberCount;
    private String announcedTime;
    private String shareTitle;
    private String shareDate;
    private String shareContent;
    private String productName;
    private int productPrice;
    /**
     * The like count as sent; it is not updated here when a user likes the share.
     */
    private int upCount;
    private String winUserFace;
    private String productImg;
    private String shareImgPath;
    /**
     * Null or empty when no pictures were posted; each entry holds a path, not a whole address.
     */
    private List<ShareimageListBean> shareimageList;

    public String getShareId() {
        return shareId;
    }

    public String getSpellbuyProductId() {
        return spellbuyProductId;
    }

    public String getProductPeriod() {
        return productPeriod;
    }

    public String getProductId() {
        return productId;
    }

    public String getWinUserName() {
        return winUserName;
    }

    public int getWinRandomNumber() {
        return winRandomNumber;
    }

    public int getBuyNumberCount() {
        return buyNumberCount;
    }

    public String getAnnouncedTime() {
        return announcedTime;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDate() {
        return shareDate;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public int getUpCount() {
        return upCount;
    }

    public String getWinUserFace() {
        return winUserFace;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getShareImgPath() {
        return shareImgPath;
    }

    public List<ShareimageListBean> getShareimageList() {
        return shareimageList;
    }

    /**
     * One picture; images is its path text.
     */
    public static class ShareimageListBean {

        private String images;

        public String getImages() {
            return images;
        }
    }
}

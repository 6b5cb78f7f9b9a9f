/*
 * Describes one period still counting down, with its images, price and shares bought, and with the
 * winner's name, face and number once it is drawn. All fields are read-only after parsing, and
 * keys the answer leaves out read as null or 0.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * One period counting down to its draw, read from the raw answer object.
 * productEndDate is "yyyy-MM-dd HH:mm:ss"; buyNumberCount 0 means nobody has bought yet.
 */
public class OpendingBean {

    /**
     * May be null or empty, in which case a pager built from it shows no pages.
     */
    private List<String> productimageList;
    private int productPeriod;
    private String productName;
    private int productPrice;
    private int buyNumberCount;
    private String userFace;
    private String userName;
    private int randomNumber;
    private String buyTime;
    private String announcedTime;
    /**
     * To get the milliseconds left, parse this value with that pattern and subtract the current
     * time; a negative result means the end has passed.
     */
    private String productEndDate;

    public List<String> getProductimageList() {
        return productimageList;
    }

    public int getProductPeriod() {
        return productPeriod;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public int getBuyNumberCount() {
        return buyNumberCount;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getUserName() {
        return userName;
    }

    public int getRandomNumber() {
        return randomNumber;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getAnnouncedTime() {
        return announcedTime;
    }

    public String getProductEndDate() {
        return productEndDate;
    }
}

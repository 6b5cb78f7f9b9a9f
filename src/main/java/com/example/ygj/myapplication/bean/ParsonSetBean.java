/*
 * Holds the user's name, id, phone, referral code and balance, which are read only through getters
 * after parsing.
 */
package com.example.ygj.myapplication.bean;

/**
 * Profile of the user, read from the raw answer object.
 */
public class ParsonSetBean {

    private String userName;
    private int userId;
    private String mobilePhone;
    private String chooseNo;
    /**
     * A double, so an amount shown from it may need rounding to two places.
     */
    private double balance;

    public String getUserName() {
        return userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getChooseNo() {
        return chooseNo;
    }

    public double getBalance() {
        return balance;
    }
}

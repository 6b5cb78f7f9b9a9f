/*
 * Carries the user returned by a login or a referral-code request, with id, name, face image,
 * balance, referral code and profile text.
 */
package com.example.ygj.myapplication.bean;

/**
 * The user after a login or a referral-code request, read from the raw answer object.
 * chooseNoCheck and check are "1" when the referral code is accepted.
 */
public class UserDataBean {

    private int userId;
    private String userName;
    private String faceImg;
    /**
     * A double, so an amount shown from it may need rounding to two places.
     */
    private double balance;
    private String chooseNo;
    /**
     * Both check fields are strings, so test them with "1".equals(value), which is also false when
     * the field is null.
     */
    private String chooseNoCheck;
    private String monthlyIncome;
    private String interests;
    private String check;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public double getBalance() {
        return balance;
    }

    public String getChooseNo() {
        return chooseNo;
    }

    public String getChooseNoCheck() {
        return chooseNoCheck;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public String getInterests() {
        return interests;
    }

    public String getCheck() {
        return check;
    }
}

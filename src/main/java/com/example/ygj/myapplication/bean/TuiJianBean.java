/*
 * Wraps a single chooseNo string with a getter and setter; it is null until set.
 */
package com.example.ygj.myapplication.bean;

public class TuiJianBean {

    private String chooseNo;

    public String getChooseNo() {
        return chooseNo;
    }

    public void setChooseNo(String chooseNo) {
        this.chooseNo = chooseNo;
    }
}

/*
 * Pairs an upCount string with a boolean state; state reads false and upCount null until set.
 */
package com.example.ygj.myapplication.bean;

public class GoodBean {

    private String upCount;
    private boolean state;

    public String getUpCount() {
        return upCount;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}

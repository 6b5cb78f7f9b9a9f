/*
 * Holds a string code, an int productPeriod and a product title string; productPeriod reads 0 and
 * the strings null until set.
 */
package com.example.ygj.myapplication.bean;

public class RemainBean {

    private String code;
    private int productPeriod;
    /**
     * The field starts with an uppercase letter, but its accessors are still getProductTitle and
     * setProductTitle.
     */
    private String ProductTitle;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getProductPeriod() {
        return productPeriod;
    }

    public void setProductPeriod(int productPeriod) {
        this.productPeriod = productPeriod;
    }

    public String getProductTitle() {
        return ProductTitle;
    }

    public void setProductTitle(String productTitle) {
        ProductTitle = productTitle;
    }
}

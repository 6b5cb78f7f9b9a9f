/*
 * Holds an int code and a list of JsonMapBean entries. Each entry carries a card number, a card
 * password, a date kept as a string and an integer denomination. No field is validated or
 * defaulted, so code reads 0 and jsonMap null until set.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

public class CardKeyBean {

    private int code;

    /**
     * The same list reference is stored and returned, so changes made through the getter affect
     * this bean.
     */
    private List<JsonMapBean> jsonMap;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<JsonMapBean> getJsonMap() {
        return jsonMap;
    }

    public void setJsonMap(List<JsonMapBean> jsonMap) {
        this.jsonMap = jsonMap;
    }

    public static class JsonMapBean {
        private String cardNumber;
        private String cardPwd;
        private String nowDate;
        private int denomination;

        public String getCardPwd() {
            return cardPwd;
        }

        public void setCardPwd(String cardPwd) {
            this.cardPwd = cardPwd;
        }

        public String getNowDate() {
            return nowDate;
        }

        public void setNowDate(String nowDate) {
            this.nowDate = nowDate;
        }

        public int getDenomination() {
            return denomination;
        }

        public void setDenomination(int denomination) {
            this.denomination = denomination;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }
    }
}

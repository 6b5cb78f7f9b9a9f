/*
 * Holds how the winning number of a period was computed: the draw time and the list of buys that
 * were summed.
 */
package com.example.ygj.myapplication.bean;

import java.util.List;

/**
 * How the winning number of a period was computed: the draw time and the buys summed up.
 */
public class JiSuanResultBean {

    /**
     * winningJSON holds only the draw time, kept as text.
     */
    private WinningJSONBean winningJSON;
    /**
     * Each entry is one buy with its user, date, time and time as a number.
     */
    private List<LotteryDetailJSONListBean> lotteryDetailJSONList;

    public WinningJSONBean getWinningJSON() {
        return winningJSON;
    }

    public List<LotteryDetailJSONListBean> getLotteryDetailJSONList() {
        return lotteryDetailJSONList;
    }

    public static class WinningJSONBean {

        private String hidRaffleTime;

        public String getHidRaffleTime() {
            return hidRaffleTime;
        }
    }

    /**
     * dateSum is the buy time as a number, kept as text because it is shown as it is.
     */
    public static class LotteryDetailJSONListBean {

        private String buyDate;
        private String buyTime;
        private String dateSum;
        private String userName;

        public String getBuyDate() {
            return buyDate;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public String getDateSum() {
            return dateSum;
        }

        public String getUserName() {
            return userName;
        }
    }
}

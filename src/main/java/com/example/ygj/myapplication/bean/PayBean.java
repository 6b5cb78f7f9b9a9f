/*
 * Carries the outcome of a pay or top-up request together with the order fields sent back with it.
 */
package com.example.ygj.myapplication.bean;

/**
 * Answer to a pay or top-up request. erro_code and code carry the outcome; the other fields
 * are the Alipay order parameters.
 */
public class PayBean {

    /**
     * Both outcome fields are text, so compare them with equals rather than ==. Either one is null
     * when its key is absent.
     */
    private String erro_code;
    private String code;
    /**
     * Stored exactly as received, so the order fields that go with it must be passed on unchanged
     * for the signature to keep matching.
     */
    private String sign;
    private String it_b_pay;
    private String notify_url;
    private String out_trade_no;
    private String partner;
    private String seller_id;
    private String subject;
    /**
     * Text, so it must be parsed before any arithmetic.
     */
    private String total_fee;

    public String getErro_code() {
        return erro_code;
    }

    public String getCode() {
        return code;
    }

    public String getSign() {
        return sign;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPartner() {
        return partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }
}

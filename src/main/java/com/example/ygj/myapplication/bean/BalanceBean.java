/*
 * A single-value holder whose double keeps the fraction of the balance.
 */
package com.example.ygj.myapplication.bean;

/**
 * Balance of one user, read from the raw answer object.
 */
public class BalanceBean {

    private double balance;

    public double getBalance() {
        return balance;
    }
}

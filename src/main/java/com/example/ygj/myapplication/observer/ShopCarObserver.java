/*
 * Callbacks from ShopCarDatabase: row count and quantity total, or a refresh call.
 */
package com.example.ygj.myapplication.observer;

/**
 * 这个类管理的是观察者
 * 用来管理监听
 */
public interface ShopCarObserver {

    public void onCountChanged(int count ,int sum) ;
    public void onRefresh() ;
}

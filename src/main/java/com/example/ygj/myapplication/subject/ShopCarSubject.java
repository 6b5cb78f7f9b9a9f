/*
 * Registration and notification contract that ShopCarDatabase implements to pass cart counts and
 * refresh calls to registered ShopCarObservers.
 */
package com.example.ygj.myapplication.subject;

import com.example.ygj.myapplication.observer.ShopCarObserver;

/**
 * 这个类管理的是主题
 */
public interface ShopCarSubject {

    public void addObserver(ShopCarObserver observer) ;
    public void removeObserver(ShopCarObserver observer) ;
    public void notifyCountChanged(int count ,int sum) ;
    public void notifyRefresh();
}

/*
 * Keeps the shopping cart in a local SQLite table named shop and pushes changes to registered
 * ShopCarObserver objects. getInstance returns one shared object whose constructor opens the
 * database, which runs onCreate to build the table on first use. addItem inserts a product or
 * raises its stored quantity, capped at remainCount, and then calls notifyRefresh. queryAll reads
 * every row into ShopCarDataBean objects and reports the row count and quantity total through
 * notifyCountChanged. updateCount, removeItem and clearAll change rows without notifying
 * observers, so any screen update after them depends on a later notifyRefresh or queryAll call.
 */
package com.example.ygj.myapplication.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.example.ygj.myapplication.activity.MainActivity;
import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.bean.ShopCarDataBean;
import com.example.ygj.myapplication.subject.ShopCarSubject;
import com.example.ygj.myapplication.observer.ShopCarObserver;

import java.util.ArrayList;

/**
 * 这个类用于一个本地数据库（SQLite）
 * 实现对于购物车数据的各种操作
 */
public class ShopCarDatabase extends SQLiteOpenHelper implements ShopCarSubject{

    /**
     * Set once by getInstance and never cleared here, so the Context given on the first call is
     * the one the helper is built with.
     */
    private static ShopCarDatabase instance ;
    /**
     * Single handle opened in the constructor and used by every query and write below.
     */
    private SQLiteDatabase db ;
    /**
     * Registration order matters, because notifyCountChanged picks observers by index.
     */
    private ArrayList<ShopCarObserver> observers = new ArrayList<ShopCarObserver>() ;
    /**
     * The registered MainActivity, if any, kept apart from the list so notifyCountChanged can call
     * it first and read its confirmExit flag.
     */
    private MainActivity activity ;

    private ShopCarDatabase(Context context){
        // Opens shopcar.db at schema version 1; the first open of a new file runs onCreate, so the
        // shop table exists before any other method touches db.
        super(context ,"shopcar.db" ,null ,1);
        db = getReadableDatabase() ;
    }

    /**
     * 用于获得ShopCarDatabase的单例
     * @param context
     * @return
     */
    public static ShopCarDatabase getInstance(Context context){
        // Locking on the class makes the null check and the construction one step, so two threads
        // cannot each build a helper; Context arguments on later calls are ignored.
        synchronized(ShopCarDatabase.class){
            if(instance==null){
                instance = new ShopCarDatabase(context) ;
            }
        }
        return instance ;
    }

    /**
     * 数据库创建
     * @param sqLiteDatabase
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // productId has no unique constraint, so the lookup in addItem is what keeps one row per
        // product; prices and counts are stored as integers.
        sqLiteDatabase.execSQL("create table if not exists shop "
                +"(_id integer primary key autoincrement,"
                +"productName text,"+"productCount integer,"
                +"totalCount integer,"
                +"remainCount integer,"
                +"productId integer,"
                +"imageUrl text,"
                +"singlePrice integer)");

    }

    /**
     * 数据库版本更新
     * @param sqLiteDatabase
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * 加入购物车操作
     * @param productName
     * @param productCount
     * @param imageUrl
     * @param totalCount
     * @param remainCount
     * @param productId
     * @param singlePrice
     */
    public void addItem(String productName ,int productCount ,String imageUrl ,int totalCount ,int remainCount ,int productId ,int singlePrice){
        // Looks for an existing row first; null means the product is not in the cart yet.
        Bundle bundle = queryBundleById(productId) ;
        if(bundle==null) {
            // A new row stores productCount exactly as passed; the remainCount cap below applies
            // only when the product is already present.
            db.execSQL("insert into shop (productName,productCount,totalCount,remainCount,productId,imageUrl ," +
                                    "singlePrice) values (?,?,?,?,?,?,?)",
                    new Object[]{productName, productCount, totalCount, remainCount, productId, imageUrl, singlePrice});
        }else{
            int count = bundle.getInt("productCount") ;
            int price = bundle.getInt("singlePrice") ;
            int remain = bundle.getInt("remainCount") ;
            // The new quantity is capped at the stored remainCount: stored 3 plus 2 with remain 10
            // gives 5, while stored 8 plus 5 gives 13, which is not below 10, so 10 is written.
            if(count+productCount<remain)
                updateCount(productId, count+productCount);
            else
                updateCount(productId ,remain);
        }
        // Runs on both paths, so every observer gets onRefresh after each add.
        notifyRefresh() ;
    }

    /**
     * 进行数量的更新
     * @param productId
     * @param count
     */
    public void updateCount(int productId ,int count){
        // Changes every row with this productId and notifies no observer.
        db.execSQL("update shop set productCount = ? where productId = ?" ,new Object[]{count ,productId});
    }

    /**
     * 进行货品的移除
     * @param productId
     */
    public void removeItem(int productId) {
        // Deletes all rows for this id; observers are not notified.
        db.execSQL("delete from shop where productId = " + productId);
    }

    /**
     * 清空货品
     */
    public void clearAll(){
        // Only rows with a positive productId are deleted. cartCleared is set and observers are not
        // notified.
        db.execSQL("delete from shop where productId >0");
        DuoBaoApplication.cartCleared  = true ;
    }

    /**
     * 进行商家数据的查询
     * @return 返回购物车里面所有商品的列表。
     */
    public ArrayList<ShopCarDataBean> queryAll(){
        // count is the number of rows and sum the total of productCount, so two rows holding 2 and
        // 3 items give count 2 and sum 5.
        Cursor cursor = db.rawQuery("select * from shop" ,null) ;
        ArrayList<ShopCarDataBean> list = new ArrayList<ShopCarDataBean>() ;
        int count = cursor.getCount() ;
        int sum = 0 ;
        while(cursor.moveToNext()) {
            String productName = cursor.getString(cursor.getColumnIndex("productName"));
            String imageUrl =  cursor.getString(cursor.getColumnIndex("imageUrl")) ;
            int productCount = cursor.getInt(cursor.getColumnIndex("productCount"));
            int totalCount = cursor.getInt(cursor.getColumnIndex("totalCount"));
            int remainCount = cursor.getInt(cursor.getColumnIndex("remainCount"));
            int productId = cursor.getInt(cursor.getColumnIndex("productId"));
            int singlePrice = cursor.getInt(cursor.getColumnIndex("singlePrice"));
            list.add(new ShopCarDataBean(productName, productCount, imageUrl, totalCount, remainCount, productId, singlePrice));
            sum +=productCount ;
        }
        // Every call reports to observers, so reading the cart also updates whatever counters they
        // show.
        notifyCountChanged(count, sum) ;
        cursor.close();
        return list ;
    }

    /**
     * 通过productId获得Bundle对象
     * @param productId
     * @return Bundle对象
     */
    public Bundle queryBundleById(int productId){
        Bundle bundle = null  ;
        // If several rows share the id, the loop leaves the last one in the bundle; with no rows
        // it returns null, which addItem relies on. Only productCount, singlePrice and remainCount
        // are copied.
        Cursor cursor = db.rawQuery("select * from shop where productId = "+productId,null) ;
        if(cursor.getCount()!=0) {
            while (cursor.moveToNext()) {
                bundle = new Bundle();
                int remain = cursor.getInt(cursor.getColumnIndex("remainCount"));
                int singlePrice = cursor.getInt(cursor.getColumnIndex("singlePrice"));
                bundle.putInt("productCount", cursor.getInt(cursor.getColumnIndex("productCount")));
                bundle.putInt("singlePrice", singlePrice);
                bundle.putInt("remainCount", remain);
            }
        }
        cursor.close();
        return bundle ;
    }

    @Override
    public void addObserver(ShopCarObserver observer){
        // A MainActivity is both stored in activity and added to the list, so it also takes up an
        // index; a second MainActivity replaces the field but the first stays listed.
        if(observer instanceof MainActivity)
            activity =(MainActivity) observer ;
        observers.add(observer) ;
    }

    /**
     * Called by each screen that registered, when it is destroyed, so the singleton keeps no dead
     * screen and tells it nothing more.
     */
    @Override
    public void removeObserver(ShopCarObserver observer){
        // Compared by reference; clearing the field makes notifyCountChanged fall back to telling
        // every listed observer.
        if(observer==activity)
            activity =null ;
        observers.remove(observer) ;
    }

    /**
     * 未处于confirmExit状态时，先通知MainActivity，再通知下标2之后的观察者；否则通知全部观察者
     */
    @Override
    public void notifyCountChanged(int count ,int sum){
        // Without a registered MainActivity every observer is told. In the other branch, observers
        // at indexes 0 and 1 are skipped and the activity is called directly.
        if(activity!=null&&!activity.confirmExit){
            activity.onCountChanged(count ,sum);
            if(observers.size()>2) {
                // With observers A, B, C and D, this path tells the activity, then C and D; with
                // two or fewer listed, only the activity hears.
                for (int i = 2; i < observers.size(); i++) {
                    observers.get(i).onCountChanged(count, sum);
                }
            }
        }else{
            // When confirmExit is true, the registered MainActivity also hears through the list,
            // at its registered position.
            for(int i=0 ; i<observers.size() ;i++){
                observers.get(i).onCountChanged(count ,sum);
            }
        }
    }

    @Override
    public void notifyRefresh(){
        // Every listed observer gets onRefresh in registration order, with no special handling of
        // MainActivity or confirmExit.
        for (int i = 0 ; i< observers.size() ;i++){
            observers.get(i).onRefresh();
        }
    }
}

/*
 * Posts the five home-screen requests, none with body parameters and each answered by its own
 * callback class, which reads this service's callback field when the response arrives. The calls
 * are independent and asynchronous, so their results can reach the HomeView in any order.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.HomeView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeService {

    private Context context;
    /**
     * Package-private so the callbacks in this package can reach the view; it is read per
     * response, not captured per request.
     */
    HomeView callback;

    public HomeService(Context context, HomeView callback){
        this.context = context;
        this.callback = callback;
    }

    // 获取banner数据
    public void loadBanners(){
        RequestParams params = new RequestParams("http://www.house-app.example/app/index/banner");
        x.http().post(params, new BannerCallback(this));
    }

    // 获取二手房数据
    public void loadSecondHandHouses(){

        RequestParams params = new RequestParams("http://www.house-app.example/app/index/ershoufang");
        x.http().post(params, new SecondHandCallback(this));
    }

    // 获取租房数据
    public void loadRentalHouses(){
        RequestParams params = new RequestParams("http://www.house-app.example/app/index/zufang");
        x.http().post(params, new RentalCallback(this));
    }

    // 获取推荐文章
    public void loadRecommendedNews(){
        RequestParams params = new RequestParams("http://www.house-app.example/app/index/news_tuijian");
        x.http().post(params, new RecommendedNewsCallback(this));
    }

    // 获取热门文章
    public void loadHotNews(){
        RequestParams params = new RequestParams("http://www.house-app.example/app/index/news_hot");
        x.http().post(params, new HotNewsCallback(this));
    }
}

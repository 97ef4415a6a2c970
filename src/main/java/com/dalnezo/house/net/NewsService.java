/*
 * Posts the two news-page requests without parameters. Each response is handled asynchronously by
 * its own callback, which reads this service's callback field to reach the NewsView.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.NewsView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewsService {

    private Context context;
    /**
     * Package-private so NewsImagesCallback and NewsRandomCallback can reach the view.
     */
    NewsView callback;

    public NewsService(Context context, NewsView callback){
        this.context = context;
        this.callback = callback;
    }

    // 获取最新资讯图片
    public void loadImages(){
        RequestParams params = new RequestParams("http://www.house-app.example/app/news/images");
        x.http().post(params, new NewsImagesCallback(this));
    }

    // 获取随机资讯
    public void loadRandomNews(){
        RequestParams params = new RequestParams("http://www.house-app.example/app/news/list_suiji");
        x.http().post(params, new NewsRandomCallback(this));
    }
}

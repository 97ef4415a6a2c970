/*
 * Builds the second-hand house list requests. loadSecondHandList posts the main list's filter set
 * and reports raw replies through SecondHandListCallback. loadHouseList picks one of four
 * endpoints from a request type and passes that type to HouseListCallback, so each reply is shaped
 * for its endpoint. Both paths feed the one ResponseListener stored here.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SecondHandHouseApi {
    private Context context;

    /**
     * This listener is read by both callback classes when a reply arrives.
     */
    ResponseListener callback;

    public SecondHandHouseApi(Context context, ResponseListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 加载二手房列表
     */
    public void loadSecondHandList(int page, String title, int AreaId, int price_id, int housetype_id, int square_id, int year_id,
                                   int floor_id, int yongtu_id, int deration_id, int sort) {
        String url = "http://api.homes.example/app/ershoufang/getershou_list";
        UiUtils.logInfo(page + " title:" + title + " areaId:" + AreaId + " price_id" + price_id + " housetype_id" + housetype_id
                + " square_id" + square_id + " year_id" + year_id + " floor_id" + floor_id + " yongtu_id" + yongtu_id + " deration_id" + deration_id
                + " sort" + sort + " url:" + url);
        RequestParams params = new RequestParams(url);
        // Numeric filters go out as decimal strings, some under server field names that differ
        // from the parameter names. For example, square_id is sent as mianji_id and housetype_id
        // as fnums.
        params.addBodyParameter("page", page + "");
        // title is posted as given, while all the other values are ints and cannot be null.
        params.addBodyParameter("title", title);
        params.addBodyParameter("AreaId", AreaId + "");
        params.addBodyParameter("price_id", price_id + "");//价格
        params.addBodyParameter("mianji_id", square_id + "");//面积
        params.addBodyParameter("year_id", year_id + "");//年份
        params.addBodyParameter("yongtu_id", yongtu_id + "");//用途
        params.addBodyParameter("zhuangxiu", deration_id + "");//装修
        params.addBodyParameter("ffloor", floor_id + "");//楼层
        params.addBodyParameter("fnums", housetype_id + "");//户型
        params.addBodyParameter("sort", sort + "");//排序
        x.http().post(params, new SecondHandListCallback(this));
    }

    /**
     * 按请求类型加载经纪人房源、相关小区、猜你喜欢或小区在售列表
     */
    public void loadHouseList(String sn, int page, int requestType) {
        // The URL starts empty, and a requestType matching none of the four codes keeps it empty
        // when the request is built and posted.
        String url = "";
        if (requestType == Constants.codeThree) {//经纪人房源
            url = "http://api.homes.example/app/jjr/GetChushouByUserCode";
        } else if (requestType == Constants.codeOne) {//相关小区
            url = "http://api.homes.example/app/ershoufang/getxiaoqu";
        } else if (requestType == Constants.codeTwo) {//猜你喜欢
            url = "http://api.homes.example/app/ershoufang/tuijian";
        } else if (requestType == Constants.codeFour) {
            url = "http://api.homes.example/app/xiaoqu/chushou";//小区在售
        }
        UiUtils.logInfo(page + " type:" + requestType + " sn:" + sn + " url:" + url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", page + "");
        // The broker listing (codeThree) is keyed on user_code, and the other three send the same
        // argument as id. For example, loadHouseList("A1", 2, Constants.codeTwo) posts page=2 and
        // id=A1 to the tuijian endpoint.
        if (requestType == Constants.codeThree) {
            params.addBodyParameter("user_code", sn);
        } else {
            params.addBodyParameter("id", sn);
        }
        // requestType travels with the callback so it can choose between passing data as is and
        // wrapping it.
        x.http().post(params, new HouseListCallback(this, requestType));
    }
}

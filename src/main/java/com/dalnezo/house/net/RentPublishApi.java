/*
 * Wraps two rent-publishing calls: a community name search and the submission of a rental listing.
 * Both POST form fields to fixed endpoints and report through the RentPublishView held here. The
 * search reports via SearchCommunityCallback and the submission via PublishRentCallback. Each
 * callback uses its own view methods, so the two results stay apart.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.RentPublishView;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RentPublishApi {
	private Context context;

	RentPublishView callback;

	public RentPublishApi(Context context, RentPublishView callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 搜索小区
	 *
	 * @param name
	 *            小区名称
	 */
	public void searchCommunity(String name) {
		RequestParams params = new RequestParams(
				"http://api.homes.example/app/xiaoqu/xiaoqu_name");
		// The name goes out exactly as given, including when it is empty.
		params.addBodyParameter("name", name);
		x.http().post(params, new SearchCommunityCallback(this));
	}

	/**
	 * 发布租房信息
	 *
	 * @param title
	 *            标题
	 * @param dong
	 *            栋
	 * @param dan
	 *            单元
	 * @param men
	 *            门牌
	 * @param price
	 *            价格
	 * @param customName
	 *            姓名
	 * @param customPhone
	 *            电话
	 * @param type
	 *            类型
	 */
	public void publishRent(String title, String dong, String dan, String men,
	                        String price, String customName, String customPhone, String type) {
		// Every argument is posted as a string form field with no local checks; the server's reply
		// code decides success.
		RequestParams params = new RequestParams(
				"http://api.homes.example/app/Rentsell/rent");
		params.addBodyParameter("title", title);
		params.addBodyParameter("dong", dong);
		params.addBodyParameter("dan", dan);
		params.addBodyParameter("men", men);
		params.addBodyParameter("price", price);
		params.addBodyParameter("custom_name", customName);
		params.addBodyParameter("custom_phone", customPhone);
		params.addBodyParameter("type", type);
		// The user id is added from preferences, so callers pass no user argument.
		params.addBodyParameter("user_id", PrefsHelper.getInstance()
				.getInt(Constants.userIdKey) + "");
		x.http().post(params, new PublishRentCallback(this));
	}
}

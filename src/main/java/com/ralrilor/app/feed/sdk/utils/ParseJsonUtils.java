/*
 * Turns server response strings into bean objects: a tab list, feed content with a normal and a
 * pinned list, SDK configuration, and video content. Each public parser catches its exceptions and
 * returns null. That covers malformed JSON, a missing data object and, in getTabBean, any missing
 * required field. getTabBean uses throwing getters, while the others use opt getters and has()
 * checks, so absent keys leave the matching bean fields at their defaults.
 */
package com.ralrilor.app.feed.sdk.utils;

import com.ralrilor.app.feed.sdk.bean.BaseResponse;
import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.bean.RecVideoContentBean;
import com.ralrilor.app.feed.sdk.bean.SdkConfigBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParseJsonUtils {
	/**
	 * Strict parse: code, msg, data.list and each element's typeName, typeCode and type must
	 * exist, or a JSONException makes the whole call return null. Only url is optional per
	 * element, and element order is kept.
	 */
	public static BaseResponse getTabBean (String json) {
		try {
			BaseResponse.DataBean.ListBean listBean;
			BaseResponse.DataBean dataBean = new BaseResponse.DataBean();
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			String msg = jsonObject.getString("msg");
			JSONObject data = jsonObject.getJSONObject("data");
			JSONArray list = data.getJSONArray("list");
			String type_name;
			String type_code;
			ArrayList<BaseResponse.DataBean.ListBean> listBeen = new ArrayList<>();
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					listBean = new BaseResponse.DataBean.ListBean();
					type_name = list.getJSONObject(i).getString("typeName");
					type_code = list.getJSONObject(i).getString("typeCode");
					listBean.type = list.getJSONObject(i).getInt("type");
					if (list.getJSONObject(i).has("url")) {
						listBean.url = list.getJSONObject(i).getString("url");
					}
					listBean.typeCode = type_code;
					listBean.typeName = type_name;
					listBeen.add(listBean);
				}
			}
			dataBean.list = listBeen;
			BaseResponse baseResponse = new BaseResponse();
			baseResponse.code = code;
			baseResponse.msg = msg;
			baseResponse.data = dataBean;
			return baseResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A missing data object throws a NullPointerException that is caught and returns null. A
	 * missing list or topList just leaves that bean field unset. Both arrays go through
	 * parserJsonArray, which marks topList elements as topping.
	 */
	public static RecContentBean getContentListBean(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			JSONObject data = jsonObject.optJSONObject("data");
			JSONArray list = data.optJSONArray("list");
			JSONArray topList = data.optJSONArray("topList");
			RecContentBean recContentBean = new RecContentBean();
			recContentBean.code = code;
			recContentBean.msg = msg;
			RecContentBean.DataBean dataBean = new RecContentBean.DataBean();
			// has() is checked so an absent token keeps the bean's default instead of the empty
			// string optString would give.
			if (data.has("token")) {
				dataBean.token = data.optString("token");
			}
			ArrayList<RecContentBean.DataBean.ListBean> lists;
			if (list != null) {
				lists = new ArrayList<>();
				parserJsonArray(list, lists, false);
				dataBean.list = lists;
			}
			ArrayList<RecContentBean.DataBean.ListBean> topLists;
			if (topList != null) {
				topLists = new ArrayList<>();
				parserJsonArray(topList, topLists, true);
				dataBean.topList = topLists;
			}
			recContentBean.data = dataBean;
			return recContentBean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Appends one ListBean per element to lists, with topping set from the flag. An element that
	 * is not a JSON object makes getJSONObject throw, which aborts the caller's parse. Fields are
	 * copied only when present, and time defaults to 0 through optLong.
	 */
	private static void parserJsonArray(JSONArray json, ArrayList<RecContentBean.DataBean.ListBean> lists, boolean isTopping) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			RecContentBean.DataBean.ListBean listBean;
			if (json.getJSONObject(i) != null) {
				JSONObject jObj = json.getJSONObject(i);
				listBean = new RecContentBean.DataBean.ListBean();
				if (jObj.has("uid")) {
					listBean.uid = jObj.optString("uid");
				}
				if (jObj.has("title")) {
					listBean.title = jObj.optString("title");
				}
				if (jObj.has("type")) {
					listBean.type = jObj.optInt("type");
				}
				if (jObj.has("src")) {
					listBean.src = jObj.optString("src");
				}
				if (jObj.has("url")) {
					listBean.url = jObj.optString("url");
				}
				// A pics value that is not an array gives null from optJSONArray and leaves pics
				// unset; each entry is read with optString, so positions are kept.
				if (jObj.has("pics")) {
					JSONArray pics = json.getJSONObject(i).optJSONArray("pics");
					if (pics != null) {
						ArrayList<String> list = new ArrayList<>();
						for (int j = 0; j < pics.length(); j++) {
							list.add(pics.optString(j));
						}
						listBean.pics = list;
					}
				}
				listBean.time = jObj.optLong("time");
				listBean.topping = isTopping;
				lists.add(listBean);
			}
		}
	}

	/**
	 * 解析SDK配置参数
	 *
	 * @param json 有参数信息的json
	 */
	public static SdkConfigBean getSdkConfigBean(String json) {
		try {
			SdkConfigBean sdkConfigBean = new SdkConfigBean();
			SdkConfigBean.DataBean dataBean = new SdkConfigBean.DataBean();
			JSONObject jsonObject = new JSONObject(json);
			String msg = jsonObject.optString("msg");
			String code = jsonObject.optString("code");
			// A missing data object makes the has() calls below throw NullPointerException, which
			// is caught at the end, so the method returns null.
			JSONObject data = jsonObject.optJSONObject("data");

			if (data.has("showSDK")) {
				dataBean.showSDK = data.optBoolean("showSDK");
			}
			if (data.has("listPid")) {
				dataBean.listPid = data.optString("listPid");
			}
			if (data.has("recommendPid")) {
				dataBean.recommendPid = data.optString("recommendPid");
			}
			if (data.has("detailPid")) {
				dataBean.detailPid = data.optString("detailPid");
			}
			// showAd is set to false when absent, whereas showSDK and the other fields keep the
			// bean's defaults.
			if (data.has("showAd")) {
				dataBean.showAd = data.optBoolean("showAd");
			} else {
			    dataBean.showAd = false;
            }
			if (data.has("cacheTime")) {
				// optInt turns a non-numeric cacheTime or cacheSize into 0 rather than failing.
				dataBean.cacheTime = data.optInt("cacheTime");
			}
			if (data.has("cacheSize")) {
				dataBean.cacheSize = data.optInt("cacheSize");
			}

			sdkConfigBean.code = code;
			sdkConfigBean.msg = msg;
			sdkConfigBean.data = dataBean;
			return sdkConfigBean;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike parserJsonArray, non-object elements are skipped through optJSONObject instead of
	 * failing the parse. list is always a non-null, possibly empty ArrayList, even when the
	 * response has no list.
	 */
	public static RecVideoContentBean getRecVideoContentBean(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			JSONObject data = jsonObject.optJSONObject("data");
			JSONArray list = data.optJSONArray("list");
			RecVideoContentBean recVideoContentBean = new RecVideoContentBean();
			recVideoContentBean.code = code;
			recVideoContentBean.msg = msg;
			RecVideoContentBean.DataBean dataBean = new RecVideoContentBean.DataBean();
			if (data.has("token")) {
				dataBean.token = data.optString("token");
			}

			ArrayList<RecVideoContentBean.DataBean.ListBean> lists = new ArrayList<>();
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					RecVideoContentBean.DataBean.ListBean listBean;
					if (list.optJSONObject(i) != null) {
						JSONObject jObj = list.optJSONObject(i);
						listBean = new RecVideoContentBean.DataBean.ListBean();
						if (jObj.has("uid")) {
							listBean.uid = jObj.optString("uid");
						}
						if (jObj.has("title")) {
							listBean.title = jObj.optString("title");
						}
						if (jObj.has("src")) {
							listBean.src = jObj.optString("src");
						}
						if (jObj.has("url")) {
							listBean.url = jObj.optString("url");
						}
						if (jObj.has("pic")) {
							listBean.pic = jObj.optString("pic");
						}
						if (jObj.has("avatar")) {
							listBean.avatar = jObj.optString("avatar");
						}
						// time is always set, to 0 when absent; viewCnt and duration are kept as
						// strings.
						listBean.time = jObj.optLong("time");

						if (jObj.has("viewCnt")) {
							listBean.viewCnt = jObj.optString("viewCnt");
						}
						if (jObj.has("duration")) {
							listBean.duration = jObj.optString("duration");
						}
						lists.add(listBean);
					}
				}
			}
			dataBean.list = lists;
			recVideoContentBean.data = dataBean;
			return recVideoContentBean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

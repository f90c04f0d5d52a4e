/*
 * Keeps process-wide static lists and a table of labels, and parses a JSON array into HuoBean
 * objects with Gson, returning null for an empty result so callers test only one case.
 */
package com.norvora.yunjiagong.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.HuoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ListUtils {

    public  static String[] moneyType={"","余额充值金豆","余额提现","充值金豆","金豆转余额","支付宝充值余额","微信充值余额","余额支付置顶","余额支付卡包","余额提现被拒","系统赠送"};


    /**
     * Public mutable lists shared by any caller; nothing shown here fills or clears them.
     */
    public static ArrayList<HuoBean> huoList =new ArrayList<HuoBean>();

    public static ArrayList<HuoBean> cjList =new ArrayList<HuoBean>();

    public static ArrayList<CommodityResponse> commodityResponseList =new ArrayList<CommodityResponse>();

    /**
     * 将json解析为HuoBean列表
     *
     * @return 解析后的列表，为空时返回null
     */
    public static ArrayList<HuoBean> getListHuo(String json) {


        ArrayList<HuoBean> strs;

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full ArrayList<HuoBean> type for Gson, which
        // erasure would otherwise lose.
        Type type = new TypeToken<ArrayList<HuoBean>>() {
        }.getType();
        strs = gson.fromJson(json, type);


        // Gson gives null for null input, and an empty array is mapped to null here too.
        if (strs != null && strs.size() <= 0) {
            strs = null;
        }
        return strs;


    }

}

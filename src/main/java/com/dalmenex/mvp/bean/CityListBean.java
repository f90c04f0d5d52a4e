/*
 * Reply type for the city list. The payload nests twice, so the lists are reached as
 * getData().getData().getAllCity() or getHotCity().
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reply envelope of the city list. Each city entry is "name:xArea:yProvince".
 */
public class CityListBean extends BaseObject<CityListBean.DataBean> {

    public static class DataBean implements Serializable {
        private CityData data;

        public CityData getData() {
            return data;
        }
    }

    public static class CityData implements Serializable {
        /**
         * Either list is null when the reply omits it.
         */
        private List<String> allCity;
        private List<String> hotCity;

        public List<String> getAllCity() {
            return allCity;
        }

        public List<String> getHotCity() {
            return hotCity;
        }
    }
}

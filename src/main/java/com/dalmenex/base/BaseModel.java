/*
 * Fetches the API service from ApiConfig when a model is built. After releaseApi, apiService is
 * null for subclasses.
 */
package com.dalmenex.base;

import com.dalmenex.http.ApiConfig;
import com.dalmenex.http.HokasApiService;

/**
 * ================================================
 * 描述： BaseModel
 */
public class BaseModel {

    protected HokasApiService apiService;

    public BaseModel() {
        apiService = ApiConfig.getApiService();
    }

    public void releaseApi() {
        if (apiService != null) {
            apiService = null;
        }
    }
}

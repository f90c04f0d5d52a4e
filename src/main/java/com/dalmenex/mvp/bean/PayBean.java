/*
 * Response holder that adds one DataBean, in the field data, to what BaseBean holds; DataBean's
 * fields sit behind plain getters and setters.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class PayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable in its own right, so it can be built, parsed or serialized
     * without a PayBean.
     */
    public static class DataBean implements Serializable{

        private WX map;
        /**
         * Typed Object, so a caller must check the runtime type before casting; a wrong cast
         * throws ClassCastException.
         */
        private Object orderServer;
        /**
         * Primitive boolean, so it reads false until set, the same as an explicit false.
         */
        private boolean paySuccess;
        private String resultType;
        private String sign;

        public WX getMap() {
            return map;
        }

        public void setMap(WX map) {
            this.map = map;
        }

        public Object getOrderServer() {
            return orderServer;
        }

        public void setOrderServer(Object orderServer) {
            this.orderServer = orderServer;
        }

        public String getResultType() {
            return resultType;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public boolean isPaySuccess() {
            return paySuccess;
        }

        public void setPaySuccess(boolean paySuccess) {
            this.paySuccess = paySuccess;
        }
    }
}

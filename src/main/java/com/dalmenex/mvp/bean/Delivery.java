/*
 * Read-only serializable shipment record.
 */
package com.dalmenex.mvp.bean;

import java.io.Serializable;

public class Delivery implements Serializable {
    private String carrierName;
    private String waybill;
    private Long shipTime;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when absent. Unboxing null
     * throws.
     */
    private Boolean delivered;

    public String getCarrierName() {
        return carrierName;
    }

    public String getWaybill() {
        return waybill;
    }

    public Long getShipTime() {
        return shipTime;
    }

    public Boolean getDelivered() {
        return delivered;
    }
}

package com.dalmenex.mvp.bean;

import java.io.Serializable;

/**
 * A payment voucher that a contract party uploaded and that awaits review.
 */
public class PayVoucher implements Serializable {
}

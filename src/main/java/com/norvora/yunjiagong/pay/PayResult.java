/*
 * Wraps the string map returned by Alipay's payV2 and exposes its "resultStatus", "result" and
 * "memo" entries.
 */
package com.norvora.yunjiagong.pay;

import java.util.Map;

/**
 * The result map that Alipay's payV2 hands back: status code, result string and message.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // With a null map all three fields stay null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultMessage() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

/*
 * Splits a raw pay result at semicolons and keeps, for each known key, the text between its
 * opening brace and the last closing brace of that part; null or empty input leaves all three
 * fields null.
 */
package com.evretro.entity;

/**
 * 支付宝支付结果, read from the text that the Alipay SDK's PayTask.pay returns:
 * resultStatus={9000};result={...};memo={...}.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus has to be tested before result, because "resultStatus" also starts with
            // "result" and would otherwise be stored as result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * For key resultStatus and content resultStatus={9000}, the prefix has 14 characters and the
     * last brace is at 18, so substring(14, 18) gives 9000.
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

/*
 * Parses an authorization result map: resultStatus and result are read as they are, and result is
 * split on & into key=value items, from which only result_code and auth_code are kept. Every field
 * stays null when the map is null or the matching entry or item is missing.
 */
package utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、result，以及 result 里的 result_code、auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets 为 true 时去掉 result 各项值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: result_code="200"&auth_code="A1" with removeBrackets gives resultCode 200 and
        // authCode A1; without it the quotes stay.
        for (String item : result.split("&")) {
            // Only the first = splits the item, so a value may contain = itself; items with no =
            // are skipped.
            int index = item.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = item.substring(0, index);
            String value = item.substring(index + 1);
            // A lone quote starts and ends with a quote; the length check stops substring(1, 0)
            // from throwing.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A repeated key overwrites the earlier value, and any other key is ignored.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}

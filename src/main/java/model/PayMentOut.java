/*
 * Returns a certificateId string and a map of payParams string pairs; the map is stored and
 * returned as the same object, not a copy.
 */
package model;

import java.util.Map;

public class PayMentOut {

    private String certificateId;
    private Map<String, String> payParams;

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public Map<String, String> getPayParams() {
        return payParams;
    }

    public void setPayParams(Map<String, String> payParams) {
        this.payParams = payParams;
    }
}

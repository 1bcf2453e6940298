/*
 * Returns what an upload needs: an upload auth String, an upload address String and a resourceId.
 * resourceId has the same name as the field in UploadVideoStatus and VideoResourceModel. The
 * values are stored as received, and this class does not decode them.
 */
package com.zalrivo.orangebaby.model.other;

public class UploadTempMessageOut
{
    private String uploadAuth;
    private String uploadAddress;
    private String resourceId;

    public String getUploadAuth() {
        return uploadAuth;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}

/*
 * Holds the answer to an update check in two shapes: boxed updateFlag, forceFlag and h5VerCode
 * with a URL and description, and the primitive needUpdate and force fields. The boxed fields stay
 * null when absent, while the primitive ones default to 0, so a reader using one shape cannot
 * infer anything from the other shape's fields.
 */
package com.zalrivo.orangebaby.model.main;

public class CheckUpdateResult
{
    private Integer updateFlag;
    private Integer forceFlag;
    private Integer h5VerCode;
    private String url;
    private String desc;

    public Integer getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(Integer updateFlag) {
        this.updateFlag = updateFlag;
    }

    public Integer getForceFlag() {
        return forceFlag;
    }

    public void setForceFlag(Integer forceFlag) {
        this.forceFlag = forceFlag;
    }

    public Integer getH5VerCode() {
        return h5VerCode;
    }

    public void setH5VerCode(Integer h5VerCode) {
        this.h5VerCode = h5VerCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 旧版检查更新（"006"）：needUpdate 1 有新版本，force 1 强制更新
     */
    private int needUpdate;
    private int force;

    public int getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }
}

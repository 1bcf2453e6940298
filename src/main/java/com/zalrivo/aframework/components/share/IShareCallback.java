package com.zalrivo.aframework.components.share;

/**
 * platformId is -1 on error and on cancel; errorMsg is empty on cancel.
 */
public interface IShareCallback {
    /**
     *  type(Number): 分享状态码
     *      -1: 分享不成功
     *      -2: 分享取消
     *      0: 分享成功
     *  platformId: 分享平台id
     *  errorMsg: 如为分享失败 , 则返回错误信息
     */
    void onShare(int type, int platformId, String errorMsg);
}

// Stand-in for the Aliyun VOD player and its player-view module (com.aliyun.*, com.alivc.*): a cloud
// video service that is not served here; a plain stand-in that lets the code run.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}

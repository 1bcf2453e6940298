// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): a cloud host service
// that is not served here; a plain stand-in that lets the code run.
package com.alibaba.sdk.android.vod.upload.session;

/** Retry count and timeouts; the stand-in sends nothing over the network, so they have no effect. */
public class VodHttpClientConfig {

    private final int maxRetryCount;
    private final int connectionTimeout;
    private final int socketTimeout;

    private VodHttpClientConfig(Builder builder) {
        maxRetryCount = builder.maxRetryCount;
        connectionTimeout = builder.connectionTimeout;
        socketTimeout = builder.socketTimeout;
    }

    public static class Builder {
        private int maxRetryCount;
        private int connectionTimeout;
        private int socketTimeout;

        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig(this);
        }
    }
}

/*
 * One-method callback interface that receives the finished request's NetResponse.
 */
package http;

import com.zalrivo.orangebaby.http.NetResponse;

/**
 * 旧版 handler 的回调：请求在后台线程完成后，在主线程交回服务端应答
 */
public interface IHttpAPi {

    void onCallBack(NetResponse nr);
}

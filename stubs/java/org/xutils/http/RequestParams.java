// Stand-in for org.xutils:xutils 3 (org.xutils): not served by any registry here.
package org.xutils.http;

public class RequestParams {

    private final String uri;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}

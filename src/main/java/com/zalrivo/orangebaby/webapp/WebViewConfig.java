/*
 * Configures the H5 layer by overriding three hooks of DefaultH5Config: a route table from page
 * addresses to native activities, an extra-values map, and the root URL. getRouters and getExtra
 * build a new HashMap on each call, so a caller that edits the returned map changes nothing later
 * calls see.
 */
package com.zalrivo.orangebaby.webapp;

import com.zalrivo.aframework.h5.DefaultH5Config;
import com.zalrivo.aframework.ui.AFActivity;
import com.zalrivo.orangebaby.ui.activity.H5DispatchActivity;
import com.zalrivo.orangebaby.ui.activity.contributor.UploadVideoActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.QcenterActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.TopicInfoActivity;
import com.zalrivo.orangebaby.ui.activity.mine.AboutUsActivity;
import com.zalrivo.orangebaby.ui.activity.mine.FeebackActivity;
import com.zalrivo.orangebaby.ui.activity.user.UserCenterAcitivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;

import java.util.HashMap;
import java.util.Map;

public class WebViewConfig extends DefaultH5Config {

    /**
     * Root URL returned by getRootPath; it uses plain http and has no trailing slash.
     */
    private final static String URL = "http://service.app-api.example/app";

    @Override
    public Map<String, Class<? extends AFActivity>> getRouters() {
        // Most keys are paths under /pages/, in the same style as H5Page, and each maps to the
        // activity class opened for that page.
        Map<String, Class<? extends AFActivity>> routers = new HashMap<>();
        routers.put("/pages/video/video_info.html", VideoInfoActivity.class);
        routers.put("/pages/coterie/coterie_main.html", CoterieMainActivity.class);
        routers.put("/pages/coterie/coterie_topic.html", TopicInfoActivity.class);
        routers.put("/pages/contributor/upload_video.html", UploadVideoActivity.class);
        // The only key that is a full host URL rather than a path; it routes to
        // H5DispatchActivity.
        routers.put("http://www.app-home.example", H5DispatchActivity.class);
        routers.put("/pages/mine/about_us.html", AboutUsActivity.class);
        routers.put("/pages/mine/feed_back.html", FeebackActivity.class);
        routers.put("/pages/mine/user_info.html", UserCenterAcitivity.class);
        routers.put("/pages/coterie/question.html", QcenterActivity.class);
        return routers;
    }

    @Override
    public Map<String, Object> getExtra() {
        // Always empty, so no extra values are supplied.
        return new HashMap<>();
    }

    @Override
    public String getRootPath() {
        return URL;
    }

}

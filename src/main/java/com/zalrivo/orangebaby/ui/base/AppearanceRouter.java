/*
 * Turns a numeric target type, a target string and a title into one screen launch. A switch picks
 * the activity and its extras, then the shared tail adds a task flag when needed and starts the
 * activity. The class has no state and one static entry point. The target string is read as a URL,
 * an id or a list key depending on the case, and the title is forwarded only to the list, channel
 * and assemble screens. Unhandled types and an empty URL target return without starting anything.
 */
package com.zalrivo.orangebaby.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrivo.aframework.h5.CJWebActivity;
import com.zalrivo.aframework.h5.CJWebView;
import com.zalrivo.orangebaby.global.GlobalData.AppearanceTargetType;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.assemble.AssembleMainAcitivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieListActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.TopicInfoActivity;
import com.zalrivo.orangebaby.ui.activity.main.AssembleDetailActivity;
import com.zalrivo.orangebaby.ui.activity.main.ChannelDetailActivity;
import com.zalrivo.orangebaby.ui.activity.video.FixedVideoListActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoListActivity;

/**
 * Opens the screen that a server-driven item points at (GlobalData.AppearanceTargetType).
 */
public class AppearanceRouter {

    /**
     * Each case either fills intent and breaks or returns, so intent is always assigned before the
     * code after the switch runs.
     */
    public static void start(Context context, int targetType, String target, String title) {
        Intent intent;
        switch (targetType) {
            case AppearanceTargetType.NONE:
                // This type ignores target and title and always opens the login screen.
                intent = new Intent(context, LoginActivity.class);
                break;
            case AppearanceTargetType.URL:
                // TextUtils.isEmpty is true for both null and "", so a missing URL target ends the
                // call with no navigation.
                if (TextUtils.isEmpty(target)) {
                    return;
                }
                // A target starting with "http" (which includes "https") is used unchanged. Any
                // other target, such as "page/a.html", is appended to the configured web root path
                // with no separator added.
                String url = target.startsWith("http") ? target : CJWebView.getWebConfig().getRootPath() + target;
                intent = new Intent(context, CJWebActivity.class);
                intent.putExtra("_url", url);
                break;
            case AppearanceTargetType.VIDEO_TYPE:
            case AppearanceTargetType.VIDEO_TAG:
                intent = new Intent(context, VideoListActivity.class);
                intent.putExtra(VideoListActivity.extraTarget, target);
                intent.putExtra(VideoListActivity.extraTitle, title);
                // Forwarding the type is the only thing that differs between the two fall-through
                // cases in this Intent.
                intent.putExtra(VideoListActivity.extraTargetType, targetType);
                break;
            case AppearanceTargetType.VIDEO:
                intent = new Intent(context, VideoInfoActivity.class);
                intent.putExtra(VideoInfoActivity.extraId, target);
                break;
            case AppearanceTargetType.COTERIE_TYPE:
            case AppearanceTargetType.COTERIE_TAG:
                intent = new Intent(context, CoterieListActivity.class);
                intent.putExtra(CoterieListActivity.extraTarget, target);
                intent.putExtra(CoterieListActivity.extraTitle, title);
                intent.putExtra(CoterieListActivity.extraTargetType, targetType);
                break;
            case AppearanceTargetType.COTERIE:
                intent = new Intent(context, CoterieMainActivity.class);
                intent.putExtra(CoterieMainActivity.extraId, target);
                break;
            case AppearanceTargetType.COTERIE_COMMENT:
                intent = new Intent(context, TopicInfoActivity.class);
                intent.putExtra(TopicInfoActivity.extraId, target);
                break;
            case AppearanceTargetType.COTERIE_ADMIN:
                // the target is a user id (the coterie's host)
                intent = new Intent(context, AssembleMainAcitivity.class);
                intent.putExtra(AssembleMainAcitivity.extraId, target);
                break;
            case AppearanceTargetType.CHANNEL:
                intent = new Intent(context, ChannelDetailActivity.class);
                intent.putExtra(ChannelDetailActivity.extraTarget, target);
                // The title goes under extraName here, not a title key, so this screen receives it
                // under a different constant.
                intent.putExtra(ChannelDetailActivity.extraName, title);
                break;
            case AppearanceTargetType.ASSEMBLE:
                intent = new Intent(context, AssembleDetailActivity.class);
                intent.putExtra(AssembleDetailActivity.extraTarget, target);
                intent.putExtra(AssembleDetailActivity.extraName, title);
                break;
            case AppearanceTargetType.FIXED_VIDEO_LIST:
                intent = new Intent(context, FixedVideoListActivity.class);
                intent.putExtra(FixedVideoListActivity.extraTarget, target);
                intent.putExtra(FixedVideoListActivity.extraTitle, title);
                // targetType is forwarded even though only one type reaches this case.
                intent.putExtra(FixedVideoListActivity.extraTargetType, targetType);
                break;
            default:
                // RANK_LIST and unknown types have no screen
                return;
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not an
        // Activity, such as the application context; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

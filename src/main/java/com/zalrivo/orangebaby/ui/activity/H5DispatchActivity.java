/*
 * Reads targetType, target_id and openInApp from the framework's _params map when created. When
 * openInApp is "1" and both target values are present, it parses the type as an int and passes it
 * with the id, plus an empty last argument, to AppearanceRouter.start.
 */
package com.zalrivo.orangebaby.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalrivo.aframework.ui.AFActivity;
import com.zalrivo.orangebaby.ui.base.AppearanceRouter;

/**
 * H5分发页面
 *
 */
public class H5DispatchActivity extends AFActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String targetType = _params.get("targetType");
        String targetId = _params.get("target_id");
        String openInApp = _params.get("openInApp");

        // Only openInApp "1" routes anywhere. A targetType that does not parse as an int is ignored.
        if ("1".equals(openInApp)) {
            // An absent or empty type or id returns before parsing, so Integer.parseInt only sees
            // a non-empty string.
            if (TextUtils.isEmpty(targetType) || TextUtils.isEmpty(targetId)) {
                return;
            }
            int type;
            try {
                type = Integer.parseInt(targetType);
            } catch (NumberFormatException e) {
                return;
            }
            AppearanceRouter.start(context, type, targetId, "");
        }
    }

}

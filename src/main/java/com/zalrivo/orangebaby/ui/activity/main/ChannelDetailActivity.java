/*
 * Hosts one HomeVideoPageFragment for a single channel, using the intent extras for the screen
 * title and the channel id. The fragment is added in onResume rather than initView, and the
 * remaining lifecycle hooks do nothing of their own.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.main.AppearanceChannel;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.ui.fragment.HomeVideoPageFragment;

public class ChannelDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * These are the intent extra keys. Callers put the title under extraName and the channel id
     * under extraTarget before starting this activity.
     */
    public static final String extraName = "channelName";
    public static final String extraTarget = "target";

    /**
     * The first resume adds the page to ll_channel_detail; a later resume keeps it. The fragment
     * gets a channel that holds only the target id, mode 1 and a white background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportFragmentManager().findFragmentById(R.id.ll_channel_detail) != null) {
            return;
        }
        String target = getIntent().getStringExtra(extraTarget);
        AppearanceChannel appearanceChannel = new AppearanceChannel();
        appearanceChannel.setId(target);
        HomeVideoPageFragment homeVideoPageFragment = HomeVideoPageFragment.newInstance(appearanceChannel, 1, "#FFFFFF");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.ll_channel_detail, homeVideoPageFragment);
        // commitAllowingStateLoss lets the add proceed even after the state has been saved. The
        // cost is that the add can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_channel_detail;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    public String setTitle() {
        // getStringExtra returns null when the extra is missing, so the title is then null.
        return getIntent().getStringExtra(extraName);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Tests the Mine tab's list of the user's own published topics against a per-test stub backend. A
 * helper signs in as a given phone number and follows the publish entry from MainActivity. One
 * test compares an account with a topic to one without. The other deletes the only topic directly
 * through HttpManager, then refreshes to see the list empty.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import static com.zalrivo.orangebaby.AppTestSupport.follow;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.CoterieCommentAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyPublishActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call signs in as phone, so calling it twice in one test switches accounts before the
     * second screen opens.
     */
    private Activity publish(String phone) {
        signIn(server, phone);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rb_main_mine).performClick();
        AppTestSupport.settle();
        main.findViewById(R.id.tv_mine_tab_publish_count).performClick();
        return follow(main);
    }

    @Test
    public void myTopicsAreListedAndSomeoneWithoutTopicsSeesTheEmptyView() {
        Activity mine = publish("13800000001");
        RecyclerView list = mine.findViewById(R.id.rv_my_supply);
        // Waiting for isShown as well as the count ensures the list has been made visible, not
        // just filled.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 && list.isShown()));
        AppTestSupport.settle();
        assertTrue(texts(list).contains("分享一周辅食食谱"));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_empty_view).getVisibility());

        // This account has no topics, so the empty view shows and the refresh layout holding the
        // list is hidden.
        Activity none = publish("13800000005");
        AppTestSupport.settle();
        assertTrue(none.findViewById(R.id.ll_empty_view).isShown());
        assertEquals(View.GONE, none.findViewById(R.id.srl_my_supply).getVisibility());
    }

    @Test
    public void aRefreshAfterTheLastTopicIsDeletedElsewhereShowsNoTopics() {
        Activity mine = publish("13800000001");
        RecyclerView list = mine.findViewById(R.id.rv_my_supply);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        BaseParams topic = new BaseParams();
        // The id of the one listed topic is read from the adapter, so the delete names the exact
        // item on screen.
        topic.setId(((CoterieCommentAdapter) list.getAdapter()).getDataList().get(0).getId());
        // A one-element array lets the anonymous observer flag success to the waiting lambda,
        // which can only capture effectively final locals.
        boolean[] deleted = {false};
        HttpManager.init(mine).coterieTopicDelete(topic, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object data) {
                deleted[0] = true;
            }
        });
        assertTrue(waitFor(() -> deleted[0]));

        ((SmartRefreshLayout) mine.findViewById(R.id.srl_my_supply)).autoRefresh();
        AppTestSupport.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}

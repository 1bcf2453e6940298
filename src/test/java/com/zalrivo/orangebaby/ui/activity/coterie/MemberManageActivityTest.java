/*
 * Checks who may manage the members of coterie 301 and what each action changes. When a member is
 * tapped, the screen offers actions in an AlertDialog. Which items it offers depends on the
 * viewer's role, and items reads their labels from the dialog's adapter. The screen is reached
 * either from the home through the profile screen, or opened directly with a myRole extra. After
 * each change, the tests check the manager list and finally the muted account's own ability to
 * publish.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.next;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.openMain;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.shown;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.tap;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

/** Members of a coterie: the owner makes admins and mutes, an admin only mutes, a member does neither. */
@RunWith(RobolectricTestRunner.class)
public class MemberManageActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The member screen of coterie 301, reached from its home through its profile screen. */
    private static MemberManageActivity members() {
        Activity main = openMain("301");
        main.findViewById(R.id.iv_func).performClick();
        CoterieInfoActivity info = next(main, CoterieInfoActivity.class);
        // The profile's member count must be filled in before its members row is tapped.
        waitFor(() -> ((android.widget.TextView) info.findViewById(R.id.tv_count_member_social_info)).length() > 0);
        info.findViewById(R.id.ll_member_social_detail).performClick();
        MemberManageActivity members = next(info, MemberManageActivity.class);
        assertTrue(waitFor(() -> shown(members).contains("小米粒")));
        return members;
    }

    /** The member screen of coterie 301 as the profile screen opens it for this role. */
    private static MemberManageActivity opened(int myRole) {
        // The second test passes 2 for an admin and 3 for a plain member.
        MemberManageActivity members = (MemberManageActivity) open(new Intent(RuntimeEnvironment.getApplication(), MemberManageActivity.class)
                .putExtra("coterieId", "301").putExtra("myRole", myRole));
        assertTrue(waitFor(() -> shown(members).contains("小米粒")));
        return members;
    }

    private static List<String> items() {
        // String.valueOf turns each adapter item into the label the dialog shows.
        ListAdapter adapter = ((AlertDialog) latestDialog()).getListView().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    private static void choose(String item) {
        ListView list = ((AlertDialog) latestDialog()).getListView();
        // Clicks the item at the label's position, then requires the success toast, so each choice
        // made through here must be accepted by the server.
        list.performItemClick(null, items().indexOf(item), 0);
        assertTrue(toastShown("设置成功"));
    }

    private static List<String> managers(MemberManageActivity members) {
        // Reads every text in the manager list, including status markers such as the muted label.
        return texts(members.findViewById(R.id.rv_manager_member));
    }

    @Test
    public void theOwnerMakesAnAdminAndMutesAMember() {
        signIn(server, "13800000001");
        MemberManageActivity members = members();
        // The owner sees the owner entry with its founding time, and an existing admin in the
        // manager list.
        assertTrue(shown(members).containsAll(Arrays.asList("橙子妈妈", "开圈：2023-05-01 10:00:00")));
        assertTrue(managers(members).contains("乐乐妈"));

        // Tapping a plain member offers exactly two items: make admin and mute.
        tap(members.getWindow().getDecorView(), "小米粒");
        assertEquals(Arrays.asList("设为管理员", "禁言"), items());
        choose("设为管理员");
        // After the promotion the member shows in the manager list, where tapping them offers
        // remove admin instead.
        assertTrue(waitFor(() -> managers(members).contains("小米粒")));

        tap(members.findViewById(R.id.rv_manager_member), "小米粒");
        assertEquals(Arrays.asList("取消管理员", "禁言"), items());
        choose("禁言");
        // Muting marks the entry in the manager list as muted.
        assertTrue(waitFor(() -> managers(members).contains("已禁言")));

        // the muted member may not publish
        signIn(server, "13800000003");
        // The mute is then checked from the muted account's own session: the publish button
        // answers with the muted toast.
        Activity main = openMain("301");
        main.findViewById(R.id.iv_publish).performClick();
        assertTrue(toastShown("您已被禁言"));
    }

    @Test
    public void anAdminOnlyMutesAndAMemberMayDoNeither() {
        signIn(server, "13800000005");
        MemberManageActivity members = opened(2);
        // An admin tapping a plain member is offered only the mute item.
        tap(members.findViewById(R.id.rv_member_manager), "小米粒");
        assertEquals(Arrays.asList("禁言"), items());
        choose("禁言");
        assertTrue(waitFor(() -> texts(members.findViewById(R.id.rv_member_manager)).contains("已禁言")));

        signIn(server, "13800000003");
        // With the plain member role, tapping a manager gives the no-permission toast and offers
        // no items.
        MemberManageActivity asMember = opened(3);
        tap(asMember.findViewById(R.id.rv_manager_member), "乐乐妈");
        assertTrue(toastShown("您无权操作"));
    }
}

/*
 * Runs coterie management from the profile screen under Robolectric, against a backend server
 * started for each test. Each test signs in as the role it checks: owner, admin or plain member.
 * The info helper opens the profile from a coterie home and waits until its member count has
 * loaded. Child screens are reached with next and return their results through back, and resume
 * replays pause and resume on the profile so its on-resume work runs after a child closes.
 * Assertions read the shown texts and toasts for validation, saved values and refusals.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.latestDialog;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.find;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.next;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.openMain;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.shown;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.tap;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.widget.FJEditTextCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Managing a coterie from its profile screen: price, discount, info, category, bulletins, share, quitting. */
@RunWith(RobolectricTestRunner.class)
public class CoterieInfoActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The coterie's home, then its profile screen as the home's menu opens it. */
    private static CoterieInfoActivity info(Activity main) {
        // The home's function icon opens the profile screen. The member count text filling in
        // signals that its details have loaded.
        main.findViewById(R.id.iv_func).performClick();
        CoterieInfoActivity info = next(main, CoterieInfoActivity.class);
        assertTrue(waitFor(() -> ((TextView) info.findViewById(R.id.tv_count_member_social_info)).length() > 0));
        return info;
    }

    /** Closes the screen and hands its result to the one that opened it, as the system does. */
    private static void back(Activity child, Activity parent) {
        // finish() alone delivers no result in Robolectric. The child's result code and intent are
        // therefore handed to the parent, matched by the child's own start intent, and settle then
        // lets the parent handle them.
        child.finish();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppTestSupport.settle();
    }

    /** Back on the screen after another one closed. */
    private static void resume(Activity activity) {
        // Robolectric does not move the parent through its lifecycle when a child finishes, so
        // pause and resume are called explicitly to run the screen's on-resume work.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /**
     * Depth-first search in child order that returns the first EditText found, the view itself
     * included, or null when the tree has none.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the discount dialog, types the amount into its first text field and taps 确定. The
     * dialog must contain an EditText, or setText is called on null.
     */
    private void discount(CoterieInfoActivity info, String amount) {
        info.findViewById(R.id.rl_coterie_discount_info).performClick();
        View dialog = latestDialog().getWindow().getDecorView();
        firstEdit(dialog).setText(amount);
        tap(dialog, "确定");
    }

    @Test
    public void theOwnerSetsTheDiscountAndThePrice() {
        signIn(server, "13800000004");
        CoterieInfoActivity info = info(openMain("302"));
        // As owner of coterie 302, the profile first shows two members, a monthly price of 9.90
        // and a category with two sub-categories.
        assertTrue(shown(info).containsAll(java.util.Arrays.asList("2人", "9.90 元/月", "教育(早教,绘本)", "设置折扣", "9.90元")));

        // A discount equal to the 9.90 price is rejected because it must be lower. 5 then succeeds
        // and shows as 5元.
        discount(info, "9.90");
        assertTrue(toastShown("优惠价需低于原价"));
        discount(info, "5");
        assertTrue(toastShown("折扣修改成功"));
        assertEquals("5元", ((TextView) info.findViewById(R.id.tv_discount_account)).getText().toString());

        info.findViewById(R.id.rl_joinway_social_info).performClick();
        CoteriePriceActivity price = next(info, CoteriePriceActivity.class);
        assertTrue(waitFor(() -> shown(price).contains("确认修改")));
        // The price screen opens with the current amount shown as 9.
        assertEquals("9", ((TextView) price.findViewById(R.id.et_amount_create_social)).getText().toString());
        // Switching to quarterly billing and entering 29 changes both the period and the amount,
        // which the profile later shows as 29.00 元/季.
        tap(price.getWindow().getDecorView(), "按季收费");
        ((TextView) price.findViewById(R.id.et_amount_create_social)).setText("29");
        tap(price.getWindow().getDecorView(), "确认修改");
        assertTrue(toastShown("修改成功"));
        assertTrue(price.isFinishing());
        // After the price screen closes, the profile reloads on resume, and the discount then
        // appears with two decimals as 5.00元.
        resume(info);
        assertTrue(waitFor(() -> shown(info).contains("29.00 元/季")));
        assertEquals("5.00元", ((TextView) info.findViewById(R.id.tv_discount_account)).getText().toString());

        // Sharing adds a fragment tagged with the coterie id 302.
        info.findViewById(R.id.btn_share).performClick();
        AppTestSupport.settle();
        assertNotNull(((FragmentActivity) info).getSupportFragmentManager().findFragmentByTag("302"));
    }

    @Test
    public void theOwnerEditsTheDescriptionAndTheCategory() {
        signIn(server, "13800000004");
        CoterieInfoActivity info = info(openMain("302"));
        info.findViewById(R.id.rl_edit_info_social_info).performClick();
        CoterieEditActivity edit = next(info, CoterieEditActivity.class);
        EditText name = edit.findViewById(R.id.et_title_social_info_set);
        // The name loads from the backend into a disabled field, so only the description can be
        // changed.
        assertTrue(waitFor(() -> "王老师早教课堂".equals(name.getText().toString())));
        assertFalse(name.isEnabled());
        ((TextView) edit.findViewById(R.id.et_desc_social_info_set)).setText("每周两个早教小游戏");
        edit.findViewById(R.id.btn_next_social_info_set).performClick();
        assertTrue(toastShown("圈子资料修改成功"));
        assertTrue(edit.isFinishing());

        info.findViewById(R.id.rl_type_social_info).performClick();
        CoterieCategoryModifyActivity category = next(info, CoterieCategoryModifyActivity.class);
        View root = category.getWindow().getDecorView();
        // the coterie's category opens its sub-categories with the chosen ones ticked
        assertTrue(waitFor(() -> find(root, "绘本") != null));
        tap(root, "绘本");
        tap(root, "确定");
        // reopened, the category keeps its picks: one can be unticked and ticked again
        tap(root, "教育");
        assertTrue(waitFor(() -> find(root, "早教") != null));
        tap(root, "早教");
        tap(root, "早教");
        // Toggling 早教 off and on again must not raise the three-pick limit toast.
        assertNotEquals("最多选择3项", ShadowToast.getTextOfLatestToast());
        tap(root, "绘本");
        tap(root, "确定");
        // The rule screen's next button saves the category selection.
        category.findViewById(R.id.tv_next_social_rule).performClick();
        assertTrue(toastShown("更新成功"));
        resume(info);
        // Back on the profile after resume, the reloaded category text shows only 早教 under 教育.
        assertTrue(waitFor(() -> shown(info).contains("教育(早教)")));

        // Reopening the home shows the description saved earlier in this test.
        Activity home = openMain("302");
        assertTrue(shown(home).contains("每周两个早教小游戏"));
    }

    @Test
    public void anAdminPostsABulletinThatTheHomeShows() throws Exception {
        // Signed in as the admin of coterie 301 that this test is about.
        signIn(server, "13800000005");
        Activity main = openMain("301");
        CoterieInfoActivity info = info(main);
        info.findViewById(R.id.rl_call_board_info).performClick();
        CreateBoardActivity board = next(info, CreateBoardActivity.class);
        board.findViewById(R.id.tv_finish_topbar).performClick();
        // Content is checked before the title: submitting empty asks for the content, and after it
        // is filled the next submit asks for the title.
        assertTrue(toastShown("请输入公告内容"));
        ((FJEditTextCount) board.findViewById(R.id.fjEdit)).setText("周六上午线上分享辅食制作");
        board.findViewById(R.id.tv_finish_topbar).performClick();
        assertTrue(toastShown("请输入公告标题"));
        ((TextView) board.findViewById(R.id.et_board_title)).setText("本周活动");
        board.findViewById(R.id.iv_board_image).performClick();
        CoterieSteps.pickPicture(board);
        // The delete-image button becoming visible shows that the picked picture was attached.
        assertTrue(waitFor(() -> board.findViewById(R.id.fl_del_image).getVisibility() == View.VISIBLE));
        board.findViewById(R.id.tv_finish_topbar).performClick();
        assertTrue(toastShown("公告已更新"));

        // Results pass back from the board to the profile, then from the profile to the home,
        // which then shows the new bulletin title.
        back(board, info);
        back(info, main);
        assertTrue(waitFor(() -> shown(main).contains("本周活动")));
    }

    @Test
    public void aMemberMayNotManageButQuitsWhileTheOwnerCannot() {
        signIn(server, "13800000003");
        Activity main = openMain("301");
        CoterieInfoActivity info = info(main);
        // A member sees 暂无 for the discount, and the discount row is hidden.
        assertEquals("暂无", ((TextView) info.findViewById(R.id.tv_discount_account)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.rl_coterie_discount_info).getVisibility());
        // Each of the three management rows refuses a member with the same toast.
        for (int row : new int[]{R.id.rl_call_board_info, R.id.rl_edit_info_social_info, R.id.rl_type_social_info}) {
            info.findViewById(row).performClick();
            assertTrue(toastShown("仅限圈主和管理员操作"));
        }
        info.findViewById(R.id.image_menu_topbar).performClick();
        tap(info.getWindow().getDecorView(), "退出圈子");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        assertTrue(toastShown("退出成功"));
        // Quitting finishes both the profile and the coterie home, and a freshly opened home for
        // 301 offers to join again.
        assertTrue(info.isFinishing());
        assertTrue(main.isFinishing());
        assertTrue(shown(openMain("301")).contains("免费加入圈子"));

        signIn(server, "13800000001");
        // The owner's profile is opened directly with role 1. Quitting is refused by toast and the
        // screen stays open.
        CoterieInfoActivity own = (CoterieInfoActivity) open(new Intent(RuntimeEnvironment.getApplication(), CoterieInfoActivity.class)
                .putExtra("coterieId", "301").putExtra("role", 1));
        own.findViewById(R.id.image_menu_topbar).performClick();
        tap(own.getWindow().getDecorView(), "退出圈子");
        tap(latestDialog().getWindow().getDecorView(), "确定");
        assertTrue(toastShown("圈主不能退出圈子"));
        assertFalse(own.isFinishing());
    }
}

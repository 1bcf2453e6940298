/*
 * Robolectric tests of the question centre, reached through a coterie's home. Its tab titles and
 * ask button depend on whether the signed-in account owns the coterie. The tests cover a member
 * asking the owner, the owner answering a question and making it public, and a member deleting
 * their own question. The tab helper switches the pager and returns the list of the fragment now
 * visible. row lays that list out at a fixed size so it can find the row holding a given text, and
 * menu and choose work on that row's action icon through CoterieSteps.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.toastShown;
import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.pass;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.fragment.coterie.QuestionSquareFragment;
import com.zalrivo.orangebaby.widget.FJEditTextCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/** The question centre: its tabs (QuestionSquareFragment) and asking the owner (AskHimQuestions). */
@RunWith(RobolectricTestRunner.class)
public class QcenterActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the question centre from the coterie's home, as a member does. */
    private static Activity openFromHome(String coterieId) {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), CoterieMainActivity.class).putExtra("id", coterieId));
        // Waits for the coterie name to appear, so the home has loaded before its question entry
        // is tapped.
        assertTrue(waitFor(() -> ((TextView) main.findViewById(R.id.tv_name_social_detail)).length() > 0));
        main.findViewById(R.id.layout_question).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The entry must start the question centre; the started intent is then opened as a real
        // screen.
        assertEquals(QcenterActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /**
     * Returns the tab titles in their shown order; a tab without text becomes the string null.
     */
    private static List<String> tabs(Activity qcenter) {
        TabLayout tabs = qcenter.findViewById(R.id.tab_qcenter);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The question list of the tab at this index, once it is shown. */
    private static RecyclerView tab(Activity qcenter, int index) {
        ((ViewPager) qcenter.findViewById(R.id.vp_qcenter)).setCurrentItem(index);
        // Lets 300 ms pass after switching, so the page change has been applied before the
        // fragments are searched.
        pass(Duration.ofMillis(300));
        Fragment shown = null;
        // A ViewPager keeps neighbouring pages alive, so several question fragments can have
        // views; the one with its user-visible hint set is the current page, and if more than one
        // matches, the last wins.
        for (Fragment f : ((FragmentActivity) qcenter).getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionSquareFragment && f.getView() != null && f.getUserVisibleHint()) {
                shown = f;
            }
        }
        assertNotNull(shown);
        View page = shown.getView();
        RecyclerView list = page.findViewById(R.id.rv_ask_mine);
        // Returns once the list has rows or the empty placeholder shows, so a tab with no
        // questions still comes back.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0 || page.findViewById(R.id.rl_root_nothing).getVisibility() == View.VISIBLE));
        return list;
    }

    private static View row(RecyclerView list, String text) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Measuring 720 px wide with unbounded height and then laying out binds a holder for every
        // row; otherwise findViewHolderForAdapterPosition can return null for rows that exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        // Returns null when no bound row shows the text.
        return null;
    }

    /** The labels of the action menu that the row shows. */
    private static List<String> menu(View row) {
        return CoterieSteps.menu(row.findViewById(R.id.iv_collect_item_rv_publish));
    }

    private static void choose(View row, String label) {
        CoterieSteps.choose(row.findViewById(R.id.iv_collect_item_rv_publish), label);
    }

    @Test
    public void aMemberAsksTheOwnerButNotWithAnEmptyQuestion() {
        signIn(server, "13800000001");
        Activity qcenter = openFromHome("302");
        // A member of this coterie sees the square and their own questions as tabs.
        assertEquals(Arrays.asList("提问广场", "我的提问"), tabs(qcenter));
        qcenter.findViewById(R.id.btn_ask_master).performClick();
        Intent intent = shadowOf(qcenter).getNextStartedActivity();
        assertEquals(AskHimQuestions.class.getName(), intent.getComponent().getClassName());
        Activity ask = open(intent);
        ask.findViewById(R.id.tv_send_topbar).performClick();
        // An empty question is refused with a toast.
        assertTrue(toastShown("请输入回答内容"));
        ((FJEditTextCount) ask.findViewById(R.id.fjEdit)).setText("三岁宝宝适合学乐器吗？");
        ask.findViewById(R.id.tv_send_topbar).performClick();
        assertTrue(toastShown("发送成功"));
        assertTrue(ask.isFinishing());

        // the question centre reloads its tabs when it comes back
        Activity again = openFromHome("302");
        // The new question appears in the second tab, under the asker's label.
        assertTrue(texts(row(tab(again, 1), "三岁宝宝适合学乐器吗？")).contains("橙子妈妈的提问："));
    }

    @Test
    public void theOwnerAnswersAQuestionAndMakesItPublic() {
        signIn(server, "13800000001");
        Activity qcenter = openFromHome("301");
        // The owner's second tab lists questions asked of them, and the ask button is hidden.
        assertEquals(Arrays.asList("提问广场", "向我提问"), tabs(qcenter));
        assertEquals(View.GONE, qcenter.findViewById(R.id.btn_ask_master).getVisibility());
        RecyclerView asked = tab(qcenter, 1);
        View question = row(asked, "辅食可以加盐吗？");
        question.findViewById(R.id.tv_reply_question).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        // An empty answer is refused with a toast.
        reply.findViewById(R.id.tv_send).performClick();
        assertTrue(toastShown("请输入评论内容"));
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("一岁以内不要加盐");
        reply.findViewById(R.id.tv_send).performClick();
        assertTrue(toastShown("评论成功"));
        // The row is looked up again, so the answered text is read from the current list.
        View answered = row(asked, "辅食可以加盐吗？");
        assertTrue(texts(answered).contains("橙子妈妈: 一岁以内不要加盐"));

        choose(answered, "设为公开");
        assertTrue(toastShown("操作成功"));
        // After reopening, the menu offers only the opposite action.
        assertEquals(Arrays.asList("设为私密"), menu(row(tab(openFromHome("301"), 1), "辅食可以加盐吗？")));

        // a member who neither owns the coterie nor asked sees the answer but no actions
        signIn(server, "13800000004");
        // The new account joins the coterie from its home before opening the question centre.
        CoterieSteps.tap(CoterieSteps.openMain("301").getWindow().getDecorView(), "免费加入圈子");
        assertTrue(toastShown("已加入圈子"));
        View seen = row(tab(openFromHome("301"), 0), "辅食可以加盐吗？");
        assertTrue(texts(seen).contains("橙子妈妈: 一岁以内不要加盐"));
        // The answer is visible, but the row's action icon is hidden.
        assertEquals(View.GONE, seen.findViewById(R.id.iv_collect_item_rv_publish).getVisibility());
    }

    @Test
    public void aMemberDeletesTheirQuestion() {
        signIn(server, "13800000001");
        Activity qcenter = openFromHome("302");
        RecyclerView mine = tab(qcenter, 1);
        View question = row(mine, "两岁宝宝适合什么早教游戏？");
        assertTrue(texts(question).contains("王老师: 可以试试拼图和积木"));
        // The asker's only action is delete; menu leaves its dialog open, so the dialog is
        // dismissed before choose opens it again.
        assertEquals(Arrays.asList("删除"), menu(question));
        ShadowDialog.getLatestDialog().dismiss();
        choose(question, "删除");
        assertTrue(toastShown("删除问题成功"));
        // The deleted question leaves both this tab and the square empty.
        assertEquals(0, mine.getAdapter().getItemCount());
        assertEquals(0, tab(openFromHome("302"), 0).getAdapter().getItemCount());
    }
}

/*
 * Checks the three coterie Q&A fragments, each added to a bare FragmentActivity with the arguments
 * a tab host would pass, against a stub backend started per test. host builds the argument bundle,
 * commits the fragment synchronously, settles queued work and returns the fragment's view. The
 * lists are polled with waitFor because their data arrives from the backend after the view exists.
 * For the my-questions tab, the user signed in with signIn decides which questions are listed.
 */
package com.zalrivo.orangebaby.ui.fragment.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.settle;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.texts;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.BackendServer;

/**
 * The old Q&A tabs (my questions, answered, unanswered), which no screen hosts: each is hosted in a
 * plain activity with the arguments it reads, as a tab host would.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentsTest {

    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View host(Fragment fragment, String coterieId) {
        Bundle args = new Bundle();
        args.putString("coterieId", coterieId);
        // droits and isMember are the same for every hosted fragment; only the coterie id changes
        // between tests.
        args.putInt("droits", 3);
        args.putBoolean("isMember", true);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before returning, so getView below
        // is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment.getView();
    }

    @Test
    public void mineAskListsMyQuestionsAndTheAdmins() {
        // Signs the stub user in before the fragment is hosted and sends its first request.
        signIn(server, "13800000003");
        View root = host(new MineAskFragment(), "301");
        RecyclerView admins = root.findViewById(R.id.rv_author_ask_mine);
        RecyclerView list = root.findViewById(R.id.rv_ask_mine);
        assertTrue(waitFor(() -> texts(list).contains("宝宝晚上总是醒，大家有什么办法吗？")));
        assertTrue(texts(admins).containsAll(Arrays.asList("橙子妈妈", "乐乐妈")));
        assertFalse(texts(list).contains("分享一周辅食食谱"));
        // This user has exactly one question in the coterie; another member's post must not be
        // listed.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void answeredListsTheAnsweredQuestionsWithTheirAnswer() {
        View root = host(new AnsweredFragment(), "301");
        RecyclerView list = root.findViewById(R.id.rv_ask_mine);
        // Waits for exactly two answered questions, then settles so the rows are bound before
        // their texts are read.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        settle();
        assertTrue(texts(list).contains("好的，谢谢"));
        assertTrue(texts(list).contains("分享一周辅食食谱"));
        // With items present, the empty note stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.rl_root_nothing).getVisibility());
    }

    @Test
    public void noAnswerListsOnlyUnansweredQuestions() {
        View root = host(new NoAnswerFragment(), "302");
        RecyclerView list = root.findViewById(R.id.rv_search_result);
        assertTrue(waitFor(() -> texts(list).contains("躲猫猫游戏示范")));
        // Coterie 302 has two unanswered questions.
        assertEquals(2, list.getAdapter().getItemCount());

        // every question of 301 has an answer: the tab shows its empty note
        View empty = host(new NoAnswerFragment(), "301").findViewById(R.id.rl_root_nothing);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void anUnknownCircleShowsTheServersMessage() {
        // Coterie 999 is not seeded, so the backend answers with an error message, which shows up
        // as a toast.
        host(new AnsweredFragment(), "999");
        assertTrue(waitFor(() -> "圈子不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}

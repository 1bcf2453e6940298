/*
 * Walks the coterie creation wizard from rules to price, category, edit and finally the new home.
 * At each step it checks the validation toast that an incomplete screen gives. next moves between
 * screens and also asserts the type of the started activity. pickPicture answers the picture
 * picker with a generated PNG. The last step opens the new coterie's profile to confirm the price
 * and category chosen along the way were stored.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import static com.zalrivo.orangebaby.AppTestSupport.open;
import static com.zalrivo.orangebaby.AppTestSupport.signIn;
import static com.zalrivo.orangebaby.AppTestSupport.waitFor;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.next;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.pickPicture;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.shown;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.tap;
import static com.zalrivo.orangebaby.ui.activity.coterie.CoterieSteps.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.AppTestSupport;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** Creating a coterie: rules, price, category with certificates, name and pictures, the new home. */
@RunWith(RobolectricTestRunner.class)
public class CoterieRuleActivityTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity rules() {
        // Opens the rules screen directly from an intent, without any entry screen.
        return open(new Intent(RuntimeEnvironment.getApplication(), CoterieRuleActivity.class));
    }

    @Test
    public void signedOutTheRulesAskToSignIn() {
        CoterieSteps.signOut();
        Activity rules = rules();
        // Without a session, Next gives the not-signed-in toast and starts LoginActivity.
        rules.findViewById(R.id.tv_next_social_rule).performClick();
        assertTrue(toastShown("您还未登录"));
        next(rules, LoginActivity.class);
    }

    @Test
    public void aSignedInUserCreatesACoterie() throws Exception {
        signIn(server, "13800000003");
        Activity rules = rules();
        // The agreement starts ticked. The first tap unticks it, so Next is refused with the
        // agree-first toast, and the second tap ticks it again.
        rules.findViewById(R.id.iv_agreement_social_rule).performClick();
        rules.findViewById(R.id.tv_next_social_rule).performClick();
        assertTrue(toastShown("请同意橙圈开通协议"));
        rules.findViewById(R.id.iv_agreement_social_rule).performClick();
        rules.findViewById(R.id.tv_next_social_rule).performClick();

        CoteriePriceActivity price = next(rules, CoteriePriceActivity.class);
        assertTrue(waitFor(() -> shown(price).contains("按季收费")));
        // The test chooses quarterly pricing with "19.9" entered. The profile later shows "19.90
        // 元/季", so the amount keeps two decimals.
        tap(price.getWindow().getDecorView(), "按季收费");
        ((TextView) price.findViewById(R.id.et_amount_create_social)).setText("19.9");
        price.findViewById(R.id.tv_next_create_social).performClick();

        CoterieCategoryNewActivity category = next(price, CoterieCategoryNewActivity.class);
        View root = category.getWindow().getDecorView();
        // Next with no category selected is refused, and the category options may still be loading
        // at that point.
        category.findViewById(R.id.tv_next_social_rule).performClick();
        assertTrue(toastShown("请选择圈子类型"));
        // Categories load asynchronously, and choosing the parent reveals its child options.
        // Tapping confirm closes the chooser with parent and child both selected.
        assertTrue(waitFor(() -> CoterieSteps.find(root, "育儿") != null));
        tap(root, "育儿");
        assertTrue(waitFor(() -> CoterieSteps.find(root, "辅食") != null));
        tap(root, "辅食");
        tap(root, "确定");
        ((TextView) category.findViewById(R.id.et_apply_reason)).setText("十年育儿经验");
        RecyclerView certificates = category.findViewById(R.id.rv_certificate_images);
        // The first child of the certificate grid opens the picker. After one picture is returned,
        // the grid reports 2 items.
        certificates.getChildAt(0).performClick();
        pickPicture(category);
        assertTrue(waitFor(() -> certificates.getAdapter().getItemCount() == 2));
        category.findViewById(R.id.tv_next_social_rule).performClick();

        CoterieEditActivity edit = next(category, CoterieEditActivity.class);
        // An empty coterie name is refused before anything else is checked.
        edit.findViewById(R.id.btn_next_social_info_set).performClick();
        assertTrue(toastShown("请输入圈子名称"));
        edit.findViewById(R.id.iv_icon_social_info).performClick();
        pickPicture(edit);
        // Picking an icon shows a dialog. The test waits until that latest dialog has closed
        // before filling in the text fields.
        assertTrue(waitFor(() -> AppTestSupport.latestDialog() != null && !AppTestSupport.latestDialog().isShowing()));
        ((TextView) edit.findViewById(R.id.et_title_social_info_set)).setText("宝宝睡眠研究会");
        ((TextView) edit.findViewById(R.id.et_desc_social_info_set)).setText("分享哄睡经验");
        edit.findViewById(R.id.btn_next_social_info_set).performClick();
        assertTrue(toastShown("圈子创建成功"));

        Activity home = next(edit, CoterieMainActivity.class);
        assertTrue(waitFor(() -> shown(home).contains("宝宝睡眠研究会")));
        // Creating the coterie finishes the price, category and edit screens, so Back does not
        // return into the wizard.
        assertTrue(price.isFinishing() && category.isFinishing() && edit.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_func).getVisibility());
        // The creator sees the function button on the new home, and the member count is 1, the
        // creator alone.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_member_social_detail)).getText().toString());

        // what the flow chose is what the coterie keeps
        home.findViewById(R.id.iv_func).performClick();
        Activity info = next(home, CoterieInfoActivity.class);
        // The profile shows the price with two decimals and the period, and the category as
        // parent(child).
        assertTrue(waitFor(() -> shown(info).contains("19.90 元/季")));
        assertTrue(shown(info).contains("育儿(辅食)"));
    }
}

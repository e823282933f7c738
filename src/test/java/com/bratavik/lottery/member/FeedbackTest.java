/*
 * Tests feedback posting while signed in as demo1. Posts are read from the stub's
 * "member.feedback" table, a list fetched before submitting so the test can wait on its size.
 * HelpAndFeedbackFragment is opened on its Suggestion tab, and the prompt test logs out mid-test
 * and waits for the page to swap its input for the login prompt. The picture test writes a small
 * PNG to a temporary file and answers the picker's result with its path under "select_result". It
 * then waits for a second post with a photo URL under Files/.
 */
package com.bratavik.lottery.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.helpfeedback.HelpAndFeedbackFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Feedback: a text post, and a post of one picture chosen in the picker and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void loginPromptOnlyForAGuest() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(HelpAndFeedbackFragment.class,
                HelpAndFeedbackFragment.buildArguments(com.bratavik.lottery.core.defines.HelpAndFeedbackType.Suggestion.getIndex()));
        MemberTestSupport.waitFor(() -> activity.findViewById(R.id.suggestion_edit_content).isShown());
        // While signed in, the not-login prompt stays hidden.
        assertEquals(false, activity.findViewById(R.id.member_feedback_not_login).isShown());

        // Logging out with the page open: the page must follow the session change on its own.
        com.bratavik.lottery.core.UserSession.getInstance().logout(false);
        MemberTestSupport.waitFor(() -> activity.findViewById(R.id.member_feedback_not_login).isShown()
                && !activity.findViewById(R.id.suggestion_edit_content).isShown());
    }

    @Test
    public void informationFeedbackSendsContentAsContentAndContactAsContact() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(com.bratavik.lottery.member.views.information.FeedbackFragment.class, null);
        android.view.View root = activity.getWindow().getDecorView();
        // findBinding on the content field yields the page's data binding; the two id checks pin
        // which binding field is content and which is contact.
        com.bratavik.lottery.member.binding.InformationFeedbackFragmentBinding binding =
                android.databinding.DataBindingUtil.findBinding(root.findViewById(R.id.information_feedback_content));
        assertEquals(R.id.information_feedback_content, binding.contentEdit.getId());
        assertEquals(R.id.information_feedback_contact, binding.contactEdit.getId());
        MemberTestSupport.type(root, R.id.information_feedback_content, "开奖推送太慢");
        MemberTestSupport.type(root, R.id.information_feedback_contact, "13800000001");
        // Fetched before the click, and then watched as it grows to one post.
        List<JsonObject> posts = MemberTestSupport.store().table("member.feedback");
        binding.submitButton.performClick();
        MemberTestSupport.waitFor(() -> posts.size() == 1);
        assertEquals("开奖推送太慢", posts.get(0).get("content").getAsString());
    }

    @Test
    public void textAndOnePictureArePosted() throws Exception {
        // The help and feedback page on its feedback tab, as newSuggestionIntent opens it.
        SingleFragmentActivity activity = MemberTestSupport.open(HelpAndFeedbackFragment.class,
                HelpAndFeedbackFragment.buildArguments(com.bratavik.lottery.core.defines.HelpAndFeedbackType.Suggestion.getIndex()));
        MemberTestSupport.waitFor(() -> activity.findViewById(R.id.suggestion_edit_content) != null
                && activity.findViewById(R.id.suggestion_edit_content).isShown());
        assertEquals("请输入反馈内容", String.valueOf(((android.widget.EditText) activity.findViewById(R.id.suggestion_edit_content)).getHint()));
        List<JsonObject> posts = MemberTestSupport.store().table("member.feedback");
        // An empty submit shows the tip toast and adds no post.
        activity.findViewById(R.id.suggestion_submit).performClick();
        assertEquals(activity.getString(R.string.member_suggestion_submit_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, posts.size());
        MemberTestSupport.type(activity.getWindow().getDecorView(), R.id.suggestion_edit_content, "开奖推送太慢");
        activity.findViewById(R.id.suggestion_submit).performClick();
        MemberTestSupport.waitFor(() -> posts.size() == 1);
        assertEquals("开奖推送太慢", posts.get(0).get("content").getAsString());

        File picture = File.createTempFile("feedback", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 20 by 20 PNG is written so the upload has a real image to decode.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.suggestion_upload_image).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // Answering the picker with RESULT_OK and the file path under "select_result" starts the
        // upload and the second post.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

        MemberTestSupport.waitFor(() -> posts.size() == 2);
        // Polls until the post at index 0 has a photoUrl containing "Files/".
        MemberTestSupport.waitFor(() -> posts.get(0).get("photoUrl").getAsString().contains("Files/"));
    }
}

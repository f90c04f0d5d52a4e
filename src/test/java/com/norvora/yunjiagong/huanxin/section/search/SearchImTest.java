/*
 * Tests for the public-group search and the one-to-one chat message search. Each test starts a
 * screen through its static starter and builds it from the intent recorded on a bare host
 * activity. It then types a keyword, fires the keyboard's search action, taps a result row and
 * checks which activity starts next and with which extras. The helpers open, search and row carry
 * that sequence, so every screen here is reached the same way the app starts it.
 */
package com.norvora.yunjiagong.huanxin.section.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.norvora.yunjiagong.AppStart;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.huanxin.section.chat.activity.ChatActivity;
import com.norvora.yunjiagong.huanxin.section.chat.activity.ChatHistoryActivity;
import com.norvora.yunjiagong.huanxin.section.group.activity.GroupSimpleDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two IM search screens over the IM stand-in's in-memory store. */
@RunWith(RobolectricTestRunner.class)
public class SearchImTest {

    @Test
    public void publicGroupOpensDetailsUntilJoinedThenTheChat() throws Exception {
        // The nanoTime suffix makes the name unique, so a search for it matches only this test's
        // groups and not groups left by other runs.
        String name = "针织交流群" + System.nanoTime();
        EMGroup group = EMClient.getInstance().groupManager().createGroup(name, true);
        // A private group whose name also contains the keyword; the count of 1 below shows that
        // the public search leaves it out.
        EMClient.getInstance().groupManager().createGroup(name + "私", false);
        // A bare Activity acts as host: starters called with it record their intents on its
        // shadow, and open() reads them back from there.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        SearchPublicGroupActivity search = open(host, () -> SearchPublicGroupActivity.actionStart(host), SearchPublicGroupActivity.class);
        search(search, name);
        assertEquals(1, search.adapter.getItemCount());
        search(search, "");
        assertEquals("an empty keyword keeps the results", 1, search.adapter.getItemCount());
        // The user is not yet a member, so the row leads to the group's simple detail screen
        // rather than to the chat.
        row(search, 0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(GroupSimpleDetailActivity.class.getName(), details.getComponent().getClassName());

        GroupSimpleDetailActivity detail = Robolectric.buildActivity(GroupSimpleDetailActivity.class, details).setup().get();
        TextView shownName = detail.findViewById(R.id.tv_name);
        // The detail screen fills in the name after setup returns, so the test polls the TextView
        // for up to 5 s.
        assertTrue(AppStart.waitFor(() -> name.equals(shownName.getText().toString()), 5_000));
        // A group that is gone by the time of the tap: the join fails, says so and opens no chat.
        GroupSimpleDetailActivity gone = Robolectric.buildActivity(GroupSimpleDetailActivity.class,
                new Intent(details).putExtra("groupId", "gone" + group.getGroupId())).setup().get();
        // Lets the second detail screen finish its own loading before the toast record is cleared,
        // so the check below only sees what the join tap produced.
        AppStart.waitFor(() -> false, 400);
        ShadowToast.reset();
        gone.findViewById(R.id.btn_join).performClick();
        assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("群组不存在"), 5_000));
        assertNull(shadowOf(gone).getNextStartedActivity());
        // Joining the group that does exist finishes the detail screen and starts the chat.
        detail.findViewById(R.id.btn_join).performClick();
        assertTrue(AppStart.waitFor(detail::isFinishing, 5_000));
        assertEquals(ChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A new search after joining: the same group, found this time by its id, now opens
        // ChatActivity directly, with the group id as conversationId.
        SearchPublicGroupActivity again = open(host, () -> SearchPublicGroupActivity.actionStart(host), SearchPublicGroupActivity.class);
        search(again, group.getGroupId());
        row(again, 0).performClick();
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(group.getGroupId(), chat.getStringExtra("conversationId"));
    }

    @Test
    public void chatMessagesAreFoundAndOpenTheHistoryAtTheHit() throws Exception {
        // A fresh user id gives a conversation with no earlier messages, so the hit count is
        // exact.
        String user = "yunjg_" + System.nanoTime();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity chat = open(host, () -> ChatActivity.startChat(host, user, 1), ChatActivity.class);
        // Two of the three messages contain the keyword searched below.
        for (String text : new String[]{"报价多少", "明天发货", "报价含税吗"}) {
            ((EditText) chat.findViewById(R.id.et_message)).setText(text);
            chat.findViewById(R.id.tv_send).performClick();
        }

        SearchSingleChatActivity search = open(host, () -> SearchSingleChatActivity.actionStart(host, user), SearchSingleChatActivity.class);
        search(search, "报价");
        assertEquals(2, search.adapter.getItemCount());
        // The message sent last is in row 0, so hits are listed newest first.
        assertEquals("报价含税吗", ((TextView) row(search, 0).findViewById(R.id.tv_content)).getText().toString());
        row(search, 0).performClick();
        Intent history = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(user, history.getStringExtra("conversationId"));
        // historyMsgId is the id of the hit's message, which lets the history open at that
        // message.
        assertEquals(((com.hyphenate.chat.EMMessage) search.adapter.getItem(0)).getMsgId(), history.getStringExtra("historyMsgId"));
    }

    /**
     * getNextStartedActivity removes the intent from the host's queue, so each call expects
     * exactly one start; if nothing was started, i is null and the test fails with an exception.
     */
    private static <T extends Activity> T open(Activity host, Runnable start, Class<T> type) {
        start.run();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * Setting the text alone does not search; onEditorAction with IME_ACTION_SEARCH takes the same
     * path as the keyboard's search key. The 400 ms wait gives the results time to reach the
     * adapter.
     */
    private static void search(BaseSearchActivity screen, String keyword) throws Exception {
        screen.searchView.setText(keyword);
        screen.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.waitFor(() -> false, 400);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so only
     * visible positions can be used here.
     */
    private static android.view.View row(BaseSearchActivity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(position).itemView;
    }
}

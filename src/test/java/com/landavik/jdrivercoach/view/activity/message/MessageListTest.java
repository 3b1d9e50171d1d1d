/*
 * Walks the entries on the home screen's mine panel (messages, notices, mall, feedback, more and
 * the score page). Each time it clicks an entry on the same home activity and takes the activity
 * it started with next(). The second test covers refusals: the notice list without login goes to
 * LoginActivity, empty feedback adds no row, and deleting a notice the server no longer has
 * reports failure.
 */
package com.landavik.jdrivercoach.view.activity.message;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.view.activity.feedback.FeedBackListActivity;
import com.landavik.jdrivercoach.view.activity.home.FragmentChangeActivity;
import com.landavik.jdrivercoach.view.activity.home.LoginActivity;
import com.landavik.jdrivercoach.view.activity.home.MineActivity;
import com.landavik.jdrivercoach.view.activity.home.WebActivity;
import com.landavik.jdrivercoach.view.activity.mall.MallActivity;
import com.landavik.jdrivercoach.view.activity.more.MoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessageListTest extends StubServerCase {

	private ListView list(android.app.Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	/**
	 * Builds a fresh row view for a ListView position; row(list(f), 3, …) reaching the third
	 * feedback entry shows that positions here are counted as the ListView counts them.
	 */
	private String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void messagesNoticesMallFeedbackMoreAndWeb() throws Exception {
		remember(1);
		FragmentChangeActivity home = start(FragmentChangeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentChangeActivity.class));
		// The home activity is reused throughout; each click queues one started activity, which
		// next() takes.
		home.findViewById(R.id.mine_message).performClick();
		ListView list = list(next(home, MessageListActivity.class));
		assertEquals(3, rows(list));
		assertEquals("考试安排", row(list, 2, R.id.item_title));

		home.findViewById(R.id.message_rela).performClick();
		list = list(next(home, NoticeListActivity.class));
		assertEquals(3, rows(list));
		// The long-click listener is called directly for position 1, which deletes notice Mid 1 on
		// the server and shrinks the list from 3 to 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		settle();
		assertEquals("删除成功", toast());
		assertNull(server.find("notice", "Mid", 1));
		assertEquals(2, rows(list));

		home.findViewById(R.id.mine_mall).performClick();
		list = list(next(home, MallActivity.class));
		assertEquals(3, rows(list));
		// Mall row 1 joins the item's title cell and its price cell with a space.
		assertEquals("教练工作服 200e币", row(list, 1, R.id.item_title) + " " + row(list, 1, R.id.item_time));

		home.findViewById(R.id.mine_feedback).performClick();
		FeedBackListActivity f = next(home, FeedBackListActivity.class);
		assertEquals(2, rows(list(f)));
		((EditText) f.findViewById(R.id.feedback_edit)).setText("能否增加夜间模式");
		f.findViewById(R.id.feedback_btn).performClick();
		settle();
		// The new feedback becomes row Fid 3 on the server and appears as the third entry,
		// prefixed with 问：.
		assertEquals("提交成功", toast());
		assertEquals("能否增加夜间模式", server.find("fankui", "Fid", 3).getString("Neirong"));
		assertEquals("问：能否增加夜间模式", row(list(f), 3, R.id.item_title));

		home.findViewById(R.id.mine_more).performClick();
		TextView more = (TextView) next(home, MoreActivity.class).findViewById(R.id.more_version);
		// The more screen shows the version and the update note from the server on two lines.
		assertEquals("最新版本：1.2.0\n更新内容：新增学员进度查看", more.getText().toString());

		home.findViewById(R.id.mine_login).performClick();
		MineActivity mine = next(home, MineActivity.class);
		mine.findViewById(R.id.mine_score_reason).performClick();
		WebView web = (WebView) next(mine, WebActivity.class).findViewById(R.id.web);
		// The score-reason link loads a page bundled in the app's assets into the WebView.
		assertEquals("file:///android_asset/score.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void refusalsAndFailures() throws Exception {
		// Without login, the notice list goes straight to LoginActivity and explains why in a
		// toast.
		next(start(NoticeListActivity.class, null), LoginActivity.class);
		assertEquals("您还未登录，请先登陆", toast());
		login(1);
		FeedBackListActivity f = start(FeedBackListActivity.class, null);
		f.findViewById(R.id.feedback_btn).performClick();
		settle();
		assertEquals("反馈内容不能为空", toast());
		// Empty content leaves fankui at its two seeded rows.
		assertEquals(2, server.table("fankui").length());
		NoticeListActivity n = start(NoticeListActivity.class, null);
		// Removing the first notice on the server behind the list's back makes the following
		// delete fail, while the list still shows that row.
		server.table("notice").remove(0);
		list(n).getOnItemLongClickListener().onItemLongClick(list(n), null, 1, 1);
		settle();
		assertEquals("删除失败", toast());
	}
}

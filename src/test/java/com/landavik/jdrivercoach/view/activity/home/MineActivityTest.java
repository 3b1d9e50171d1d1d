/*
 * Opens MineActivity as coach 1, with the coach fetched by login passed in the "mine" extra. It
 * checks the profile values, the score-reason link, logout, and the password screen MineActivity
 * opens. Logout and the password change are read back from SystemUtil, App and the stub server's
 * user row, so each check sees the effect and not just the screen.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.util.SystemUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.landavik.jdrivercoach.view.activity.home.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineActivityTest extends StubServerCase {

	private MineActivity mine() throws Exception {
		remember(1);
		// remember and login run before start, so the screen finds both a saved uid and a coach in
		// its extra.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("mine", login(1));
		return start(MineActivity.class, i);
	}

	@Test
	public void profileShowsTheCoachAndLogoutForgetsHim() throws Exception {
		MineActivity a = mine();
		View v = a.getWindow().getDecorView();
		assertEquals("王建国", text(v, R.id.mine_name));
		assertEquals("860元", text(v, R.id.mine_money_all));
		assertEquals("95分", text(v, R.id.mine_score));
		assertEquals("6次", text(v, R.id.mine_service_num));
		a.findViewById(R.id.mine_score_reason).performClick();
		next(a, WebActivity.class);
		a.findViewById(R.id.mine_out).performClick();
		SystemUtil su = new SystemUtil(a);
		// Logout sets the remember flag to 0 and the uid to -1 and clears App "mine".
		assertEquals(0, su.showRemember());
		assertEquals(-1, su.showUid());
		assertNull(App.get("mine"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void updatePasswordChangesItButRefusesEmptyFieldsAndAWrongOldOne() throws Exception {
		MineActivity m = mine();
		m.findViewById(R.id.mine_update).performClick();
		UpdatePasswordActivity a = next(m, UpdatePasswordActivity.class);
		EditText old = (EditText) a.findViewById(R.id.password_old), pwd = (EditText) a.findViewById(R.id.password_new);
		// Only the old field is filled at first, and the refusal for the empty new password is
		// toasted without any settle.
		old.setText("654321");
		a.findViewById(R.id.password_btn).performClick();
		assertEquals("密码不能为空", toast());
		// The new password holds &, + and %, so the later success shows they arrive intact. With
		// the wrong old password the server refuses and Mima stays 123456.
		pwd.setText("a&b+1%");
		a.findViewById(R.id.password_btn).performClick();
		settle();
		assertEquals("修改失败", toast());
		assertEquals("123456", server.find("user", "Uid", 1).getString("Mima"));
		// Only the old field is corrected; the new password typed before is reused.
		old.setText("123456");
		a.findViewById(R.id.password_btn).performClick();
		settle();
		assertEquals("修改成功", toast());
		assertEquals("a&b+1%", server.find("user", "Uid", 1).getString("Mima"));
		assertTrue(a.isFinishing());
	}
}

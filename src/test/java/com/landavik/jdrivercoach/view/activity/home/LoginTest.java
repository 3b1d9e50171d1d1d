/*
 * Logs in through LoginActivity against the stub server's user table and checks what each answer
 * leaves behind. That covers the toast, App "mine", the push alias, the saved remember flag and
 * uid, the IMEI stored on the server, and any offline notice pushed. phone sets the device id the
 * app reads. submit types the credentials, taps the button and settles, so the reply and the
 * screen's reaction run before the assertions.
 */
package com.landavik.jdrivercoach.view.activity.home;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.landavik.jdrivercoach.App;
import com.landavik.jdrivercoach.R;
import com.landavik.jdrivercoach.StubServerCase;
import com.landavik.jdrivercoach.model.Mine;
import com.landavik.jdrivercoach.util.SystemUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StubServerCase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The phone as the host gives it: phone-state permission granted and a device id. */
	private void phone(String imei) {
		// ShadowTelephonyManager checks READ_PHONE_STATE before getDeviceId answers, so the grant
		// comes first.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
	}

	private void submit(LoginActivity a, String user, String password) throws Exception {
		((EditText) a.findViewById(R.id.login_username)).setText(user);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		a.findViewById(R.id.login_submit).performClick();
		settle();
	}

	@Test
	public void coachLogsInFromTheMenu() throws Exception {
		phone("860000000000001");
		// The static alias is cleared by reflection, so the later check shows this login set it
		// and not an earlier test.
		Field alias = JPushInterface.class.getDeclaredField("alias");
		alias.setAccessible(true);
		alias.set(null, null);
		// The password holds &, + and %, so a successful login shows these characters reach the
		// server unchanged.
		server.find("user", "Uid", 1).put("Mima", "12&3+4%5");
		FragmentChangeActivity home = start(FragmentChangeActivity.class, new Intent(app, FragmentChangeActivity.class));
		home.findViewById(R.id.mine_login).performClick();
		LoginActivity a = next(home, LoginActivity.class);
		((CheckBox) a.findViewById(R.id.login_auto)).setChecked(true);
		submit(a, "13800000001", "12&3+4%5");
		assertEquals("登陆成功", toast());
		assertEquals("王建国", ((Mine) App.get("mine")).getName());
		assertEquals("13800000001", alias.get(null));
		SystemUtil su = new SystemUtil(app);
		// With auto-login checked, remember flag 1 and uid 1 are saved and the screen closes
		// itself.
		assertEquals(1, su.showRemember());
		assertEquals(1, su.showUid());
		assertTrue(a.isFinishing());
		// The device id from phone() is written to the user's IMEI. With no earlier IMEI, no
		// offline notice is pushed.
		assertEquals("860000000000001", server.find("user", "Uid", 1).getString("IMEI"));
		assertEquals(0, server.table("push").length());
	}

	@Test
	public void refusedLoginsToastTheirReason() throws Exception {
		phone("860000000000001");
		LoginActivity a = start(LoginActivity.class, new Intent(app, LoginActivity.class));
		// One case each for an unknown user, a wrong password, an account without coach rights and
		// a frozen account. The last two give the right password, so the refusal comes from the
		// user row.
		String[][] cases = { { "13800000009", "123456", "登陆失败，用户名不存在" }, { "13800000001", "654321", "登陆失败，密码错误" },
				{ "13900000011", "123456", "登陆失败，您的账号不是教练权限" }, { "13800000003", "123456", "登陆失败，您已被冻结" } };
		for (String[] c : cases) {
			submit(a, c[0], c[1]);
			assertEquals(c[2], toast());
		}
		// No refusal stores a coach or closes the screen.
		assertNull(App.get("mine"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void loginFromAnotherPhoneSendsTheOfflineNoticeAndWithoutAutoLoginRemembersNothing() throws Exception {
		// The stored IMEI differs from this phone's, so the login pushes an offline notice to the
		// account's alias.
		server.find("user", "Uid", 1).put("IMEI", "860000000000001");
		phone("860000000000002");
		LoginActivity a = start(LoginActivity.class, new Intent(app, LoginActivity.class));
		submit(a, "13800000001", "123456");
		JSONObject push = server.table("push").getJSONObject(0);
		assertTrue(push.getString("title").startsWith("下线提醒"));
		assertEquals("13800000001", push.getString("alias"));
		// Auto-login was left unchecked, so the remember flag reads -1 rather than 1. The login
		// still succeeds and closes the screen.
		assertEquals(-1, new SystemUtil(app).showRemember());
		assertTrue(a.isFinishing());
	}
}

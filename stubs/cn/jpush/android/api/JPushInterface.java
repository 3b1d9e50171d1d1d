// Stand-in for the JPush SDK's JPushInterface: records the alias and reports success.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	static String alias;

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		// Reports success (0) at once, while real JPush answers only after contacting its service.
		callback.gotResult(0, alias, null);
	}
}

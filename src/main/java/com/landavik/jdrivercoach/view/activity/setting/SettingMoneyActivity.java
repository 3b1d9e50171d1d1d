/*
 * Declares an activity with no members, relying only on base activity behaviour.
 */
package com.landavik.jdrivercoach.view.activity.setting;

import com.landavik.jdrivercoach.BaseActivity;

public class SettingMoneyActivity  extends BaseActivity{
	
}

/*
 * Counts elapsed seconds upward and passes the count to a registered listener once per second as
 * an "HH:MM:SS" string. Clients bind, get the instance through MsgBinder.getService, set a
 * listener, then call startTimer. Each tick runs on the looper of the thread that builds the
 * service and schedules the next tick itself. endTimer drops pending ticks but keeps the count, so
 * a later startTimer resumes from the old total.
 */
package com.landavik.jdrivercoach.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class ClassTimeService extends Service {
	String time;
	TimerTask timerTask;
	Timer timer;

	final int START = 0;
	final int STOP = 1;

	boolean flg = true;
	int mTimer = 0;
	int hour, minute, second;
	private OnTimerListener onTimerListener;

	public void setOnTimerListener(OnTimerListener onTimerListener) {
		this.onTimerListener = onTimerListener;
	}

	public String getTimer() {
		return time;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MsgBinder();
	}

	public class MsgBinder extends Binder {
		public ClassTimeService getService() {
			return ClassTimeService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START:
				// For example, mTimer 3725 gives hour 1, minute (3725-3600)/60 = 2 and second
				// 125-120 = 5, so the text is "01:02:05".
				mTimer++;
				hour = mTimer / 3600;
				minute = (mTimer - hour * 3600) / 60;
				second = mTimer - hour * 3600 - minute * 60;
				// 显示
				StringBuffer sb = new StringBuffer();
				// Hours are never wrapped, so 100 hours or more shows three or more digits.
				if (hour < 10) {
					sb.append("0" + hour);
				} else {
					sb.append("" + hour);
				}
				if (minute < 10) {
					sb.append(":0" + minute);
				} else {
					sb.append(":" + minute);
				}
				if (second < 10) {
					sb.append(":0" + second);
				} else {
					sb.append(":" + second);
				}
				// With no listener set, the next tick is not posted and counting halts after this
				// increment.
				if (onTimerListener != null) {
					onTimerListener.onTimer(sb.toString());
					sendEmptyMessageDelayed(START, 1000);
				}

				break;
			case STOP:
				removeMessages(START);
				break;
			default:
				break;
			}
		}
	};

	public void startTimer() {
		mHandler.sendEmptyMessage(START);
	}

	public void endTimer() {
		mHandler.sendEmptyMessage(STOP);
	}
}

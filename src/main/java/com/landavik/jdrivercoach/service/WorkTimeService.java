/*
 * Bound service that counts seconds since startTimer and delivers each second to an
 * OnTimerListener as zero-padded hours, minutes and seconds. The Handler field, created on the
 * service's construction thread, is the only clock. Each START message adds one second, formats,
 * notifies and reposts itself after 1000 ms. A STOP message cancels the queued START, leaving
 * mTimer unchanged for a later restart.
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

public class WorkTimeService extends Service {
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
		public WorkTimeService getService() {
			return WorkTimeService.this;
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
				mTimer++;
				// Splits the total, e.g. mTimer 61 gives hour 0, minute 1 and second 1, shown as
				// "00:01:01".
				hour = mTimer / 3600;
				minute = (mTimer - hour * 3600) / 60;
				second = mTimer - hour * 3600 - minute * 60;
				// 显示
				StringBuffer sb = new StringBuffer();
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
				// The listener gates both delivery and rescheduling, so it must be set before
				// startTimer or the timer stops after one tick.
				if (onTimerListener != null) {
					onTimerListener.onTimer(sb.toString());
					sendEmptyMessageDelayed(START, 1000);
				}

				break;
			case STOP:
				// Only pending START messages are removed; the counter is not reset.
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

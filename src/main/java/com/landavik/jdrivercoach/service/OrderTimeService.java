package com.landavik.jdrivercoach.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class OrderTimeService extends Service {
	String time;
	TimerTask timerTask;
	Timer timer;

	final int START = 0;
	final int STOP = 1;

	boolean flg = true;
	int mTimer = 300;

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
		public OrderTimeService getService() {
			return OrderTimeService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	/**
	 * Counts down from 300 to 0 and sends the bare number of seconds left, so the first tick
	 * reports 299.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START:
				mTimer--;
				// The next tick is posted only while a listener is set and time is left.
				if (onTimerListener != null) {
					onTimerListener.onTimer(mTimer + "");
					if (mTimer > 0) {
						sendEmptyMessageDelayed(START, 1000);
					}
				}

				break;
			// Removes the queued tick. mTimer is kept, so a later start continues the countdown.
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

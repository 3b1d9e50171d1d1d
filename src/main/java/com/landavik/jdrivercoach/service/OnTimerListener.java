/*
 * Callback that receives each tick's text from the timer services.
 */
package com.landavik.jdrivercoach.service;

public interface  OnTimerListener{  
      void onTimer(String time);  
}

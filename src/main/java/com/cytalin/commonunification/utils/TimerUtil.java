/*
 * Runs a listener's work on a background thread, waits for the given time, then calls back on the
 * main thread. executeTask runs first, then the thread sleeps for time milliseconds, and
 * callBackAfterTask runs in onPostExecute.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.os.AsyncTask;

public final class TimerUtil {
    private Context mContext;

    public TimerUtil(Context mContext){
        this.mContext=mContext;
    }

    public void startTimerTask(long time, final TimerTaskListener timerTaskListener){
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params){
                if(timerTaskListener!=null){
                    timerTaskListener.executeTask();
                }
                // If the sleep is interrupted, the stack trace is printed and the callback still
                // runs, only earlier.
                try{
                    Thread.sleep(time);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid){
                super.onPostExecute(aVoid);
                if(timerTaskListener!=null){
                    timerTaskListener.callBackAfterTask();
                }
            }
        }.execute();
    }

    public interface TimerTaskListener{
        void executeTask();

        void callBackAfterTask();
    }
}

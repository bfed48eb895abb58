/*
 * Advances a looping pager one page every switchInterval milliseconds, using a Handler-posted
 * runnable that reschedules itself. Setting an adapter with more than one page starts the cycle,
 * and a single page or none stops it. Detaching from the window drops both the handler and the
 * task.
 */
package android.support.v4.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

public class AutoSwitchViewPager extends LoopViewPager {

    Handler handler;
    Runnable switchTask;
    int switchInterval=3000;

    private class SwitchRunnable implements Runnable{


        @Override
        public void run() {
            PagerAdapter adapter=getAdapter();
            // An adapter that is missing or empty when the task fires ends the cycle entirely
            // through releaseAutoSwitch.
            if(adapter!=null && adapter.getCount()>0){
                int idx=getCurrentItem();
                // Wraps from the last page back to the first.
                if(idx==adapter.getCount()-1){
                    idx=0;
                }else{
                    idx=idx+1;
                }
                setCurrentItem(idx);
                // Reposts only while the handler and task still exist, so the loop ends after
                // releaseAutoSwitch.
                if(handler!=null && switchTask!=null){
                    handler.postDelayed(switchTask,switchInterval);
                }

            }else{
                releaseAutoSwitch();
            }
        }
    }
    public AutoSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureHandlerAndTask(){
        if(handler==null){
            // A no-argument Handler binds to the calling thread's Looper.
            handler=new Handler();
        }
        if(switchTask==null){
            switchTask=new SwitchRunnable();
        }
    }

    public void stopAutoSwitch(){
        if(handler!=null && switchTask!=null){
            handler.removeCallbacks(switchTask);
        }
    }

    public void startAutoSwitch(){
        // Removing any pending post first keeps repeated starts from running two timers at once.
        stopAutoSwitch();
        ensureHandlerAndTask();
        handler.postDelayed(switchTask,switchInterval);
    }

    public void releaseAutoSwitch(){
        stopAutoSwitch();
        handler=null;
        switchTask=null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAutoSwitch();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if(adapter==null || adapter.getCount()<=1){
            stopAutoSwitch();
        }else{
            startAutoSwitch();
        }
    }

    public void setSwitchInterval(int intervalMills){
        // Takes effect on the next post; a switch that is already scheduled keeps its old delay.
        switchInterval=intervalMills;
    }
}

/*
 * Turns system screen broadcasts into calls on a ScreenStateListener. beginScan registers the
 * inner receiver for screen on, screen off, user present and close-system-dialogs. It then reports
 * the current state once by asking PowerManager whether the device is interactive. Pressing home
 * or opening recent apps is reported as screen off. The receiver stays registered until the owner
 * unregisters it through the public receiver field.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.Objects;

//screen state monitor
public class ScreenMonitor {

    public ScreenReceiver receiver;
    public Context context;
    public ScreenStateListener listener;

    public ScreenMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public class ScreenReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(action)){
                // Broadcast paths require a listener and throw NullPointerException without one.
                // The initial report in beginScan skips a missing listener instead.
                Objects.requireNonNull(listener).onScreenOn();
            }
            else if(Intent.ACTION_SCREEN_OFF.equals(action)){
                Objects.requireNonNull(listener).onScreenOff();
            }
            else if(Intent.ACTION_USER_PRESENT.equals(action)){
                Objects.requireNonNull(listener).onScreenUnlock();
            }
            else if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
                //detect home or recent apps button
                String reason = intent.getStringExtra("reason");
                // Other reasons, and broadcasts with no reason, are ignored.
                if (reason != null){
                    if(reason.equals("homekey")){
                        Objects.requireNonNull(listener).onScreenOff();
                    }
                    else if(reason.equals("recentapps")){
                        Objects.requireNonNull(listener).onScreenOff();
                    }
                }

            }
        }
    }

    public void beginScan(){
        //set filter
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(receiver, filter);


        //set initial
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The initial report comes after registration, so a state change between the two can be
        // reported twice but not missed.
        if(Objects.requireNonNull(pm).isInteractive()){
            if (listener != null) {
                listener.onScreenOn();
            }
        }
        else{
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    /**
     * Set this before beginScan, or the initial state report is lost.
     */
    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    /**
     * onScreenUnlock comes from the user present broadcast, which is sent once the user unlocks
     * the device.
     */
    public interface ScreenStateListener{
        void onScreenOn();
        void onScreenOff();
        void onScreenUnlock();
    }
}

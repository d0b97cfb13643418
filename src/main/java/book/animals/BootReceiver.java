/*
 * Creates an AdController for the given context on every broadcast this receiver gets, and asks it
 * to load a notification.
 */
package book.animals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		new AdController(context, "YOUR_AD_APP_ID").loadNotification();
	}		
}

/*
 * Embeds ConseilActivity in this activity group and shows that activity's window as the group's
 * whole content. onCreate publishes the instance in the static group field, starts the activity
 * under the id "ConseilActivity" and hands its decor view to replaceView. The back key repeats
 * that start instead of leaving.
 */
package com.dratavo.pregnancy;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class ConseilActivityGroup extends ActivityGroup
{
    public static ConseilActivityGroup group;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        group = this;        
        Intent intent = new Intent(this,ConseilActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        View view = getLocalActivityManager().startActivity("ConseilActivity",intent).getDecorView();
        replaceView(view);
    }
    public void replaceView(View v)
    {
        Log.i("view", v.toString());
        setContentView(v);
    }
    public void back()
    {
        
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	  
        boolean result;
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            // Restarting under the same id with FLAG_ACTIVITY_CLEAR_TOP keeps a single embedded
            // entry, and returning true stops the key from reaching Activity, so the group is not
            // finished.
            View view = getLocalActivityManager().startActivity("ConseilActivity",new Intent(this,ConseilActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
            replaceView(view);
            result = true;
        }else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
     }     
}

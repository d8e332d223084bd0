// Stand-in for the Swarm SDK (com.swarmconnect), which is not available: it keeps the
// activity on top, so that Swarm can show its dialogs there.
package com.swarmconnect;

import android.app.Activity;

public class SwarmActivity extends Activity {

    static Activity current;

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }
}

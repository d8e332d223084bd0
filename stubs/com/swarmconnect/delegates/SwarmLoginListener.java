// Stand-in for the Swarm SDK (com.swarmconnect), which is not available: what a login reports.
package com.swarmconnect.delegates;

import com.swarmconnect.SwarmActiveUser;

public interface SwarmLoginListener {
    void loginCanceled();

    void loginStarted();

    void userLoggedIn(SwarmActiveUser user);

    void userLoggedOut();
}

// Stand-in for the Swarm SDK (com.swarmconnect), which is not available: the local user.
package com.swarmconnect;

public class SwarmActiveUser {
}

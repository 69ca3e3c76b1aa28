// Stand-in for the host's action description: no member is called.
package com.lanvebex.PPRNBregistry.action.interfaces;

public interface ActionDescription {
}

// Stand-in for the host's object manager marker (not served by any registry).
package com.mc.common.event.callback;

public interface IObjectManager {
}

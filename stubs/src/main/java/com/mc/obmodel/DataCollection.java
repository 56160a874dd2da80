// Stand-in for the host's data-model collection (not served by any registry): the collection an object
// wrapper pastes into; the module only passes it on and compares it.
package com.mc.obmodel;

public class DataCollection {
}

// Stand-in for the maframe framework's UIData (outside code, no registry serves it).
package com.talrinor.maframe;

import java.io.Serializable;

/**
 * Marker for the data an activity keeps for its pages; it is saved in the activity's state, so it
 * is Serializable.
 */
public interface UIData extends Serializable {
}

// Stand-in for the Pollfish SDK (surveys): where the survey panel opens.
package com.pollfish.constants;

public enum Position {
    BOTTOM_LEFT
}

// Stand-in for the com.irozon.alertview library, which no reachable registry serves.
package com.irozon.alertview;

/**
 * The library also has a POSITIVE style, which is missing here.
 */
public enum AlertActionStyle {
    DEFAULT, NEGATIVE
}

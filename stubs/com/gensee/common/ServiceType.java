/* Plain stand-in for Gensee's ServiceType: the kind of live session to join. */
package com.gensee.common;

public enum ServiceType {
    WEBCAST
}

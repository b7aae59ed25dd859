/* Plain stand-in for Gensee's UserInfo: a participant of a live session; never produced here. */
package com.gensee.routine;

public class UserInfo {
    private String name;

    public String getName() { return name; }
}

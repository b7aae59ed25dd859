/* Plain stand-in for Gensee's BroadCastMsg: a broadcast message, handed to player listeners; never produced here. */
package com.gensee.entity;

public class BroadCastMsg {
}

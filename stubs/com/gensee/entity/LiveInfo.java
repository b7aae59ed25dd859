/* Plain stand-in for Gensee's LiveInfo: a live session's details, handed to player listeners; never produced here. */
package com.gensee.entity;

public class LiveInfo {
}

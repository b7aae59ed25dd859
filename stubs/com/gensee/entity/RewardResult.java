/* Plain stand-in for Gensee's RewardResult: a reward (red packet) result, handed to player listeners; never produced here. */
package com.gensee.entity;

public class RewardResult {
}

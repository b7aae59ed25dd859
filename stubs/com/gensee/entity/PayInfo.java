/* Plain stand-in for Gensee's PayInfo: a payment request, handed to player listeners; never produced here. */
package com.gensee.entity;

public class PayInfo {
}

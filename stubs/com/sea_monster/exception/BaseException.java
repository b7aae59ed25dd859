/* Plain stand-in for sea_monster's BaseException: the failure a request reports. */
package com.sea_monster.exception;

public class BaseException extends Exception {
}

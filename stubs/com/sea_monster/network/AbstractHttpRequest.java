/* Plain stand-in for sea_monster's AbstractHttpRequest (RongCloud demo networking): a request whose answer is of type T; none is ever sent here. */
package com.sea_monster.network;

public abstract class AbstractHttpRequest<T> {
}

/* Plain stand-in for Gensee's SelectAvatarInterface (live video chat): receives expression picks; no member is used. */
package com.gensee.adapter;

public interface SelectAvatarInterface {
}

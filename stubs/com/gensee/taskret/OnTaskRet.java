/* Plain stand-in for Gensee's OnTaskRet: the answer to a player task. */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}

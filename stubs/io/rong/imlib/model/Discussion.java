/* Plain stand-in for RongCloud's Discussion: a discussion group's member ids (none here, as no discussion is ever fetched). */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {
    private final List<String> memberIdList = new ArrayList<>();

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}

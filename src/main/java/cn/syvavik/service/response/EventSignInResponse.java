/*
 * Response of ten flat String fields with no nested entity and no code field. Each field is null
 * until assigned, and status and flag are strings, not numbers or booleans.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class EventSignInResponse extends ServiceResponse {
    public String title;
    public String startAndEnd;
    public String latitude;
    public String wxBMAddress;
    public String status;
    public String message;
    public String flag;
    public String name;
    public String mobile;
    public String weChatNumber;
}

/*
 * Response holding status, message and token strings, each null until assigned.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class CreateProjectResponse extends ServiceResponse {
    public String status;
    public String message;
    public String token;
}

/*
 * Captcha reply fields, all strings. Each starts as an empty string, so code reading a field that
 * nothing set gets "" rather than null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * Answer of the slider captcha: generateImage.do gives message "success", the background (bg) and
 * the piece (front) as base64 PNG, the token and the piece's y; validImage.do gives message and
 * success "1" when the slid position matches.
 */
public class GetGenerateImageResponse extends ServiceResponse {
	public String message = "";
	public String success = "";
	public String bg = "";
	public String front = "";
	public String token = "";
	public String y = "";
}

/* Plain stand-in for Umeng's UMSocialService (social sharing): only held as a type; no member is used. */
package com.umeng.socialize.controller;

public interface UMSocialService {
}

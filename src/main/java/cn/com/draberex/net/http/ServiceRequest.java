/*
 * Base type whose subclasses' declared String fields become the posted form parameters.
 */
package cn.com.draberex.net.http;

public abstract class ServiceRequest {

}

/*
 * Empty serializable base type for the results that execute returns.
 */
package cn.com.draberex.net.http;

import java.io.Serializable;

public class ServiceResponse implements Serializable {

}

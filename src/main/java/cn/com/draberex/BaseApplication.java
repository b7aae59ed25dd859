/*
 * Declares the application class as an empty subclass of BasicApplication, adding no members.
 */
package cn.com.draberex;

public class BaseApplication extends BasicApplication {

}

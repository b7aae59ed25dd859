/*
 * Passes a request to a service's protected execute from outside its subclasses and returns the
 * response.
 */
package cn.com.draberex.net.http;

public class ServiceManager {
	public static ServiceResponse getServiceResponse(ServiceRequest request, Service service) {

		return service.execute(request);
	}
}

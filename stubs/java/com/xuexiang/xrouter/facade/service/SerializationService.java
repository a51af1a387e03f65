// Stand-in for XRouter's SerializationService (com.xuexiang.xrouter; not served here): the service type
// the injectors look up (objects to and from text).
package com.xuexiang.xrouter.facade.service;

public interface SerializationService {
}

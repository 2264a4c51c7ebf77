// Stand-in for the maker's router (com.ejiupi.router): names a service interface by its generic type argument.
package com.ejiupi.router;

import java.lang.reflect.ParameterizedType;

public abstract class ServiceStub<T extends RouterService> {

    public ServiceStub() {
    }

    public abstract String initModule();

    Class<?> serviceClass() {
        return (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

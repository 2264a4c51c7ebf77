// Stand-in for the maker's router (com.ejiupi.router): a bundle's register, registers its service on creation.
package com.ejiupi.router;

public abstract class CmptRegisterBase {

    public CmptRegisterBase(String bundleName) {
        EjiupiRouter.register(initService());
    }

    public abstract Class initService();
}

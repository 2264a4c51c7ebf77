// Stand-in for the maker's router (com.ejiupi.router): marker of a service interface the router can reach.
package com.ejiupi.router;

public interface RouterService {
}

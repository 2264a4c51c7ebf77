// Stand-in for the maker's router (com.ejiupi.router): kinds of service methods.
package com.ejiupi.router.rule;

public enum RuleType {
    ACTIVITY, METHOD
}

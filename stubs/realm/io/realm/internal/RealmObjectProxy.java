// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java 10.19), the interface of the proxy
// classes Realm's annotation processor generates. The in-memory stand-in makes no proxies, so no
// class implements it; models only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

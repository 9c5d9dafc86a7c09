// Stand-in for the interface Realm's annotation processor generates for
// com.component.kinetic.model.KineticDevice: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface com_component_kinetic_model_KineticDeviceRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    int realmGet$type();
    void realmSet$type(int value);
    String realmGet$deviceId();
    void realmSet$deviceId(String value);
    String realmGet$displayName();
    void realmSet$displayName(String value);
    int realmGet$port();
    void realmSet$port(int value);
    String realmGet$address();
    void realmSet$address(String value);
    String realmGet$secretKey();
    void realmSet$secretKey(String value);
    int realmGet$temperatureFormat();
    void realmSet$temperatureFormat(int value);
}

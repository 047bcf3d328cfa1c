// Stand-in for mtopsdk's EnvModeEnum: every mode reaches the one server of the setting.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}

package config;

/** The keys of constant.MmkvKeys under the package DeviceDetailActivity imports. */
public class MmkvKeys extends constant.MmkvKeys {
}

/*
 * registerWith does nothing, so no plugin key is claimed in the registry.
 */
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

/** Generated file: the app uses no plugin with Android code. */
public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}

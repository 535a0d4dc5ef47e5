// Stand-in for the Flutter engine's PluginRegistry (a host program).
package io.flutter.plugin.common;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String key);

    /**
     * Flutter's Registrar also gives the activity, the context and the view.
     */
    interface Registrar {
        BinaryMessenger messenger();
    }
}

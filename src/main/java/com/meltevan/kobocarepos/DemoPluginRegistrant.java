package com.meltevan.kobocarepos;

import io.flutter.plugin.common.PluginRegistry;

public final class DemoPluginRegistrant {
    /**
     * The stream channel is registered at most once per registry, because tryRegister claims this
     * class's key on the first call.
     */
    public static void registerWith(PluginRegistry registry) {
        if (!tryRegister(registry)) {
            // This registrar is obtained under a different key from the one tryRegister claims.
            StreamsChannelRegistrar.registerChannel(registry.registrarFor("io.intheloup.streamschannelexample.DemoPlugin"));
        }

    }

    // Returns true if the registry already has this registrant; otherwise claims it and returns false.
    private static boolean tryRegister(PluginRegistry registry) {
        String key = DemoPluginRegistrant.class.getCanonicalName();
        if (registry.hasPlugin(key)) {
            return true;
        }
        registry.registrarFor(key);
        return false;
    }
}

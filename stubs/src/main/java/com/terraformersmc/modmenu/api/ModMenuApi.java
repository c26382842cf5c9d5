// Stand-in for ModMenu's ModMenuApi: the "modmenu" entrypoint giving a mod's config screen factory.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** No config screen unless the mod provides one. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}

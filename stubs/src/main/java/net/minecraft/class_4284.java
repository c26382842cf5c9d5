// Stand-in for Minecraft's DataFixTypes (datafixer.DataFixTypes): the kind of saved data; no data fixing happens here.
package net.minecraft;

public enum class_4284 {
    field_19212; // SAVED_DATA_COMMAND_STORAGE-like saved data
}

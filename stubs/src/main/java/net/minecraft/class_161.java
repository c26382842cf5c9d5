// Stand-in for Minecraft's Advancement (advancement.Advancement): its display and its criteria names.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public record class_161(Optional<class_185> comp_1913, Set<String> hostCriteria) { // display
}
